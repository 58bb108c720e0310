package common;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Set-up that a screen applies to itself while it starts: it keeps the screen in portrait.
 */
public class ActivityHelper {

    public ActivityHelper(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
