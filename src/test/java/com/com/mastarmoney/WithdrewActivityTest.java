/*
 * Robolectric tests of WithdrewActivity's cash-out. Setup logs in, gives the account 120 under
 * "Dolar" and a phone number, then opens the screen. request() submits one payment method's
 * dialog, and stored() reads back what the Firebase tree holds under a path. Accepted requests
 * lower the balance, return to HomeActivity and are written under withdraw/<phone>, keyed by the
 * phone in preferences. Refused requests leave the balance, the tree and navigation untouched.
 */
package com.com.mastarmoney;

import static com.com.mastarmoney.Screens.account;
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

import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WithdrewActivityTest {

    private WithdrewActivity screen;

    @Before
    public void logInWithBalance() throws Exception {
        Screens.logInSample();
        account().edit().putString("Dolar", "120").putString("phone", "01722222222").apply();
        screen = open(WithdrewActivity.class);
    }

    /**
     * method is the view id of a payment method button. The tap comes first because the dialog it
     * opens holds the two fields and the cash-out button.
     */
    private void request(int method, String account, String amount) {
        tap(screen, method);
        ((EditText) Screens.dialog().findViewById(R.id.account_number)).setText(account);
        ((EditText) Screens.dialog().findViewById(R.id.how_much_blance)).setText(amount);
        tapInDialog(R.id.cash_out_btn);
    }

    /**
     * The listener takes the snapshot posted to the main looper, and waitSeconds(0) is relied on
     * to let that posted delivery run before seen[0] is returned. The listener is never removed.
     */
    private static DataSnapshot stored(String path) {
        // A one-element array, so the anonymous listener can assign to it.
        DataSnapshot[] seen = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                seen[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        waitSeconds(0);
        return seen[0];
    }

    @Test
    public void requestsOfAtLeastTheMinimumAreEachStored() throws Exception {
        assertEquals("120৳", text(screen, R.id.point_home_w));
        request(R.id.nagad, "01733333333", "50");

        assertEquals("Success! Please Wait some moment", toast());
        // 120 minus 50 leaves 70. The stored string is parsed and compared with a tolerance rather
        // than as text.
        assertEquals(70.0, Double.parseDouble(account().getString("Dolar", "")), 0.001);
        assertTrue(follow(screen) instanceof HomeActivity);
        assertTrue(screen.isFinishing());

        // A fresh screen is opened because the first one is finishing after the success.
        screen = open(WithdrewActivity.class);
        request(R.id.bkash, "01733333333", "60");
        assertEquals(10.0, Double.parseDouble(account().getString("Dolar", "")), 0.001);
        Set<String> requests = new HashSet<>();
        // Requests are stored under the phone set in setup, not under the account number entered.
        // A set is used because the order of the stored map's values is not fixed.
        for (Object request : ((Map<?, ?>) stored("withdraw/01722222222").getValue()).values()) {
            Map<?, ?> fields = (Map<?, ?>) request;
            assertEquals("01733333333", fields.get("account"));
            assertEquals("pending", fields.get("status"));
            requests.add(fields.get("method") + " " + fields.get("amount"));
        }
        // Method names are checked as the activity writes them: "nagad" in lower case, "Bkash"
        // capitalised.
        assertEquals(Set.of("nagad 50", "Bkash 60"), requests);
    }

    @Test
    public void requestBeforeTheMinimumsArriveChangesNothing() {
        // The screen is only created, with no wait, so the minimums named in the test have not
        // arrived. The request for 60 then changes neither the balance nor navigation.
        screen = Robolectric.buildActivity(WithdrewActivity.class).create().get();
        request(R.id.bkash, "01733333333", "60");

        assertEquals("120", account().getString("Dolar", ""));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void badRequestsAreRefusedAndChangeNothing() {
        // A different phone gives an empty withdraw path, so any write by the refused requests
        // would show up.
        account().edit().putString("phone", "01755555555").apply();
        // 99 is under Paypal's minimum of 100; the toast prints that minimum as 100.0.
        request(R.id.paypal, "pay@mail.com", "99");
        assertEquals("Minimum Withdrew is  100.0৳", toast());

        // An empty account number is refused even though 60 is within the balance.
        request(R.id.bkash, "", "60");
        assertEquals("plase Input The Payment Information ", toast());

        // 130 is above the 120 balance.
        request(R.id.roket, "01744444444", "130");
        assertEquals("You Don't Have Enough Blance ", toast());

        assertEquals("120", account().getString("Dolar", ""));
        assertNull(stored("withdraw/01755555555").getValue());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void eachNoticeShowsUnderItsOwnMethod() {
        // Each notice is checked against its own view id, so swapped bindings fail here.
        assertEquals("Requests are paid within 24 hours.", text(screen, R.id.notichidw));
        assertEquals("Bkash: minimum 50", text(screen, R.id.bknotice));
        assertEquals("Nagad: minimum 50", text(screen, R.id.nagadnotice));
        assertEquals("Roket: minimum 50", text(screen, R.id.roketNotice));
        assertEquals("Paypal: minimum 100", text(screen, R.id.paypalNotice));
        assertEquals("Paytm: minimum 100", text(screen, R.id.paytmnotice));
        assertEquals("Recharge: minimum 20", text(screen, R.id.rechargenotice));
    }
}
