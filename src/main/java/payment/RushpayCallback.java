package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Rushpay: opens the page that the gateway answered, with the Rushpay panel. */
public class RushpayCallback extends GatewayCallback {

    public RushpayCallback(PaymeroUserDetailsActivity activity) {
        super(activity, false, activity.rushpayLayout);
    }
}
