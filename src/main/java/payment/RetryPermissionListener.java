package payment;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

/** OK on the location dialog: asks for the location permission again, under request code 1221. */
public class RetryPermissionListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public RetryPermissionListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
    }
}
