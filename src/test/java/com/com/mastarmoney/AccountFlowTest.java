/*
 * Walks one user through the whole account flow: register, log in, watch videos until the balance
 * reaches 20 points, convert the points on Home, and open the withdraw screen. It expects four
 * watched videos to add 20 points, a single tap on the balance to use up all 20, and the withdraw
 * screen to show a balance of 1৳.
 */
package com.com.mastarmoney;

import static com.com.mastarmoney.Screens.account;
import static com.com.mastarmoney.Screens.follow;
import static com.com.mastarmoney.Screens.open;
import static com.com.mastarmoney.Screens.tap;
import static com.com.mastarmoney.Screens.tapInDialog;
import static com.com.mastarmoney.Screens.text;
import static com.com.mastarmoney.Screens.type;
import static com.com.mastarmoney.Screens.waitSeconds;
import static org.junit.Assert.assertEquals;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    @Test
    public void registeredUserEarnsConvertsAndSeesTheBalanceToWithdraw() throws Exception {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.etName, "Karim");
        type(register, R.id.etemail, "karim@mail.com");
        type(register, R.id.etphone, "01799999999");
        type(register, R.id.etpassword, "secret1");
        type(register, R.id.etconfirmpassword, "secret1");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        tap(register, R.id.btnregister);

        LoginActivity login = (LoginActivity) follow(register);
        type(login, R.id.loginemail, "karim@mail.com");
        type(login, R.id.loginpassword, "secret1");
        tap(login, R.id.loginbuttton);
        HomeActivity home = (HomeActivity) follow(login);

        tap(home, R.id.watch_video);
        WatchVideoActivity watch = (WatchVideoActivity) follow(home);
        // Each round taps the video tile, confirms the dialog, and advances 31 seconds of looper
        // time before the next round.
        for (int i = 0; i < 4; i++) {
            tap(watch, R.id.watch_video_button_lay);
            tapInDialog(R.id.buttonOk);
            waitSeconds(31);
        }
        watch.onBackPressed();
        home = (HomeActivity) follow(watch);
        assertEquals("20", text(home, R.id.blancepoint));

        // With exactly 20 points, one conversion tap is expected to leave 0.
        tap(home, R.id.blancedolar);
        assertEquals("0", account().getString("point", ""));

        tap(home, R.id.cashoutbtn);
        WithdrewActivity withdraw = (WithdrewActivity) follow(home);
        assertEquals("1৳", text(withdraw, R.id.point_home_w));
    }
}
