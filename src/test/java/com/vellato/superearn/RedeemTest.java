/*
 * Robolectric checks of point redemption. Each method charges a fixed price and writes a request
 * with account, amount, method and status pending under withdraw/<name> in the Firebase database.
 * Too few points or an empty account writes nothing. Each user name belongs to one case only, so
 * every check reads back just its own requests.
 */
package com.vellato.superearn;

import static com.vellato.superearn.Screens.assertOpened;
import static com.vellato.superearn.Screens.dialog;
import static com.vellato.superearn.Screens.open;
import static com.vellato.superearn.Screens.prefs;
import static com.vellato.superearn.Screens.requests;
import static com.vellato.superearn.Screens.signedIn;
import static com.vellato.superearn.Screens.tap;
import static com.vellato.superearn.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /**
     * Signs in with the given points and taps the method. When account is not null, it also fills
     * the dialog's account field and submits; a null account stops after the method tap, where a
     * short balance is already refused.
     */
    private Redeem redeem(String name, int point, int method, String account) {
        signedIn(name).putInt("point", point).commit();
        Redeem screen = open(Redeem.class);
        screen.findViewById(method).performClick();
        if (account != null) {
            ((EditText) dialog().findViewById(R.id.enteraccount)).setText(account);
            tap(R.id.submitid);
        }
        return screen;
    }

    @Test
    public void enoughPointsRedeemForTheMethodsPriceAndWriteTheRequest() {
        Redeem screen = redeem("redeemer", 2000, R.id.llrecharge, "01711000000");
        // Recharge costs 1500, so 2000 points leave 500, and the amount is stored as the string
        // 1500.
        assertEquals(500, prefs("SuperEarn").getInt("point", 0));
        Map<String, Object> request = requests("redeemer").get(0);
        assertEquals("01711000000", request.get("account"));
        assertEquals("1500", request.get("amount"));
        assertEquals("Mobile Recharge", request.get("method"));
        assertEquals("pending", request.get("status"));
        assertEquals("Success! Please Wait some moment", toast());
        assertOpened(screen, MainActivity.class);
    }

    // Each method charges the minimum that it asks for, no more and no less.
    @Test
    public void eachMethodChargesItsOwnMinimum() {
        int[][] methods = {{R.id.llpaytm, 10000}, {R.id.lljazzcash, 10000}, {R.id.llgooglegiftcard, 100000}, {R.id.llamazongiftcard, 25000}};
        for (int[] method : methods) {
            // Each user starts with exactly the price, so the balance must end at 0; naming the
            // user after the view id keeps the four requests apart.
            redeem("price" + method[0], method[1], method[0], "01711000000");
            assertEquals(0, prefs("SuperEarn").getInt("point", -1));
            assertEquals(String.valueOf(method[1]), requests("price" + method[0]).get(0).get("amount"));
        }
    }

    @Test
    public void aSecondRequestKeepsTheFirst() {
        redeem("redeemtwice", 4000, R.id.llrecharge, "01711000000");
        // signedIn resets point to 2500 for the second request; the first left 4000 less 1500,
        // also 2500.
        redeem("redeemtwice", 2500, R.id.llrecharge, "01811000000");
        List<Map<String, Object>> requests = requests("redeemtwice");
        assertEquals(2, requests.size());
        assertEquals("01711000000", requests.get(0).get("account"));
        assertEquals("01811000000", requests.get(1).get("account"));
    }

    @Test
    public void tooFewPointsOrNoAccountRedeemNothing() {
        redeem("fewpoints", 1499, R.id.llrecharge, null);
        assertEquals("Minimum Coin for withdraw is 1500 ", toast());
        redeem("noaccount", 2000, R.id.llrecharge, "");
        assertEquals("Please Enter your account  Where you want to receive money..", toast());
        // This reads the balance set up for noaccount, since its signedIn replaced fewpoints'
        // 1499; 2000 means the empty account charged nothing.
        assertEquals(2000, prefs("SuperEarn").getInt("point", 0));
        assertTrue(requests("fewpoints").isEmpty());
        assertTrue(requests("noaccount").isEmpty());
    }
}
