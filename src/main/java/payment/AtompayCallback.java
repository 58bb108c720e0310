package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Atompay: opens the HTML form that the gateway answered. */
public class AtompayCallback extends GatewayCallback {

    public AtompayCallback(PaymeroUserDetailsActivity activity) {
        super(activity, true, null);
    }
}
