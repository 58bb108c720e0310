package com.pritador.project.lm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import util.AppUtils;

/** Test helpers: the signed-in user and the stand-in's address in preferences, and waiting for replies. */
public final class Stand {
    private Stand() {
    }

    public static void signIn(String userId, String serverUrl) {
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.getPreferences(context).edit().putString("sp_emp_id", userId).putString("sp_server_url", serverUrl).commit();
    }

    /** Runs the main looper until the condition holds, as replies arrive on OkHttp's threads. */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached", condition.getAsBoolean());
    }
}
