/*
 * Builds the profile and menu screen. onCreateView inflates the layout, binds its rows and text
 * views, and wires most rows to open an activity. It fills the greeting and contact lines from
 * SharedPreferences, builds a Retrofit client from a stored server URL, then shows the loading
 * dialog and requests profile data. The share and switch-user rows send an encrypted, encoded
 * argument through the same client. Each request hands this fragment to its callback, which runs
 * on the main thread.
 */
package com.pritador.project.lm.ui.notifications;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pritador.game.four.R;
import com.pritador.project.lm.ActivityBankDetails;
import com.pritador.project.lm.ActivityHighestWinners;
import com.pritador.project.lm.ActivityTutorials;
import com.pritador.project.lm.ActivityWebView;
import com.pritador.project.lm.DailyBhav;
import com.pritador.project.lm.HowToPlay;
import com.pritador.project.lm.WalletsReport;
import com.pritador.project.lm.paymero.LiveResultActivity;

import api.ApiService;

import callbacks.ProfileCallback;
import callbacks.ShareCallback;
import callbacks.SwitchUserCallback;

import helper.ProgressBarHelper;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import util.AppUtils;
import util.CryptoHelper;

public class ProfileFragment extends Fragment {

public TextView usernameText;
public TextView mobileText;
public TextView locationText;
public TextView appVersionText;
public LinearLayout profileLayout;
public LinearLayout howToPlayLayout;
public LinearLayout bhavLayout;
public LinearLayout aboutLayout;
public LinearLayout highestWinnersLayout;
public LinearLayout tutorialsLayout;
public LinearLayout liveResultLayout;
public LinearLayout privacyPolicyLayout;
public LinearLayout shareLayout;
public LinearLayout switchUserLayout;
public LinearLayout winnerOfTheDayLayout;
public LinearLayout bankLayout;
public View tutorialsSeparator;
/**
 * Stays null until the end of onCreateView. The click listeners read it only when tapped, which is
 * after the view has been returned.
 */
public ApiService apiService;
/**
 * Shared by the profile request and the share and switch-user actions. Each shows its dialog just
 * before starting a request.
 */
public ProgressBarHelper loadingDialog;

@Override
public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View root = layoutInflater.inflate(R.layout.fragment_notifications, viewGroup, false);
    this.mobileText = root.findViewById(R.id.txt_mobile);
    this.winnerOfTheDayLayout = root.findViewById(R.id.layout_winner_of_the_day);
    this.locationText = root.findViewById(R.id.txt_location);
    this.appVersionText = root.findViewById(R.id.txt_app_version);
    this.usernameText = root.findViewById(R.id.txt_username);
    this.bankLayout = root.findViewById(R.id.bank_l_l);
    this.tutorialsLayout = root.findViewById(R.id.llTutorials);
    this.tutorialsSeparator = root.findViewById(R.id.vSeparatorTutorials);
    this.loadingDialog = new ProgressBarHelper(getActivity());
    this.profileLayout = root.findViewById(R.id.profile_linear_l);
    this.aboutLayout = root.findViewById(R.id.about_panel);
    this.privacyPolicyLayout = root.findViewById(R.id.privacy_policy_l_l);
    this.howToPlayLayout = root.findViewById(R.id.how_tv_more);
    this.highestWinnersLayout = root.findViewById(R.id.llHighestWinners);
    this.shareLayout = root.findViewById(R.id.share_linear);
    this.switchUserLayout = root.findViewById(R.id.switch_user_tv);
    this.liveResultLayout = root.findViewById(R.id.llCheckLiveResult);
    this.bhavLayout = root.findViewById(R.id.bhav_more);
    // The version label is a fixed string and is not read from the package.
    this.appVersionText.setText("App Version 25.0");
    this.bankLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ProfileFragment.this.getActivity(), ActivityBankDetails.class);
            ProfileFragment.this.startActivity(intent);
        }
    });
    this.profileLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    });
    this.privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The privacy policy row opens WalletsReport. It does not open a web page.
            Intent intent = new Intent(ProfileFragment.this.getActivity(), WalletsReport.class);
            ProfileFragment.this.startActivity(intent);
        }
    });
    this.howToPlayLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ProfileFragment.this.getActivity(), HowToPlay.class);
            ProfileFragment.this.startActivity(intent);
        }
    });
    this.winnerOfTheDayLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    });
    this.shareLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ProfileFragment fragment = ProfileFragment.this;
            // Showing the dialog, encrypting, encoding and enqueuing all sit in one try block. If
            // any step throws, the dialog is dismissed so it does not stay on screen without a
            // request.
            try {
                fragment.loadingDialog.dialog.show();
                CryptoHelper cryptoHelper = new CryptoHelper();
                // The argument is encrypted, then encoded, then trimmed of surrounding whitespace.
                // The same CryptoHelper instance goes to ShareCallback, so the response is handled
                // with the helper that built the request.
                fragment.apiService.getShareData(CryptoHelper.encode(cryptoHelper.encrypt("livematka")).trim()).enqueue(new ShareCallback(fragment, cryptoHelper));
            } catch (Exception e) {
                fragment.loadingDialog.dismiss();
            }
        }
    });
    this.switchUserLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The employee id is read at click time, not when the view is created, so it reflects
            // the current preferences. If no id is stored it is null, and the encryption step
            // receives null.
            String employeeId = AppUtils.getPreferences(ProfileFragment.this.getActivity()).getString("sp_emp_id", null);
            ProfileFragment fragment = ProfileFragment.this;
            try {
                fragment.loadingDialog.dialog.show();
                CryptoHelper cryptoHelper = new CryptoHelper();
                // The request follows the same encrypt, encode and trim sequence as the share row.
                // Its callback receives only the fragment.
                fragment.apiService.switchUser(CryptoHelper.encode(cryptoHelper.encrypt(employeeId)).trim()).enqueue(new SwitchUserCallback(fragment));
            } catch (Exception e) {
                fragment.loadingDialog.dismiss();
            }
        }
    });
    this.liveResultLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ProfileFragment.this.getActivity(), LiveResultActivity.class);
            ProfileFragment.this.startActivity(intent);
        }
    });
    this.highestWinnersLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ProfileFragment.this.getActivity(), ActivityHighestWinners.class);
            ProfileFragment.this.startActivity(intent);
        }
    });
    this.bhavLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ProfileFragment.this.getActivity(), DailyBhav.class);
            ProfileFragment.this.startActivity(intent);
        }
    });
    this.aboutLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ProfileFragment.this.getActivity(), ActivityWebView.class);
            // The "type" extra set to "chart" tells ActivityWebView what to load for this row.
            intent.putExtra("type", "chart");
            ProfileFragment.this.startActivity(intent);
        }
    });
    this.tutorialsLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(ProfileFragment.this.getActivity(), ActivityTutorials.class);
            ProfileFragment.this.startActivity(intent);
        }
    });
    SharedPreferences preferences = AppUtils.getPreferences(getActivity());
    // Java string concatenation turns a missing name into the text "null". With no stored name the
    // greeting reads "Hi , null".
    this.usernameText.setText("Hi , " + preferences.getString("sp_emp_name", null));
    this.mobileText.setText(preferences.getString("sp_emp_contact", null));
    this.locationText.setText("");
    String gender = preferences.getString("sp_emp_gender", null);
    if (gender != null) {
        gender.equals("Male");
    }
    // build the API client
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    // BODY level logs full request and response bodies through OkHttp's logging interceptor.
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    OkHttpClient client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();
    // Lenient Gson accepts loosely formed JSON that the default strict parser would reject.
    Gson gson = new GsonBuilder().setLenient().create();
    // The base URL comes from the "sp_server_url" preference and falls back to the default only
    // when that key is absent. Retrofit rejects a base URL whose path does not end in "/".
    Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(preferences.getString("sp_server_url", "https://api.example/"));
    // Retrofit uses the first converter that accepts a type. Scalars is registered first, so
    // String and primitive bodies are read as plain text, and every other type goes to Gson.
    retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson));
    // Posting callbacks through a main-looper Handler runs every response on the UI thread. This
    // lets callbacks update views and the dialog directly.
    this.apiService = retrofitBuilder.client(client).callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(ApiService.class);
    // The dialog is shown here, before the profile request is enqueued. This step must follow the
    // client build above, because apiService is null until then.
    this.loadingDialog.dialog.show();
    this.apiService.getProfileData().enqueue(new ProfileCallback(this));
    return root;
}
}
