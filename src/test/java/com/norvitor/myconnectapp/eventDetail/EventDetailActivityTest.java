/*
 * Robolectric tests of the event detail screen, which is opened from the home feed's upcoming
 * events after setUp signs in. The going and not-going tests check the attend button's label and
 * the tab titles, which carry the counts, such as "Attending 1|Declined |Invited ". The calendar
 * tests grant or withhold calendar permissions, give the shadow content resolver a fake calendar
 * cursor, and read back the rows inserted into the Events URI. The last test opens a related event
 * from the screen's own list. openEvent, waitForText and row find screens and rows by their shown
 * text, and tabs joins the tab titles with '|'.
 */
package com.norvitor.myconnectapp.eventDetail;

import static com.norvitor.myconnectapp.AppHost.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** An upcoming event from the home feed, answered going or not going, with its attendees and related events. */
@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {

    /**
     * Set freshly by setUp for each test, so every test starts from a new sign-in.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        home = AppHost.signIn("ada@northwind.example", "Learner#2026");
    }

    @Test
    public void goingToAnInvitedEventMarksTheUserAttendingAndAddsThemToTheAttendees() {
        Activity event = openEvent(home, "Quarterly Town Hall");
        assertEquals("Attend", ((TextView) event.findViewById(R.id.btn_attend)).getText().toString());
        // A tab with no count keeps a trailing space, so "Declined " means nobody has declined
        // yet.
        assertEquals("Attending 1|Declined |Invited ", tabs(event));

        event.findViewById(R.id.yes).performClick();

        // The Attending count rises from 1 to 2 once the answer is applied, and waiting for it
        // avoids reading the button too early.
        waitForText(event, "Attending 2");
        assertEquals("Attending", ((TextView) event.findViewById(R.id.btn_attend)).getText().toString());
        // A second screen opened for the same event must also show Attending and list the user by
        // name.
        Activity later = openEvent(home, "Quarterly Town Hall");
        assertEquals("Attending", ((TextView) later.findViewById(R.id.btn_attend)).getText().toString());
        assertTrue(AppHost.screenText(later).contains("Ada Park"));
    }

    @Test
    public void notGoingMarksTheEventDeclinedAndListsTheUserUnderDeclined() {
        Activity event = openEvent(home, "Quarterly Town Hall");

        event.findViewById(R.id.no).performClick();

        waitForText(event, "Declined 1");
        assertEquals("Declined", ((TextView) event.findViewById(R.id.btn_attend)).getText().toString());
        // Attending stays at 1 while Declined gains its first entry.
        assertEquals("Attending 1|Declined 1|Invited ", tabs(event));
    }

    @Test
    public void addToCalendarWritesTheEventIntoTheDeviceCalendar() {
        // With both permissions granted the tap goes straight to the dialog; the next test shows
        // that without them the app asks instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // The device has one calendar the user may write to, with id 7.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public long getLong(int column) {
                return 7;
            }

            // Overridden empty so the app can close the cursor after reading it.
            @Override
            public void close() {
            }
        });
        Activity event = openEvent(home, "Quarterly Town Hall");

        event.findViewById(R.id.btn_add_calendar).performClick();
        // The latest dialog is the one opened by the calendar button, and its add button does the
        // insert.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.add).performClick();

        List<ContentValues> added = calendarRows(event);
        assertEquals(1, added.size());
        assertEquals("Quarterly Town Hall", added.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals(7L, (long) added.get(0).getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("Main Hall, 1 Harbour Street, Bristol", added.get(0).getAsString(CalendarContract.Events.EVENT_LOCATION));
        // Start and end are set to the minute; their seconds come from the clock at the moment each is built.
        assertEquals(90, Math.round((added.get(0).getAsLong(CalendarContract.Events.DTEND) - added.get(0).getAsLong(CalendarContract.Events.DTSTART)) / 60000.0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutCalendarPermissionAddToCalendarAsksForItAndWritesNothing() {
        Activity event = openEvent(home, "Quarterly Town Hall");

        event.findViewById(R.id.btn_add_calendar).performClick();

        // Nothing was granted, so the tap leads to a permission request whose first entry is
        // READ_CALENDAR, and no Events rows are inserted.
        assertEquals(Manifest.permission.READ_CALENDAR, shadowOf(event).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(calendarRows(event).isEmpty());
    }

    @Test
    public void aRelatedEventOpensWithItsOwnAttendees() {
        Activity event = openEvent(home, "Quarterly Town Hall");
        RecyclerView related = event.findViewById(R.id.upcoming_events);
        AppHost.waitFor(() -> related.getAdapter().getItemCount() == 2);
        // The extra 200 ms lets the two rows be laid out, because row searches only the children
        // currently attached to the list.
        AppHost.advance(200);

        Activity other = AppHost.nextAfter(() -> clickable(row(related, "Data Skills Meetup")).performClick());
        waitForText(other, "Data Skills Meetup");

        waitForText(other, "Invited 1");
        assertEquals("Private", ((TextView) other.findViewById(R.id.type)).getText().toString());
        // The related event already has two attendees and one invitee, and the user is among those
        // attending, as the button shows.
        assertEquals("Attending 2|Declined |Invited 1", tabs(other));
        assertEquals("Attending", ((TextView) other.findViewById(R.id.btn_attend)).getText().toString());
    }

    private static Activity openEvent(MainActivity home, String name) {
        RecyclerView events = home.findViewById(R.id.upcoming_events);
        // More than one item must be loaded and laid out before row is used, since a row that is
        // not attached is not found and row throws.
        AppHost.waitFor(() -> events.getAdapter() != null && events.getAdapter().getItemCount() > 1);
        AppHost.advance(200);
        View item = row(events, name);
        Activity event = AppHost.nextAfter(() -> clickable(item).performClick());
        // "Attending " with its trailing space is the start of the first tab's title, so seeing it
        // shows that the tabs have been built.
        waitForText(event, "Attending ");
        return event;
    }

    private static List<ContentValues> calendarRows(Activity activity) {
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());
        // Only inserts into the Events URI are kept, in the order the shadow resolver recorded
        // them.
        return resolver.getInsertStatements().stream()
                .filter(insert -> insert.getUri().equals(CalendarContract.Events.CONTENT_URI))
                .map(ShadowContentResolver.InsertStatement::getContentValues)
                .collect(java.util.stream.Collectors.toList());
    }

    private static String tabs(Activity event) {
        TabLayout tabLayout = event.findViewById(R.id.tab_layout_id);
        StringBuilder out = new StringBuilder();
        // The separator goes only between titles, so one tab gives no '|' at all.
        for (int i = 0; i < tabLayout.getTabCount(); i++) out.append(i > 0 ? "|" : "").append(tabLayout.getTabAt(i).getText());
        return out.toString();
    }

    private static void waitForText(Activity activity, String text) {
        AppHost.waitFor(() -> {
            // Each poll moves the clock 50 ms so that posted and timed work can run before the
            // screen text is checked again.
            AppHost.advance(50);
            return AppHost.screenText(activity).contains(text);
        });
    }

    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matching is by substring, and the first matching row is returned.
            if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row with " + text);
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        // A TextView's own text and newline come first; any ViewGroup then adds its children's
        // text in order.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
