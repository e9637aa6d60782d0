/*
 * Robolectric checks of the scratch card. A full scratch pays 5 points after a delay and swaps in
 * the next card image, and the 14th card of a round pays up to 150 and stores a 30-minute break. A
 * count of 14 leaves no card. Each test signs in with 100 points and the given currentScratch.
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
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScratchCardTest {

    private ScratchCard screen;

    private void start(int currentScratch) {
        signedIn("amy").putInt("currentScratch", currentScratch).putInt("point", 100).commit();
        screen = open(ScratchCard.class);
    }

    // A finger drawn from side to side down the whole card.
    private void scratchAcross() {
        View card = screen.findViewById(R.id.scratchCard);
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Twenty-one moves zigzag down the card. Row 0 ends at the right edge at y 0, row 1 at the
        // left edge a twentieth of the height down, and row 20 at the right edge at full height,
        // sweeping the card in 20 bands.
        for (int row = 0; row <= 20; row++) {
            float y = card.getHeight() * row / 20f;
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, row % 2 == 0 ? card.getWidth() : 0, y, 0));
        }
        // The finger lifts at the bottom-left corner, then pass(0) lets the reveal's posted work
        // run.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, card.getHeight(), 0));
        pass(0);
    }

    private int image(int id) {
        // Returns the drawable resource that Robolectric records for the image, so a card swap can
        // be compared by resource id.
        return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void scratchedCardEarnsFivePointsThenTheNextCardShows() {
        start(0);
        assertEquals(R.drawable.img1, image(R.id.img1));
        scratchAcross();
        assertEquals("Congratulation \n You Win 5 point", ((TextView) dialog().findViewById(R.id.wincointext)).getText().toString());
        tap(R.id.collectid);
        // Eleven seconds after collecting, the 5 points are in and the count is 1.
        pass(11);
        assertEquals(105, prefs("SuperEarn").getInt("point", 0));
        assertEquals(1, prefs("SuperEarn").getInt("currentScratch", 0));
        // Count 1 shows img9 where count 0 showed img1.
        assertEquals(R.drawable.img9, image(R.id.img1));
    }

    @Test
    public void lastCardEarnsTheBonusAndStoresTheBreak() {
        start(13);
        scratchAcross();
        tap(R.id.collectid);
        pass(61);
        assertEquals(150, prefs("SuperEarn").getInt("point", 0));
        assertEquals(14, prefs("SuperEarn").getInt("currentScratch", 0));
        assertBreak("scratchtime", 30 * 60000);
    }

    @Test
    public void pastTheRoundNoCardLeft() {
        // Fourteen cards is past the round, so scratching only shows a toast.
        start(14);
        scratchAcross();
        assertEquals("No More Card Left....", toast());
        assertEquals(100, prefs("SuperEarn").getInt("point", 0));
    }
}
