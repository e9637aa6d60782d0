/*
 * Robolectric checks of the visit task. A tap opens the task's link in a view intent and pays 10
 * points once the wait ends, and a second tap restarts that wait without paying twice. The 12th
 * visit stores a 2-hour break, and a count of 12 refuses the visit. Each test signs in with 100
 * points and the given count, then taps.
 */
package com.vellato.superearn;

import static com.vellato.superearn.Screens.assertBreak;
import static com.vellato.superearn.Screens.open;
import static com.vellato.superearn.Screens.pass;
import static com.vellato.superearn.Screens.prefs;
import static com.vellato.superearn.Screens.signedIn;
import static com.vellato.superearn.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VisitTaskTest {

    private VisitTask screen;

    private void visit(int visittaskcount) {
        signedIn("amy").putInt("visittaskcount", visittaskcount).putInt("point", 100).commit();
        screen = open(VisitTask.class);
        screen.findViewById(R.id.tv_visitnow).performClick();
    }

    @Test
    public void visitOpensTheLinkAndEarnsTheTaskPointsAfterTheWait() {
        visit(0);
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/", browser.getDataString());
        pass(90);
        // At 90 seconds nothing is paid yet; by 101 seconds the points are 110, so the payout
        // falls between.
        assertEquals(100, prefs("SuperEarn").getInt("point", 0));
        pass(11);
        assertEquals(110, prefs("SuperEarn").getInt("point", 0));
        assertEquals(1, prefs("SuperEarn").getInt("visittaskcount", 0));
        assertEquals("You Can Back Now", toast());
    }

    @Test
    public void aSecondTapRestartsTheWaitAndPaysOnce() {
        visit(0);
        pass(50);
        screen.findViewById(R.id.tv_visitnow).performClick();
        // The second tap at 50 seconds starts the wait over; 101 more seconds bring one payout of
        // 10, not two.
        pass(101);
        assertEquals(110, prefs("SuperEarn").getInt("point", 0));
        assertEquals(1, prefs("SuperEarn").getInt("visittaskcount", 0));
    }

    @Test
    public void lastVisitStoresTheBreak() {
        visit(11);
        pass(101);
        assertEquals(110, prefs("SuperEarn").getInt("point", 0));
        assertEquals(12, prefs("SuperEarn").getInt("visittaskcount", 0));
        assertBreak("taskVisittasktime", 2 * 3600000);
    }

    @Test
    public void pastTheRoundNoMore() {
        visit(12);
        assertEquals("No More for Now", toast());
        // No browser intent is started once the round is over.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
