/*
 * Robolectric tests of WatchVideoActivity's reward flow. Each test taps the watch button, answers
 * the dialog with OK, waits through waitSeconds, then reads the balance from account() and from
 * the screen. Points are kept as a string under "point" and the series counter under "watchcount",
 * so tests preset those keys to start from a given state. Network state is set on Robolectric's
 * ConnectivityManager shadow before the activity is opened.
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
import static com.com.mastarmoney.Screens.toast;
import static com.com.mastarmoney.Screens.waitSeconds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.iwgang.countdownview.CountdownView;

@RunWith(RobolectricTestRunner.class)
public class WatchVideoActivityTest {

    /**
     * Logged-in home screen. Only the first test starts from it; the others open
     * WatchVideoActivity directly.
     */
    private HomeActivity home;

    @Before
    public void logIn() throws Exception {
        home = Screens.logInSample();
    }

    @Test
    public void watchingAddsWatchPointsAfterTheCountdown() throws Exception {
        tap(home, R.id.watch_video);
        WatchVideoActivity watch = (WatchVideoActivity) follow(home);

        tap(watch, R.id.watch_video_button_lay);
        assertEquals("You Win 5 point", dialogText(R.id.texttitle));
        tapInDialog(R.id.buttonOk);
        // The reward lands between 29 and 31 seconds after OK. At 29 the stored point is still
        // "0"; two seconds later the toast, balance and counter have all changed.
        waitSeconds(29);
        assertEquals("0", account().getString("point", ""));

        waitSeconds(2);
        assertEquals("You win 5 point", toast());
        assertEquals("5", text(watch, R.id.blancepoint));
        // The counter reads watched/12, so one reward moves it from 0/12 to 1/12.
        assertEquals("1/12", text(watch, R.id.watchSeria));
        assertEquals("5", account().getString("point", ""));
    }

    @Test
    public void lastWatchGivesTheBonusThenABreakWithItsTimer() {
        // Presetting watchcount to 12 makes the next watch the last of the series, which changes
        // the dialog button to the bonus label.
        account().edit().putString("point", "7").putString("watchcount", "12").apply();
        WatchVideoActivity watch = open(WatchVideoActivity.class);

        tap(watch, R.id.watch_video_button_lay);
        assertEquals("Colect Bonus", dialogText(R.id.buttonOk));
        tapInDialog(R.id.buttonOk);
        waitSeconds(31);
        // 7 plus 10 gives 17, so the last watch pays 10 rather than the usual 5. The counter
        // passes 12 and reads 13/12.
        assertEquals("17", account().getString("point", ""));
        assertEquals("13/12", text(watch, R.id.watchSeria));

        // Past the series, the tap shows a CountdownView in the dialog instead of a reward, and
        // the balance stays at 17.
        tap(watch, R.id.watch_video_button_lay);
        assertTrue(dialog().findViewById(R.id.ll) instanceof CountdownView);
        assertEquals("17", account().getString("point", ""));

        // Putting "1" under "watch" in the separate "watch" preferences file lets the next tap
        // reach the normal reward dialog again.
        RuntimeEnvironment.getApplication().getSharedPreferences("watch", Context.MODE_PRIVATE).edit()
                .putString("watch", "1").apply();
        tap(watch, R.id.watch_video_button_lay);
        assertEquals("You Win 5 point", dialogText(R.id.texttitle));
    }

    @Test
    public void wifiOnlyDeviceCanWatch() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile info is set to null and only Wi-Fi is connected, so the payout of 5 shows that a
        // mobile network is not needed.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WatchVideoActivity watch = open(WatchVideoActivity.class);

        tap(watch, R.id.watch_video_button_lay);
        tapInDialog(R.id.buttonOk);
        waitSeconds(31);
        assertEquals("5", account().getString("point", ""));
    }

    @Test
    public void withoutNetworkItShowsTheNoInternetDialogAndGivesNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both network types are marked disconnected rather than removed.
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
        WatchVideoActivity watch = open(WatchVideoActivity.class);

        tap(watch, R.id.watch_video_button_lay);
        tapInDialog(R.id.buttonOk);
        // After OK, the dialog has no title view and its OK button carries the no-connection text,
        // so the dialog now showing is the no-internet one.
        assertNull(dialog().findViewById(R.id.texttitle));
        assertEquals("No internet connection: OK", dialogText(R.id.buttonOk));

        // Waiting the 31 seconds that pay out in the other tests still leaves point at "0" and the
        // counter at 0/12.
        waitSeconds(31);
        assertEquals("0", account().getString("point", ""));
        assertEquals("0/12", text(watch, R.id.watchSeria));
    }
}
