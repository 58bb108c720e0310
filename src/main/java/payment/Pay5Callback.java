package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Pay5: opens the page that the gateway answered. */
public class Pay5Callback extends GatewayCallback {

    public Pay5Callback(PaymeroUserDetailsActivity activity) {
        super(activity, false, null);
    }
}
