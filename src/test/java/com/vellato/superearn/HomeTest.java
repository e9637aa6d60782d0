/*
 * Robolectric checks of the home screen: where a fresh install is sent, which screen each button
 * opens, how a stored break deadline decides whether a round restarts, and that back on each
 * screen leads home. Each test seeds the SuperEarn preferences through the shared helpers before
 * opening the activity.
 */
package com.vellato.superearn;

import static com.vellato.superearn.Screens.assertOpened;
import static com.vellato.superearn.Screens.open;
import static com.vellato.superearn.Screens.prefs;
import static com.vellato.superearn.Screens.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void freshInstallStartsSignIn() {
        MainActivity home = open(MainActivity.class);
        // Without islogin the activity finishes in onCreate, and its one started intent is for
        // SignIn.
        assertTrue(home.isFinishing());
        assertOpened(home, SignIn.class);
    }

    @Test
    public void signedInHomeOpensEachScreen() {
        signedIn("amy").commit();
        MainActivity home = open(MainActivity.class);
        assertFalse(home.isFinishing());
        int[] buttons = {R.id.btn_mathquiz, R.id.btn_scratchcard, R.id.btn_visittask, R.id.btn_watchads, R.id.btn_redeem, R.id.btn_withdraw};
        Class<?>[] screens = {MathQuiz.class, ScratchCard.class, VisitTask.class, WatchAds.class, Redeem.class, Withdraw.class};
        // Home finishes on the first click, yet its buttons still fire; each assertOpened pops the
        // next started intent, so the i-th assertion checks the i-th click.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertOpened(home, screens[i]);
        }
    }

    @Test
    public void passedBreakStartsTheRoundAgainAndOneToComeDoesNot() {
        long now = System.currentTimeMillis();
        signedIn("amy").putInt("mathcount", 14).putInt("currentScratch", 14).commit();
        // Math's deadline is one second past and scratch's a minute ahead, so only the math round
        // resets: mathcount goes from 14 to 0 and its key is removed, while currentScratch stays
        // 14 and its key stays.
        prefs("mathtime").edit().putString("mathtime", "" + (now - 1000)).commit();
        prefs("scratchtime").edit().putString("scratchtime", "" + (now + 60000)).commit();
        MainActivity home = open(MainActivity.class);
        home.findViewById(R.id.btn_mathquiz).performClick();
        home.findViewById(R.id.btn_scratchcard).performClick();
        assertEquals(0, prefs("SuperEarn").getInt("mathcount", -1));
        assertFalse(prefs("mathtime").contains("mathtime"));
        assertEquals(14, prefs("SuperEarn").getInt("currentScratch", -1));
        assertTrue(prefs("scratchtime").contains("scratchtime"));
    }

    @Test
    public void backFromEachScreenLeadsHome() {
        signedIn("amy").commit();
        Class<?>[] screens = {MathQuiz.class, ScratchCard.class, VisitTask.class, WatchAds.class, Redeem.class, Withdraw.class};
        for (Class<?> screen : screens) {
            // Each screen is opened on its own, without home, so the intent checked is the one its
            // back press starts.
            Activity activity = open(screen.asSubclass(Activity.class));
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            assertOpened(activity, MainActivity.class);
        }
    }
}
