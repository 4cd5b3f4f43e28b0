/*
 * Robolectric tests of the bookings list opened from the More tab's settings menu: cancelling
 * one's own booking, the actions offered on a booking one is invited to, and searching by course.
 * setUp signs in, opens More and then settings, and waits until a known booking is listed.
 * waitUntil moves the clock 20 ms before each check so delayed work on the main thread runs, and
 * openActions taps a row's actions button and returns the dialog it opens.
 */
package com.norvitor.myconnectapp.myBookings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.courseDetail.CourseDetailThirdPartyVendorActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My bookings from the More tab, a booking's actions, and cancelling a booking. */
@RunWith(RobolectricTestRunner.class)
public class MyBookingsTest {

    /**
     * The bookings screen opened in setUp, which every test and helper reads from.
     */
    private Activity bookings;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(4);
        // The settings button is only tapped after the More tab has loaded its links.
        waitUntil(() -> AppHost.screenText(home).contains("Staff Benefits"));
        home.findViewById(R.id.toolbar_setting).performClick();
        bookings = AppHost.nextAfter(() -> home.findViewById(R.id.ll_bookings).performClick());
        assertTrue(bookings instanceof MyBookingsList);
        waitUntil(() -> AppHost.screenText(bookings).contains("Presenting with Confidence"));
    }

    @Test
    public void cancellingMyOwnBookingShowsItCancelled() {
        // A row reads, in order, its reference, status, course, booking type, a field shown as
        // N/A, and the credits paid.
        assertTrue(AppHost.screenText(bookings).contains("#booking-1002\nConfirmed\nPresenting with Confidence\nSingle\nN/A\nPaid with credits:\n80.00\n"));
        Dialog actions = openActions("Presenting with Confidence");
        assertEquals(View.VISIBLE, actions.findViewById(R.id.cancel_booking).getVisibility());
        actions.findViewById(R.id.cancel_booking).performClick();
        // The clock is moved on so the confirmation dialog is up before it is looked for.
        AppHost.advance(50);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Yes", ((TextView) confirm.findViewById(R.id.confirm_txt)).getText().toString());
        confirm.findViewById(R.id.confirm_txt).performClick();
        waitUntil(() -> AppHost.screenText(bookings).contains("#booking-1002\nCancelled\nPresenting with Confidence\n"));
        // A cancelled booking no longer offers its actions button.
        assertFalse(booking("Presenting with Confidence").findViewById(R.id.actions).isShown());
    }

    @Test
    public void aBookingIAmInvitedToOffersDetailsButNoCancel() {
        // On a group booking the row shows how many invited learners have accepted in place of
        // payment.
        assertTrue(AppHost.screenText(bookings).contains("#booking-1001\nRespond to Invitation\nFirst Aid at Work (Classroom)\nGroup\n1 of 2 invited learners have accepted\n"));
        Dialog actions = openActions("First Aid at Work (Classroom)");
        // Cancel is hidden, not just disabled, for a booking the user was invited to.
        assertEquals(View.GONE, actions.findViewById(R.id.cancel_booking).getVisibility());
        actions.findViewById(R.id.view_details).performClick();
        // getNextStartedActivity reads the intent the app started, so the extras can be checked
        // without running the detail screen.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailThirdPartyVendorActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("booking-1001", detail.getStringExtra("bookingId"));
        assertTrue(detail.getBooleanExtra("isFromNotification", false));
        assertFalse(detail.getBooleanExtra("isMyBooking", true));
    }

    @Test
    public void aSearchKeepsTheBookingsWhoseCourseMatches() {
        EditText search = bookings.findViewById(R.id.search);
        // The lower-case term still finds the course whose name is capitalised, so the match
        // ignores case.
        search.setText("first aid");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil(() -> AppHost.screenText(bookings).contains("First Aid at Work (Classroom)")
                && !AppHost.screenText(bookings).contains("Presenting with Confidence"));
    }

    private Dialog openActions(String course) {
        booking(course).findViewById(R.id.actions).performClick();
        AppHost.advance(50);
        return ShadowDialog.getLatestDialog();
    }

    private View booking(String course) {
        RecyclerView list = bookings.findViewById(R.id.booking_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows attached to the list are searched, and each row must have a name TextView;
            // a course with no such row fails with its name.
            if (((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString().equals(course)) return list.getChildAt(i);
        }
        throw new AssertionError("no booking " + course);
    }

    private static void waitUntil(BooleanSupplier condition) {
        AppHost.waitFor(() -> {
            AppHost.advance(20);
            return condition.getAsBoolean();
        });
    }
}
