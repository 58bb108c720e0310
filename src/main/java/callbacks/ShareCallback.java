package callbacks;

import android.content.Intent;

import com.pritador.project.lm.ui.notifications.ProfileFragment;

import helper.ReplyCallback;

import org.json.JSONObject;

import util.CryptoHelper;

/**
 * The share reply: its data is the share text, encrypted; it is decrypted and offered through the
 * system's share chooser.
 */
public class ShareCallback extends ReplyCallback {
    private final ProfileFragment fragment;
    private final CryptoHelper cryptoHelper;

    public ShareCallback(ProfileFragment fragment, CryptoHelper cryptoHelper) {
        super(fragment.getActivity(), fragment.loadingDialog);
        this.fragment = fragment;
        this.cryptoHelper = cryptoHelper;
    }

    @Override
    protected void onSuccess(JSONObject reply) throws Exception {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, cryptoHelper.decrypt(reply.getString("data")));
        fragment.startActivity(Intent.createChooser(send, "Share via"));
    }
}
