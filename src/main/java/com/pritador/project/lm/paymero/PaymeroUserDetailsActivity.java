package com.pritador.project.lm.paymero;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import api.PaymentApi;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pritador.game.four.R;
import com.pritador.project.lm.ActivityDashboard;

import helper.ProgressBarHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import payment.ApcopayCallback;
import payment.AtompayCallback;
import payment.BalanceCallback;
import payment.GrezpayCallback;
import payment.HtmlWebViewClient;
import payment.InstamojoCallback;
import payment.NetBankingCallback;
import payment.OpenSettingsListener;
import payment.Pay5Callback;
import payment.PaymentStatusOkListener;
import payment.ProfileCallback;
import payment.RetryPermissionListener;
import payment.RushpayCallback;
import payment.SabpaisaNetBankingCallback;
import payment.SabpaisaUpiCallback;
import payment.UpiIntentCallback;
import payment.UrlWebViewClient;
import payment.ZaakpayCallback;
import payment.ZenpayNetBankingCallback;
import payment.ZenpayUpiCallback;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import util.AppUtils;

public class PaymeroUserDetailsActivity extends AppCompatActivity implements LocationListener {


    public TextInputEditText firstNameInput, lastNameInput, cityInput, addressInput, postcodeInput, emailInput, mobileInput, upiInput;
    public TextInputLayout upiLayout;
    public String amount = "", gateway = "", userId = "", grezpayKey;
    public LinearLayout depositLayout, rushpayLayout, apcopayLayout;
    public PaymentApi api;
    public ProgressBarHelper progress;
    public WebView webView;
    public ScrollView scrollView;
    /**
     * A Handler created with no argument binds to the looper of the constructing thread. Here that
     * is the main thread, which makes it the right target for work posted from JsBridge.
     */
    public final Handler handler = new Handler();

    /**
     * Shared setup for a WebView that loads a remote page. The progress dialog is shown first, and
     * JsBridge is exposed to page script as "AndroidFunction", so the page can call
     * AndroidFunction.doneClick().
     */
    public static void loadUrl(PaymeroUserDetailsActivity activity, String url) {
        activity.progress.dialog.show();
        JsBridge jsBridge = activity.new JsBridge(activity);
        activity.webView.getSettings().setLightTouchEnabled(true);
        // JavaScript must be enabled, or the page cannot reach the AndroidFunction bridge added on
        // the next line.
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.addJavascriptInterface(jsBridge, "AndroidFunction");
        activity.webView.setWebViewClient(new UrlWebViewClient(activity));
        activity.webView.getSettings().setLoadsImagesAutomatically(true);
        activity.webView.getSettings().setDomStorageEnabled(true);
        activity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Wide viewport with overview mode fits the page to the screen width, and zoom is disabled
        // so the layout stays fixed.
        activity.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        activity.webView.getSettings().setLoadWithOverviewMode(true);
        activity.webView.getSettings().setUseWideViewPort(true);
        activity.webView.getSettings().setBuiltInZoomControls(false);
        activity.webView.getSettings().setSupportZoom(false);
        activity.webView.loadUrl(url);
    }

    /**
     * Same setup as loadUrl, but renders an HTML string and uses HtmlWebViewClient instead of
     * UrlWebViewClient.
     */
    public static void loadHtml(PaymeroUserDetailsActivity activity, String html) {
        activity.progress.dialog.show();
        JsBridge jsBridge = activity.new JsBridge(activity);
        activity.webView.getSettings().setLightTouchEnabled(true);
        activity.webView.getSettings().setJavaScriptEnabled(true);
        activity.webView.addJavascriptInterface(jsBridge, "AndroidFunction");
        activity.webView.setWebViewClient(new HtmlWebViewClient(activity));
        activity.webView.getSettings().setLoadsImagesAutomatically(true);
        activity.webView.getSettings().setDomStorageEnabled(true);
        activity.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        activity.webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        activity.webView.getSettings().setLoadWithOverviewMode(true);
        activity.webView.getSettings().setUseWideViewPort(true);
        activity.webView.getSettings().setBuiltInZoomControls(false);
        activity.webView.getSettings().setSupportZoom(false);
        // The MIME type carries the charset so non-ASCII text in the HTML is decoded as UTF-8.
        activity.webView.loadData(html, "text/html; charset=utf-8", "UTF-8");
    }

    public boolean gpsEnabled = false, networkEnabled = false;
    public Location lastLocation;
    public LocationManager locationManager;
    public double latitude, longitude;
    public int locationCount = 12;
    /**
     * Both fallback arrays hold 12 entries, matching locationCount. Entries at the same index form
     * one coordinate pair, so add or remove entries in both arrays together.
     */
    public double[] fallbackLatitudes = {25.416676, 21.779188, 21.164993, 23.125587, 22.511976, 12.695032, 23.302189, 9.515625, 20.484348,
            24.953514, 21.092159, 25.563322};
    public double[] fallbackLongitudes = {86.129379, 87.744629, 81.775307, 88.546867, 88.250992, 78.621887, 81.356804, 78.100014, 86.119194,
            84.011787, 71.770462, 84.869804};

    /**
     * Resolves a latitude and longitude, then starts the JT payment request. It must only be
     * called once ACCESS_FINE_LOCATION has been checked, as both call sites do.
     */
    public void payWithLocation() {
        try {
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || networkEnabled) {
                if (networkEnabled) {
                    try {
                        // Updates are registered at 60000 ms or 10 m with this activity as
                        // listener, but the listener callbacks are empty. The position actually
                        // sent is whatever getLastKnownLocation returns right away, which can be
                        // stale or null.
                        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 10, this);
                        if (locationManager != null) {
                            lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                            if (lastLocation != null) {
                                latitude = lastLocation.getLatitude();
                                longitude = lastLocation.getLongitude();
                            }
                        }
                    } catch (SecurityException se) {
                        se.printStackTrace();
                    }
                }
                if (gpsEnabled) {
                    // GPS is queried only when the network provider produced no fix, so a network
                    // location always takes precedence over GPS.
                    if (lastLocation == null) {
                        try {
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 60000, 10, this);
                            if (locationManager != null) {
                                lastLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                                if (lastLocation != null) {
                                    latitude = lastLocation.getLatitude();
                                    longitude = lastLocation.getLongitude();
                                }
                            }
                        } catch (SecurityException se) {
                            se.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // No known location: pick one of the preset coordinates
        if (lastLocation == null) {
            Random rand = new Random();
            // nextInt(locationCount) yields 0 to 11, so locationCount must never exceed the length
            // of either coordinate array. One index is used for both arrays so each latitude stays
            // paired with its longitude.
            int index = rand.nextInt(locationCount);
            latitude = fallbackLatitudes[index];
            longitude = fallbackLongitudes[index];
        }

        // Only JTUPI and JTNetBanking send a request from here; any other gateway value returns
        // without a call. Both use upiIntent and differ only in the mode argument ("UPIINTENT"
        // versus empty) and in the callback that handles the reply.
        if (gateway.equals("JTUPI")) {
            progress.dialog.show();
            String firstName = firstNameInput.getText().toString();
            String lastName = lastNameInput.getText().toString();
            String email = emailInput.getText().toString();
            String phone = mobileInput.getText().toString();
            String city = cityInput.getText().toString();
            String postcode = postcodeInput.getText().toString();
            String address = addressInput.getText().toString();

            api.upiIntent(userId, amount, address, firstName, lastName, email, phone, city, postcode, "UPIINTENT", String.valueOf(latitude), String.valueOf(longitude), "Poker").enqueue(new UpiIntentCallback(PaymeroUserDetailsActivity.this));
        } else if (gateway.equals("JTNetBanking")) {
            progress.dialog.show();
            String firstName = firstNameInput.getText().toString();
            String lastName = lastNameInput.getText().toString();
            String email = emailInput.getText().toString();
            String phone = mobileInput.getText().toString();
            String city = cityInput.getText().toString();
            String postcode = postcodeInput.getText().toString();
            String address = addressInput.getText().toString();

            api.upiIntent(userId, amount, address, firstName, lastName, email, phone, city, postcode, "", String.valueOf(latitude), String.valueOf(longitude), "Poker").enqueue(new NetBankingCallback(PaymeroUserDetailsActivity.this));
        }

    }

    /**
     * Shown when a 4400 result carries no usable response, so the user is not told success or
     * failure without data to support it.
     */
    public final void showProcessingDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaymeroUserDetailsActivity.this);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
        dialogBuilder.setTitle("Payment Status");
        dialogBuilder.setMessage("Your payment is in process");
        DialogInterface.OnClickListener positiveListener = new PaymentStatusOkListener(this);
        dialogBuilder.setPositiveButton("Ok", positiveListener);
        dialogBuilder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DialogInterface.OnClickListener positiveListener;
        String status;

        // Request codes 4400, 4500 and 4600 each have their own acknowledgement listener. Only
        // 4400 reports "in process" when no result data comes back; 4500 and 4600 just log and
        // return with no dialog.
        if (requestCode == 4400) {

            // A null Intent is treated as the user backing out of the payment screen. The outcome
            // is unknown, so the user is told the payment is in process rather than that it
            // failed.
            if (data == null) {
                Log.e("PaymeroUserDetail", "Intent Data is null. User cancelled");
                showProcessingDialog();
                return;
            }

            String paymentResponse = data.getStringExtra("response");
            if (paymentResponse == null) {
                Log.d("PaymeroUserDetail", "Payment Response is null");
                showProcessingDialog();
                return;
            }

            Map<String, String> resMap = parseResponse(paymentResponse);
            String paymentStatus = resMap.get("Status");
            // The comparison ignores case. Any Status other than "Success", such as "Pending", is
            // reported to the user as failed.
            if ("Success".equalsIgnoreCase(paymentStatus)) {
                status = "Your transaction is success";
            } else {
                status = "Your transaction is failed";
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaymeroUserDetailsActivity.this);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
            dialogBuilder.setTitle("Payment Status");
            dialogBuilder.setMessage(status);
            positiveListener = new PaymentStatusOkListener(this);
            dialogBuilder.setPositiveButton("Ok", positiveListener);

            dialogBuilder.create().show();

        } else if (requestCode == 4500) {

            if (data == null) {
                Log.e("PaymeroUserDetail", "Intent Data is null. User cancelled");
                return;
            }

            String paymentResponse = data.getStringExtra("response");
            if (paymentResponse == null) {
                Log.d("PaymeroUserDetail", "Payment Response is null");
                return;
            }

            Map<String, String> resMap = parseResponse(paymentResponse);
            String paymentStatus = resMap.get("Status");
            if ("Success".equalsIgnoreCase(paymentStatus)) {
                status = "Your transaction is success";
            } else {
                status = "Your transaction is failed";
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaymeroUserDetailsActivity.this);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
            dialogBuilder.setTitle("Payment Status");
            dialogBuilder.setMessage(status);
            positiveListener = new PaymentStatusOkListener(this);
            dialogBuilder.setPositiveButton("Ok", positiveListener);

            dialogBuilder.create().show();

        } else if (requestCode == 4600) {

            if (data == null) {
                Log.e("PaymeroUserDetail", "Intent Data is null. User cancelled");
                return;
            }

            String paymentResponse = data.getStringExtra("response");
            if (paymentResponse == null) {
                Log.d("PaymeroUserDetail", "Payment Response is null");
                return;
            }

            Map<String, String> resMap = parseResponse(paymentResponse);
            String paymentStatus = resMap.get("Status");
            if ("Success".equalsIgnoreCase(paymentStatus)) {
                status = "Your transaction is success";
            } else {
                status = "Your transaction is failed";
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaymeroUserDetailsActivity.this);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
            dialogBuilder.setTitle("Payment Status");
            dialogBuilder.setMessage(status);
            positiveListener = new PaymentStatusOkListener(this);
            dialogBuilder.setPositiveButton("Ok", positiveListener);

            dialogBuilder.create().show();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymero_user_details);

        Intent i = getIntent();
        // The launching Intent must carry GATEWAY. Every branch in this activity compares gateway
        // with equals, which throws if it is null.
        amount = i.getStringExtra("AMOUNT");
        gateway = i.getStringExtra("GATEWAY");

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        firstNameInput = findViewById(R.id.firstname);
        lastNameInput = findViewById(R.id.lastname);
        cityInput = findViewById(R.id.city);
        addressInput = findViewById(R.id.address);
        postcodeInput = findViewById(R.id.postcode);
        emailInput = findViewById(R.id.email);
        mobileInput = findViewById(R.id.mobile);

        depositLayout = findViewById(R.id.deposit_money);
        rushpayLayout = findViewById(R.id.llRushpay);
        apcopayLayout = findViewById(R.id.llApcopay);

        upiInput = findViewById(R.id.txtUpi);
        upiLayout = findViewById(R.id.layoutUpi);

        webView = findViewById(R.id.webView);
        scrollView = findViewById(R.id.scrollView);

        progress = new ProgressBarHelper(PaymeroUserDetailsActivity.this);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Level.NONE keeps request and response bodies, which carry personal and payment details,
        // out of the log.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        Gson gson = new GsonBuilder().setLenient().create();

        // Every PaymentApi call made by this activity resolves against this base URL.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(AppUtils.getPreferences(this).getString("sp_server_url", "https://payments.example/"));
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson));
        api = retrofitBuilder.client(client).callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(PaymentApi.class);

        // sp_emp_id defaults to null when absent, and that value is passed as the user id to every
        // request this activity makes.
        userId = AppUtils.getPreferences(PaymeroUserDetailsActivity.this).getString("sp_emp_id", null);

        // The UPI field is shown only for the three gateways whose branches below read and
        // validate it.
        if (gateway.equals("PaymeroUPI") || gateway.equals("ZenpayUPI") || gateway.equals("SabpaisaUPI")) {
            upiLayout.setVisibility(View.VISIBLE);
        }

        depositLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String firstName = firstNameInput.getText().toString(),
                        lastName = lastNameInput.getText().toString(),
                        email = emailInput.getText().toString(),
                        phone = mobileInput.getText().toString(),
                        city = cityInput.getText().toString(),
                        postcode = postcodeInput.getText().toString(),
                        address = addressInput.getText().toString(),
                        upi = upiInput.getText().toString();

                // Address and UPI id are not required here. UPI is checked only inside the three
                // UPI branches, and address may be sent empty.
                if (firstName.equals("") || lastName.equals("") || email.equals("") || phone.equals("") || city.equals("") || postcode.equals("")) {
                    Toast.makeText(PaymeroUserDetailsActivity.this, "Please input all data correctly!", Toast.LENGTH_SHORT).show();
                } else {
                    if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        Toast.makeText(PaymeroUserDetailsActivity.this, "Please enter valid email", Toast.LENGTH_SHORT).show();
                    } else {
                        // matches() tests the whole string, so exactly 10 digits starting with 6
                        // to 9 are required. For example, 9876543210 passes, while 5876543210 and
                        // +919876543210 fail.
                        if (!phone.matches("[6-9][0-9]{9}")) {
                            Toast.makeText(PaymeroUserDetailsActivity.this, "Please enter valid mobile no.", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only the length is checked, so any six characters pass. Every
                            // gateway branch sits inside this check, so no request is made with a
                            // postcode of another length.
                            if (postcode.length() == 6) {
                                if (gateway.equals("PaymeroUPI")) {
                                    // The UPI id must be 2 to 256 letters, digits, '.', '-' or
                                    // '_', then '@', then 2 to 64 letters only. For example,
                                    // "john.doe@okbank" passes and "john@ok1" fails, because
                                    // matches() anchors both ends.
                                    Pattern vpaPtn = Pattern.compile("^[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}");
                                    Matcher vpaMtcr = vpaPtn.matcher(upi);

                                    if (upi.equals("")) {
                                        Toast.makeText(PaymeroUserDetailsActivity.this, "Please enter UPI id", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (!vpaMtcr.matches()) {
                                            Toast.makeText(PaymeroUserDetailsActivity.this, "Please enter valid UPI id", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Personal details travel to the next screen as Intent
                                            // extras under these keys, which the receiving
                                            // activity must read with the same names.
                                            Intent intent = new Intent(PaymeroUserDetailsActivity.this, PaymeroUPIActivity.class);
                                            intent.putExtra("AMOUNT", amount);
                                            intent.putExtra("UPI", upi);
                                            intent.putExtra("firstname", firstName);
                                            intent.putExtra("lastname", lastName);
                                            intent.putExtra("email", email);
                                            intent.putExtra("mobile", phone);
                                            intent.putExtra("city", city);
                                            intent.putExtra("address", address);
                                            intent.putExtra("postcode", postcode);
                                            startActivity(intent);
                                            // Finishing after the hand-off keeps Back from
                                            // returning to this form.
                                            finish();
                                        }
                                    }
                                } else if (gateway.equals("PaymeroWallet")) {
                                    Intent intent = new Intent(PaymeroUserDetailsActivity.this, PaymeroWalletSelectionActivity.class);
                                    intent.putExtra("AMOUNT", amount);
                                    intent.putExtra("firstname", firstName);
                                    intent.putExtra("lastname", lastName);
                                    intent.putExtra("email", email);
                                    intent.putExtra("mobile", phone);
                                    intent.putExtra("city", city);
                                    intent.putExtra("address", address);
                                    intent.putExtra("postcode", postcode);
                                    startActivity(intent);
                                    finish();
                                } else if (gateway.equals("PaymeroNetBanking")) {
                                    Intent intent = new Intent(PaymeroUserDetailsActivity.this, PaymeroBankSelectionActivity.class);
                                    intent.putExtra("AMOUNT", amount);
                                    intent.putExtra("firstname", firstName);
                                    intent.putExtra("lastname", lastName);
                                    intent.putExtra("email", email);
                                    intent.putExtra("mobile", phone);
                                    intent.putExtra("city", city);
                                    intent.putExtra("address", address);
                                    intent.putExtra("postcode", postcode);
                                    startActivity(intent);
                                    finish();
                                } else if (gateway.equals("SabpaisaNetBanking")) {
                                    progress.dialog.show();
                                    String customerFirstName = firstNameInput.getText().toString();
                                    String customerLastName = lastNameInput.getText().toString();
                                    String customerEmail = emailInput.getText().toString();
                                    String customerMobile = mobileInput.getText().toString();
                                    String customerCity = cityInput.getText().toString();
                                    String customerAddress = addressInput.getText().toString();

                                    api.sabpaisaNetBanking(userId, amount, customerCity, customerAddress, customerFirstName, customerLastName, customerEmail, customerMobile).enqueue(new SabpaisaNetBankingCallback(PaymeroUserDetailsActivity.this));
                                } else if (gateway.equals("SabpaisaUPI")) {
                                    Pattern vpaPtn = Pattern.compile("^[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}");
                                    Matcher vpaMtcr = vpaPtn.matcher(upi);

                                    if (upi.equals("")) {
                                        Toast.makeText(PaymeroUserDetailsActivity.this, "Please enter UPI id", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (!vpaMtcr.matches()) {
                                            Toast.makeText(PaymeroUserDetailsActivity.this, "Please enter valid UPI id", Toast.LENGTH_SHORT).show();
                                        } else {
                                            progress.dialog.show();
                                            String customerFirstName = firstNameInput.getText().toString();
                                            String customerLastName = lastNameInput.getText().toString();
                                            String customerEmail = emailInput.getText().toString();
                                            String customerMobile = mobileInput.getText().toString();
                                            String customerCity = cityInput.getText().toString();
                                            String customerAddress = addressInput.getText().toString();
                                            String zipCode = postcodeInput.getText().toString();
                                            String upiId = upiInput.getText().toString();

                                            api.sabpaisaUpi(userId, amount, customerCity, customerAddress, customerFirstName, customerLastName, customerEmail, customerMobile, zipCode, upiId).enqueue(new SabpaisaUpiCallback(PaymeroUserDetailsActivity.this));
                                        }
                                    }
                                } else if (gateway.equals("JTUPI") || gateway.equals("JTNetBanking")) {
                                    // Request code 1221 must match the check in
                                    // onRequestPermissionsResult, which calls payWithLocation once
                                    // the permission is granted.
                                    if (ContextCompat.checkSelfPermission(PaymeroUserDetailsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(PaymeroUserDetailsActivity.this,
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1221);
                                    } else {
                                        payWithLocation();
                                    }
                                } else if (gateway.equals("Apcopay")) {
                                    progress.dialog.show();
                                    String customerFirstName = firstNameInput.getText().toString();
                                    String customerLastName = lastNameInput.getText().toString();
                                    String customerEmail = emailInput.getText().toString();
                                    String customerMobile = mobileInput.getText().toString();
                                    String customerCity = cityInput.getText().toString();
                                    String customerPostcode = postcodeInput.getText().toString();
                                    String state = addressInput.getText().toString();

                                    // The address field is sent in the argument named state here
                                    // and in the Rushpay, Instamojo and Pay5 calls. "jnet" is a
                                    // fixed value passed with every Apcopay request.
                                    api.apcopay(
                                            userId,
                                            amount,
                                            state,
                                            customerFirstName,
                                            customerLastName,
                                            customerEmail,
                                            customerMobile,
                                            customerCity,
                                            customerPostcode,
                                            "jnet"
                                    ).enqueue(new ApcopayCallback(PaymeroUserDetailsActivity.this));
                                } else if (gateway.equals("Rushpay")) {
                                    progress.dialog.show();
                                    String customerFirstName = firstNameInput.getText().toString();
                                    String customerLastName = lastNameInput.getText().toString();
                                    String customerEmail = emailInput.getText().toString();
                                    String customerMobile = mobileInput.getText().toString();
                                    String customerCity = cityInput.getText().toString();
                                    String customerPostcode = postcodeInput.getText().toString();
                                    String state = addressInput.getText().toString();

                                    api.rushpay(
                                            userId,
                                            amount,
                                            state,
                                            customerFirstName,
                                            customerLastName,
                                            customerEmail,
                                            customerMobile,
                                            customerCity
                                    ).enqueue(new RushpayCallback(PaymeroUserDetailsActivity.this));
                                } else if (gateway.equals("Instamojo")) {
                                    progress.dialog.show();
                                    String customerFirstName = firstNameInput.getText().toString();
                                    String customerLastName = lastNameInput.getText().toString();
                                    String customerEmail = emailInput.getText().toString();
                                    String customerMobile = mobileInput.getText().toString();
                                    String customerCity = cityInput.getText().toString();
                                    String customerPostcode = postcodeInput.getText().toString();
                                    String state = addressInput.getText().toString();

                                    api.instamojo(
                                            userId,
                                            amount,
                                            state,
                                            customerFirstName,
                                            customerLastName,
                                            customerEmail,
                                            customerMobile,
                                            customerCity,
                                            customerPostcode
                                    ).enqueue(new InstamojoCallback(PaymeroUserDetailsActivity.this));
                                } else if (gateway.equals("Pay5")) {
                                    progress.dialog.show();
                                    String customerFirstName = firstNameInput.getText().toString();
                                    String customerLastName = lastNameInput.getText().toString();
                                    String customerEmail = emailInput.getText().toString();
                                    String customerMobile = mobileInput.getText().toString();
                                    String customerCity = cityInput.getText().toString();
                                    String postCode = postcodeInput.getText().toString();
                                    String state = addressInput.getText().toString();

                                    api.pay5(
                                            userId,
                                            amount,
                                            state,
                                            customerFirstName,
                                            customerLastName,
                                            customerEmail,
                                            customerMobile,
                                            customerCity,
                                            postCode
                                    ).enqueue(new Pay5Callback(PaymeroUserDetailsActivity.this));
                                } else if (gateway.equals("Grezpay")) {
                                    progress.dialog.show();

                                    Log.d("PaymeroUserDetail", "user_id: " + userId);
                                    String customerFirstName = firstNameInput.getText().toString();
                                    String customerLastName = lastNameInput.getText().toString();
                                    String customerEmail = emailInput.getText().toString();
                                    String customerMobile = mobileInput.getText().toString();
                                    String customerCity = cityInput.getText().toString();
                                    String zip = postcodeInput.getText().toString();
                                    String customerAddress = addressInput.getText().toString();

                                    api.grezpay(
                                            userId,
                                            amount,
                                            customerAddress,
                                            customerFirstName,
                                            customerLastName,
                                            customerEmail,
                                            customerMobile,
                                            customerCity,
                                            zip,
                                            grezpayKey
                                    ).enqueue(new GrezpayCallback(PaymeroUserDetailsActivity.this));
                                } else if (gateway.equals("Zaakpay")) {
                                    progress.dialog.show();

                                    String customerFirstName = firstNameInput.getText().toString();
                                    String customerLastName = lastNameInput.getText().toString();
                                    String customerEmail = emailInput.getText().toString();
                                    String customerMobile = mobileInput.getText().toString();
                                    String customerCity = cityInput.getText().toString();
                                    String zip = postcodeInput.getText().toString();
                                    String customerAddress = addressInput.getText().toString();

                                    api.zaakpay(
                                            userId,
                                            amount,
                                            customerAddress,
                                            customerFirstName,
                                            customerLastName,
                                            customerEmail,
                                            customerMobile,
                                            customerCity,
                                            zip
                                    ).enqueue(new ZaakpayCallback(PaymeroUserDetailsActivity.this));
                                } else if (gateway.equals("Atompay")) {

                                    // This catch covers only exceptions thrown while building or
                                    // enqueueing the call. Network failures and server errors
                                    // arrive through the callback instead.
                                    try {

                                        progress.dialog.show();

                                        String customerFirstName = firstNameInput.getText().toString();
                                        String customerLastName = lastNameInput.getText().toString();
                                        String customerEmail = emailInput.getText().toString();
                                        String customerMobile = mobileInput.getText().toString();
                                        String customerCity = cityInput.getText().toString();
                                        String zip = postcodeInput.getText().toString();
                                        String customerAddress = addressInput.getText().toString();

                                        api.atompay(
                                                userId,
                                                amount,
                                                customerAddress,
                                                customerFirstName,
                                                customerLastName,
                                                customerEmail,
                                                customerMobile,
                                                customerCity,
                                                zip
                                        ).enqueue(new AtompayCallback(PaymeroUserDetailsActivity.this));

                                    } catch (Exception e) {
                                        Log.i("PaymeroUserDetail", "Exception: " + e.getMessage());
                                    }

                                } else if (gateway.equals("ZenpayNetBanking")) {
                                    try {

                                        progress.dialog.show();

                                        String customerFirstName = firstNameInput.getText().toString();
                                        String customerLastName = lastNameInput.getText().toString();
                                        String customerEmail = emailInput.getText().toString();
                                        String customerMobile = mobileInput.getText().toString();
                                        String customerCity = cityInput.getText().toString();
                                        String zip = postcodeInput.getText().toString();
                                        String customerAddress = addressInput.getText().toString();

                                        api.zenpayNetBanking(
                                                userId,
                                                amount,
                                                customerAddress,
                                                customerFirstName,
                                                customerLastName,
                                                customerEmail,
                                                customerMobile,
                                                customerCity,
                                                zip
                                        ).enqueue(new ZenpayNetBankingCallback(PaymeroUserDetailsActivity.this));

                                    } catch (Exception e) {
                                        Log.i("PaymeroUserDetail", "Exception: " + e.getMessage());
                                    }
                                } else if (gateway.equals("ZenpayUPI")) {
                                    Pattern vpaPtn = Pattern.compile("^[a-zA-Z0-9.\\-_]{2,256}@[a-zA-Z]{2,64}");
                                    Matcher vpaMtcr = vpaPtn.matcher(upi);

                                    if (upi.equals("")) {
                                        Toast.makeText(PaymeroUserDetailsActivity.this, "Please enter UPI id", Toast.LENGTH_SHORT).show();
                                    } else {
                                        if (!vpaMtcr.matches()) {
                                            Toast.makeText(PaymeroUserDetailsActivity.this, "Please enter valid UPI id", Toast.LENGTH_SHORT).show();
                                        } else {
                                            try {

                                                progress.dialog.show();

                                                String customerFirstName = firstNameInput.getText().toString();
                                                String customerLastName = lastNameInput.getText().toString();
                                                String customerEmail = emailInput.getText().toString();
                                                String customerMobile = mobileInput.getText().toString();
                                                String customerCity = cityInput.getText().toString();
                                                String zip = postcodeInput.getText().toString();
                                                String customerAddress = addressInput.getText().toString();
                                                String upiId = upiInput.getText().toString();

                                                api.zenpayUpi(
                                                        userId,
                                                        amount,
                                                        customerAddress,
                                                        customerFirstName,
                                                        customerLastName,
                                                        customerEmail,
                                                        customerMobile,
                                                        customerCity,
                                                        zip,
                                                        upiId
                                                ).enqueue(new ZenpayUpiCallback(PaymeroUserDetailsActivity.this));

                                            } catch (Exception e) {
                                                Log.i("PaymeroUserDetail", "Exception: " + e.getMessage());
                                            }
                                        }
                                    }
                                }
                            } else {
                                Toast.makeText(PaymeroUserDetailsActivity.this, "Please enter valid postcode", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        });

        // Profile and wallet requests start together and the progress dialog is shown for both.
        // Their callbacks receive this activity and run independently.
        progress.dialog.show();
        api.fetchUser(userId).enqueue(new ProfileCallback(this));

        progress.dialog.show();
        api.fetchWallet(userId).enqueue(new BalanceCallback(PaymeroUserDetailsActivity.this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1221) {

            // The permission is checked again rather than read from grantResults, so the result
            // does not depend on the order of the arrays passed in.
            if (ContextCompat.checkSelfPermission(PaymeroUserDetailsActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                payWithLocation();
            } else {
                DialogInterface.OnClickListener listener;
                // This is true when the user denied the permission but may still be asked, so the
                // retry dialog is shown. It is false after a permanent denial, which can only be
                // undone from system settings.
                if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaymeroUserDetailsActivity.this);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
                    dialogBuilder.setTitle("Location Permission");
                    dialogBuilder.setMessage("Location permission is required for payment");
                    listener = new RetryPermissionListener(this);
                    dialogBuilder.setPositiveButton("Ok", listener);

                    dialogBuilder.create().show();
                } else {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(PaymeroUserDetailsActivity.this);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.setIcon(getResources().getDrawable(R.drawable.ic_warning_20));
                    dialogBuilder.setTitle("Location Permission");
                    dialogBuilder.setMessage("Location permission is required for payment. Go to settings and enable it");
                    listener = new OpenSettingsListener(this);
                    dialogBuilder.setPositiveButton("Ok", listener);

                    dialogBuilder.create().show();
                }
            }

        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() runs before the superclass handler, so Up always closes this screen even if no
        // parent activity is declared.
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Splits a query-string style reply into key/value pairs, with no URL decoding. For
     * "Status=Success&msg=a=b" the result is {Status: "Success", msg: "a=b"}, because the limit of
     * 2 keeps later '=' signs in the value.
     */
    public final Map<String, String> parseResponse(String paymentResponse) {
        String[] splitedParams = paymentResponse.split("&");
        HashMap<String, String> resMap = new HashMap<>();
        for (String splitedParam : splitedParams) {
            String[] keyValuePair = splitedParam.split("=", 2);
            // A part with no '=' maps its key to an empty string. When a key repeats, the later
            // value overwrites the earlier one.
            resMap.put(keyValuePair[0], keyValuePair.length > 1 ? keyValuePair[1] : "");
        }
        return resMap;
    }

    /**
     * Returns to the dashboard. CLEAR_TOP drops any screens stacked above an existing dashboard
     * instance.
     */
    public void onRushApcopayOk(View view) {
        Intent intent = new Intent(PaymeroUserDetailsActivity.this, ActivityDashboard.class);
        // set the new task and clear flags
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Ends the location updates that payWithLocation requested with this activity as listener.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Updates from requestLocationUpdates arrive here but are ignored. Coordinates are read only
     * once, in payWithLocation.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    public class JsBridge {

        public JsBridge(Context context) {
        }

        @JavascriptInterface
        public void doneClick() {

            // JavaScript interface methods run on a WebView background thread, so the dashboard
            // launch is posted to the handler instead of being started directly.
            handler.post(() -> {
                Intent intent = new Intent(PaymeroUserDetailsActivity.this, ActivityDashboard.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            });

        }
    }
}
