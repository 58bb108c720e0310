package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** JT UPI: starts the UPI link that the gateway answered; its result comes back as 4400. */
public class UpiIntentCallback extends GatewayCallback {

    public UpiIntentCallback(PaymeroUserDetailsActivity activity) {
        super(activity, 4400);
    }
}
