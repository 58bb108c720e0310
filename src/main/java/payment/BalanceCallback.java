package payment;

import com.pritador.project.lm.paymero.PaymeroUserDetailsActivity;

import helper.ReplyCallback;

import org.json.JSONObject;

import util.AppUtils;

/** Stores the user's balance under sp_wallet, as the Jodi screen does. */
public class BalanceCallback extends ReplyCallback {

    public BalanceCallback(PaymeroUserDetailsActivity activity) {
        super(activity, activity.progress);
    }

    @Override
    protected void onSuccess(JSONObject reply) throws Exception {
        AppUtils.getPreferences(context).edit().putString("sp_wallet", reply.getString("data")).apply();
    }
}
