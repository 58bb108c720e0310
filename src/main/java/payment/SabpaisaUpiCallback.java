package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Sabpaisa UPI: starts the UPI link that the gateway answered; its result comes back as 4500. */
public class SabpaisaUpiCallback extends GatewayCallback {

    public SabpaisaUpiCallback(PaymeroUserDetailsActivity activity) {
        super(activity, 4500);
    }
}
