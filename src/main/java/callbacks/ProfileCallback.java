package callbacks;

import android.view.View;

import com.pritador.project.lm.ui.notifications.ProfileFragment;

import helper.ReplyCallback;

import org.json.JSONObject;

/**
 * The profile reply: whether tutorials are offered, which shows or hides the Tutorials row and its
 * separator.
 */
public class ProfileCallback extends ReplyCallback {
    private final ProfileFragment fragment;

    public ProfileCallback(ProfileFragment fragment) {
        super(fragment.getActivity(), fragment.loadingDialog);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(JSONObject reply) {
        int visibility = reply.optJSONObject("data").optBoolean("tutorials") ? View.VISIBLE : View.GONE;
        fragment.tutorialsLayout.setVisibility(visibility);
        fragment.tutorialsSeparator.setVisibility(visibility);
    }
}
