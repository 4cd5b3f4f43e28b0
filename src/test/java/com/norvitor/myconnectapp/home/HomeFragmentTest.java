/*
 * Robolectric tests of the home tab, each signing in against a backend that setUp starts from its
 * seed data and reading the text every section's view shows. assertShows waits for an expected
 * block of lines and, if the wait times out, reports what was expected next to what the view
 * showed. waitForWholeFeed and letAnswersComeBack are package-level so SearchActivityTest can use
 * them to settle the feed before and after a search. Tests that change the seed data must do so
 * before signing in, because the feed is fetched while signIn runs.
 */
package com.norvitor.myconnectapp.home;

import static com.norvitor.myconnectapp.AppHost.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.courseDetail.CourseDetailOnlineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;

import stubserver.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        // A fresh backend per test keeps changes made by one test, such as removed news items, out
        // of the next.
        AppHost.startBackend();
    }

    @Test
    public void theHomeTabShowsTheSeedsItemsInEverySection() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");

        // The pager and the recommended list show the same seeded course; lines are joined by
        // newlines, and assertShows only needs the block to appear somewhere in the view's text.
        assertShows("Online course\nLeading with Purpose\n20 min", home.findViewById(R.id.viewPager_id));
        assertShows("Online course\nLeading with Purpose\n20 min", home.findViewById(R.id.recommended));
        assertEquals("Recommended for you", shownText(home.findViewById(R.id.tv_rec_learning)));
        assertShows("Online course\nLeading with Purpose", home.findViewById(R.id.learning_history));
        assertEquals("Learning history", shownText(home.findViewById(R.id.tv_learning_history)));
        assertShows("Article\nGiving Feedback Well\n10 min", home.findViewById(R.id.trending_learning));
        assertEquals("Trending learning", shownText(home.findViewById(R.id.tv_trend_learning)));
        assertShows("Online course\nLeading with Purpose\n20 min", home.findViewById(R.id.video_view));
        assertShows("Ada Park\nTeam volunteering day\nPick the causes you would help with.\nCara Lind\nHave your say: training days", home.findViewById(R.id.news));
        assertEquals("Latest news", shownText(home.findViewById(R.id.tv_latest_news)));
        assertShows("Northwind Care\nCare Coordinator\nFulltime\n£ 24000 -  £ 28000 a year\nNorthwind Insights\nData Analyst", home.findViewById(R.id.recommended_job));
        assertEquals("Recommended jobs", shownText(home.findViewById(R.id.tv_rec_job)));
        assertShows("Northwind Care\nWeekend Support Worker\nParttime\n€ 14 -  € 16 an hour\nTechStaff Agency\nIT Support Technician", home.findViewById(R.id.latest_job));
        assertEquals("Jobs", shownText(home.findViewById(R.id.tv_latest_job)));
        assertShows("Leadership\nDigital Skills", home.findViewById(R.id.all_skills));
        assertEquals("Browse all skills", shownText(home.findViewById(R.id.tv_browse_skill)));
        // The expected event is worked out from the clock rather than written out, because which
        // seeded event is still ahead depends on today's date.
        assertShows(nextSeedEvent(), home.findViewById(R.id.upcoming_events));
        assertEquals("Upcoming events", shownText(home.findViewById(R.id.tv_upcoming_event)));
    }

    /** News without a description, a text one and one with a picture, each show their title. */
    @Test
    public void newsWithoutADescriptionShowItsTitle() {
        JsonArray news = AppHost.standInState().getAsJsonArray("news");
        // The later index is removed first: removing index 1 first would shift the video from
        // index 3 to index 2, and the wrong item would go.
        news.remove(3); // the video
        news.remove(1); // the poll
        // With the description gone from every remaining item, each item should show only its
        // author line and its title line.
        for (JsonElement item : news) item.getAsJsonObject().remove("description");
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");

        // The two items follow one another directly, so no empty description line may appear
        // between an author and a title.
        assertShows("Ada Park\nTeam volunteering day\nBen Okafor\nWelcome to the new learning portal", home.findViewById(R.id.news));
    }

    @Test
    public void theNewsAndJobsFiltersLeaveOnlyNewsJobsAndSkills() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        // Filtering only after every section has arrived stops a late answer from filling, and
        // showing again, a section the filter has just hidden.
        waitForWholeFeed(home);

        home.findViewById(R.id.imgFilter).performClick();
        assertTrue(home.findViewById(R.id.ll_filter).isShown());
        // The news and jobs options are both tapped, and the assertions below expect both
        // selections to stay on together.
        home.findViewById(R.id.ll_news).performClick();
        home.findViewById(R.id.ll_jobs).performClick();

        for (int shown : new int[]{R.id.news, R.id.recommended_job, R.id.latest_job, R.id.all_skills}) {
            // The section's resource name is the failure message, so a failing run names the
            // section at fault.
            assertTrue(home.getResources().getResourceEntryName(shown), home.findViewById(shown).isShown());
        }
        for (int hidden : new int[]{R.id.recommended, R.id.learning_history, R.id.trending_learning, R.id.video_view, R.id.upcoming_events}) {
            assertFalse(home.getResources().getResourceEntryName(hidden), home.findViewById(hidden).isShown());
        }

        // The "all" option must bring back the learning sections that the two filters hid, with
        // news and the latest jobs still shown.
        home.findViewById(R.id.ll_all).performClick();
        for (int shown : new int[]{R.id.recommended, R.id.learning_history, R.id.trending_learning, R.id.video_view, R.id.news, R.id.latest_job}) {
            assertTrue(home.getResources().getResourceEntryName(shown), home.findViewById(shown).isShown());
        }
    }

    @Test
    public void theJobsListHoldsEachJobOnceAlsoAfterAResetSearch() {
        MainActivity home = AppHost.signIn("cara@northwind.example", "Member#2026");
        waitForWholeFeed(home);
        assertEachSeedJobOnce(home);

        // The search term matches two seeded job titles, so the jobs list should shrink to exactly
        // those two rows.
        SearchActivityTest.search(home, "Support");
        RecyclerView jobs = home.findViewById(R.id.latest_job);
        AppHost.waitFor(() -> jobs.getAdapter().getItemCount() == 2 && shownText(jobs).contains("Weekend Support Worker") && shownText(jobs).contains("IT Support Technician"));
        // After reset the list must be rebuilt to the four seed jobs, not have them added to the
        // two rows already in it.
        home.findViewById(R.id.reset).performClick();
        assertEachSeedJobOnce(home);
    }

    @Test
    public void theVideoBannersViewButtonOpensItsCourse() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        // The view-course button sits in the video banner, so the test waits until the banner is
        // shown with its course before tapping it.
        AppHost.waitFor(() -> home.findViewById(R.id.video_view).isShown() && shownText(home.findViewById(R.id.video_view)).contains("Leading with Purpose"));

        // nextAfter gives back the activity that the click started.
        Activity course = AppHost.nextAfter(() -> home.findViewById(R.id.viewCourse).performClick());

        assertEquals(CourseDetailOnlineActivity.class, course.getClass());
        // The detail screen fills in its title asynchronously, so the title is awaited rather than
        // read at once.
        AppHost.waitFor(() -> shownText(course.findViewById(R.id.title)).equals("Leading with Purpose"));
    }

    /** Waits until every section of the home feed has come, each from its own answer. */
    static void waitForWholeFeed(MainActivity home) {
        // A section counts as arrived once its text holds a newline, meaning it shows at least two
        // labels; an empty list shows no newline.
        int[] sections = {R.id.recommended, R.id.learning_history, R.id.trending_learning, R.id.news,
                R.id.recommended_job, R.id.latest_job, R.id.video_view, R.id.all_skills, R.id.upcoming_events};
        AppHost.waitFor(() -> {
            for (int section : sections) {
                if (!shownText(home.findViewById(section)).contains("\n")) return false;
            }
            return true;
        });
    }

    /** The seed's events come and go with the clock: the first one still ahead leads the list. */
    private static String nextSeedEvent() {
        // The events must be listed in date order, so that the first whose date is still ahead is
        // also the one that leads the list.
        String[][] events = {{"Quarterly Town Hall", "2027-01-20T10:00:00Z"}, {"Data Skills Meetup", "2027-02-10T16:00:00Z"}, {"Wellbeing Webinar", "2027-03-05T12:00:00Z"}};
        for (String[] event : events) {
            // Each seed date is passed through BackendStandIn.seedDate before the comparison with
            // now; if only the first event has passed, the second event's name is returned.
            if (Instant.parse(BackendStandIn.seedDate(event[1])).isAfter(Instant.now())) return event[0];
        }
        throw new AssertionError("the seed has no upcoming event left");
    }

    /** Once the four jobs are in, lets the list's request for a next page come back, then counts the rows. */
    private static void assertEachSeedJobOnce(MainActivity home) {
        RecyclerView jobs = home.findViewById(R.id.latest_job);
        // Waiting for at least four rows, not exactly four, lets a list that grew too long end the
        // wait and then fail on the exact count below with a clear message.
        AppHost.waitFor(() -> jobs.getAdapter().getItemCount() >= 4);
        letAnswersComeBack();
        assertEquals(4, jobs.getAdapter().getItemCount());
    }

    /** Runs the main thread for two seconds, so that requests the app shows no sign of come back (the stand-in answers within milliseconds). */
    static void letAnswersComeBack() {
        // The deadline is wall-clock time two seconds ahead, and waitFor keeps polling until it
        // has passed.
        long settled = System.currentTimeMillis() + 2000;
        AppHost.waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** Waits until the view shows the expected labels among its own, then checks them. */
    private static void assertShows(String expected, View view) {
        try {
            AppHost.waitFor(() -> shownText(view).contains(expected));
        } catch (AssertionError timedOut) {
            String shown = shownText(view);
            assertTrue("expected to see:\n" + expected + "\nbut saw:\n" + shown, shown.contains(expected));
        }
    }
}
