package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Apcopay: opens the page that the gateway answered, with the Apcopay panel. */
public class ApcopayCallback extends GatewayCallback {

    public ApcopayCallback(PaymeroUserDetailsActivity activity) {
        super(activity, false, activity.apcopayLayout);
    }
}
