/*
 * Checks where the app goes after the splash screen, depending on what earlier steps of the same
 * test left stored. Each launch lets 3000 pass for the splash timer and then reads the activity
 * started next. Stored state carries over between launches within one test.
 */
package com.norvitor.myconnectapp.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.Login.LoginActivity;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.fetchClient.FetchClientActivity;
import com.norvitor.myconnectapp.home.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void withNothingStoredTheSplashLeadsToTheOrganisationLookup() {
        AppHost.launch();
        AppHost.advance(3000);
        assertEquals(FetchClientActivity.class, AppHost.next().getClass());
    }

    @Test
    public void anOrganisationFoundEarlierLeadsTheNextStartToSignIn() {
        AppHost.launch();
        AppHost.advance(3000);
        FetchClientActivity lookup = (FetchClientActivity) AppHost.next();
        ((EditText) lookup.findViewById(R.id.name)).setText("northwind");
        // Submitting a known organisation name is what stores it, so the second launch skips the
        // lookup and opens sign-in.
        AppHost.nextAfter(() -> lookup.findViewById(R.id.onSubmit).performClick());
        AppHost.launch();
        AppHost.advance(3000);
        assertEquals(LoginActivity.class, AppHost.next().getClass());
    }

    @Test
    public void afterSigningInTheNextStartOpensTheHomeTab() {
        // Signing in first stores the session, so the later launch goes straight to the main
        // screen, with the home fragment in its main container.
        AppHost.signIn("ada@northwind.example", "Learner#2026");
        AppHost.launch();
        AppHost.advance(3000);
        MainActivity home = (MainActivity) AppHost.next();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
    }
}
