package helper;

import android.widget.Toast;

import com.pritador.project.lm.ActivityJodiEvenOdd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * What the Jodi screen's callbacks share: a reply's body goes to the screen's handler; a failure
 * (or a reply without a body) closes the progress dialog and toasts.
 */
public abstract class JodiCallback implements Callback<String> {
    protected final ActivityJodiEvenOdd activity;
    private final String failure;

    protected JodiCallback(ActivityJodiEvenOdd activity, String failure) {
        this.activity = activity;
        this.failure = failure;
    }

    /** Hands the reply's JSON text to the screen. */
    protected abstract void handle(String body);

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.body() == null) {
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
            return;
        }
        handle(response.body());
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.progressBarHelper.dismiss();
        Toast.makeText(activity, failure + ": " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
