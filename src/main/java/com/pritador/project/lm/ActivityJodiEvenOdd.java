/*
 * Runs a bet-entry screen for two-digit numbers in four digit-parity sets: even-even, even-odd,
 * odd-odd and odd-even. Tapping a set's button creates one chip per number, all checked into
 * chipGroupout; the per-set chip listeners then move a chip between chipGroupout and its set's own
 * group on each check change and call updateTotal. The total is the one entered amount times the
 * chip count in chipGroupout. Dates and wallet balance come from Retrofit calls whose JSON replies
 * the handle*Response methods parse, a "Code" of "200" meaning success. place_bet_jodi builds a
 * UserBid from the selected chips and submits it, with betSubmitState blocking repeat submits.
 */
package com.pritador.project.lm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import api.ApiService;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pritador.game.four.R;
import com.pritador.project.lm.pojo.DataF;
import com.pritador.project.lm.pojo.Game;
import com.pritador.project.lm.pojo.UserBid;

import common.ActivityHelper;

import helper.BidCallback;
import helper.DatesCallback;
import helper.ProgressBarHelper;
import helper.WalletCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import util.AppUtils;

public class ActivityJodiEvenOdd extends AppCompatActivity {
    public Spinner dateSpinner;
    public TextView titleTv;
    public String bidType;
    public ProgressBarHelper progressBarHelper;
    public String employeeId;
    public ApiService apiService;
    public String gameName;
    public TextView userWalletTv;
    public TextView totalTV;
    /**
     * Backs the date spinner; built from dates once the dates reply arrives.
     */
    public ArrayAdapter dataAdapter;
    public LinearLayout zeroLL;
    public LinearLayout firstLL;
    public LinearLayout secondLL;
    public LinearLayout thirdLL;
    /**
     * Each list holds 25 two-digit strings of one parity pair, first digit then second:
     * evenEvenNumbers has "00" and "42", evenOddNumbers "01", oddOddNumbers "11", oddEvenNumbers
     * "10". List order is the chip order on screen.
     */
    public final List<String> evenEvenNumbers;
    public final List<String> evenOddNumbers;
    public final List<String> oddOddNumbers;
    public final List<String> oddEvenNumbers;
    /**
     * Filled by handleDatesResponse in reply order.
     */
    public ArrayList<String> dates;
    /**
     * Incremented once each time one of the four sets is loaded.
     */
    public int selectionCount;

    public ActivityJodiEvenOdd() {
        this.evenEvenNumbers = Arrays.asList("00", "20", "40", "60", "80", "02", "22", "42", "62", "82", "04", "24", "44", "64", "84", "06", "26", "46", "66", "86", "08", "28", "48", "68", "88");
        this.evenOddNumbers = Arrays.asList("01", "21", "41", "61", "81", "03", "23", "43", "63", "83", "05", "25", "45", "65", "85", "07", "27", "47", "67", "87", "09", "29", "49", "69", "89");
        this.oddOddNumbers = Arrays.asList("11", "31", "51", "71", "91", "13", "33", "53", "73", "93", "15", "35", "55", "75", "95", "17", "37", "57", "77", "97", "19", "39", "59", "79", "99");
        this.oddEvenNumbers = Arrays.asList("10", "30", "50", "70", "90", "12", "32", "52", "72", "92", "14", "34", "54", "74", "94", "16", "36", "56", "76", "96", "18", "38", "58", "78", "98");
        this.dates = new ArrayList<>();

    }
    /**
     * The single per-number stake; every chip in chipGroupout is bet at this same amount.
     */
    public EditText amountDigitEV;

    /**
     * Holds the selected chips; its child count drives both the shown total and the list of games
     * sent in a bid.
     */
    public ChipGroup chipGroupout;
    /**
     * Reused between submit attempts.
     */
    public ArrayList<Game> games = new ArrayList<>();

    /**
     * LL0 to LL3 hold the unselected chips of the even-even, even-odd, odd-odd and odd-even sets,
     * in that order.
     */
    public ChipGroup LL0;
    public ChipGroup LL1;
    public ChipGroup LL2;
    public ChipGroup LL3;
    /**
     * Set to "yes" while a bid is in flight and back to "no" on every failure path, so a second
     * tap cannot send a duplicate bid.
     */
    public String betSubmitState = "no";
    public LinearLayout totalll;
    public TextView zerosTv, onesTv, twosTv, threesTv;

    // While true, check changes caused by the first load of a chip group are ignored
    public boolean isFirstTimeZero = true;
    public boolean isFirstTimeOne = true;
    public boolean isFirstTimeTwo = true;
    public boolean isFirstTimeThree = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_even_odd);
        getSupportActionBar().hide();
        SharedPreferences preferences = AppUtils.getPreferences(this);
        // May be null; fetchWallet then sends no request.
        employeeId = preferences.getString("sp_emp_id", null);
        progressBarHelper = new ProgressBarHelper(this);

        // Builds the API client
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs whole request and response bodies, headers included.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(interceptor).build();
        // Lenient parsing lets Gson accept JSON that strict mode would reject.
        Gson gson = new GsonBuilder().setLenient().create();
        // The server address comes from preferences, with a fixed fallback when none is stored.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder().baseUrl(preferences.getString("sp_server_url", "https://api-server.example/"));
        // Retrofit tries converters in the order added, so the scalars converter handles String
        // bodies as raw text (the handle*Response methods take Strings and parse them), and Gson
        // covers other types.
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create()).addConverterFactory(GsonConverterFactory.create(gson));
        // Callbacks are posted to the main looper, so the callback classes may update views
        // directly.
        apiService = retrofitBuilder.client(client).callbackExecutor(new Handler(Looper.getMainLooper())::post).build().create(ApiService.class);

        titleTv = findViewById(R.id.text_v_game_app_jodi);
        dateSpinner = findViewById(R.id.date_architecture);
        userWalletTv = findViewById(R.id.text_v_wallet_jodi_game);
        amountDigitEV = findViewById(R.id.amount_edt_jodi_game);
        LL0 = findViewById(R.id.group_chips_single_zero);
        LL1 = findViewById(R.id.group_chips_single_one);
        LL2 = findViewById(R.id.group_chips_single_two);
        LL3 = findViewById(R.id.group_chips_single_three);
        chipGroupout = findViewById(R.id.chip_group);
        zeroLL = findViewById(R.id.linear0);
        firstLL = findViewById(R.id.linear1);
        secondLL = findViewById(R.id.linear2);
        thirdLL = findViewById(R.id.linear3);

        totalTV = findViewById(R.id.total_tv_jodi);
        zerosTv = findViewById(R.id.zero_button);
        onesTv = findViewById(R.id.one_button);
        twosTv = findViewById(R.id.two_button);
        threesTv = findViewById(R.id.three_button);
        Intent intent = getIntent();
        bidType = intent.getStringExtra("bid");
        gameName = intent.getStringExtra("name");
        totalll = findViewById(R.id.linear_total);
        // Starts empty, so the total starts at its layout value until an amount is typed.
        amountDigitEV.setText("");
        new ActivityHelper(this);

        // Dates are requested only when both extras pass the check; otherwise the spinner stays
        // empty and place_bet_jodi later rejects the bet with the empty-fields snackbar.
        if (AppUtils.isNotEmpty(gameName, bidType)) {
            titleTv.setText(bidType);
            fetchDates(bidType);
        } else {
            Toast.makeText(ActivityJodiEvenOdd.this, "GameName not Found!", Toast.LENGTH_SHORT).show();
        }
        // Runs whatever the extras check decided.
        fetchWallet(employeeId);

        // Recomputes the total on every edit of the amount field.
        amountDigitEV.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty, zero or negative amount skips to the reset below.
                if (!isAmountEmpty(amountDigitEV)) {
                    String amountText = amountDigitEV.getText().toString();
                    if (AppUtils.isNotEmpty(amountText)) {
                        if (AppUtils.isValidAmount(amountText)) {
                            // Example: amount 10 with 3 chips selected writes 10, 20 and then 30,
                            // leaving "30". With no chips the loop never runs and totalTV keeps
                            // its previous text.
                            int betAmount = Integer.parseInt(amountDigitEV.getText().toString());
                            int totalamount = 0;
                            for (int i = 0; i < chipGroupout.getChildCount(); i++) {
                                totalamount = totalamount + betAmount;
                                String stringAmount = String.valueOf(betAmount);
                                if (AppUtils.isValidAmount(stringAmount)) {
                                    totalll.setVisibility(View.VISIBLE);
                                    totalTV.setVisibility(View.VISIBLE);
                                    totalTV.setText(String.valueOf(totalamount));
                                } else {
                                    updateTotal();
                                    Toast.makeText(ActivityJodiEvenOdd.this, "Bet amount should greater or equal to 5!", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            // Also reached while typing: the field passes through each prefix of a
                            // longer number.
                            Toast.makeText(ActivityJodiEvenOdd.this, "Bet amount should greater or equal to 5!", Toast.LENGTH_SHORT).show();
                            updateTotal();
                        }
                        // Skips the reset below, so a valid amount never ends as "0.0".
                        return;
                    }
                }

                // Reached after clear_text_jodi or any edit leaving an empty or non-positive
                // amount.
                totalTV.setText("0.0");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Child 0 is the view showing the current selection; it is recolored after each
                // pick so the chosen date shows in white.
                TextView tv = (TextView) parent.getChildAt(0);
                tv.setTextColor(getResources().getColor(R.color.colorWhite));

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asynchronous; the catch only covers building and queuing the request, not failures reported
     * later.
     */
    private void fetchDates(String bid) {
        try {
            apiService.getDates(bid).enqueue(new DatesCallback(ActivityJodiEvenOdd.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects {"Code":"200","data":[{"date":...},...]}; any other code shows the reply's message
     * instead.
     */
    public void handleDatesResponse(String responseBody) {
        try {
            JSONObject reply = new JSONObject(responseBody);
            String code = reply.optString("Code");
            String message = reply.optString("message");
            // optString yields "" for a missing "Code", so such a reply takes the toast branch
            // rather than throwing.
            if (code.equals("200")) {

                JSONArray data = reply.getJSONArray("data");
                for (int i = 0; i < data.length(); i++) {
                    String date = data.getJSONObject(i).getString("date");
                    // Appends to the field, which is not cleared here.
                    dates.add(date);
                }
                // Setting the adapter selects the first date, which fires the spinner listener and
                // recolors it.
                dataAdapter = new ArrayAdapter<>(this, R.layout.simple_spinner_dropdown_item, dates);
                dataAdapter.setDropDownViewResource(R.layout.new_drop_down_layout);
                dateSpinner.setAdapter(dataAdapter);
            } else {
                Toast.makeText(ActivityJodiEvenOdd.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * On "200" the "data" value is taken as the balance text.
     */
    public void handleWalletResponse(String responseBody) {
        try {
            JSONObject reply = new JSONObject(responseBody);
            if (reply.optString("Code").equals("200")) {
                setWallet(reply.optString("data"));
            } else {
                Toast.makeText(ActivityJodiEvenOdd.this, reply.optString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The text is shown even when empty; place_bet_jodi later parses this view's text as a number.
     */
    public final void setWallet(String wallet) {
        userWalletTv.setText(wallet);
        if (AppUtils.isNotEmpty(wallet)) {
            // Saved so other screens can read the last known balance.
            AppUtils.getPreferences(this).edit().putString("sp_wallet", wallet).apply();
        } else {
            Toast.makeText(this, "Wallet Balance not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    public void back(View v) {
        finish();

    }

    /**
     * Loads the even-even set into chipGroupout; disabling the button stops a second tap adding
     * another 25 chips.
     */
    public void zero_tv(View view) {
        if (evenEvenNumbers.size() > 0) {
        selectionCount++;
        zeroLL.setVisibility(View.VISIBLE);
        loadzeroNumbers(evenEvenNumbers);
        zerosTv.setEnabled(false);
    }else{
        Toast.makeText(this, "Data Not Found!", Toast.LENGTH_SHORT).show();
    }
    }

    /**
     * Adds every number checked into chipGroupout; the shown total is not recomputed here, only on
     * the next amount edit or chip toggle.
     */
    public final void loadzeroNumbers(List<String> numbers) {
        for (int i = 0; i < numbers.size(); i++) {
            String number = numbers.get(i);
            addzeroChip(number, false);
        }
        // Cleared only after the loop: each setChecked(true) during the loop reaches
        // ZeroChipListener, which must ignore it while the flag is still true.
        isFirstTimeZero = false;

    }

    /**
     * Same as zero_tv for the even-odd set and LL1.
     */
    public void one_tv(View view) {
        if (evenOddNumbers.size() > 0) {
        selectionCount++;
        firstLL.setVisibility(View.VISIBLE);
        loadoneNumbers(evenOddNumbers);
        onesTv.setEnabled(false);
    }else{
        Toast.makeText(this, "Data Not Found!", Toast.LENGTH_SHORT).show();
    }
    }

    /**
     * Same as loadzeroNumbers, using isFirstTimeOne.
     */
    public final void loadoneNumbers(List<String> numbers) {
        for (int i = 0; i < numbers.size(); i++) {
            String number = numbers.get(i);
            addoneChip(number, false);
        }
        isFirstTimeOne = false;

    }

    /**
     * Same as zero_tv for the odd-odd set and LL2.
     */
    public void two_tv(View view) {
        if (oddOddNumbers.size() > 0) {
            selectionCount++;
            secondLL.setVisibility(View.VISIBLE);
            loadtwoNumbers(oddOddNumbers);
            twosTv.setEnabled(false);
        }else{
            Toast.makeText(this, "Data Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as loadzeroNumbers, using isFirstTimeTwo.
     */
    public final void loadtwoNumbers(List<String> numbers) {
        for (int i = 0; i < numbers.size(); i++) {
            String number = numbers.get(i);
            addtwoChip(number, false);
        }
        isFirstTimeTwo = false;

    }

    /**
     * Same as zero_tv for the odd-even set and LL3.
     */
    public void three_tv(View view) {
        if (oddEvenNumbers.size() > 0) {
            selectionCount++;
            thirdLL.setVisibility(View.VISIBLE);
            loadthreeNumbers(oddEvenNumbers);
            threesTv.setEnabled(false);
        }else{
            Toast.makeText(this, "Data Not Found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as loadzeroNumbers, using isFirstTimeThree.
     */
    public final void loadthreeNumbers(List<String> numbers) {
        for (int i = 0; i < numbers.size(); i++) {
            String number = numbers.get(i);
            addthreeChip(number, false);
        }
        isFirstTimeThree = false;

    }

    /**
     * Creates one chip for an even-even number; isSelectable true places it unchecked in LL0,
     * false places it checked with a close icon in chipGroupout.
     */
    public final void addzeroChip(String number, boolean isSelectable) {

        Chip chip = new Chip(this, null);
        chip.setText(number);
        chip.setClickable(true);
        chip.setCheckable(true);
        LL0.setVisibility(View.VISIBLE);
        chip.setChipBackgroundColor(getColorStateList(R.color.colorWhite));
        chip.setChipCornerRadius(15);
        LL0.removeView(chip);
        // Attached before setChecked(true) below, so the listener does fire during first load and
        // relies on isFirstTimeZero to return early.
        chip.setOnCheckedChangeListener(new ZeroChipListener(this, chip));
        // Used only until the chip's checked state first changes after load; ZeroChipListener then
        // replaces it with ZeroChipCloseListener.
        chip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chipGroupout.removeView(chip);
                // A new chip with the same text goes to LL0; the removed chip itself is dropped.
                addzeroChip(chip.getText().toString(), true);
                updateTotal();
            }
        });
        if (isSelectable) {
            LL0.addView(chip);
        } else {
            chip.setChecked(true);
            chip.setCloseIconVisible(true);
            chipGroupout.addView(chip);
        }
    }

    /**
     * Same as addzeroChip for LL1, with OneChipListener.
     */
    public final void addoneChip(String number, boolean isSelectable) {
        Chip chip = new Chip(this, null);
        chip.setText(number);
        chip.setClickable(true);
        chip.setCheckable(true);
        chip.setChipBackgroundColor(getColorStateList(R.color.colorWhite));
        chip.setChipCornerRadius(15);
        LL1.setVisibility(View.VISIBLE);
        LL1.removeView(chip);
        chip.setOnCheckedChangeListener(new OneChipListener(this, chip));
        chip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chipGroupout.removeView(chip);
                addoneChip(chip.getText().toString(), true);
                updateTotal();
            }
        });
        if (isSelectable) {
            LL1.addView(chip);
        } else {
            chip.setChecked(true);
            chip.setCloseIconVisible(true);
            chipGroupout.addView(chip);
        }
    }

    /**
     * Same as addzeroChip for LL2, with TwoChipListener.
     */
    public final void addtwoChip(String number, boolean isSelectable) {
        Chip chip = new Chip(this, null);
        chip.setText(number);
        chip.setClickable(true);
        chip.setCheckable(true);
        chip.setChipBackgroundColor(getColorStateList(R.color.colorWhite));
        chip.setChipCornerRadius(15);
        LL2.setVisibility(View.VISIBLE);
        LL2.removeView(chip);
        chip.setOnCheckedChangeListener(new TwoChipListener(this, chip));
        chip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chipGroupout.removeView(chip);
                addtwoChip(chip.getText().toString(), true);
                updateTotal();
            }
        });
        if (isSelectable) {
            LL2.addView(chip);
        } else {
            chip.setChecked(true);
            chip.setCloseIconVisible(true);
            chipGroupout.addView(chip);
        }
    }

    /**
     * Same as addzeroChip for LL3, with ThreeChipListener.
     */
    public final void addthreeChip(String number, boolean isSelectable) {
        Chip chip = new Chip(this, null);
        chip.setText(number);
        chip.setClickable(true);
        chip.setCheckable(true);
        chip.setChipBackgroundColor(getColorStateList(R.color.colorWhite));
        chip.setChipCornerRadius(15);
        LL3.setVisibility(View.VISIBLE);
        LL3.removeView(chip);
        chip.setOnCheckedChangeListener(new ThreeChipListener(this, chip));
        chip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                chipGroupout.removeView(chip);
                addthreeChip(chip.getText().toString(), true);
                updateTotal();
            }
        });
        if (isSelectable) {
            LL3.addView(chip);
        } else {
            chip.setChecked(true);
            chip.setCloseIconVisible(true);
            chipGroupout.addView(chip);
        }
    }

    /**
     * True for "", "0" or a negative number; "25" gives false.
     */
    public final boolean isAmountEmpty(EditText editText) {
        String text = editText.getText().toString();
        return (text.isEmpty() ? 0 : Integer.parseInt(text)) <= 0;


    }


    /**
     * Reloads the wallet balance from the server.
     */
    public void update(View view) {
        fetchWallet(employeeId);
    }

    /**
     * Shows the progress dialog before queuing; the request is only made for a non-empty id.
     */
    public final void fetchWallet(String employeeId) {
        if (AppUtils.isNotEmpty(employeeId)) {
            progressBarHelper.dialog.show();
            try {
                apiService.getWallet(employeeId).enqueue(new WalletCallback(ActivityJodiEvenOdd.this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks balance, amount, chips and date in turn, builds one Game per selected chip and
     * submits the bid; each early exit resets betSubmitState and dismisses the progress dialog.
     */
    public void place_bet_jodi(View view) {

        // totalTV holds either "0.0" or integer text such as "30"; both parse as Double.
        Double walletAmount = Double.valueOf(userWalletTv.getText().toString());
        Double total = Double.valueOf(totalTV.getText().toString());
        // A total equal to the balance is rejected too: balance 100 and total 100 show the toast.
        if (total>=walletAmount){
            Toast.makeText(this, "You don't have sufficient wallet amount Please Deposite your account !", Toast.LENGTH_SHORT).show();
        }else {
            if (!amountDigitEV.getText().toString().equals("")) {

                // Set to "yes" before the checks below; every failing branch sets it back to "no".
                if (betSubmitState == "no") {
                    betSubmitState = "yes";
                    progressBarHelper.dialog.show();
                    // A zero or negative amount is stopped here before any parsing for the bid.
                    if (isAmountEmpty(amountDigitEV)) {
                        betSubmitState = "no";
                        progressBarHelper.dismiss();
                        Snackbar.make(view, "Please select at least one number!", Snackbar.LENGTH_LONG).show();
                    } else {
                        int betAmount = Integer.parseInt(amountDigitEV.getText().toString());
                        if (AppUtils.isValidAmount(String.valueOf(betAmount))){
                        // An empty spinner, for example when no dates were loaded, yields "".
                        String dateSpinnerText = dateSpinner.getSelectedItem() == null ? "" : dateSpinner.getSelectedItem().toString();
                        SharedPreferences sharedPreferences = AppUtils.getPreferences(this);
                        String employeeID = sharedPreferences.getString("sp_emp_id", null);

                        int totalamount = 0;
                        // games is a field: entries left by an earlier attempt are dropped first.
                        games.clear();
                        // Example: amount 10 with chips "00", "42" and "61" selected gives three
                        // games of 10 each and totalamount 30.
                        for (int i = 0; i < chipGroupout.getChildCount(); i++) {
                            Game game = new Game();
                            DataF dataF = new DataF();
                            Chip chip = (Chip) chipGroupout.getChildAt(i);

                            totalamount = totalamount + betAmount;
                            String chipText = chip.getText().toString();
                            if (AppUtils.isNotEmpty(chipText)) {
                                if (AppUtils.isValidAmount(String.valueOf(betAmount))) {
                                    dataF.setNumber(chipText);
                                    dataF.setAmount(betAmount);
                                    game.setData(dataF);
                                    games.add(game);
                                } else {
                                    Toast.makeText(this, "Bet amount should greater or equal to 5!", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                games.remove(game);
                            }

                        }


                            // Checked only after the games are built; a failure here leaves them
                            // in games until the next attempt clears it.
                            if (!AppUtils.isNotEmpty(dateSpinnerText)) {
                                betSubmitState = "no";
                                progressBarHelper.dismiss();
                                Snackbar.make(view, "Fields Should be not empty!", Snackbar.LENGTH_LONG).show();
                            } else {

                                // With a positive amount this is false only when chipGroupout has
                                // no chips.
                                if (totalamount > 0) {
                                    UserBid userBid = new UserBid();
                                    userBid.setGames(games);
                                    userBid.setUserId(employeeID);
                                    userBid.setAppName("livematka");
                                    userBid.setGameName(gameName);
                                    userBid.setTotal(totalamount);
                                    userBid.setBidType(bidType);
                                    userBid.setDate(dateSpinnerText);
                                    userBid.setGameType("Jodi");
                                    // The progress dialog stays up and betSubmitState stays "yes"
                                    // until handleBetResponse runs.
                                    submitBid(userBid);
                                } else {
                                    betSubmitState = "no";
                                    progressBarHelper.dismiss();
                                    Snackbar.make(view, "Bet amount should greater or equal to 5!", Snackbar.LENGTH_LONG).show();

                                }
                            }
                        } else {
                            betSubmitState = "no";
                            progressBarHelper.dismiss();
                            Snackbar.make(view, "Bet amount should greater or equal to 5!", Snackbar.LENGTH_LONG).show();
                        }
                    }
                }
            } else {
                Toast.makeText(this, "Please Enter Amount !", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Asynchronous; the catch only covers queuing the call.
     */
    public final void submitBid(UserBid userBid) {
        try {
            apiService.placeBid(userBid).enqueue(new BidCallback(ActivityJodiEvenOdd.this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure, resets the guard, progress dialog, amount and total so the user can try again;
     * on success the guard stays "yes".
     */
    public void handleBetResponse(String responseBody) {

        try {
            JSONObject reply = new JSONObject(responseBody);
            String code = reply.optString("Code");
            String message = reply.optString("message");
            if (code.equals("200")) {
                // Dismisses the progress dialog; the screen closes from the dialog's button.
                showThankYouDialog(message);

            } else {
                betSubmitState = "no";
                progressBarHelper.dismiss();
                // Clearing the field also fires the TextWatcher, which writes "0.0" as well.
                amountDigitEV.setText("");
                games.clear();
                totalTV.setText("0.0");
               Toast.makeText(ActivityJodiEvenOdd.this, message, Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A malformed reply only releases the guard and dialog; inputs are kept.
            e.printStackTrace();
            betSubmitState = "no";
            progressBarHelper.dismiss();
        }

    }

    /**
     * Shows the success message in a modal dialog whose OK button closes both the dialog and this
     * screen.
     */
    public final void showThankYouDialog(String message) {
        progressBarHelper.dismiss();
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.thank_you_dialog, viewGroup, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityJodiEvenOdd.this);
        builder.setView(dialogView);

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Not cancelable, so back or outside taps cannot close it; only OK does.
        alertDialog.setCancelable(false);
        TextView txt_message = dialogView.findViewById(R.id.txt_message);
        txt_message.setText(message);

        dialogView.findViewById(R.id.buttonOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
    }

    /**
     * Writes the total when an amount is entered: "0.0" when no chip is selected. Otherwise the
     * previous text stays.
     */
    public void updateTotal() {

        // Example: amount 20 with 4 chips writes "80"; with 0 chips the "0.0" written before the
        // loop stays.
        if (!isAmountEmpty(amountDigitEV)) {
            int betAmount = Integer.parseInt(amountDigitEV.getText().toString());
            int totalAmount = 0;
            // Written before the loop so an emptied chipGroupout shows zero instead of the old
            // total.
            totalTV.setText("0.0");
            for (int i = 0; i < chipGroupout.getChildCount(); i++) {
                totalAmount += betAmount;
                totalll.setVisibility(View.VISIBLE);
                totalTV.setVisibility(View.VISIBLE);
                totalTV.setText(String.valueOf(totalAmount));
            }
        }

    }

    /**
     * Triggers the TextWatcher, which resets the total to "0.0".
     */
    public void clear_text_jodi(View view) {
        amountDigitEV.setText("");
    }
}
