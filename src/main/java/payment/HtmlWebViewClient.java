package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Closes the progress dialog once the gateway's HTML form has loaded, as UrlWebViewClient does. */
public class HtmlWebViewClient extends UrlWebViewClient {

    public HtmlWebViewClient(PaymeroUserDetailsActivity activity) {
        super(activity);
    }
}
