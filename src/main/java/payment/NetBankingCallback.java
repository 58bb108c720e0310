package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** JT net banking: opens the page that the gateway answered. */
public class NetBankingCallback extends GatewayCallback {

    public NetBankingCallback(PaymeroUserDetailsActivity activity) {
        super(activity, false, null);
    }
}
