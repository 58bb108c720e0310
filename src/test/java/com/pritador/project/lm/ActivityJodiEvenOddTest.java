/*
 * Robolectric tests for ActivityJodiEvenOdd, run against a GameApiServer on a free port with user
 * 101 signed in. Each test opens the screen through an Intent carrying "bid" and "name" extras and
 * waits on the main looper with Stand.await until the server's replies are shown. It then drives
 * the group buttons, chips and amount field, and checks views, stored preferences, toasts and the
 * bids the server recorded. Chips move between the selection chipGroupout and the four pools LL0
 * to LL3. Across these tests the total is the selected chip count times the amount, and it shows
 * "0.0" when there are no chips or no amount.
 */
package com.pritador.project.lm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;
import com.pritador.game.four.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stubs.GameApiServer;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class ActivityJodiEvenOddTest {
    /**
     * A new server is made for each test and stopped in stopServer, so no reply from one test can
     * reach the next.
     */
    private GameApiServer server;
    private ActivityJodiEvenOdd activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; url() then reports the address that was
        // actually bound.
        server = new GameApiServer(0);
        // Stores user id 101 and this server's address in the app preferences. It must run before
        // any activity is built so the screen's requests go to this server as this user.
        Stand.signIn("101", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the activity through create, start and resume, then waits until the wallet text
     * leaves its initial "0.0". That change shows the wallet reply has been applied.
     */
    private ActivityJodiEvenOdd open(String bid, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityJodiEvenOdd.class)
                .putExtra("bid", bid).putExtra("name", name);
        activity = Robolectric.buildActivity(ActivityJodiEvenOdd.class, intent).setup().get();
        Stand.await(() -> !activity.userWalletTv.getText().toString().equals("0.0"));
        return activity;
    }

    /**
     * Also waits until the date spinner holds three entries, which arrive in a separate reply.
     * Bets placed before then are refused, as aBetBeforeTheDatesArriveIsRefusedAndNotRepeated
     * shows.
     */
    private ActivityJodiEvenOdd openWithDates() {
        open("Open", "Kalyan");
        Stand.await(() -> activity.dateSpinner.getCount() == 3);
        return activity;
    }

    /**
     * Asserting the result of performClick makes a view with no click listener fail here rather
     * than silently do nothing.
     */
    private void click(int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /**
     * Setting the text is enough to make the screen recompute the total; no separate submit step
     * is needed.
     */
    private void amount(String text) {
        activity.amountDigitEV.setText(text);
    }

    private String total() {
        return activity.totalTV.getText().toString();
    }

    /**
     * The title comes from the "bid" extra. The first date is today in ISO form, from
     * LocalDate.toString. The 1000.0 balance is both shown and stored under sp_wallet.
     */
    @Test
    public void openingListsDatesAndShowsAndStoresTheWallet() {
        openWithDates();
        assertEquals("Open", activity.titleTv.getText().toString());
        assertEquals(LocalDate.now().toString(), activity.dateSpinner.getSelectedItem());
        assertEquals("1000.0", activity.userWalletTv.getText().toString());
        assertEquals("1000.0", AppUtils.getPreferences(activity).getString("sp_wallet", null));
        assertFalse(activity.progressBarHelper.dialog.isShowing());
    }

    @Test
    public void openingWithoutGameNameSkipsTheDates() {
        // Without a "name" extra the screen toasts and loads no dates, but it still fetches and
        // shows the wallet.
        open("Open", null);
        assertEquals("GameName not Found!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.dateSpinner.getCount());
        assertEquals("1000.0", activity.userWalletTv.getText().toString());
    }

    @Test
    public void eachGroupButtonSelectsItsTwentyFiveNumbersOnce() {
        openWithDates();
        // Each row of digits gives the expected parity of the tens and units digit for that
        // button. For example, two_button has {1, 1}, so both digits are odd, as in "11".
        int[] buttons = {R.id.zero_button, R.id.one_button, R.id.two_button, R.id.three_button};
        int[][] digits = {{0, 0}, {0, 1}, {1, 1}, {1, 0}};
        for (int b = 0; b < 4; b++) {
            click(buttons[b]);
            // A pressed group button is disabled, so the same 25 numbers cannot be added twice.
            assertFalse(activity.findViewById(buttons[b]).isEnabled());
            // Groups are appended in click order, so group b fills children 25*b through 25*b+24.
            for (int i = 25 * b; i < 25 * (b + 1); i++) {
                Chip chip = (Chip) activity.chipGroupout.getChildAt(i);
                String number = chip.getText().toString();
                assertTrue(chip.isChecked());
                // The chip's own number is the failure message, so a failing assertion names the
                // chip that broke it.
                assertEquals(number, digits[b][0], (number.charAt(0) - '0') % 2);
                assertEquals(number, digits[b][1], (number.charAt(1) - '0') % 2);
            }
        }
        // The four parity groups split 00 to 99, so all 100 two-digit numbers end up selected
        // exactly once.
        assertEquals(100, activity.chipGroupout.getChildCount());
        assertEquals(View.VISIBLE, activity.thirdLL.getVisibility());
    }

    @Test
    public void uncheckingAndClosingChipsMovesThemAndTheTotalFollows() {
        openWithDates();
        click(R.id.one_button);
        amount("10");
        // 25 chips times an amount of 10 gives 250.
        assertEquals("250", total());

        Chip unchecked = (Chip) activity.chipGroupout.getChildAt(0);
        // Unchecking sends the chip back to LL1, the pool for one_button, and drops one stake: 24
        // × 10 = 240.
        unchecked.setChecked(false);
        assertEquals(activity.LL1, unchecked.getParent());
        assertEquals("240", total());

        Chip closed = (Chip) activity.chipGroupout.getChildAt(0);
        // Closing a chip also returns it to LL1, placed after the unchecked one. That leaves 23
        // selected chips, so the total is 230.
        closed.performCloseIconClick();
        assertEquals(23, activity.chipGroupout.getChildCount());
        assertEquals(2, activity.LL1.getChildCount());
        assertEquals(closed.getText(), ((Chip) activity.LL1.getChildAt(1)).getText());
        assertEquals("230", total());

        // Checking a pooled chip moves it back into the selection, giving 24 chips and a total of
        // 240.
        unchecked.setChecked(true);
        assertEquals(activity.chipGroupout, unchecked.getParent());
        assertEquals("240", total());
    }

    @Test
    public void closingAChipThatWasToggledPutsItBackInItsPool() {
        openWithDates();
        amount("10");
        int[] buttons = {R.id.zero_button, R.id.one_button, R.id.two_button, R.id.three_button};
        ChipGroup[] pools = {activity.LL0, activity.LL1, activity.LL2, activity.LL3};
        for (int b = 0; b < 4; b++) {
            click(buttons[b]);
            // The last child of the selection is always from the group that was just added.
            Chip chip = (Chip) activity.chipGroupout.getChildAt(activity.chipGroupout.getChildCount() - 1);
            // Turning the chip off and on moves it to its pool and back before the close is
            // tested.
            chip.setChecked(false);
            chip.setChecked(true);
            chip.performCloseIconClick();
            assertFalse(chip.isChecked());
            assertEquals(pools[b], chip.getParent());
            // After round b, 25(b+1) − 1 chips stay selected. For b = 1 that is 49 − 1 = 48 chips
            // × 10 = 480, which is 240 × 2.
            assertEquals(String.valueOf(240 * (b + 1)), total());
        }
    }

    @Test
    public void amountEntrySetsTheTotal() {
        openWithDates();
        amount("10");
        // With no chips, any amount leaves the total at "0.0".
        assertEquals("no chips, no total", "0.0", total());
        click(R.id.zero_button);
        amount("12");
        // 25 × 12 = 300; a computed total shows no decimal part, unlike the empty "0.0".
        assertEquals("300", total());
        amount("3");
        // An amount below 5 raises a toast, yet the total is still computed: 25 × 3 = 75.
        assertEquals("Bet amount should greater or equal to 5!", ShadowToast.getTextOfLatestToast());
        assertEquals("75", total());
        amount("");
        assertEquals("0.0", total());
        amount("7");
        assertEquals("175", total());
        click(R.id.clear_button);
        assertEquals("", activity.amountDigitEV.getText().toString());
        assertEquals("0.0", total());
    }

    @Test
    public void refreshShowsAndStoresTheNewBalance() {
        openWithDates();
        // The balance is changed on the server side, so only a fresh wallet request can show 640.
        server.users.get("101").wallet = 640;
        click(R.id.refresh_button);
        Stand.await(() -> activity.userWalletTv.getText().toString().equals("640.0"));
        assertEquals("640.0", AppUtils.getPreferences(activity).getString("sp_wallet", null));
        assertFalse(activity.progressBarHelper.dialog.isShowing());
    }

    @Test
    public void placingABetSendsItAndTheDialogClosesTheScreen() {
        openWithDates();
        click(R.id.two_button);
        amount("10");
        click(R.id.place_bet_button);
        // The wait ends when some dialog other than the progress dialog becomes the latest, which
        // is the thank-you dialog.
        Stand.await(() -> ShadowDialog.getLatestDialog() != activity.progressBarHelper.dialog);

        // userId comes from preferences, gameName from the "name" extra and bidType from the "bid"
        // extra. The date is the spinner's selection, and the games array holds one entry per
        // selected chip.
        JsonObject bid = server.bids.get(0);
        assertEquals("101", bid.get("userId").getAsString());
        assertEquals("Kalyan", bid.get("gameName").getAsString());
        assertEquals("Open", bid.get("bidType").getAsString());
        assertEquals("Jodi", bid.get("gameType").getAsString());
        assertEquals(LocalDate.now().toString(), bid.get("date").getAsString());
        assertEquals(250, bid.get("total").getAsInt());
        assertEquals(25, bid.getAsJsonArray("games").size());
        JsonObject first = bid.getAsJsonArray("games").get(0).getAsJsonObject().getAsJsonObject("data");
        assertEquals("11", first.get("number").getAsString());
        assertEquals(10, first.get("amount").getAsInt());
        // The server deducted the 250 total from 1000, leaving 750, and the dialog repeats that
        // balance.
        assertEquals(750, server.users.get("101").wallet, 0);

        Dialog thanks = ShadowDialog.getLatestDialog();
        assertEquals("Bid placed successfully! Your balance is 750.0",
                ((TextView) thanks.findViewById(R.id.txt_message)).getText().toString());
        assertFalse(activity.progressBarHelper.dialog.isShowing());
        // Pressing OK on the thank-you dialog finishes the screen.
        thanks.findViewById(R.id.buttonOk).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedBetResetsTheFormForAnotherTry() {
        openWithDates();
        // With a balance of 100 the screen's own check passes, because it still holds the stored
        // 1000.0. The server then refuses the 250 bet.
        server.users.get("101").wallet = 100;
        click(R.id.zero_button);
        amount("10");
        click(R.id.place_bet_button);
        // A betSubmitState of "no" means the screen is ready for another submit.
        Stand.await(() -> "no".equals(activity.betSubmitState));
        assertEquals("Insufficient wallet balance", ShadowToast.getTextOfLatestToast());
        // On refusal the screen toasts the server's message and clears the amount, total and games
        // list. The 25 chips stay selected.
        assertEquals("", activity.amountDigitEV.getText().toString());
        assertEquals("0.0", total());
        assertTrue(activity.games.isEmpty());
        assertFalse(activity.progressBarHelper.dialog.isShowing());
        assertEquals(25, activity.chipGroupout.getChildCount());
    }

    @Test
    public void aFailedBetRequestFreesTheFormForAnotherTry() {
        openWithDates();
        click(R.id.zero_button);
        amount("10");
        // Stopping the server makes the request itself fail, instead of returning a refusal reply.
        server.stop();
        click(R.id.place_bet_button);
        Stand.await(() -> "no".equals(activity.betSubmitState));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Bet not placed"));
        assertFalse(activity.progressBarHelper.dialog.isShowing());
    }

    @Test
    public void aBetIsRefusedWithoutEnoughWalletOrWithoutAValidAmount() {
        openWithDates();
        // These checks all happen before any request, which the final empty bids list confirms.
        click(R.id.place_bet_button);
        assertEquals("Please Enter Amount !", ShadowToast.getTextOfLatestToast());
        amount("10");
        click(R.id.place_bet_button);
        assertEquals("no chips, no bet", "no", activity.betSubmitState);
        click(R.id.three_button);
        amount("40");
        // 25 × 40 = 1000 equals the whole 1000.0 balance, and the next click is refused with the
        // deposit toast.
        assertEquals("1000", total());
        click(R.id.place_bet_button);
        assertEquals("You don't have sufficient wallet amount Please Deposite your account !", ShadowToast.getTextOfLatestToast());
        amount("3");
        click(R.id.place_bet_button);
        assertEquals("no", activity.betSubmitState);
        assertFalse(activity.progressBarHelper.dialog.isShowing());
        assertTrue(server.bids.isEmpty());
    }

    @Test
    public void aBetBeforeTheDatesArriveIsRefusedAndNotRepeated() {
        // Without a game name the dates never load, so every submit lacks a date.
        open("Open", null);
        click(R.id.zero_button);
        amount("10");
        click(R.id.place_bet_button);
        click(R.id.place_bet_button);
        assertEquals("no", activity.betSubmitState);
        assertFalse(activity.progressBarHelper.dialog.isShowing());
        // games holds 25 entries, not 50, so the second click did not append the chips again.
        assertEquals(25, activity.games.size());
        assertTrue(server.bids.isEmpty());
    }

    @Test
    public void backClosesTheScreen() {
        open("Open", "Kalyan");
        click(R.id.back_button);
        assertTrue(activity.isFinishing());
    }
}
