/*
 * Robolectric checks of the sign-up form. A complete, valid form stores name, email, a salted
 * password hash, a numeric refer code and isregistered, then opens SignIn. An empty field, a bad
 * email, a short or unmatched password or an unchecked box is refused with a toast and leaves
 * isregistered unset.
 */
package com.vellato.superearn;

import static com.vellato.superearn.Screens.assertOpened;
import static com.vellato.superearn.Screens.open;
import static com.vellato.superearn.Screens.prefs;
import static com.vellato.superearn.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUpTest {

    /**
     * JUnit builds a new instance for each test method, so each test gets a freshly opened SignUp.
     */
    private final SignUp signUp = open(SignUp.class);

    private void submit(String name, String email, String password, String confirm, boolean checked) {
        ((EditText) signUp.findViewById(R.id.et_username)).setText(name);
        ((EditText) signUp.findViewById(R.id.et_email)).setText(email);
        ((EditText) signUp.findViewById(R.id.et_password)).setText(password);
        ((EditText) signUp.findViewById(R.id.et_cnfpassword)).setText(confirm);
        ((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(checked);
        signUp.findViewById(R.id.btn_signup).performClick();
    }

    @Test
    public void goodFormRegistersAndOpensSignIn() {
        submit("amy", "amy@example.com", "secret1", "secret1", true);
        SharedPreferences prefs = prefs("SuperEarn");
        assertEquals("amy", prefs.getString("name", ""));
        assertEquals("amy@example.com", prefs.getString("email", ""));
        String password = prefs.getString("password", "");
        assertFalse(password.contains("secret1"));
        // The salt is the text before the first colon; hashing the plain password with it must
        // rebuild the stored string exactly.
        assertEquals(password, SignUp.hashPassword("secret1", password.split(":")[0]));
        // The refer code is one or more digits and nothing else.
        assertTrue(prefs.getString("refercode", "").matches("\\d+"));
        assertTrue(prefs.getBoolean("isregistered", false));
        assertOpened(signUp, SignIn.class);
    }

    @Test
    public void emptyFormAsksForAllFields() {
        submit("", "", "", "", true);
        assertEquals("Please input all the fields", toast());
        // Every field filled but the name is still refused with the same message, so a missing
        // name alone is enough.
        submit("", "amy@example.com", "secret1", "secret1", true);
        assertEquals("Please input all the fields", toast());
        assertFalse(prefs("SuperEarn").contains("isregistered"));
    }

    @Test
    public void invalidEmailShortOrUnmatchedPasswordIsRefused() {
        // Three forms, each wrong in one way: an email with nothing after the @, a 3-letter
        // password, and a confirmation that differs; all get the same toast.
        String[][] forms = {{"amy@", "secret1", "secret1"}, {"amy@example.com", "abc", "abc"}, {"amy@example.com", "secret1", "secret2"}};
        for (String[] form : forms) {
            submit("amy", form[0], form[1], form[2], true);
            assertEquals("Please Enter A Valid Email And Password", toast());
        }
        assertFalse(prefs("SuperEarn").contains("isregistered"));
    }

    @Test
    public void uncheckedBoxIsRefused() {
        submit("amy", "amy@example.com", "secret1", "secret1", false);
        assertEquals("Please Check the box..", toast());
        assertFalse(prefs("SuperEarn").contains("isregistered"));
    }
}
