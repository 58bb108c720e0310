package helper;

import com.pritador.project.lm.ActivityJodiEvenOdd;

/**
 * Hands the reply to the dates request to the Jodi screen.
 */
public class DatesCallback extends JodiCallback {

    public DatesCallback(ActivityJodiEvenOdd activity) {
        super(activity, "Dates not loaded");
    }

    @Override
    protected void handle(String body) {
        activity.handleDatesResponse(body);
    }
}
