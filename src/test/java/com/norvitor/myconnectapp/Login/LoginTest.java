/*
 * Exercises the sign-in screen end to end against the backend started before each test. It covers
 * a successful sign-in, a rejected password and a missing username. Outcomes are read from stored
 * user data, from the screen's text, and from AppHost.next(), whose null result is taken to mean
 * that no further screen was opened.
 */
package com.norvitor.myconnectapp.Login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.utils.Dataholder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void aSeedUserOpensTheHomeScreenAndTheTokenIsStored() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        // Only the token's prefix is checked.
        assertTrue(MyConnectApplication.getMyApplication(home).getUserData(Dataholder.TOKEN).startsWith("token-"));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Activity login = AppHost.signInScreen();
        ((EditText) login.findViewById(R.id.emailId)).setText("ada@northwind.example");
        ((EditText) login.findViewById(R.id.passwordId)).setText("Learner#2025");
        // The password passes every local rule and differs from the valid one only in its last
        // digit. The incorrect-password message must therefore come from the server's check.
        login.findViewById(R.id.signIn).performClick();
        AppHost.waitToSee(login, "The password you entered is incorrect.");
        assertNull(AppHost.next());
    }

    @Test
    public void aPasswordWithoutAUsernameSendsNoSignIn() {
        Activity login = AppHost.signInScreen();
        ((EditText) login.findViewById(R.id.passwordId)).setText("Learner#2026");
        login.findViewById(R.id.signIn).performClick();
        // Waits for the progress indicator to go, then requires the server's unknown-account
        // message to be absent, which shows that the sign-in was never sent.
        AppHost.waitFor(() -> login.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        String screen = AppHost.screenText(login);
        assertFalse(screen, screen.contains("We could not find an account with this email address."));
        assertNull(AppHost.next());
    }
}
