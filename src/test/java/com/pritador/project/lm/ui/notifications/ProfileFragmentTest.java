/*
 * Robolectric tests for ProfileFragment inside ActivityDashboard, run against a GameApiServer with
 * user 101 signed in and a stored name and contact. open builds the dashboard, finds the fragment
 * under R.id.profile_fragment and waits for its loading dialog to close. tap does the same after a
 * click, because some rows make a request first. The tests check the header read from preferences
 * and the tutorials row, which follows the server's tutorials flag. They also check the screen
 * each row starts, the shared text and switching to a linked user.
 */
package com.pritador.project.lm.ui.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.pritador.game.four.R;
import com.pritador.project.lm.ActivityBankDetails;
import com.pritador.project.lm.ActivityDashboard;
import com.pritador.project.lm.ActivityHighestWinners;
import com.pritador.project.lm.ActivityTutorials;
import com.pritador.project.lm.ActivityWebView;
import com.pritador.project.lm.DailyBhav;
import com.pritador.project.lm.HowToPlay;
import com.pritador.project.lm.Stand;
import com.pritador.project.lm.WalletsReport;
import com.pritador.project.lm.paymero.LiveResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.GameApiServer;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ProfileFragmentTest {
    private GameApiServer server;
    private ActivityDashboard dashboard;
    private ProfileFragment profile;

    @Before
    public void startServer() throws Exception {
        server = new GameApiServer(0);
        Stand.signIn("101", server.url());
        // These are stored before the dashboard is built, so the header has them when it is first
        // shown.
        preferences().edit().putString("sp_emp_name", "Ravi Kumar").putString("sp_emp_contact", "9876543210").commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static SharedPreferences preferences() {
        return AppUtils.getPreferences(RuntimeEnvironment.getApplication());
    }

    private void open() {
        dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        profile = (ProfileFragment) dashboard.getSupportFragmentManager().findFragmentById(R.id.profile_fragment);
        // Requests made while the fragment starts are finished once the loading dialog closes.
        Stand.await(() -> !profile.loadingDialog.dialog.isShowing());
    }

    private void tap(int id) {
        dashboard.findViewById(id).performClick();
        Stand.await(() -> !profile.loadingDialog.dialog.isShowing());
    }

    @Test
    public void headerComesFromPreferencesAndTutorialsFollowTheReply() {
        preferences().edit().putString("sp_emp_gender", "Male").commit();
        // The server's tutorials flag decides whether the tutorials row and its separator are
        // shown. Reopening with the flag set shows both.
        server.tutorials = false;
        open();
        assertEquals("Hi , Ravi Kumar", profile.usernameText.getText().toString());
        assertEquals("9876543210", profile.mobileText.getText().toString());
        assertEquals("App Version 25.0", profile.appVersionText.getText().toString());
        assertEquals(View.GONE, profile.tutorialsLayout.getVisibility());
        assertEquals(View.GONE, profile.tutorialsSeparator.getVisibility());

        server.tutorials = true;
        open();
        assertEquals(View.VISIBLE, profile.tutorialsLayout.getVisibility());
        assertEquals(View.VISIBLE, profile.tutorialsSeparator.getVisibility());
    }

    @Test
    public void eachRowOpensItsScreen() {
        open();
        int[] rows = {R.id.bank_l_l, R.id.privacy_policy_l_l, R.id.how_tv_more, R.id.llCheckLiveResult,
                R.id.llHighestWinners, R.id.bhav_more, R.id.about_panel, R.id.llTutorials};
        Class<?>[] screens = {ActivityBankDetails.class, WalletsReport.class, HowToPlay.class, LiveResultActivity.class,
                ActivityHighestWinners.class, DailyBhav.class, ActivityWebView.class, ActivityTutorials.class};
        // Each click must start exactly one screen. The final null check proves no row started a
        // second one.
        for (int i = 0; i < rows.length; i++) {
            dashboard.findViewById(rows[i]).performClick();
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Only the about panel passes a "type" extra, with the value "chart".
            assertEquals(screens[i] == ActivityWebView.class ? "chart" : null, started.getStringExtra("type"));
        }
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }

    @Test
    public void shareOffersTheDecryptedTextInAChooser() {
        open();
        // Sharing waits for a server reply before starting the chooser, which is why it uses tap.
        tap(R.id.share_linear);
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The SEND intent's text must equal the server's shareTexts entry stored under
        // "livematka".
        assertEquals(server.shareTexts.get("livematka"), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void switchUserStoresAndShowsTheLinkedUser() {
        open();
        // The linked user's id, name and contact replace the stored ones, and the header is
        // redrawn from them.
        tap(R.id.switch_user_tv);
        assertEquals("102", preferences().getString("sp_emp_id", null));
        assertEquals("Sita Devi", preferences().getString("sp_emp_name", null));
        assertEquals("9123456780", preferences().getString("sp_emp_contact", null));
        assertEquals("Hi , Sita Devi", profile.usernameText.getText().toString());
        assertEquals("9123456780", profile.mobileText.getText().toString());
    }

    @Test
    public void switchUserWithAnUnknownIdToastsTheReason() {
        // Id 999 has no linked user, so the switch is refused. The stored id stays, and the
        // loading dialog still closes.
        preferences().edit().putString("sp_emp_id", "999").commit();
        open();
        tap(R.id.switch_user_tv);
        assertEquals("No user to switch to", ShadowToast.getTextOfLatestToast());
        assertEquals("999", preferences().getString("sp_emp_id", null));
        assertFalse(profile.loadingDialog.dialog.isShowing());
    }
}
