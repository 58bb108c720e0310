package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Zaakpay: opens the HTML form that the gateway answered. */
public class ZaakpayCallback extends GatewayCallback {

    public ZaakpayCallback(PaymeroUserDetailsActivity activity) {
        super(activity, true, null);
    }
}
