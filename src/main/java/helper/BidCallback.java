package helper;

import com.pritador.project.lm.ActivityJodiEvenOdd;

import retrofit2.Call;

/**
 * Hands the reply to a placed bet to the Jodi screen, which closes the progress dialog itself. A
 * failed request frees the form for another try, as a refused bet does.
 */
public class BidCallback extends JodiCallback {

    public BidCallback(ActivityJodiEvenOdd activity) {
        super(activity, "Bet not placed");
    }

    @Override
    protected void handle(String body) {
        activity.handleBetResponse(body);
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        activity.betSubmitState = "no";
        super.onFailure(call, t);
    }
}
