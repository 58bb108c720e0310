package helper;

import android.widget.Toast;

import com.pritador.project.lm.ActivityJodiEvenOdd;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Closes the progress dialog that the wallet request opened and hands the reply to the Jodi
 * screen.
 */
public class WalletCallback implements Callback<String> {
    private final ActivityJodiEvenOdd activity;

    public WalletCallback(ActivityJodiEvenOdd activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.body() == null) {
            onFailure(call, new IllegalStateException("HTTP " + response.code()));
            return;
        }
        activity.progressBarHelper.dismiss();
        activity.handleWalletResponse(response.body());
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.progressBarHelper.dismiss();
        Toast.makeText(activity, "Wallet not loaded: " + t.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
