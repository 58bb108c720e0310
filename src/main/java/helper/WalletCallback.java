package helper;

import com.pritador.project.lm.ActivityJodiEvenOdd;

/**
 * Closes the progress dialog that the wallet request opened and hands the reply to the Jodi
 * screen.
 */
public class WalletCallback extends JodiCallback {

    public WalletCallback(ActivityJodiEvenOdd activity) {
        super(activity, "Wallet not loaded");
    }

    @Override
    protected void handle(String body) {
        activity.progressBarHelper.dismiss();
        activity.handleWalletResponse(body);
    }
}
