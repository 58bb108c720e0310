package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Instamojo: opens the page that the gateway answered. */
public class InstamojoCallback extends GatewayCallback {

    public InstamojoCallback(PaymeroUserDetailsActivity activity) {
        super(activity, false, null);
    }
}
