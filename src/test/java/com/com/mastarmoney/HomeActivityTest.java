/*
 * Tests the Home screen after the sample login, with the account preferences seeded with 30 points
 * and a 2.5 balance. It covers the balances shown, a bonus that can be claimed once a day,
 * converting points into balance in steps, tile navigation, external links, and taps made before
 * the database answers.
 */
package com.com.mastarmoney;

import static com.com.mastarmoney.Screens.account;
import static com.com.mastarmoney.Screens.dialog;
import static com.com.mastarmoney.Screens.open;
import static com.com.mastarmoney.Screens.tap;
import static com.com.mastarmoney.Screens.tapInDialog;
import static com.com.mastarmoney.Screens.text;
import static com.com.mastarmoney.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        Screens.logInSample();
        // Seeded before the screen opens, so its first read shows these values.
        account().edit().putString("point", "30").putString("Dolar", "2.5").apply();
        home = open(HomeActivity.class);
    }

    @Test
    public void showsBalanceAndPointsFromTheAccount() {
        assertEquals("2.5৳", text(home, R.id.blancedolar));
        assertEquals("2.5৳", text(home, R.id.main_blanceshow));
        assertEquals("30", text(home, R.id.blancepoint));
    }

    @Test
    public void dailyBonusIsGivenOncePerDay() {
        tap(home, R.id.btn_daily);
        tapInDialog(R.id.buttonOk);
        // The bonus is 20 points: 30 + 20 = 50.
        assertEquals("Congress You win 20 point", toast());
        assertEquals("50", account().getString("point", ""));

        // A second claim on the same day must leave the balance at 50.
        tap(home, R.id.btn_daily);
        tapInDialog(R.id.buttonOk);
        assertEquals("No More For Today", toast());
        assertEquals("50", account().getString("point", ""));
        // After three seconds of looper time the refusal dialog is expected to have closed by
        // itself.
        Screens.waitSeconds(3);
        assertFalse(dialog().isShowing());
    }

    @Test
    public void tappingTheBalanceConvertsPointsWhileThereAreEnough() {
        // From 40 points each conversion takes 20 points and adds 1 to the balance: first 40 to 20
        // with 2.5 to 3.5, then 20 to 0 with 4.5.
        account().edit().putString("point", "40").apply();
        tap(home, R.id.blancedolar);
        assertEquals("point Covirt Successful", toast());
        assertEquals("20", account().getString("point", ""));
        assertEquals("3.5৳", text(home, R.id.blancedolar));

        tap(home, R.id.blancedolar);
        assertEquals("0", account().getString("point", ""));
        assertEquals(4.5, Double.parseDouble(account().getString("Dolar", "")), 0.001);

        // At 0 points the conversion is refused and nothing changes.
        tap(home, R.id.blancedolar);
        assertEquals("Not Enough Point", toast());
        assertEquals("0", account().getString("point", ""));
    }

    @Test
    public void eachTileOpensItsScreen() {
        int[] tiles = {R.id.watch_video, R.id.scard, R.id.spin_id, R.id.extraSpin, R.id.mathquize, R.id.cashoutbtn,
                R.id.redeem};
        Class<?>[] screens = {WatchVideoActivity.class, ScratchCardActivity.class, SpinActivity.class,
                ExtraSpinActivity.class, MathquizActivity.class, WithdrewActivity.class, WithdrewActivity.class};
        // Tiles and screens are paired by index; both the cashout and redeem tiles lead to the
        // withdraw screen.
        for (int i = 0; i < tiles.length; i++) {
            tap(home, tiles[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void linksOpenTheDatabasesAddresses() {
        // Both buttons are expected to start view intents for the addresses the screen holds.
        tap(home, R.id.gmail);
        Intent howTo = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, howTo.getAction());
        assertEquals("https://example.com/how-to-work", howTo.getDataString());

        tap(home, R.id.howtowork);
        assertEquals("https://t.me/example_channel", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void tapsBeforeTheDatabaseAnswersDoNothing() {
        // Only create runs, so no database answer has arrived; none of the three taps may convert
        // points or start an activity.
        HomeActivity early = Robolectric.buildActivity(HomeActivity.class).create().get();
        early.findViewById(R.id.blancedolar).performClick();
        early.findViewById(R.id.gmail).performClick();
        early.findViewById(R.id.howtowork).performClick();

        // 30 is the value seeded in logIn, left unchanged.
        assertEquals("30", account().getString("point", ""));
        assertNull(shadowOf(early).getNextStartedActivity());
    }
}
