/*
 * Robolectric checks of the math quiz. A right sum pays 5 points only after a delay, a wrong or
 * empty answer pays nothing, and the last round of a 14-round set pays up to 150 and stores a
 * 30-minute break. A count of 14 refuses play. Each test signs in with 100 points and the given
 * mathcount.
 */
package com.vellato.superearn;

import static com.vellato.superearn.Screens.assertBreak;
import static com.vellato.superearn.Screens.dialog;
import static com.vellato.superearn.Screens.open;
import static com.vellato.superearn.Screens.prefs;
import static com.vellato.superearn.Screens.signedIn;
import static com.vellato.superearn.Screens.tap;
import static com.vellato.superearn.Screens.toast;
import static com.vellato.superearn.Screens.pass;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MathQuizTest {

    private MathQuiz quiz;

    private void start(int mathcount) {
        signedIn("amy").putInt("mathcount", mathcount).putInt("point", 100).commit();
        quiz = open(MathQuiz.class);
    }

    /**
     * The expected answer is the two operands shown on screen, added, read fresh each time.
     */
    private int sum() {
        return Integer.parseInt(((TextView) quiz.findViewById(R.id.math1)).getText().toString())
                + Integer.parseInt(((TextView) quiz.findViewById(R.id.math2)).getText().toString());
    }

    private void answer(String answer) {
        ((EditText) quiz.findViewById(R.id.inputid)).setText(answer);
        quiz.findViewById(R.id.submitid).performClick();
        // Lets the click's posted work run, so a dialog or toast is there to check.
        pass(0);
    }

    @Test
    public void rightSumEarnsFivePointsAfterTheWait() {
        start(0);
        answer("" + sum());
        assertEquals("Congratulation \n You Win 5 point", ((TextView) dialog().findViewById(R.id.wincointext)).getText().toString());
        tap(R.id.collectid);
        // At 5 seconds after collecting, the points are still 100; by 11 seconds they are 105, so
        // the payout lands in between.
        pass(5);
        assertEquals(100, prefs("SuperEarn").getInt("point", 0));
        pass(6);
        assertEquals(105, prefs("SuperEarn").getInt("point", 0));
        assertEquals(1, prefs("SuperEarn").getInt("mathcount", 0));
        // The submit button reads Submit again once the payout is done.
        assertEquals("Submit", ((TextView) quiz.findViewById(R.id.submitid)).getText().toString());
    }

    @Test
    public void wrongOrEmptyAnswerEarnsNothing() {
        start(0);
        answer("" + (sum() + 1));
        assertEquals("Sorry ! Try again", toast());
        answer("");
        // An empty answer sets an error on the input field instead of showing a toast.
        assertEquals(" Enter your answer ", ((EditText) quiz.findViewById(R.id.inputid)).getError().toString());
        assertEquals(100, prefs("SuperEarn").getInt("point", 0));
    }

    @Test
    public void lastRoundBonusStartsOnAdTapAndStoresTheBreak() {
        start(13);
        answer("" + sum());
        tap(R.id.collectid);
        ((ViewGroup) dialog().findViewById(android.R.id.content)).getChildAt(0).performClick();
        pass(61);
        assertEquals(150, prefs("SuperEarn").getInt("point", 0));
        assertEquals(14, prefs("SuperEarn").getInt("mathcount", 0));
        assertBreak("mathtime", 30 * 60000);
    }

    @Test
    public void pastTheRoundNoMore() {
        start(14);
        answer("" + sum());
        // A mathcount of 14 is already past the round, so even a right sum is refused.
        assertEquals("No More for Now", toast());
        assertEquals(100, prefs("SuperEarn").getInt("point", 0));
    }
}
