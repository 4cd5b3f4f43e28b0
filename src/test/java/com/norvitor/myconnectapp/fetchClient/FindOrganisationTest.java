/*
 * Robolectric tests of the organisation lookup that comes before sign-in, run against the backend
 * started in setUp. lookupScreen launches the app, moves the clock on 3 s and takes the next
 * started activity as the lookup screen. An organisation id is either accepted, leading to
 * LoginActivity, or refused with the server's message and no new activity. The email path opens a
 * find screen, submits an address, and picks the organisation from a popup before continuing to
 * sign in.
 */
package com.norvitor.myconnectapp.fetchClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.Login.LoginActivity;
import com.norvitor.myconnectapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FindOrganisationTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    private static Activity lookupScreen() {
        AppHost.launch();
        // 3000 ms is the time allowed for the app to move from its first screen to the lookup
        // screen that next returns.
        AppHost.advance(3000);
        return AppHost.next();
    }

    private static Activity findByEmail(String email) {
        Activity lookup = lookupScreen();
        Activity find = AppHost.nextAfter(() -> lookup.findViewById(R.id.ll_find_url).performClick());
        ((EditText) find.findViewById(R.id.emailId)).setText(email);
        // Only submits; callers wait for whatever result they expect.
        find.findViewById(R.id.signIn).performClick();
        return find;
    }

    /**
     * A press and release at (0, 0) in the view's own coordinates, both stamped with the current
     * uptime.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void theOrganisationIdLeadsToSignIn() {
        Activity lookup = lookupScreen();
        ((EditText) lookup.findViewById(R.id.name)).setText("northwind");
        Activity signIn = AppHost.nextAfter(() -> lookup.findViewById(R.id.onSubmit).performClick());
        assertEquals(LoginActivity.class, signIn.getClass());
    }

    @Test
    public void anUnknownOrganisationShowsTheServersMessage() {
        Activity lookup = lookupScreen();
        ((EditText) lookup.findViewById(R.id.name)).setText("contoso");
        lookup.findViewById(R.id.onSubmit).performClick();
        AppHost.waitToSee(lookup, "We could not find an organisation with this ID.");
        // After the refusal no activity has been started, so next returns null.
        assertNull(AppHost.next());
    }

    @Test
    public void theEmailFindsTheOrganisationToPickThenSignIn() {
        Activity find = findByEmail("ada@northwind.example");
        // The select control is shown only once the email lookup has answered, so it is waited for
        // before it is touched.
        AppHost.waitFor(() -> find.findViewById(R.id.select).isShown());
        tap(find.findViewById(R.id.select));
        // The latest popup window is the organisation picker, and its confirm button takes the
        // current choice, after which the organisation's name shows on the screen.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        picker.getContentView().findViewById(R.id.pop_win_confirm).performClick();
        assertTrue(AppHost.screenText(find).contains("Northwind Learning"));
        Activity signIn = AppHost.nextAfter(() -> find.findViewById(R.id.onSelectClient).performClick());
        assertEquals(LoginActivity.class, signIn.getClass());
    }

    @Test
    public void anUnknownEmailShowsTheServersMessage() {
        Activity find = findByEmail("zoe@elsewhere.example");
        AppHost.waitToSee(find, "We could not find an organisation for this email address.");
    }
}
