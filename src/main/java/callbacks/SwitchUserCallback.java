/*
 * Applies a successful switch-user reply: the user in data replaces the signed-in user's id, name
 * and contact, both in the shared preferences and in the profile header.
 */
package callbacks;

import com.pritador.project.lm.ui.notifications.ProfileFragment;

import helper.ReplyCallback;

import org.json.JSONObject;

import util.AppUtils;

/**
 * The switch-user reply: the user to switch to, stored as the signed-in user and shown in the
 * header.
 */
public class SwitchUserCallback extends ReplyCallback {
    private final ProfileFragment fragment;

    public SwitchUserCallback(ProfileFragment fragment) {
        super(fragment.getActivity(), fragment.loadingDialog);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(JSONObject reply) throws Exception {
        // getJSONObject and getString throw on a missing key, and ReplyCallback catches that and
        // toasts; because the id is read before apply, nothing is saved unless all three fields
        // exist.
        JSONObject user = reply.getJSONObject("data");
        String name = user.getString("name");
        String contact = user.getString("contact");
        AppUtils.getPreferences(context).edit()
                .putString("sp_emp_id", user.getString("id"))
                .putString("sp_emp_name", name)
                .putString("sp_emp_contact", contact)
                .apply();
        fragment.usernameText.setText("Hi , " + name);
        fragment.mobileText.setText(contact);
    }
}
