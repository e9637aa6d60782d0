/*
 * Robolectric checks of sign-in against the account stored in the SuperEarn preferences. The right
 * email and password set islogin and open home, and empty fields each get their own toast. A wrong
 * password is refused, and an install with no account is told to sign up.
 */
package com.vellato.superearn;

import static com.vellato.superearn.Screens.assertOpened;
import static com.vellato.superearn.Screens.open;
import static com.vellato.superearn.Screens.prefs;
import static com.vellato.superearn.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private SignIn signIn;

    private void login(String email, String password) {
        ((EditText) signIn.findViewById(R.id.email)).setText(email);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        signIn.findViewById(R.id.btn_login).performClick();
    }

    private void registered() {
        // The stored password is what SignUp.hashPassword builds from a fixed salt, never the
        // plain text, so login succeeds only by checking the typed password against that hashed
        // form.
        prefs("SuperEarn").edit().putString("email", "amy@example.com").putString("password", SignUp.hashPassword("secret1", "c2FsdA=="))
                .putBoolean("isregistered", true).commit();
        signIn = open(SignIn.class);
    }

    @Test
    public void registeredUserSignsInToHome() {
        registered();
        login("amy@example.com", "secret1");
        assertTrue(prefs("SuperEarn").getBoolean("islogin", false));
        assertOpened(signIn, MainActivity.class);
    }

    @Test
    public void emptyFieldsAreAskedFor() {
        registered();
        // Both fields empty, then only email empty, then only password empty: each case has its
        // own message.
        login("", "");
        assertEquals("Please Enter your Login Email and Password", toast());
        login("", "secret1");
        assertEquals("Please Enter your Login Email", toast());
        login("amy@example.com", "");
        assertEquals("Please Enter your Login Password", toast());
    }

    @Test
    public void wrongPasswordIsRefused() {
        registered();
        login("amy@example.com", "secret2");
        assertEquals("Phone and Password Not Matched", toast());
        assertFalse(prefs("SuperEarn").getBoolean("islogin", false));
    }

    @Test
    public void nobodyRegisteredIsToldToSignUp() {
        // Nothing is registered here, so there is no stored account for login to match.
        signIn = open(SignIn.class);
        login("amy@example.com", "secret1");
        assertEquals("Please SignUp First", toast());
        assertFalse(prefs("SuperEarn").getBoolean("islogin", false));
    }
}
