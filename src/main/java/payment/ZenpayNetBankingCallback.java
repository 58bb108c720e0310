package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Zenpay net banking: opens the HTML form that the gateway answered. */
public class ZenpayNetBankingCallback extends GatewayCallback {

    public ZenpayNetBankingCallback(PaymeroUserDetailsActivity activity) {
        super(activity, true, null);
    }
}
