/*
 * Robolectric tests of searching from the home tab. search waits for the whole feed, taps the home
 * search bar to open SearchActivity, types the term and sends the keyboard's search action, then
 * expects the search screen to finish itself. Robolectric does not by itself resume the screen
 * below a finished one, so returnTo pauses and resumes the home screen to play the system's part,
 * and the helper then lets the reloads answer. HomeFragmentTest also calls search, which is why it
 * is package-level.
 */
package com.norvitor.myconnectapp.home;

import static com.norvitor.myconnectapp.AppHost.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void aSearchFromTheHomeTabNarrowsTheFeedToWhatMatches() {
        MainActivity home = searchFromHome("Data");

        // The search bar keeps the term in place of its placeholder, and the reset button shows.
        assertEquals("Data", ((TextView) home.findViewById(R.id.search_content)).getText().toString());
        assertTrue(home.findViewById(R.id.reset).isShown());
        // Sections with nothing matching the term are hidden, not left empty on screen.
        assertFalse(home.findViewById(R.id.recommended).isShown());
        assertTrue(shownText(home.findViewById(R.id.learning_history)).contains("Visualising Data"));
        assertFalse(home.findViewById(R.id.news).isShown());
        // Each jobs section shows exactly the one matching job and nothing more.
        assertEquals("Northwind Insights\nData Analyst\nFulltime\n£ 32000 -  £ 38000 a year", shownText(home.findViewById(R.id.recommended_job)));
        assertEquals("Northwind Insights\nData Analyst\nFulltime\n£ 32000 -  £ 38000 a year", shownText(home.findViewById(R.id.latest_job)));
        // Events whose names do not match must not appear in the narrowed events list.
        assertFalse(shownText(home.findViewById(R.id.upcoming_events)).contains("Quarterly Town Hall"));
        assertFalse(shownText(home.findViewById(R.id.upcoming_events)).contains("Wellbeing Webinar"));
    }

    @Test
    public void clearingTheSearchBringsBackTheWholeFeed() {
        MainActivity home = searchFromHome("Data");

        home.findViewById(R.id.reset).performClick();

        // The wait covers three sections that the search had narrowed or hidden, so the full feed
        // has come back before the bar is checked.
        AppHost.waitFor(() -> shownText(home.findViewById(R.id.latest_job)).contains("Weekend Support Worker")
                && shownText(home.findViewById(R.id.recommended)).contains("Leading with Purpose")
                && shownText(home.findViewById(R.id.news)).contains("Team volunteering day"));
        assertEquals("Search for anything", ((TextView) home.findViewById(R.id.search_content)).getText().toString());
        assertFalse(home.findViewById(R.id.reset).isShown());
        assertTrue(home.findViewById(R.id.news).isShown());
    }

    @Test
    public void aSearchMatchingOnlyCoursesOrNothingShowsJustWhatMatches() {
        MainActivity home = AppHost.signIn("cara@northwind.example", "Member#2026");
        // A term matching nothing must end with every searched section hidden; the video banner is
        // not among the sections checked.
        search(home, "Zeppelin");
        int[] searched = {R.id.recommended, R.id.learning_history, R.id.trending_learning, R.id.news,
                R.id.recommended_job, R.id.latest_job, R.id.all_skills, R.id.upcoming_events};
        AppHost.waitFor(() -> {
            for (int section : searched) {
                if (home.findViewById(section).isShown()) return false;
            }
            return true;
        });
        // The search is reset first, so the second search starts from the whole feed.
        home.findViewById(R.id.reset).performClick();
        search(home, "Feedback");
        // The matching course has to show in both learning sections.
        AppHost.waitFor(() -> shownText(home.findViewById(R.id.learning_history)).contains("Giving Feedback Well")
                && shownText(home.findViewById(R.id.trending_learning)).contains("Giving Feedback Well"));
    }

    /** Signs in as Ada, taps the home tab's search, enters the term with the keyboard's search key and waits for the feed. */
    private static MainActivity searchFromHome(String term) {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        search(home, term);

        // The wait is only over once matches are in the learning and jobs sections, the events
        // section has text, and the sections with no match are hidden.
        AppHost.waitFor(() -> shownText(home.findViewById(R.id.trending_learning)).contains("Visualising Data")
                && shownText(home.findViewById(R.id.learning_history)).contains("Visualising Data")
                && shownText(home.findViewById(R.id.upcoming_events)).length() > 0
                && shownText(home.findViewById(R.id.recommended_job)).contains("Data Analyst")
                && shownText(home.findViewById(R.id.latest_job)).contains("Data Analyst")
                && !home.findViewById(R.id.recommended).isShown() && !home.findViewById(R.id.news).isShown());
        return home;
    }

    /** Once the whole feed has come (so no answer lands after the search), searches the term from the home tab's search bar and lets its answers come. */
    static void search(MainActivity home, String term) {
        HomeFragmentTest.waitForWholeFeed(home);
        Activity search = AppHost.nextAfter(() -> home.findViewById(R.id.search_content).performClick());
        assertEquals(SearchActivity.class, search.getClass());
        EditText field = search.findViewById(R.id.search);
        field.requestFocus();
        // the device's part: Robolectric's window reports the focused field only when told
        shadowOf(search).setCurrentFocus(field);
        field.setText(term);
        // Sending the search action through onEditorAction follows the keyboard's search key,
        // which is what submits the term.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search screen finishes itself once the term is submitted, before home is resumed.
        assertTrue(search.isFinishing());
        returnTo(home);
        // the home reloads every section: its first answer hides each section still empty, and the news comes in two steps
        HomeFragmentTest.letAnswersComeBack();
    }

    /** When the screen on top finishes, the system resumes the one below it (having paused it when the other came up). */
    private static void returnTo(Activity activity) {
        // performPause and performResume are Activity methods that are not public, so they are
        // called by reflection, pause first as the system would.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performPause");
        // This performResume form takes a boolean and a reason string; the reason only describes
        // the resume.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "performResume",
                ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "the screen on top finished"));
    }
}
