package payment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

import helper.ReplyCallback;

import org.json.JSONObject;

/**
 * What the gateway callbacks share: a "200" reply's data is what the gateway answered. A page
 * address or an HTML form opens in the WebView in place of the form (with the gateway's panel, if
 * it has one); a UPI link is started for a result under the gateway's request code.
 */
public abstract class GatewayCallback extends ReplyCallback {
    protected final PaymeroUserDetailsActivity activity;
    private final boolean html;
    private final View panel;
    private final int upiRequestCode;

    /** For a gateway that answers a page address (html false) or an HTML form (html true). */
    protected GatewayCallback(PaymeroUserDetailsActivity activity, boolean html, View panel) {
        this(activity, html, panel, 0);
    }

    /** For a gateway that answers a UPI link, whose result comes back under upiRequestCode. */
    protected GatewayCallback(PaymeroUserDetailsActivity activity, int upiRequestCode) {
        this(activity, false, null, upiRequestCode);
    }

    private GatewayCallback(PaymeroUserDetailsActivity activity, boolean html, View panel, int upiRequestCode) {
        super(activity, activity.progress);
        this.activity = activity;
        this.html = html;
        this.panel = panel;
        this.upiRequestCode = upiRequestCode;
    }

    @Override
    protected void onSuccess(JSONObject reply) throws Exception {
        String answer = reply.getString("data");
        if (upiRequestCode != 0) {
            activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(answer)), upiRequestCode);
            return;
        }
        activity.scrollView.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
        if (panel != null) {
            panel.setVisibility(View.VISIBLE);
        }
        if (html) {
            PaymeroUserDetailsActivity.loadHtml(activity, answer);
        } else {
            PaymeroUserDetailsActivity.loadUrl(activity, answer);
        }
    }
}
