/*
 * Robolectric checks of the dollar withdrawal screen. It shows minimums and a notice read from the
 * Firebase database. It pays out an amount between the method's minimum and the balance by
 * lowering dollarcount and writing a pending request under withdraw/<name>. It refuses empty
 * fields, amounts under the minimum or over the balance, and recharge while it is switched off.
 * openAs starts each user with 7.5 dollars, and each case uses its own user name.
 */
package com.vellato.superearn;

import static com.vellato.superearn.Screens.assertOpened;
import static com.vellato.superearn.Screens.dialog;
import static com.vellato.superearn.Screens.pass;
import static com.vellato.superearn.Screens.prefs;
import static com.vellato.superearn.Screens.requests;
import static com.vellato.superearn.Screens.signedIn;
import static com.vellato.superearn.Screens.tap;
import static com.vellato.superearn.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Taps the method, fills account and amount in the newest dialog and submits; the amount is
     * typed text, so any string can be tried. WatchAdsTest uses it too.
     */
    static void request(Withdraw screen, int method, String account, String amount) {
        screen.findViewById(method).performClick();
        ((EditText) dialog().findViewById(R.id.enteraccount)).setText(account);
        ((EditText) dialog().findViewById(R.id.howmuch)).setText(amount);
        tap(R.id.submitid);
    }

    private Withdraw openAs(String name) {
        signedIn(name).putFloat("dollarcount", 7.5f).commit();
        return Screens.open(Withdraw.class);
    }

    private String text(Withdraw screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void screenShowsTheDatabasesMinimumsAndNotice() {
        Withdraw screen = openAs("viewer");
        // Recharge shows a 1.0 minimum, and Bkash and Nagad show 5.0, as the database gives them.
        assertEquals("1.0", text(screen, R.id.topup));
        assertEquals("5.0", text(screen, R.id.bktextid));
        assertEquals("5.0", text(screen, R.id.nagadid));
        assertEquals("Payout requests are paid within 24 hours.", text(screen, R.id.tv_notice));
        assertEquals("$ 7.5", text(screen, R.id.tv_dollar));
    }

    @Test
    public void amountWithinTheBalanceIsPaidOutAndWritten() {
        Withdraw screen = openAs("withdrawer");
        request(screen, R.id.tv_bkash, "01711000000", "6");
        // 7.5 less 6 leaves 1.5.
        assertEquals(1.5f, prefs("SuperEarn").getFloat("dollarcount", 0), 0);
        Map<String, Object> request = requests("withdrawer").get(0);
        assertEquals("01711000000", request.get("account"));
        // The amount is stored as typed, the string 6.
        assertEquals("6", request.get("amount"));
        assertEquals("Bkash", request.get("method"));
        assertEquals("pending", request.get("status"));
        assertOpened(screen, MainActivity.class);
    }

    @Test
    public void aSecondRequestKeepsTheFirst() {
        request(openAs("withdrawtwice"), R.id.tv_bkash, "01711000000", "5");
        // This screen is opened without openAs, so it keeps the 2.5 left by the first request (7.5
        // less 5) and can pay all 2.5 by recharge.
        request(Screens.open(Withdraw.class), R.id.tv_recharge, "01811000000", "2.5");
        List<Map<String, Object>> requests = requests("withdrawtwice");
        assertEquals(2, requests.size());
        assertEquals("5", requests.get(0).get("amount"));
        assertEquals("2.5", requests.get(1).get("amount"));
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        Withdraw screen = openAs("empty");
        request(screen, R.id.tv_paypal, "", "");
        assertEquals("Please Enter your Minimum Withdraw amount, account Number and Payment Method", toast());
        // With the account empty but an amount set, the message asks only for the account.
        request(screen, R.id.tv_paypal, "", "6");
        assertEquals("Please Enter your account Number Where you want to receve money..", toast());
        request(screen, R.id.tv_paypal, "01711000000", "");
        assertEquals("Please Enter your Amount", toast());
        // A lone dot, with no digits, is refused with the minimum-amount message.
        request(screen, R.id.tv_paypal, "01711000000", ".");
        assertEquals("Minimum Amount is 5.0", toast());
        assertTrue(requests("empty").isEmpty());
    }

    @Test
    public void amountUnderTheMinimumOrOverTheBalanceIsRefused() {
        Withdraw screen = openAs("refused");
        // 4 is under Nagad's 5.0 minimum, and 8 passes it but is over the 7.5 balance; neither
        // request touches the balance.
        request(screen, R.id.tv_nagad, "01711000000", "4");
        assertEquals("Minimum Amount is 5.0", toast());
        request(screen, R.id.tv_nagad, "01711000000", "8");
        assertEquals("  Not enough dollar found", toast());
        assertEquals(7.5f, prefs("SuperEarn").getFloat("dollarcount", 0), 0);
        assertTrue(requests("refused").isEmpty());
    }

    @Test
    public void rechargeSwitchedOffIsRefused() {
        Withdraw screen = openAs("off");
        // The switch is set to off, and pass(0) lets the change reach the screen before the tap.
        FirebaseDatabase.getInstance().getReference("rechargeonoff").setValue("off");
        pass(0);
        screen.findViewById(R.id.tv_recharge).performClick();
        // Switching back to on comes before the assertion, so a failed check still leaves recharge
        // on for other tests.
        FirebaseDatabase.getInstance().getReference("rechargeonoff").setValue("on");
        assertEquals("Recharge Option is Currently Off", toast());
    }

    @Test
    public void rechargeBeforeTheDatabaseAnswersIsRefused() {
        signedIn("early").commit();
        // Built without setup and without pass(0), so no database answer has reached the screen
        // when recharge is tapped, and the tap is refused.
        Withdraw screen = Robolectric.buildActivity(Withdraw.class).create().start().resume().get();
        screen.findViewById(R.id.tv_recharge).performClick();
        pass(0);
        assertEquals("Recharge Option is Currently Off", toast());
    }
}
