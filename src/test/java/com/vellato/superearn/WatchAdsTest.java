/*
 * Robolectric checks of watching ads. Collecting pays 5 points after a delay, and two dialogs
 * collected before the wait ends pay once. The 14th ad pays up to 150 points plus 1.5 dollars and
 * stores a 30-minute break, and those dollars are then checked on the Withdraw screen. Each test
 * signs in with 100 points and the given count.
 */
package com.vellato.superearn;

import static com.vellato.superearn.Screens.assertBreak;
import static com.vellato.superearn.Screens.dialog;
import static com.vellato.superearn.Screens.open;
import static com.vellato.superearn.Screens.pass;
import static com.vellato.superearn.Screens.prefs;
import static com.vellato.superearn.Screens.signedIn;
import static com.vellato.superearn.Screens.tap;
import static com.vellato.superearn.Screens.toast;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WatchAdsTest {

    private void watch(int watchadscount) {
        signedIn("amy").putInt("watchadscount", watchadscount).putInt("point", 100).commit();
        open(WatchAds.class).findViewById(R.id.tv_watchads).performClick();
        // The watch tap opens a dialog, and collecting in it starts the wait.
        tap(R.id.collectid);
    }

    @Test
    public void watchedAdEarnsFivePointsAfterTheWait() {
        watch(0);
        pass(11);
        assertEquals(105, prefs("SuperEarn").getInt("point", 0));
        assertEquals(1, prefs("SuperEarn").getInt("watchadscount", 0));
        assertEquals("Congratulations You have own 5 Points", toast());
    }

    @Test
    public void twoTapsBeforeTheWaitPayOnce() {
        signedIn("amy").putInt("watchadscount", 0).putInt("point", 100).commit();
        WatchAds screen = open(WatchAds.class);
        screen.findViewById(R.id.tv_watchads).performClick();
        Dialog first = dialog();
        // The second tap opens a second dialog; tap presses that dialog's collect, then the first
        // dialog's collect is pressed directly.
        screen.findViewById(R.id.tv_watchads).performClick();
        tap(R.id.collectid);
        first.findViewById(R.id.collectid).performClick();
        pass(11);
        // Two collects, yet one payout of 5 and a count of 1.
        assertEquals(105, prefs("SuperEarn").getInt("point", 0));
        assertEquals(1, prefs("SuperEarn").getInt("watchadscount", 0));
    }

    // The bonus dollars show on the Withdraw screen, and can be withdrawn there.
    @Test
    public void lastAdEarnsTheBonusPointsAndDollarsAndStoresTheBreak() {
        watch(13);
        pass(61);
        assertEquals(150, prefs("SuperEarn").getInt("point", 0));
        assertEquals(1.5f, prefs("SuperEarn").getFloat("dollarcount", 0), 0);
        assertEquals(14, prefs("SuperEarn").getInt("watchadscount", 0));
        assertBreak("watchadstime", 30 * 60000);

        Withdraw withdraw = open(Withdraw.class);
        // The Withdraw screen shows the bonus balance as $ 1.5.
        assertEquals("$ 1.5", ((TextView) withdraw.findViewById(R.id.tv_dollar)).getText().toString());
        // Withdrawing the whole 1.5 by recharge brings dollarcount to 0.
        WithdrawTest.request(withdraw, R.id.tv_recharge, "01711000000", "1.5");
        assertEquals(0f, prefs("SuperEarn").getFloat("dollarcount", -1), 0);
    }
}
