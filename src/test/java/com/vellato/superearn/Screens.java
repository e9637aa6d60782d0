/*
 * Static helpers that every Robolectric test here uses. They seed preferences, open activities,
 * move the paused main looper forward and read the latest toast or dialog. They also check started
 * intents and break deadlines and read back what was written to the Firebase database. Looper time
 * advances only through pass, so helpers that start work call pass(0) to let posted work run.
 */
package com.vellato.superearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// What the tests share: the app's preferences, its clock, what it shows and what it stores.
final class Screens {

    private Screens() {
    }

    static SharedPreferences prefs(String name) {
        // Mode 0 is MODE_PRIVATE, the mode the app uses, so tests and app read the same file by
        // name.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
    }

    static SharedPreferences.Editor signedIn(String name) {
        // Returns an uncommitted editor so callers can add keys and commit once.
        return prefs("SuperEarn").edit().putBoolean("islogin", true).putString("name", name);
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup runs create through resume and makes the window visible; pass(0) then runs work
        // the activity posted while starting.
        T activity = Robolectric.buildActivity(screen).setup().get();
        pass(0);
        return activity;
    }

    static void pass(int seconds) {
        // Runs every main-looper task that falls due within the given seconds, moving the looper
        // clock forward; delayed payouts land only when a test calls this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    // Taps the dialog's view and lets the main thread run.
    static void tap(int id) {
        dialog().findViewById(id).performClick();
        pass(0);
    }

    static void assertOpened(Activity from, Class<?> screen) {
        // getNextStartedActivity removes the oldest started intent, so repeated calls check
        // intents in the order they started.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    // The break that a task's last round stored under key ends length ms from now.
    static void assertBreak(String key, long length) {
        // A missing deadline reads as 0, far from now, so the check fails.
        long ends = Long.parseLong(prefs(key).getString(key, "0"));
        // Allows 2 seconds of slack: for a 30-minute break checked at time T, the stored value
        // must lie within 2000 ms of T plus 1800000.
        assertTrue(Math.abs(ends - (System.currentTimeMillis() + length)) < 2000);
    }

    static Object stored(String path) {
        final Object[] value = new Object[1];
        // A single-value read whose answer arrives on the main looper, so pass(0) below must run
        // before value[0] holds it; if no answer comes, null is returned.
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        pass(0);
        return value[0];
    }

    // The payout requests written for a user, oldest first.
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> requests(String name) {
        Map<String, Map<String, Object>> byKey = (Map<String, Map<String, Object>>) stored("withdraw/" + name);
        // A TreeMap orders the requests by their child keys; when nothing is stored the result is
        // an empty list, not null.
        return byKey == null ? new ArrayList<Map<String, Object>>() : new ArrayList<>(new TreeMap<>(byKey).values());
    }
}
