/*
 * Tests the wheel, extra wheel and quiz screens opened from Home: points added per turn, the
 * 10-turn round, the three-hour break and its timer, and separate counters for each screen. spin
 * and answer play one turn, and assertOnBreak checks that a tap during the break shows the timer
 * and leaves the balance unchanged.
 */
package com.com.mastarmoney;

import static com.com.mastarmoney.Screens.account;
import static com.com.mastarmoney.Screens.dialog;
import static com.com.mastarmoney.Screens.follow;
import static com.com.mastarmoney.Screens.tap;
import static com.com.mastarmoney.Screens.text;
import static com.com.mastarmoney.Screens.toast;
import static com.com.mastarmoney.Screens.type;
import static com.com.mastarmoney.Screens.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.iwgang.countdownview.CountdownView;

// the screens' System.currentTimeMillis() follows Robolectric's clock only in instrumented classes
@Config(instrumentedPackages = "com.com.mastarmoney")
@RunWith(RobolectricTestRunner.class)
public class SpinAndMathTest {

    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        home = Screens.logInSample();
    }

    /**
     * Tapping the tile and following the intent means onResume loads whatever counter the test
     * stored just before.
     */
    private Activity openTile(int tile) throws Exception {
        tap(home, tile);
        return follow(home);
    }

    /** Spins once and returns the points the wheel gave, checking that it is one of the wheel's values. */
    private static int spin(Activity screen) {
        // The win is the difference in the stored balance, so the check holds whatever item the
        // wheel stops on.
        int before = Integer.parseInt(account().getString("point", ""));
        tap(screen, R.id.spin_button);
        // Five seconds of looper time is expected to let the rotation finish and its listener save
        // the result.
        waitSeconds(5);
        int won = Integer.parseInt(account().getString("point", "")) - before;
        assertEquals("You win " + won + " point", toast());
        assertTrue(Arrays.asList(screen.getResources().getStringArray(R.array.spin_points)).contains("" + won));
        return won;
    }

    /** A tap at the limit opens the break's timer and gives nothing. */
    private static void assertOnBreak(Activity screen, int button) {
        String points = account().getString("point", "");
        tap(screen, button);
        waitSeconds(5);
        assertTrue(dialog().findViewById(R.id.ll) instanceof CountdownView);
        assertEquals(points, account().getString("point", ""));
    }

    @Test
    public void spinAddsTheWheelsValueUpToTheLimitThenBreaksForThreeHours() throws Exception {
        Activity screen = openTile(R.id.spin_id);
        int won = spin(screen);
        assertEquals("" + won, text(screen, R.id.blancepoint));
        assertEquals("1/10", text(screen, R.id.spinSeria));
        assertEquals("1", account().getString("spincount", ""));

        // The counter is set to 9 and the screen reopened, so the next spin is the tenth and
        // starts the break.
        account().edit().putString("spincount", "9").apply();
        screen = openTile(R.id.spin_id);
        spin(screen);
        assertEquals("10/10", text(screen, R.id.spinSeria));
        assertOnBreak(screen, R.id.spin_button);

        // Ten seconds before three hours the break still holds; ten seconds later it has passed,
        // the round resets, and the spin counts as 1/10.
        waitSeconds(3 * 60 * 60 - 10);
        assertOnBreak(screen, R.id.spin_button);
        waitSeconds(10);
        spin(screen);
        assertEquals("1/10", text(screen, R.id.spinSeria));
        assertEquals("1", account().getString("spincount", ""));
    }

    @Test
    public void extraSpinCountsOnItsOwnCounterAndBreak() throws Exception {
        // Finishing the main wheel's round must not block the extra wheel, whose counter and break
        // file both use "extraspincount".
        account().edit().putString("spincount", "9").apply();
        spin(openTile(R.id.spin_id));
        assertOnBreak(openTile(R.id.spin_id), R.id.spin_button);

        Activity screen = openTile(R.id.extraSpin);
        spin(screen);
        assertEquals("1", account().getString("extraspincount", ""));
        // The main wheel's counter stays at 10.
        assertEquals("10", account().getString("spincount", ""));
    }

    @Test
    public void rightAnswerAddsMathPointsAndWrongOrEmptyAddsNothing() throws Exception {
        Activity screen = openTile(R.id.mathquize);
        tap(screen, R.id.submit);
        assertEquals("Please enter your answer", toast());

        String[] sum = text(screen, R.id.question).split(" ");
        int answer = Integer.parseInt(sum[0]) + Integer.parseInt(sum[2]);
        // An answer off by one is wrong, so the balance stays at 0.
        type(screen, R.id.answer, "" + (answer + 1));
        tap(screen, R.id.submit);
        assertEquals("Wrong answer", toast());
        assertEquals("0", account().getString("point", ""));

        type(screen, R.id.answer, "" + answer);
        tap(screen, R.id.submit);
        // Each right answer is expected to pay 3 points.
        assertEquals("You win 3 point", toast());
        assertEquals("3", account().getString("point", ""));
        assertEquals("1/10", text(screen, R.id.mathSeria));

        account().edit().putString("mathcount", "9").apply();
        screen = openTile(R.id.mathquize);
        answer(screen);
        assertEquals("10/10", text(screen, R.id.mathSeria));
        assertOnBreak(screen, R.id.submit);

        // Three hours plus the 5 seconds idled in assertOnBreak pass the break end, so the answer
        // is accepted and starts a new round.
        waitSeconds(3 * 60 * 60);
        answer(screen);
        assertEquals("1/10", text(screen, R.id.mathSeria));
        assertEquals("1", account().getString("mathcount", ""));
    }

    /**
     * Splits "a + b = ?" on spaces, so tokens 0 and 2 are the addends; e.g. "12 + 7 = ?" gives 19.
     */
    private static void answer(Activity screen) {
        String[] sum = text(screen, R.id.question).split(" ");
        type(screen, R.id.answer, "" + (Integer.parseInt(sum[0]) + Integer.parseInt(sum[2])));
        tap(screen, R.id.submit);
    }
}
