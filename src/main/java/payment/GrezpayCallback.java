package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Grezpay: opens the page that the gateway answered. */
public class GrezpayCallback extends GatewayCallback {

    public GrezpayCallback(PaymeroUserDetailsActivity activity) {
        super(activity, false, null);
    }
}
