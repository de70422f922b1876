/*
 * Tests the scratch card screen. A revealed card offers 5 points that are added only after a
 * countdown, and the tenth card offers a 10-point bonus, after which a cooldown blocks further
 * cards until the "card" preferences value is changed. scratch drives the reveal with touch moves
 * rather than a click.
 */
package com.com.mastarmoney;

import static com.com.mastarmoney.Screens.account;
import static com.com.mastarmoney.Screens.dialog;
import static com.com.mastarmoney.Screens.dialogText;
import static com.com.mastarmoney.Screens.follow;
import static com.com.mastarmoney.Screens.open;
import static com.com.mastarmoney.Screens.tap;
import static com.com.mastarmoney.Screens.tapInDialog;
import static com.com.mastarmoney.Screens.text;
import static com.com.mastarmoney.Screens.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.iwgang.countdownview.CountdownView;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardActivityTest {

    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        home = Screens.logInSample();
    }

    /** Moves a finger over the top half of the card, which is what it takes to reveal it. */
    private static void scratch(ScratchCardActivity screen) {
        // Moves start at 1/20 of each size and step by 1/10 over the top half; e.g. a 200 by 400
        // card gets x = 10, 30, …, 190 and y = 20, 60, 100, 140, 180.
        View card = screen.findViewById(R.id.scratchView);
        // A card with no size would receive no moves, so layout must have sized it.
        assertTrue(card.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        for (int y = card.getHeight() / 20; y < card.getHeight() / 2; y += card.getHeight() / 10) {
            for (int x = card.getWidth() / 20; x < card.getWidth(); x += card.getWidth() / 10) {
                MotionEvent move = MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, x, y, 0);
                card.dispatchTouchEvent(move);
                move.recycle();
            }
        }
        // Idling runs any work the moves posted, such as the win dialog.
        waitSeconds(0);
    }

    @Test
    public void scratchingShowsTheWinAndCountsItAfterTheCountdown() throws Exception {
        tap(home, R.id.scard);
        ScratchCardActivity screen = (ScratchCardActivity) follow(home);

        scratch(screen);
        assertEquals("You Win 5 point", dialogText(R.id.texttitle));
        tapInDialog(R.id.buttonOk);
        // At 69 seconds the win is not yet saved; 2 seconds later it is, so the countdown ends in
        // between.
        waitSeconds(69);
        assertEquals("0", account().getString("point", ""));

        waitSeconds(2);
        assertEquals("5", text(screen, R.id.blancepoint));
        assertEquals("1/10", text(screen, R.id.cardSeria));
        assertEquals("5", account().getString("point", ""));
    }

    @Test
    public void tenthCardGivesTheBonusThenACooldownWithItsTimer() {
        // A counter of 10 makes the next card the bonus case.
        account().edit().putString("point", "7").putString("scratchcount", "10").apply();
        ScratchCardActivity screen = open(ScratchCardActivity.class);

        scratch(screen);
        assertEquals("Colect Bonus", dialogText(R.id.buttonOk));
        tapInDialog(R.id.buttonOk);
        waitSeconds(16);
        // 7 + 10 = 17, so the bonus is 10 points, and the counter moves on to 11/10.
        assertEquals("17", account().getString("point", ""));
        assertEquals("11/10", text(screen, R.id.cardSeria));

        scratch(screen);
        assertTrue(dialog().findViewById(R.id.ll) instanceof CountdownView);
        assertEquals("17", account().getString("point", ""));

        // Storing "1" under "card" is expected to end the cooldown, after which a card offers 5
        // points again.
        RuntimeEnvironment.getApplication().getSharedPreferences("card", Context.MODE_PRIVATE).edit()
                .putString("card", "1").apply();
        scratch(screen);
        assertEquals("You Win 5 point", dialogText(R.id.texttitle));
    }
}
