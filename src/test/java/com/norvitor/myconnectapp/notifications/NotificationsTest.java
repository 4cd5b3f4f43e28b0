/*
 * Robolectric tests for the notifications screen and for answering a group-booking invitation.
 * setUp signs in, selects bottom-navigation item 4, checks the badge counts one, opens the
 * notifications list and waits for the invitation row. One test accepts the invitation with a
 * voucher and then checks the empty notifications list and the wallet figures; the other declines
 * and checks the course has left My Bookings. waitUntil advances the clock 20 ms before each check
 * so asynchronous responses arrive.
 */
package com.norvitor.myconnectapp.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.myBookings.MyBookingsList;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Notifications from the More tab, and accepting or declining a group-booking invitation. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Main screen from sign-in; reused to reopen notifications, the wallet and the settings.
     */
    private MainActivity home;
    /**
     * The notifications screen opened in setUp that every test starts from.
     */
    private Activity notifications;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(4);
        waitUntil(() -> home.findViewById(R.id.notification_badge).isShown());
        // The badge shows one unread notification, the invitation invitation() picks up.
        assertEquals("1", ((TextView) home.findViewById(R.id.notification_count)).getText().toString());
        notifications = AppHost.nextAfter(() -> home.findViewById(R.id.toolbar_notifications).performClick());
        assertTrue(notifications instanceof NotificationsList);
        waitUntil(() -> AppHost.screenText(notifications).contains("Ben has invited you to a group booking"));
        // screenText joins each text with a newline, so this checks the row's exact order: course,
        // message, link, Decline, Accept.
        assertTrue(AppHost.screenText(notifications).contains("First Aid at Work (Classroom)\nBen has invited you to a group booking\nView details\nDecline\nAccept\n"));
    }

    @Test
    public void anInvitationAcceptedWithAVoucherLeavesTheNotificationsAndTakesTheDiscountedCredit() {
        // The row's confirm_txt opens the accept dialog.
        invitation().findViewById(R.id.confirm_txt).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Accept Invitation", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        // Credit to be taken before any voucher is applied.
        assertEquals("120.00", ((TextView) confirm.findViewById(R.id.total_amount_credit)).getText().toString());
        ((EditText) confirm.findViewById(R.id.voucher_code)).setText("WELCOME10");
        confirm.findViewById(R.id.apply).performClick();
        // Applying the voucher is awaited until its success panel shows.
        waitUntil(() -> confirm.findViewById(R.id.ll_voucher_applied_success).isShown());
        assertEquals("WELCOME10", ((TextView) confirm.findViewById(R.id.voucher_text)).getText().toString());
        confirm.findViewById(R.id.confirm_txt).performClick();
        waitUntil(() -> AppHost.screenText(notifications).contains("You have accepted the invitation."));
        assertFalse(AppHost.screenText(notifications).contains("Ben has invited you"));

        // Closing finishes the screen, so the next tap opens a fresh list loaded again.
        notifications.findViewById(R.id.top_close).performClick();
        assertTrue(notifications.isFinishing());
        Activity again = AppHost.nextAfter(() -> home.findViewById(R.id.toolbar_notifications).performClick());
        // The accepted invitation no longer comes back, leaving the empty state.
        waitUntil(() -> AppHost.screenText(again).contains("No notifications yet"));

        again.findViewById(R.id.top_close).performClick();
        Activity wallet = AppHost.nextAfter(() -> home.findViewById(R.id.toolbar_wallet).performClick());
        // The wallet fills its figures asynchronously, so the test waits until spent_today has
        // text.
        waitUntil(() -> ((TextView) wallet.findViewById(R.id.spent_today)).getText().length() > 0);
        // Expected amounts after accepting with the voucher.
        assertEquals("-132.00", ((TextView) wallet.findViewById(R.id.spent_today)).getText().toString());
        assertEquals("288.00", ((TextView) wallet.findViewById(R.id.credit_balance)).getText().toString());
    }

    @Test
    public void aDeclinedInvitationLeavesMyBookings() {
        invitation().findViewById(R.id.cancel_txt).performClick();
        // The decline dialog is read right after the click, without advancing the clock.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure ?", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        // Declining takes no credit, so the credit section is gone.
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_credit).getVisibility());
        confirm.findViewById(R.id.confirm_txt).performClick();
        waitUntil(() -> AppHost.screenText(notifications).contains("You have declined the invitation."));

        notifications.findViewById(R.id.top_close).performClick();
        // Opens the settings panel that holds the My Bookings row.
        home.findViewById(R.id.toolbar_setting).performClick();
        Activity bookings = AppHost.nextAfter(() -> home.findViewById(R.id.ll_bookings).performClick());
        assertTrue(bookings instanceof MyBookingsList);
        waitUntil(() -> AppHost.screenText(bookings).contains("Presenting with Confidence"));
        // Another booking still lists, but the declined course does not.
        assertFalse(AppHost.screenText(bookings).contains("First Aid at Work (Classroom)"));
    }

    private View invitation() {
        RecyclerView list = notifications.findViewById(R.id.notification_list);
        // The first child is taken as the invitation, matching the count of one checked in setUp.
        return list.getChildAt(0);
    }

    private static void waitUntil(BooleanSupplier condition) {
        AppHost.waitFor(() -> {
            // 20 ms before every check lets queued work and responses run.
            AppHost.advance(20);
            return condition.getAsBoolean();
        });
    }
}
