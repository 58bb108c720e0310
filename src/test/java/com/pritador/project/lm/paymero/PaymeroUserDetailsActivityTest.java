/*
 * Robolectric tests for PaymeroUserDetailsActivity, the deposit form, run against a PaymentServer
 * with user 101 signed in. The "GATEWAY" extra decides the path that pressing depositLayout takes.
 * It may start another screen with the form as extras, post an order and load its page or HTML
 * form into webView, or launch a UPI view intent whose result returns through receiveResult. The
 * positive button of each result dialog leads back to ActivityDashboard with CLEAR_TOP. The JT
 * tests also drive the shadow LocationManager and permission results, because those gateways send
 * a latitude and longitude with the order.
 */
package com.pritador.project.lm.paymero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritador.game.four.R;
import com.pritador.project.lm.ActivityDashboard;
import com.pritador.project.lm.Stand;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import payment.HtmlWebViewClient;
import stubs.PaymentServer;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PaymeroUserDetailsActivityTest {
    private PaymentServer server;
    /**
     * The controller is kept so a test can pause, stop and destroy the activity and check what it
     * releases.
     */
    private ActivityController<PaymeroUserDetailsActivity> controller;
    private PaymeroUserDetailsActivity activity;

    @Before
    public void startServer() throws Exception {
        server = new PaymentServer(0);
        Stand.signIn("101", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void open(String gateway, String amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymeroUserDetailsActivity.class)
                .putExtra("AMOUNT", amount).putExtra("GATEWAY", gateway);
        controller = Robolectric.buildActivity(PaymeroUserDetailsActivity.class, intent).setup();
        activity = controller.get();
        // The form is ready once three things are true: the Grezpay key has arrived, the wallet is
        // stored and the progress dialog has closed. Checking only one of these would let a test
        // press deposit too early.
        Stand.await(() -> activity.grezpayKey != null && AppUtils.getPreferences(activity).contains("sp_wallet")
                && !activity.progress.dialog.isShowing());
    }

    private void deposit() {
        activity.depositLayout.performClick();
    }

    /**
     * The UPI intent starts only after the order reply arrives on another thread, so the test
     * waits before taking it. Taking it consumes it, so the next call sees only later starts.
     */
    private Intent awaitStarted() {
        Stand.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String dialogMessage() {
        return ((TextView) latestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Idling the looper runs the work the action posts, so the dashboard start can be observed
     * straight after.
     */
    private void assertBackToDashboard(Runnable action) {
        action.run();
        shadowOf(activity.getMainLooper()).idle();
        Intent dashboard = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityDashboard.class.getName(), dashboard.getComponent().getClassName());
        assertTrue((dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /**
     * Presses the latest dialog's positive button and runs what that posts.
     */
    private void ok() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
    }

    private void okThenDashboard() {
        assertBackToDashboard(this::ok);
    }

    @Test
    public void openingPrefillsTheFormStoresTheBalanceAndShowsUpiOnlyForUpiGateways() {
        open("Pay5", "500");
        assertEquals("Ravi", activity.firstNameInput.getText().toString());
        assertEquals("Kumar", activity.lastNameInput.getText().toString());
        assertEquals("ravi@example.com", activity.emailInput.getText().toString());
        assertEquals("9876543210", activity.mobileInput.getText().toString());
        assertEquals("Pune", activity.cityInput.getText().toString());
        assertEquals("12 MG Road", activity.addressInput.getText().toString());
        assertEquals("411001", activity.postcodeInput.getText().toString());
        // Opening also stores the balance from the user's details under sp_wallet.
        assertEquals("1000.0", AppUtils.getPreferences(activity).getString("sp_wallet", null));
        assertEquals(View.GONE, activity.upiLayout.getVisibility());
        // Each UPI gateway shows the UPI field; open builds a new activity each time.
        for (String gateway : new String[]{"PaymeroUPI", "ZenpayUPI", "SabpaisaUPI"}) {
            open(gateway, "500");
            assertEquals(gateway, View.VISIBLE, activity.upiLayout.getVisibility());
        }
    }

    @Test
    public void theFormRefusesMissingOrMalformedValues() {
        open("PaymeroUPI", "500");
        String[][] cases = {
                {"firstname", "", "Please input all data correctly!"},
                {"email", "ravi@", "Please enter valid email"},
                {"mobile", "5876543210", "Please enter valid mobile no."},
                {"postcode", "41100", "Please enter valid postcode"},
                {"txtUpi", "", "Please enter UPI id"},
                {"txtUpi", "john@ok1", "Please enter valid UPI id"}};
        for (String[] c : cases) {
            // Each field is found by its resource name, and its value is restored after the case.
            // That way each case fails only on its own bad value.
            TextView field = activity.findViewById(activity.getResources().getIdentifier(c[0], "id", activity.getPackageName()));
            CharSequence kept = field.getText().toString();
            field.setText(c[1]);
            deposit();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            field.setText(kept);
        }
        // No refused form starts a screen or sends an order.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void handOffGatewaysStartTheirScreenWithTheForm() {
        String[] gateways = {"PaymeroUPI", "PaymeroWallet", "PaymeroNetBanking"};
        Class<?>[] screens = {PaymeroUPIActivity.class, PaymeroWalletSelectionActivity.class, PaymeroBankSelectionActivity.class};
        for (int i = 0; i < gateways.length; i++) {
            open(gateways[i], "500");
            // A valid UPI id lets PaymeroUPI pass validation; it is carried as the "UPI" extra
            // only for that gateway.
            activity.upiInput.setText("john.doe@okbank");
            deposit();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("500", next.getStringExtra("AMOUNT"));
            assertEquals("Kumar", next.getStringExtra("lastname"));
            assertEquals("411001", next.getStringExtra("postcode"));
            assertEquals(i == 0 ? "john.doe@okbank" : null, next.getStringExtra("UPI"));
            // Each hand-off finishes the form after starting the next screen.
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void aUrlGatewayOpensItsPageWithPanelAndReturnsToTheDashboard() {
        open("Apcopay", "500");
        deposit();
        Stand.await(() -> activity.webView.getVisibility() == View.VISIBLE);
        Map<String, String> order = server.orders.get(0);
        // The order carries the gateway name in lower case, the channel "jnet" and the address
        // line as "state".
        assertEquals("apcopay", order.get("gateway"));
        assertEquals("jnet", order.get("channel"));
        assertEquals("12 MG Road", order.get("state"));
        ShadowWebView web = shadowOf(activity.webView);
        assertEquals(server.url() + "pay/ORD1", web.getLastLoadedUrl());
        assertEquals(View.GONE, activity.scrollView.getVisibility());
        assertEquals(View.VISIBLE, activity.apcopayLayout.getVisibility());
        assertEquals(View.GONE, activity.rushpayLayout.getVisibility());
        // The progress dialog stays open while the page loads and closes only on onPageFinished.
        assertTrue(activity.progress.dialog.isShowing());
        web.getWebViewClient().onPageFinished(activity.webView, web.getLastLoadedUrl());
        assertFalse(activity.progress.dialog.isShowing());

        // The page reaches the app through the object registered as "AndroidFunction". Both its
        // doneClick and the panel's second child lead back to the dashboard.
        PaymeroUserDetailsActivity.JsBridge bridge = (PaymeroUserDetailsActivity.JsBridge) web.getJavascriptInterface("AndroidFunction");
        assertBackToDashboard(bridge::doneClick);
        assertBackToDashboard(() -> activity.apcopayLayout.getChildAt(1).performClick());
    }

    @Test
    public void grezpaySendsTheKeyFromTheUsersDetails() {
        open("Grezpay", "250");
        deposit();
        Stand.await(() -> activity.webView.getVisibility() == View.VISIBLE);
        // The key fetched when the form opened is what the order sends as grezpay_key.
        assertEquals("GZ-101-7F3A", server.orders.get(0).get("grezpay_key"));
    }

    @Test
    public void anHtmlGatewayOpensItsForm() {
        open("Zaakpay", "500");
        deposit();
        Stand.await(() -> activity.webView.getVisibility() == View.VISIBLE);
        ShadowWebView.LoadData loaded = shadowOf(activity.webView).getLastLoadData();
        // An HTML gateway gets a form whose action points at the order's pay URL. It is loaded as
        // data, not by URL, and HtmlWebViewClient handles it.
        assertTrue(loaded.data, loaded.data.contains("action=\"" + server.url() + "pay/ORD1\""));
        assertEquals("text/html; charset=utf-8", loaded.mimeType);
        assertTrue(shadowOf(activity.webView).getWebViewClient() instanceof HtmlWebViewClient);
        assertEquals("zaakpay", server.orders.get(0).get("gateway"));
    }

    @Test
    public void aRefusedOrderToastsTheReason() {
        // An amount of 0 passes the form, so the refusal and its message come from the server.
        open("Pay5", "0");
        deposit();
        Stand.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Amount must be a positive number", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.webView.getVisibility());
        assertFalse(activity.progress.dialog.isShowing());
    }

    private ShadowLocationManager locations() {
        return shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
    }

    @Test
    public void jtUpiSendsTheKnownLocationAndReportsTheResult() {
        // With permission granted, an enabled network provider and a simulated fix, the activity
        // has a known location to send.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        locations().simulateLocation(here);
        open("JTUPI", "500");
        deposit();
        Intent upi = awaitStarted();
        Map<String, String> order = server.orders.get(0);
        assertEquals("18.52", order.get("latitude"));
        assertEquals("73.85", order.get("longitude"));
        assertEquals("UPIINTENT", order.get("mode"));
        assertEquals(Intent.ACTION_VIEW, upi.getAction());
        // The amount travels as the "am" query parameter, written as the double 500.0.
        assertEquals("500.0", upi.getData().getQueryParameter("am"));

        // Only a response containing Status=Success counts as success. "Status=Pending" and an
        // empty response both report failure.
        shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "Status=Success&txn=1"));
        assertEquals("Your transaction is success", dialogMessage());
        okThenDashboard();
        shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "Status=Pending"));
        assertEquals("Your transaction is failed", dialogMessage());
        shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", ""));
        assertEquals("Your transaction is failed", dialogMessage());
        okThenDashboard();
        // A canceled result with no data is reported as still in process, not as failed.
        shadowOf(activity).receiveResult(upi, Activity.RESULT_CANCELED, null);
        assertEquals("Your payment is in process", dialogMessage());
        okThenDashboard();

        // The activity listens for location updates while open, and destroying it removes that
        // listener.
        assertTrue(locations().getLocationUpdateListeners().contains(activity));
        controller.pause().stop().destroy();
        assertTrue(locations().getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void jtWithoutAKnownLocationSendsAFallbackPair() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // With both providers off there is no known location, so the order must use a fallback
        // pair.
        locations().setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        locations().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        open("JTNetBanking", "500");
        deposit();
        Stand.await(() -> activity.webView.getVisibility() == View.VISIBLE);
        Map<String, String> order = server.orders.get(0);
        boolean paired = false;
        // The sent latitude and longitude must come from the same index of the two fallback
        // arrays, not from mixed positions.
        for (int i = 0; i < activity.locationCount; i++) {
            paired |= String.valueOf(activity.fallbackLatitudes[i]).equals(order.get("latitude"))
                    && String.valueOf(activity.fallbackLongitudes[i]).equals(order.get("longitude"));
        }
        assertTrue(order.toString(), paired);
        // The "mode" field is empty for net banking; UPIINTENT was sent only for JTUPI.
        assertEquals("", order.get("mode"));
        assertEquals(server.url() + "pay/ORD1", shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void aDeniedLocationAsksAgainThenSendsToSettings() {
        open("JTUPI", "500");
        deposit();
        // Without a granted permission, deposit asks for location under request code 1221 instead
        // of sending an order.
        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1221, shadowOf(activity).getLastRequestedPermission().requestCode);
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        int[] denied = {PackageManager.PERMISSION_DENIED};

        // When Android says a rationale should be shown, the dialog explains and OK asks again,
        // producing a new request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], true);
        activity.onRequestPermissionsResult(1221, permissions, denied);
        assertEquals("Location permission is required for payment", dialogMessage());
        ok();
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());

        // Without a rationale, Android will not show the prompt again, so OK opens this app's
        // details page in Settings.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permissions[0], false);
        activity.onRequestPermissionsResult(1221, permissions, denied);
        assertEquals("Location permission is required for payment. Go to settings and enable it", dialogMessage());
        ok();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        assertTrue(server.orders.isEmpty());
    }

    @Test
    public void sabpaisaAndZenpayUpiResultsAreReported() {
        String[] gateways = {"SabpaisaUPI", "ZenpayUPI"};
        for (String gateway : gateways) {
            open(gateway, "500");
            activity.upiInput.setText("john.doe@okbank");
            deposit();
            Intent upi = awaitStarted();
            Dialog before = ShadowDialog.getLatestDialog();
            shadowOf(activity).receiveResult(upi, Activity.RESULT_CANCELED, null);
            // Unlike JTUPI, a canceled result with no data shows no dialog for these gateways.
            assertEquals(gateway + ": no data, no dialog", before, ShadowDialog.getLatestDialog());
            shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", ""));
            assertEquals("Your transaction is failed", dialogMessage());
            okThenDashboard();
            // "success" in lower case is also accepted as success.
            shadowOf(activity).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "Status=success"));
            assertEquals("Your transaction is success", dialogMessage());
            okThenDashboard();
        }
        // Orders pile up across the loop, so index 1 is the ZenpayUPI order, and it carries the
        // entered UPI id.
        assertEquals("john.doe@okbank", server.orders.get(1).get("upi_id"));
    }

    @Test
    public void upClosesTheForm() {
        open("Pay5", "500");
        // The toolbar's up item, android.R.id.home, finishes the form.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
