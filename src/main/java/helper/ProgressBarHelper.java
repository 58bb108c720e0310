package helper;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The modal wait indicator that screens show before a request and close when it has ended.
 */
public class ProgressBarHelper {
    public final Dialog dialog;

    public ProgressBarHelper(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
