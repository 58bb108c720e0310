package helper;

import android.widget.Toast;

import com.pritador.project.lm.ActivityJodiEvenOdd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the reply to the dates request to the Jodi screen.
 */
public class DatesCallback implements Callback<String> {
    private final ActivityJodiEvenOdd activity;

    public DatesCallback(ActivityJodiEvenOdd activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.body() == null) {
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
            return;
        }
        activity.handleOpenTimeResponse(response.body());
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.progressBarHelper.dismiss();
        Toast.makeText(activity, "Dates not loaded: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
