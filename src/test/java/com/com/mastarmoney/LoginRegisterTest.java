/*
 * Tests login and registration: the sample account reaching Home with a zero balance, the login
 * form's message for each missing field and for unknown credentials, the link to the register
 * screen, and the register form's checks. filledRegister fills every field validly and ticks the
 * box, so each case breaks one input at a time.
 */
package com.com.mastarmoney;

import static com.com.mastarmoney.Screens.account;
import static com.com.mastarmoney.Screens.follow;
import static com.com.mastarmoney.Screens.open;
import static com.com.mastarmoney.Screens.tap;
import static com.com.mastarmoney.Screens.text;
import static com.com.mastarmoney.Screens.toast;
import static com.com.mastarmoney.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginRegisterTest {

    @Test
    public void sampleAccountReachesHomeWithAFreshAccount() throws Exception {
        HomeActivity home = Screens.logInSample();

        // The sample login is expected to show the registration toast and mark the account as
        // logged in.
        assertEquals("Account Create Successful", toast());
        assertTrue(account().getBoolean("islogin", false));
        assertEquals("0", text(home, R.id.blancepoint));
        assertEquals("0৳", text(home, R.id.blancedolar));
    }

    @Test
    public void emptyEmailOrPasswordIsRefused() {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.loginbuttton);
        assertEquals("Please Enter your Login Email and Password", toast());

        // Only the email is empty here and then only the password, so each message is tied to one
        // missing field.
        type(login, R.id.loginpassword, "secret1");
        tap(login, R.id.loginbuttton);
        assertEquals("Please Enter your Login Email", toast());

        type(login, R.id.loginemail, "a@b.com");
        type(login, R.id.loginpassword, "");
        tap(login, R.id.loginbuttton);
        assertEquals("Please Enter your Login Password", toast());

        type(login, R.id.loginpassword, "secret1");
        tap(login, R.id.loginbuttton);
        // Both fields are filled but match no account: the login is refused and no screen starts.
        assertEquals("Somthing wrong", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void createAccountOpensTheRegisterScreen() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        tap(login, R.id.createaccount);
        assertTrue(follow(login) instanceof RegisterActivity);
    }

    /**
     * Name, phone and the ticked box are always valid; callers choose the email and both
     * passwords, e.g. a confirm that differs.
     */
    private static RegisterActivity filledRegister(String email, String password, String confirm) {
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.etName, "Rahim");
        type(register, R.id.etemail, email);
        type(register, R.id.etphone, "01711111111");
        type(register, R.id.etpassword, password);
        type(register, R.id.etconfirmpassword, confirm);
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        return register;
    }

    @Test
    public void badInputIsRefusedWithItsMessage() {
        RegisterActivity register = filledRegister("rahim@mail.com", "secret1", "secret1");
        // Emptying a single field must give the generic message.
        type(register, R.id.etphone, "");
        tap(register, R.id.btnregister);
        assertEquals("Please input all the fields", toast());

        // Each row breaks one rule: an email without "@", a five-character password, and a confirm
        // that differs; all three share one message.
        String[][] invalid = {{"rahim-mail.com", "secret1", "secret1"}, {"rahim@mail.com", "short", "short"},
                {"rahim@mail.com", "secret1", "secret2"}};
        for (String[] input : invalid) {
            register = filledRegister(input[0], input[1], input[2]);
            tap(register, R.id.btnregister);
            assertEquals("Please Enter A Valid Email And Password", toast());
        }

        register = filledRegister("rahim@mail.com", "secret1", "secret1");
        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(false);
        tap(register, R.id.btnregister);
        assertEquals("Plese check the box", toast());

        // No refused attempt may store the email or start a screen.
        assertFalse(account().contains("email"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void goodInputStoresTheAccountAndOpensLogin() throws Exception {
        RegisterActivity register = filledRegister("rahim@mail.com", "secret1", "secret1");
        tap(register, R.id.btnregister);

        assertEquals("Account Create Successful", toast());
        // Email and phone are expected to be stored in the shared account preferences.
        assertEquals("rahim@mail.com", account().getString("email", ""));
        assertEquals("01711111111", account().getString("phone", ""));
        assertTrue(follow(register) instanceof LoginActivity);
    }
}
