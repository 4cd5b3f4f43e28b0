/*
 * Tests the third-party vendor course flow: opening a course from a home list, booking it with a
 * date, a time and a voucher for one learner or a group, then inviting, editing and listing the
 * group's learners, and reading the results in My bookings. Activities are not built through
 * setup(). Instead, next() starts each one by hand and pushes its controller onto screens, and
 * back() pops the top one once it has finished itself. pump() moves the main clock on in 20 ms
 * steps. The waiting helpers (waitForText, waitForRow, dialogAfter, bookingScreen) pump between
 * checks, so queued main-thread work keeps running while they poll.
 */
package com.norvitor.myconnectapp.courseDetail;

import static com.norvitor.myconnectapp.AppHost.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.inviteLearner.InviteLearnersActivityNew;
import com.norvitor.myconnectapp.myBookings.MyBookingsList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Locale;
import java.util.function.ToIntFunction;

import stubserver.BackendStandIn;

/**
 * A vendor course from the home feed, booked with a date, a time and a voucher, for one learner or a group,
 * and the group's learners invited, edited and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class VendorCourseTest {

    /**
     * The course title is used to find the home card, the confirm dialog's title and the booking
     * rows.
     */
    private static final String FIRST_AID = "First Aid at Work (Classroom)";
    /**
     * Controllers of activities started through next(), newest first, so peek() is the front
     * screen. The signed-in MainActivity is never on it, so back() stops at the home screen.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Before
    public void setUp() throws Exception {
        // Each test signs in against the backend, so it has to be running first.
        AppHost.startBackend();
    }

    @Test
    public void bookingWithADateATimeAndAVoucherShowsInMyBookings() {
        Activity detail = openFromHome(AppHost.signIn("ada@northwind.example", "Learner#2026"), R.id.recommended, FIRST_AID);
        String course = AppHost.screenText(detail);
        assertTrue(course, course.contains("SafeHands Training") && course.contains("12 Harbour Street, Bristol") && course.contains("bookings@safehands.example"));
        // The location map: without Play services on the device the map fragment shows its own notice in place of a map.
        assertTrue(((CourseDetailThirdPartyVendorActivity) detail).getSupportFragmentManager().findFragmentById(R.id.map) instanceof SupportMapFragment);
        assertTrue(course, course.contains("without Google Play services"));

        // 420.00 is this account's credit balance. bookingScreen waits until it appears before
        // returning.
        Activity book = bookingScreen(detail, "420.00");
        // The course price before any voucher.
        assertEquals("144.00", text(book, R.id.total_amount_credit));
        ((EditText) book.findViewById(R.id.voucher_code)).setText("WELCOME10");
        book.findViewById(R.id.apply).performClick();
        waitForText(book, "Voucher applied");
        assertEquals("-10.00", text(book, R.id.discount_price));
        assertEquals("132.00", text(book, R.id.total_amount_credit));
        // The balance after is the balance less the total: 420.00 − 132.00 = 288.00.
        assertEquals("288.00", text(book, R.id.credit_balance_after));
        // The day picker prints days with full month names and My bookings with short ones, so the
        // same seed day is formatted with each pattern.
        pick(book.findViewById(R.id.date), seedDay("2027-02-17", "MMMM dd yyyy"));
        // Passing null picks the first time slot listed for that day.
        pick(book.findViewById(R.id.time), null);
        book.findViewById(R.id.book).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("You are booking " + FIRST_AID + ".", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        assertEquals("132.00", ((TextView) confirm.findViewById(R.id.total_amount_credit)).getText().toString());

        Activity bookings = next(() -> confirm.findViewById(R.id.confirm_txt).performClick());
        assertEquals(MyBookingsList.class, bookings.getClass());
        // Confirming opens My bookings and also finishes both the booking screen and the course
        // screen.
        assertTrue(book.isFinishing() && detail.isFinishing());
        // The booked row is found by its short-format date.
        View booked = waitForRow(bookings.findViewById(R.id.booking_list), seedDay("2027-02-17", "MMM dd yyyy"));
        String row = text(booked);
        assertTrue(row, row.contains(FIRST_AID) && row.contains("Single") && row.contains("132.00") && row.contains("Confirmed"));
    }

    @Test
    public void aGroupBookingInvitesALearnerWhoIsListedUnderInvited() {
        Activity detail = openFromHome(AppHost.signIn("ada@northwind.example", "Learner#2026"), R.id.recommended, FIRST_AID);
        Activity book = bookingScreen(detail, "420.00");
        // Switches the booking screen to a group booking, which brings up the invite action.
        book.findViewById(R.id.group_view).performClick();
        Activity invite = next(() -> book.findViewById(R.id.invite).performClick());
        assertEquals(InviteLearnersActivityNew.class, invite.getClass());
        // Waiting for any learner row first ensures the list has loaded before the wanted learner
        // is searched for.
        waitForRow(invite.findViewById(R.id.learner_list), "Cara Lind");
        clickable(waitForRow(invite.findViewById(R.id.learner_list), "Ben Okafor")).performClick();
        assertEquals("Selected (1)", text(invite, R.id.selected));
        invite.findViewById(R.id.btnSendInvite).performClick();
        // The invite screen finishes itself after sending. back() waits for that and brings the
        // booking screen forward, where the invited summary must now be shown.
        back();
        assertTrue(book.findViewById(R.id.invited).isShown());
        pick(book.findViewById(R.id.date), seedDay("2027-02-03", "MMMM dd yyyy"));
        pick(book.findViewById(R.id.time), null);
        book.findViewById(R.id.book).performClick();
        Activity bookings = next(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_txt).performClick());

        // The new group row is recognised by its acceptance summary, with one invitee and nobody
        // accepted yet.
        View group = waitForRow(bookings.findViewById(R.id.booking_list), "0 of 1 invited learners have accepted");
        Activity booking = next(() -> clickable(group).performClick());
        waitForText(booking, "Processing");
        // The invited total reads "/1" for the single invitee.
        assertEquals("/1", text(booking, R.id.tot_invited));
        Activity learners = next(() -> booking.findViewById(R.id.ll_participants).performClick());
        assertEquals(LearnersDetailsActivity.class, learners.getClass());
        String tabs = AppHost.screenText(learners);
        assertTrue(tabs, tabs.contains("Attending(0)") && tabs.contains("Declined(0)") && tabs.contains("Invited(1)") && tabs.contains("Ben Okafor"));

        // the one who booked is no pending learner of her own booking
        learners.onBackPressed();
        // onBackPressed has finished the learners screen, so back() removes it and brings the
        // booking detail to the front again.
        back();
        Activity edit = next(() -> booking.findViewById(R.id.edit_members).performClick());
        assertEquals("Pending (1)", text(edit, R.id.pending));
        edit.findViewById(R.id.pending).performClick();
        waitForRow(edit.findViewById(R.id.pending_list), "Ben Okafor");
        assertFalse(AppHost.shownText(edit.findViewById(R.id.pending_list)).contains("Ada Park"));
    }

    @Test
    public void editingLearnersTakesARemovedInviteeOffTheBooking() {
        // The seeded group booking has two invitees, one of whom has already accepted.
        Activity booking = bensGroupBooking();
        assertEquals("/2", text(booking, R.id.tot_invited));

        Activity edit = next(() -> booking.findViewById(R.id.edit_members).performClick());
        assertEquals(EditLearnersActivity.class, edit.getClass());
        assertEquals("Pending (1)", text(edit, R.id.pending));
        View ada = waitForRow(edit.findViewById(R.id.learner_list), "Ada Park");
        // Removes the pending invitee, and sending applies the change to the booking.
        ada.findViewById(R.id.remove).performClick();
        edit.findViewById(R.id.btnSendInvite).performClick();
        back();

        // With only the accepted learner left, the booking reads Completed with 1 accepted of 1
        // invited.
        waitForText(booking, "Completed");
        assertEquals("1", text(booking, R.id.tot_accepted));
        assertEquals("/1", text(booking, R.id.tot_invited));
        Activity learners = next(() -> booking.findViewById(R.id.ll_participants).performClick());
        String list = AppHost.screenText(learners);
        assertTrue(list, list.contains("Attending(1)") && list.contains("Cara Lind") && !list.contains("Ada Park"));
    }

    @Test
    public void aQuickDoubleTapOnRemoveTakesAPendingLearnerOffOnce() {
        Activity booking = bensGroupBooking();
        Activity edit = next(() -> booking.findViewById(R.id.edit_members).performClick());
        edit.findViewById(R.id.pending).performClick();
        View remove = waitForRow(edit.findViewById(R.id.pending_list), "Ada Park").findViewById(R.id.remove);

        remove.performClick();
        remove.performClick();
        // Both taps are queued before any of their work runs; pumping lets all of it finish before
        // the list is read.
        pump(500);

        assertFalse(AppHost.shownText(edit.findViewById(R.id.pending_list)).contains("Ada Park"));
    }

    @Test
    public void anInvitedLearnerSeesThePaymentDetailsAndAcceptsTheInvitation() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        // This account's bookings include an invitation waiting for an answer.
        Activity bookings = myBookings(home);
        View invitation = waitForRow(bookings.findViewById(R.id.booking_list), "Respond to Invitation");
        Activity booking = next(() -> clickable(invitation).performClick());
        waitForText(booking, "Ben Okafor");
        // dialogAfter waits for a dialog other than the one already shown, so the accept dialog is
        // not mistaken for an earlier one.
        Dialog accept = dialogAfter(() -> booking.findViewById(R.id.accept).performClick());
        assertEquals("120.00", ((TextView) accept.findViewById(R.id.total_amount_credit)).getText().toString());

        Dialog payment = dialogAfter(() -> accept.findViewById(R.id.payment_details).performClick());
        assertEquals("420.00", ((TextView) payment.findViewById(R.id.credit_balance)).getText().toString());
        assertEquals("144.00", ((TextView) payment.findViewById(R.id.total_amount_credit)).getText().toString());
        // The balance after is 420.00 − 144.00 = 276.00.
        assertEquals("276.00", ((TextView) payment.findViewById(R.id.credit_balance_after)).getText().toString());
        // The payment details dialog sits over the accept dialog and has to be dismissed before
        // the accept dialog can be confirmed.
        payment.dismiss();
        accept.findViewById(R.id.confirm_txt).performClick();

        back();
        bookings.findViewById(R.id.top_close).performClick();
        // This backs out of the booking, closes My bookings and returns to the home screen, so the
        // row below is read from a newly opened list.
        back();
        Activity later = myBookings(home);
        String row = text(waitForRow(later.findViewById(R.id.booking_list), seedDay("2027-02-03", "MMM dd yyyy")));
        assertTrue(row, row.contains("Confirmed") && row.contains("144.00") && !row.contains("Respond to Invitation"));
    }

    @Test
    public void aWrongVoucherIsRefusedAndThePriceStays() {
        Activity detail = openFromHome(AppHost.signIn("ada@northwind.example", "Learner#2026"), R.id.recommended, FIRST_AID);
        Activity book = bookingScreen(detail, "420.00");

        ((EditText) book.findViewById(R.id.voucher_code)).setText("NOSUCHCODE");
        book.findViewById(R.id.apply).performClick();

        waitForText(book, "This voucher code is not valid.");
        // A refused voucher leaves the total at the undiscounted 144.00, and the code field stays
        // on screen.
        assertEquals("144.00", text(book, R.id.total_amount_credit));
        assertTrue(book.findViewById(R.id.voucher_code).isShown());
    }

    @Test
    public void proceedingWithoutADateAsksForOne() {
        Activity detail = openFromHome(AppHost.signIn("ada@northwind.example", "Learner#2026"), R.id.recommended, FIRST_AID);
        Activity book = bookingScreen(detail, "420.00");

        book.findViewById(R.id.book).performClick();

        waitForText(book, "Please select date and time to continue.");
        // No confirm dialog may open when no date is set.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void theSlotOfTheUsersOwnBookingCannotBeBookedAgain() {
        Activity detail = openFromHome(AppHost.signIn("ada@northwind.example", "Learner#2026"), R.id.recommended, FIRST_AID);
        Activity book = bookingScreen(detail, "420.00");
        pick(book.findViewById(R.id.date), seedDay("2027-03-03", "MMMM dd yyyy"));
        pick(book.findViewById(R.id.time), null);
        book.findViewById(R.id.book).performClick();
        Activity bookings = next(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_txt).performClick());
        View booked = waitForRow(bookings.findViewById(R.id.booking_list), seedDay("2027-03-03", "MMM dd yyyy"));
        Activity booking = next(() -> clickable(booked).performClick());
        waitForText(booking, "BOOKING CONFIRMED");
        // Rebooking from the booked course shows the balance reduced by that booking: 420.00 −
        // 144.00 = 276.00.
        Activity rebook = bookingScreen(booking, "276.00");
        // Clears the earlier confirm dialog, so the null check below sees only dialogs opened
        // after this point.
        ShadowDialog.reset();

        pick(rebook.findViewById(R.id.date), seedDay("2027-03-03", "MMMM dd yyyy"));
        pick(rebook.findViewById(R.id.time), null);
        rebook.findViewById(R.id.book).performClick();

        // Picking the already booked slot makes the screen refuse it, and no confirm dialog opens.
        waitForText(rebook, "Already booked on");
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pickingADayWithOneSlotAfterTheSecondTimeOfAnotherDayAsksForATimeAgain() {
        Activity detail = openFromHome(AppHost.signIn("ada@northwind.example", "Learner#2026"), R.id.recommended, FIRST_AID);
        Activity book = bookingScreen(detail, "420.00");
        pick(book.findViewById(R.id.date), seedDay("2027-02-03", "MMMM dd yyyy"));
        // Chooses the second time slot of that day, whatever its label.
        pick(book.findViewById(R.id.time), 1);

        proceedOnAnotherDay(book);
    }

    @Test
    public void pickingAnotherDayAfterTheUsersOwnSlotAsksForATime() {
        Activity detail = openFromHome(AppHost.signIn("ben@northwind.example", "Colleague#2026"), R.id.recommended, FIRST_AID);
        // This account's balance is 256.00, and it already holds a booking on the day picked
        // below.
        Activity book = bookingScreen(detail, "256.00");
        pick(book.findViewById(R.id.date), seedDay("2027-02-03", "MMMM dd yyyy"));
        pick(book.findViewById(R.id.time), null);
        // Choosing this account's own slot shows the refusal as soon as the time is picked.
        waitForText(book, "Already booked on");

        proceedOnAnotherDay(book);
    }

    @Test
    public void aCourseWithoutGroupBookingOrDatesOffersOnlyASingleBooking() {
        Activity detail = openFromHome(AppHost.signIn("ada@northwind.example", "Learner#2026"), R.id.trending_learning, "Presenting with Confidence");
        Activity book = bookingScreen(detail, "80.00");

        // A course without group booking or dates hides the group, date and tax sections and
        // leaves only the single booking view.
        assertFalse(book.findViewById(R.id.group_view).isShown());
        assertFalse(book.findViewById(R.id.ll_date).isShown());
        assertFalse(book.findViewById(R.id.ll_tax).isShown());
        assertTrue(book.findViewById(R.id.single_view).isShown());
    }

    /**
     * The course's booking screen, once its figures are in. It asks for them twice (from onCreate and onResume), and an
     * answer coming late would put back the figures without a voucher, so a user waits for the screen to settle first.
     */
    private Activity bookingScreen(Activity course, String creditBalance) {
        // Waiting for the balance shows that a first answer has arrived, but a second one may
        // still be pending.
        Activity book = next(() -> course.findViewById(R.id.book).performClick());
        waitForText(book, creditBalance);
        // The settle time is measured in real wall-clock time, not the shadow clock. The screen is
        // pumped in 20 ms steps until 1.5 s have passed.
        long settled = System.currentTimeMillis() + 1500;
        AppHost.waitFor(() -> {
            pump(20);
            return System.currentTimeMillis() > settled;
        });
        return book;
    }

    /** Picks the seed's day with one slot and no time, then PROCEED: the app asks for a time and opens no dialog. */
    private void proceedOnAnotherDay(Activity book) {
        // Clears earlier dialogs, so the null check below sees only a dialog opened by this
        // PROCEED.
        ShadowDialog.reset();
        // Only the date is chosen here. The time picked before belonged to another day, and the
        // app must now ask for a new one.
        pick(book.findViewById(R.id.date), seedDay("2027-02-17", "MMMM dd yyyy"));
        book.findViewById(R.id.book).performClick();

        assertEquals(null, ShadowDialog.getLatestDialog());
        waitForText(book, "Please select time to continue.");
    }

    /** The More tab's settings menu, then My bookings. */
    private Activity myBookings(MainActivity home) {
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        tabs.setSelectedItemId(tabs.getMenu().size() - 1);
        // Lets the tab switch run before the settings button is looked up on the home screen.
        pump(500);
        home.findViewById(R.id.toolbar_setting).performClick();
        return next(() -> home.findViewById(R.id.ll_bookings).performClick());
    }

    /** Ben signs in and opens his group booking (Ada pending, Cara accepted) from My bookings. */
    private Activity bensGroupBooking() {
        Activity bookings = myBookings(AppHost.signIn("ben@northwind.example", "Colleague#2026"));
        // The group booking row is recognised by its one-of-two acceptance summary.
        View group = waitForRow(bookings.findViewById(R.id.booking_list), "1 of 2 invited learners have accepted");
        Activity booking = next(() -> clickable(group).performClick());
        waitForText(booking, "Processing");
        return booking;
    }

    /**
     * Compares dialog identity with the one that was latest before the action, and also requires
     * it to be showing, so an older dialog is never returned.
     */
    private static Dialog dialogAfter(Runnable action) {
        Dialog before = ShadowDialog.getLatestDialog();
        action.run();
        AppHost.waitFor(() -> {
            pump(20);
            return ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    private Activity openFromHome(MainActivity home, int list, String course) {
        RecyclerView courses = home.findViewById(list);
        // Waits until the adapter holds more than three courses before searching for the card.
        AppHost.waitFor(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() > 3);
        View card = waitForRow(courses, course);
        // The tap goes to the card's llMainView, not to the row itself.
        Activity detail = next(() -> card.findViewById(R.id.llMainView).performClick());
        assertEquals(CourseDetailThirdPartyVendorActivity.class, detail.getClass());
        waitForText(detail, course);
        return detail;
    }

    /**
     * Brings up the activity the app starts on the action, the one before going to the background, as Android does.
     * Not through setup(): the vendor course screen's timer reposts itself with no delay, so running the main looper
     * until it is idle would never end; the clock is moved on in steps instead (pump).
     */
    @SuppressWarnings("unchecked")
    private Activity next(Runnable action) {
        action.run();
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call of next() consumes
        // exactly one started activity.
        AppHost.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The current front screen is paused and stopped before the new one is created.
        if (!screens.isEmpty()) screens.peek().pause().stop();
        try {
            // The activity class is taken from the intent's component name, so whatever screen the
            // app started is the one built.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, started[0]).create().start().postCreate(null).resume();
            Activity activity = controller.get();
            activity.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
            ReflectionHelpers.setField(Activity.class, activity, "mDecor", activity.getWindow().getDecorView());
            // Does by reflection what making the activity visible would otherwise do: gives the
            // window an application type, sets the decor view and shows it. Without this, views
            // would not report isShown() as true.
            ReflectionHelpers.callInstanceMethod(Activity.class, activity, "makeVisible");
            // Marks the new activity as the top resumed one, as the framework would for the front
            // screen.
            controller.topActivityResumed(true);
            screens.push(controller);
            // Lets the new screen's first posted work and backend answers run before the caller
            // reads it.
            pump(500);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The top screen has finished itself: it goes, and the one below (if not the home screen) comes back to the front. */
    private void back() {
        AppHost.waitFor(() -> {
            pump(20);
            // Each check pumps 20 ms and then asks whether the top screen has called finish.
            return screens.peek().get().isFinishing();
        });
        screens.pop().pause().stop().destroy();
        // The screen below is restarted and resumed, as Android brings back the previous activity.
        if (!screens.isEmpty()) screens.peek().restart().resume();
        pump(500);
    }

    /** Moves the main clock on in steps, running what falls due a bounded number of tasks at a time. */
    private static void pump(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Runs in 20 ms steps, rounding up, so pump(500) is 25 steps and pump(30) is 2 steps.
        for (long t = 0; t < millis; t += 20) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            // At most 300 due tasks run per step, so a task that reposts itself with no delay
            // cannot keep the loop going forever.
            for (int i = 0; i < 300 && looper.getNextScheduledTaskTime().toMillis() <= SystemClock.uptimeMillis(); i++) looper.runOneTask();
        }
    }

    private static void waitForText(Activity activity, String text) {
        try {
            AppHost.waitFor(() -> {
                pump(20);
                return AppHost.screenText(activity).contains(text);
            });
        } catch (AssertionError e) {
            // Adds the screen's whole text to the failure message, so a missing string can be
            // checked against what was shown.
            throw new AssertionError("no \"" + text + "\" on " + activity.getClass().getSimpleName() + ":\n" + AppHost.screenText(activity));
        }
    }

    /** Taps a picker field and chooses this entry (null: the first) in the list it pops up. */
    private static void pick(View field, String value) {
        // null always picks position 0. Otherwise the label's position in the picker's displayed
        // values is used.
        choose(field, values -> value == null ? 0 : Arrays.asList(values).indexOf(value));
    }

    /** Taps a picker field and chooses the entry at this place in the list it pops up, whatever its label. */
    private static void pick(View field, int index) {
        choose(field, values -> index);
    }

    private static void choose(View field, ToIntFunction<String[]> choice) {
        long now = SystemClock.uptimeMillis();
        // A press and a release at point (1,1), both stamped with the current uptime, open the
        // field's picker popup.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker picker = popup.getContentView().findViewById(R.id.pop_win_picker);
        // The position returned by choice is set directly as the picker value, which makes it the
        // selected entry.
        picker.setValue(choice.applyAsInt(picker.getDisplayedValues()));
        // Confirming the popup puts the chosen entry into the field, and the short pump lets the
        // screen react to it.
        popup.getContentView().findViewById(R.id.pop_win_confirm).performClick();
        pump(100);
    }

    /** The list row showing this text, swiping the list on (across, then down) until it is laid out. */
    private static View waitForRow(RecyclerView list, String text) {
        AppHost.waitFor(() -> {
            pump(20);
            // Waits until at least one row has been laid out, because the scroll step below
            // measures the first child.
            return list.getChildCount() > 0;
        });
        // Allows one more swipe than there are items, so every item can come into view before
        // giving up.
        for (int swipes = 0; swipes <= list.getAdapter().getItemCount(); swipes++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
            // Scrolls by the first child's width and height, so the same step moves a horizontal
            // or a vertical list on by about one item.
            list.scrollBy(list.getChildAt(0).getWidth(), list.getChildAt(0).getHeight());
            pump(100);
        }
        throw new AssertionError("no row with " + text);
    }

    /** A day of the seed's, moved as the stand-in moved it, as the screens print it (the day picker, then My bookings). */
    private static String seedDay(String day, String pattern) {
        // BackendStandIn.seedDate maps a seed day to an ISO day that LocalDate can parse.
        // Formatting in the US locale gives English month names.
        return LocalDate.parse(BackendStandIn.seedDate(day)).format(DateTimeFormatter.ofPattern(pattern, Locale.US));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        // Collects the text depth first, one line per TextView, so a row's text can be matched
        // with contains().
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
