/*
 * Helps the tests drive screens through Robolectric. Every open and tap idles the main looper so
 * that posted work runs before any assertion, follow turns the last intent an activity started
 * into a live activity, and account() reads the same "rewardMoney" preferences the screens write.
 */
package com.com.mastarmoney;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Drives the app's screens the way a user does: taps, typing, waiting, and moving on to the screen a tap starts. */
final class Screens {

    private Screens() {
    }

    /**
     * Same file and mode as the screens use, so tests can seed and check points and counters.
     */
    static SharedPreferences account() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("rewardMoney", Context.MODE_PRIVATE);
    }

    static void waitSeconds(long seconds) {
        // Advances the main looper's clock; a value of 0 runs only work that is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, resume and makes the activity visible, so the reads in
        // onResume have happened before this returns.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitSeconds(0);
        return activity;
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Opens the screen that the last tap on {@code from} started; fails if it started none. */
    static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    static void tap(Activity activity, int id) {
        // performClick runs the listener at once; the idle afterwards runs any work it posted.
        activity.findViewById(id).performClick();
        waitSeconds(0);
    }

    /**
     * Sets the text without idling; the screen reads it when the next tap runs.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Dialog dialog() {
        // The most recently shown dialog, which is an earlier one if the last action showed none.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static void tapInDialog(int id) {
        dialog().findViewById(id).performClick();
        waitSeconds(0);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in with the sample account of LoginActivity and returns the Home screen it opens. */
    static HomeActivity logInSample() throws ClassNotFoundException {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.loginemail, "demo@mail.example");
        type(login, R.id.loginpassword, "YOUR_PASSWORD");
        tap(login, R.id.loginbuttton);
        return (HomeActivity) follow(login);
    }
}
