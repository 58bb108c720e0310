package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Sabpaisa net banking: opens the HTML form that the gateway answered. */
public class SabpaisaNetBankingCallback extends GatewayCallback {

    public SabpaisaNetBankingCallback(PaymeroUserDetailsActivity activity) {
        super(activity, true, null);
    }
}
