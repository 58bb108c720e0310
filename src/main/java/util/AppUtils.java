package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and the checks that the screens share.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** The app's own preferences: the signed-in user (sp_emp_*), the wallet and sp_server_url. */
    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    /** True when every value is neither null nor empty. */
    public static boolean isNotEmpty(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** True for a number of at least 5, the smallest stake. */
    public static boolean isValidAmount(String amount) {
        try {
            return Double.parseDouble(amount) >= 5;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
