package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Zenpay UPI: starts the UPI link that the gateway answered; its result comes back as 4600. */
public class ZenpayUpiCallback extends GatewayCallback {

    public ZenpayUpiCallback(PaymeroUserDetailsActivity activity) {
        super(activity, 4600);
    }
}
