/*
 * Dismisses the deposit screen's progress dialog each time the WebView reports that a page has
 * finished; HtmlWebViewClient reuses it unchanged for HTML forms.
 */
package payment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

/** Closes the progress dialog once the gateway's page has loaded. */
public class UrlWebViewClient extends WebViewClient {
    private final PaymeroUserDetailsActivity activity;

    public UrlWebViewClient(PaymeroUserDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // dismiss checks isShowing first, so later page finishes do nothing.
        activity.progress.dismiss();
    }
}
