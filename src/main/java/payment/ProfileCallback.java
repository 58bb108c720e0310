/*
 * Fills the deposit screen's form from a successful user reply and keeps the user's Grezpay key on
 * the activity; the progress dialog comes from activity.progress, shared with the screen.
 */
package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

import helper.ReplyCallback;

import org.json.JSONObject;

/**
 * The user's stored details: they fill the deposit form, and the user's Grezpay key is kept for the
 * Grezpay request.
 */
public class ProfileCallback extends ReplyCallback {
    private final PaymeroUserDetailsActivity activity;

    public ProfileCallback(PaymeroUserDetailsActivity activity) {
        super(activity, activity.progress);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(JSONObject reply) throws Exception {
        JSONObject user = reply.getJSONObject("data");
        // optString yields an empty string for a missing key, so a missing detail clears its input
        // rather than keeping earlier text.
        activity.firstNameInput.setText(user.optString("first_name"));
        activity.lastNameInput.setText(user.optString("last_name"));
        activity.emailInput.setText(user.optString("email"));
        activity.mobileInput.setText(user.optString("mobile"));
        activity.cityInput.setText(user.optString("city"));
        activity.addressInput.setText(user.optString("address"));
        activity.postcodeInput.setText(user.optString("postcode"));
        // The null fallback keeps the key null, not empty, when the reply has none.
        activity.grezpayKey = user.optString("grezpay_key", null);
    }
}
