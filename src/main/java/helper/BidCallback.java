package helper;

import android.widget.Toast;

import com.pritador.project.lm.ActivityJodiEvenOdd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the reply to a placed bet to the Jodi screen, which closes the progress dialog itself. A
 * failed request frees the form for another try, as a refused bet does.
 */
public class BidCallback implements Callback<String> {
    private final ActivityJodiEvenOdd activity;

    public BidCallback(ActivityJodiEvenOdd activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.body() == null) {
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
            return;
        }
        activity.handleBetResponse(response.body());
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.betSubmitState = "no";
        activity.progressBarHelper.dismiss();
        Toast.makeText(activity, "Bet not placed: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
