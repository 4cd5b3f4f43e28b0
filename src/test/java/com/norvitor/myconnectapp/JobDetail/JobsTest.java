/*
 * Drives the Jobs tab of the signed-in home screen through Robolectric. Each test starts the
 * backend, signs in a seeded user, selects the tab and waits until its lists have loaded. Filters
 * are applied the way a user applies them: open the filter panel, pick an option in one of its
 * rows, then press Done. Results are checked with showsOnly, which reads only the shown text of
 * the four job lists and polls until the expected titles are present and the others absent. All
 * helpers use the home field set in setUp, so they work only after it has run.
 */
package com.norvitor.myconnectapp.JobDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;

import java.util.function.Predicate;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** The Jobs tab (shown when the organisation enables jobs), its filters, and a job's detail. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private MainActivity home;

    /**
     * Runs before every test, so each one starts from a fresh sign-in. The title check fails early
     * if the third menu entry is not the Jobs tab, and the wait below it means every test begins
     * with the lists filled.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        assertEquals("Jobs", tabs.getMenu().getItem(2).getTitle().toString());
        tabs.setSelectedItemId(2);
        // the tab's lists come from four answers, in any order; the filter's sectors and regions come with theirs
        waitFor(() -> AppHost.screenText(home), text -> text.contains("Positions in South")
                && text.contains("Opportunities in Healthcare") && text.contains("Recommended jobs\nNorthwind Care"));
    }

    @Test
    public void theJobsTabListsJobsAndATapOpensTheJobsDetail() {
        String lists = AppHost.screenText(home);
        assertTrue(lists.contains("Recommended jobs\nNorthwind Care\nCare Coordinator\nFulltime\n£ 24000 -  £ 28000 a year"));
        assertTrue(lists.contains("Opportunities in Healthcare"));

        RecyclerView recommended = home.findViewById(R.id.recommended_job);
        // nextAfter returns the activity that the click starts. The first child of the recommended
        // list is the Care Coordinator row checked above.
        Activity detail = AppHost.nextAfter(() -> recommended.getChildAt(0).findViewById(R.id.llMainView).performClick());
        assertTrue(detail instanceof JobsDetailActivity);
        // The detail screen fills its fields after its own request answers, so a non-empty title
        // marks the point from which the rest of the screen can be read.
        AppHost.waitFor(() -> ((TextView) detail.findViewById(R.id.title)).getText().length() > 0);
        String text = AppHost.screenText(detail);
        assertTrue(text, text.contains("Care Coordinator"));
        assertTrue(text, text.contains("Posted By: Northwind Care"));
        assertTrue(text, text.contains("£ 24000 -  £ 28000 a year"));
        assertTrue(text, text.contains("4 Mill Lane, Leeds, Leeds, United Kingdom"));
        assertTrue(text, text.contains("Sector: Healthcare"));
        WebView description = detail.findViewById(R.id.mWebView);
        // The description is loaded into the web view as HTML data, so it is checked through the
        // shadow's last loadDataWithBaseURL call rather than through the screen text.
        assertEquals("<p>Plan care visits for a team of twelve.</p>", shadowOf(description).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void aSectorFilterKeepsOnlyThatSectorsJobs() {
        applyListFilter(R.id.ll_sector, R.id.recyclerViewSector, "Technology");
        showsOnly(new String[]{"Data Analyst", "IT Support Technician"}, new String[]{"Care Coordinator", "Weekend Support Worker"});
        assertFalse(listsText().contains("Opportunities in Healthcare"));
        // One chosen filter makes the badge count read 1.
        assertEquals("1", ((TextView) home.findViewById(R.id.filter_count)).getText().toString());
    }

    @Test
    public void aRegionFilterKeepsOnlyThatRegionsJobs() {
        // North keeps one Healthcare job and one Technology job, so the region filter cuts across
        // sectors, and the South heading disappears.
        applyListFilter(R.id.ll_region, R.id.recyclerViewRegion, "North");
        showsOnly(new String[]{"Care Coordinator", "IT Support Technician"}, new String[]{"Data Analyst", "Weekend Support Worker"});
        assertFalse(listsText().contains("Positions in South"));
    }

    @Test
    public void aJobTypeFilterKeepsOnlyThatTypesJobs() {
        applyListFilter(R.id.ll_job_type, R.id.recyclerViewJob_type, "Part Time");
        showsOnly(new String[]{"Weekend Support Worker"}, new String[]{"Care Coordinator", "Data Analyst", "IT Support Technician"});
    }

    @Test
    public void aCurrencyWithASalaryFloorKeepsJobsInThatCurrencyPayingAtLeastThat() {
        home.findViewById(R.id.imgFilter).performClick();
        home.findViewById(R.id.ll_salary).performClick();
        // The short advance lets the currency list lay out its rows before one is looked up,
        // because itemWithText only sees children that are laid out.
        AppHost.advance(50);
        itemWithText(home.findViewById(R.id.recyclerViewCurrency), "GBP - £").findViewById(R.id.llMainView).performClick();
        AppHost.advance(50);
        TextView from = home.findViewById(R.id.from);
        // The From field is pressed with a raw down-and-up touch at (1, 1), stamped with the
        // current uptime. The amount picker then opens as a popup window, which is fetched as the
        // latest popup from the application's shadow.
        long now = SystemClock.uptimeMillis();
        from.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        from.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        NumberPicker amounts = picker.getContentView().findViewById(R.id.pop_win_picker);
        // The picker's value is an index into its displayed labels, so the index of the "£25,000"
        // label is looked up rather than setting the amount itself.
        amounts.setValue(java.util.Arrays.asList(amounts.getDisplayedValues()).indexOf("£25,000"));
        picker.getContentView().findViewById(R.id.pop_win_confirm).performClick();
        // After confirming, the field shows the chosen amount followed by its Change prompt.
        assertEquals("£25,000     Change", from.getText().toString());
        pressDone();
        // Care Coordinator, paying £24000 to £28000, is expected to stay, so a range that reaches
        // above the floor passes even though its lower end is below it.
        showsOnly(new String[]{"Care Coordinator", "Data Analyst"}, new String[]{"IT Support Technician", "Weekend Support Worker"});
    }

    @Test
    public void clearingTheSearchBoxListsAllJobsAgain() {
        EditText search = home.findViewById(R.id.search);
        // Focus is requested and also set on the activity's shadow, because Robolectric's window
        // reports the focused field only when told. The search action then runs the search for the
        // typed word.
        search.requestFocus();
        shadowOf(home).setCurrentFocus(search);
        search.setText("Support");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        showsOnly(new String[]{"IT Support Technician", "Weekend Support Worker"}, new String[]{"Care Coordinator", "Data Analyst"});
        // The text is cleared without pressing the search action again, so clearing alone must
        // bring back all four jobs. The empty hidden array makes showsOnly check only that the
        // jobs are present.
        search.setText("");
        showsOnly(new String[]{"Care Coordinator", "Data Analyst", "IT Support Technician", "Weekend Support Worker"}, new String[0]);
    }

    @Test
    public void comingBackFromAJobAfterASectorFilterListsAllJobsAsNoFilterShows() {
        applyListFilter(R.id.ll_sector, R.id.recyclerViewSector, "Technology");
        showsOnly(new String[]{"Data Analyst", "IT Support Technician"}, new String[]{"Care Coordinator", "Weekend Support Worker"});
        RecyclerView recommended = home.findViewById(R.id.recommended_job);
        // the four lists answer in any order: the others can match while the recommended one is still empty
        AppHost.waitFor(() -> {
            AppHost.advance(20);
            return recommended.getChildCount() > 0;
        });
        Activity detail = AppHost.nextAfter(() -> recommended.getChildAt(0).findViewById(R.id.llMainView).performClick());
        // Home is paused and resumed through Activity's non-public lifecycle methods, by
        // reflection, around the detail's back press. This reproduces leaving for the detail and
        // returning; the resume's second argument gives "back" as the reason.
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performPause");
        detail.onBackPressed();
        ReflectionHelpers.callInstanceMethod(Activity.class, home, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        // Coming back must reset the filter: the count badge is hidden and the unfiltered four
        // jobs are listed again.
        assertEquals(View.GONE, home.findViewById(R.id.filter_count).getVisibility());
        showsOnly(new String[]{"Care Coordinator", "Data Analyst", "IT Support Technician", "Weekend Support Worker"}, new String[0]);
    }

    /**
     * Opens the filter panel, expands the given row and waits 50 for its option list to lay out.
     * It then taps the option whose label equals choice exactly and presses Done. The row and list
     * ids must belong to the same filter.
     */
    private void applyListFilter(int row, int list, String choice) {
        home.findViewById(R.id.imgFilter).performClick();
        home.findViewById(row).performClick();
        AppHost.advance(50);
        itemWithText(home.findViewById(list), choice).findViewById(R.id.llMainView).performClick();
        pressDone();
    }

    /**
     * Done must close the filter panel. Checking this at once gives a clear failure instead of a
     * later wait timing out.
     */
    private void pressDone() {
        home.findViewById(R.id.done).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.ll_filter).getVisibility());
    }

    /** Waits for the lists under the banner to show every one of the shown jobs and none of the others. */
    private void showsOnly(String[] shown, String[] hidden) {
        // &= keeps checking every job even after a mismatch. With both arrays empty, the condition
        // is true at once.
        waitFor(this::listsText, text -> {
            boolean matches = true;
            for (String job : shown) matches &= text.contains(job);
            for (String job : hidden) matches &= !text.contains(job);
            return matches;
        });
    }

    /**
     * Each check first steps the clock by 20 so that posted work and answers can run. On timeout,
     * the AssertionError is replaced by one whose message is the screen text, read again at the
     * moment of failure, with the original error as its cause.
     */
    private void waitFor(Supplier<String> screen, Predicate<String> condition) {
        try {
            AppHost.waitFor(() -> {
                AppHost.advance(20);
                return condition.test(screen.get());
            });
        } catch (AssertionError e) {
            throw new AssertionError(screen.get(), e);
        }
    }

    /**
     * Joins the shown text of the recommended, latest, sector and region lists in that fixed
     * order, one line per TextView. A job title therefore counts as shown only when one of these
     * four lists displays it.
     */
    private String listsText() {
        StringBuilder out = new StringBuilder();
        for (int list : new int[]{R.id.recommended_job, R.id.latest_job, R.id.sector_recycler_view, R.id.region_recycler_view}) {
            collectText(home.findViewById(list), out);
        }
        return out.toString();
    }

    private static void collectText(View view, StringBuilder out) {
        // A view that is not shown ends the walk for its whole subtree, so the rows of a hidden
        // list add nothing.
        if (!view.isShown()) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectText(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Only the children the list has currently laid out are searched. An option scrolled off
     * screen raises "no item" even if the adapter holds it.
     */
    private static View itemWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (containsText(list.getChildAt(i), text)) return list.getChildAt(i);
        }
        throw new AssertionError("no item " + text);
    }

    private static boolean containsText(View view, String text) {
        // Matches the exact full text at any depth. Unlike collectText, it does not check
        // visibility.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (containsText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
