package com.vellato.superearn;

import static com.vellato.superearn.Screens.assertOpened;
import static com.vellato.superearn.Screens.dialog;
import static com.vellato.superearn.Screens.open;
import static com.vellato.superearn.Screens.prefs;
import static com.vellato.superearn.Screens.signedIn;
import static com.vellato.superearn.Screens.stored;
import static com.vellato.superearn.Screens.tap;
import static com.vellato.superearn.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    private Redeem redeem(String name, int point, String account) {
        signedIn(name).putInt("point", point).commit();
        Redeem screen = open(Redeem.class);
        screen.findViewById(R.id.llrecharge).performClick();
        if (account != null) {
            ((EditText) dialog().findViewById(R.id.enteraccount)).setText(account);
            tap(R.id.submitid);
        }
        return screen;
    }

    @Test
    public void enoughPointsRedeemForTheMethodsPriceAndWriteTheRequest() {
        Redeem screen = redeem("redeemer", 2000, "01711000000");
        assertEquals(500, prefs("SuperEarn").getInt("point", 0));
        assertEquals("01711000000", stored("withdraw/redeemer/account"));
        assertEquals("Mobile Recharge", stored("withdraw/redeemer/method"));
        assertEquals("pending", stored("withdraw/redeemer/status"));
        assertEquals("Success! Please Wait some moment", toast());
        assertOpened(screen, MainActivity.class);
    }

    @Test
    public void tooFewPointsOrNoAccountRedeemNothing() {
        redeem("fewpoints", 1499, null);
        assertEquals("Minimum Coin for withdraw is 1500 ", toast());
        redeem("noaccount", 2000, "");
        assertEquals("Please Enter your account  Where you want to receive money..", toast());
        assertEquals(2000, prefs("SuperEarn").getInt("point", 0));
        assertNull(stored("withdraw/fewpoints"));
        assertNull(stored("withdraw/noaccount"));
    }
}
