package com.vellato.superearn;

import static com.vellato.superearn.Screens.assertOpened;
import static com.vellato.superearn.Screens.dialog;
import static com.vellato.superearn.Screens.pass;
import static com.vellato.superearn.Screens.prefs;
import static com.vellato.superearn.Screens.signedIn;
import static com.vellato.superearn.Screens.stored;
import static com.vellato.superearn.Screens.tap;
import static com.vellato.superearn.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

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
        assertEquals(1.5f, prefs("SuperEarn").getFloat("dollarcount", 0), 0);
        assertEquals("01711000000", stored("withdraw/withdrawer/account"));
        assertEquals("6", stored("withdraw/withdrawer/amount"));
        assertEquals("Bkash", stored("withdraw/withdrawer/method"));
        assertEquals("pending", stored("withdraw/withdrawer/status"));
        assertOpened(screen, MainActivity.class);
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        Withdraw screen = openAs("empty");
        request(screen, R.id.tv_paypal, "", "");
        assertEquals("Please Enter your Minimum Withdraw amount, account Number and Payment Method", toast());
        request(screen, R.id.tv_paypal, "", "6");
        assertEquals("Please Enter your account Number Where you want to receve money..", toast());
        request(screen, R.id.tv_paypal, "01711000000", "");
        assertEquals("Please Enter your Amount", toast());
        assertNull(stored("withdraw/empty"));
    }

    @Test
    public void amountUnderTheMinimumOrOverTheBalanceIsRefused() {
        Withdraw screen = openAs("refused");
        request(screen, R.id.tv_nagad, "01711000000", "4");
        assertEquals("Minimum Amount is 5.0", toast());
        request(screen, R.id.tv_nagad, "01711000000", "8");
        assertEquals("  Not enough dollar found", toast());
        assertEquals(7.5f, prefs("SuperEarn").getFloat("dollarcount", 0), 0);
        assertNull(stored("withdraw/refused"));
    }

    @Test
    public void rechargeSwitchedOffIsRefused() {
        Withdraw screen = openAs("off");
        FirebaseDatabase.getInstance().getReference("rechargeonoff").setValue("off");
        pass(0);
        screen.findViewById(R.id.tv_recharge).performClick();
        FirebaseDatabase.getInstance().getReference("rechargeonoff").setValue("on");
        assertEquals("Recharge Option is Currently Off", toast());
    }
}
