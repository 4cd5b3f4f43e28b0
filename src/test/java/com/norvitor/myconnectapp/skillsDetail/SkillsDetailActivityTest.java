/*
 * Tests the skills topic screen on Robolectric: it signs in, opens a topic from the Skills tab and
 * checks what the subsection list shows as category, length and subsection filters, a search and a
 * reset are applied. Every test starts from openTopic, or openLeadership as its shortcut for the
 * first topic, which also waits for the three filter lists to get adapters so the picker helpers
 * can find their entries. Views are compared through their shown text, one label per line with
 * icon-only lines dropped by withoutIcons, and clicks go through tap, which finds a visible label
 * and clicks its nearest ancestor that has a click listener.
 */
package com.norvitor.myconnectapp.skillsDetail;

import static com.norvitor.myconnectapp.AppHost.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.home.SkillsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkillsDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void aTopicShowsItsSubsectionsWithTheirCourses() {
        Activity topic = openLeadership();

        assertEquals("Leadership", shownText(topic.findViewById(R.id.toolbarTitle)));
        // the banner shows one of the topic's courses with a preview video, picked at random
        AppHost.waitFor(() -> withoutIcons(shownText(topic.findViewById(R.id.ll_video_view))).matches(
                "Online course\nLeading with Purpose\n20 min|Video\nTeam Huddles in Practice\n8 min"));
        // Rows list their title, then category, name and length of each visible course; Leading
        // Teams holds two courses but only the article shows, the video being off to the right
        // until the swipe below.
        waitToSee("Foundations\nOnline course\nLeading with Purpose\n20 min\nLeading Teams\nArticle\nGiving Feedback Well\n10 min",
                topic.findViewById(R.id.mRecyclerSubSection));

        // the user swipes the Leading Teams row on to its next course
        RecyclerView leadingTeams = courseRow(topic, 1);
        // The distance between the first two children's left edges is one item's width, so the row
        // moves on exactly one course.
        leadingTeams.smoothScrollBy(leadingTeams.getChildAt(1).getLeft() - leadingTeams.getChildAt(0).getLeft(), 0);
        // smoothScrollBy animates over time; moving the clock 1000 ms lets it finish before the
        // row is read.
        AppHost.advance(1000);
        waitToSee("Video\nTeam Huddles in Practice\n8 min", leadingTeams);
    }

    @Test
    public void aCategoryFilterKeepsTheSubsectionsWithCoursesOfThatCategory() {
        Activity topic = openLeadership();
        topic.findViewById(R.id.imgFilter).performClick();
        topic.findViewById(R.id.ll_categories).performClick();
        // The category list fills in later, so the test waits for an entry before reading the
        // whole list.
        AppHost.waitFor(() -> shownText(topic.findViewById(R.id.recyclerViewCategories)).contains("Article (1)"));
        // Five categories are expected, one course each.
        assertEquals("Online course (1)\nArticle (1)\nVideo (1)\nWebinar (1)\nClassroom (1)", withoutIcons(shownText(topic.findViewById(R.id.recyclerViewCategories))));

        tap(topic, "Article (1)");

        // Only Leading Teams holds an article, so Foundations drops out of the list.
        waitToSee("Leading Teams\nArticle\nGiving Feedback Well\n10 min", topic.findViewById(R.id.mRecyclerSubSection));
        // count reads 1 after this one filter, and reset shows; resetBringsBackTheWholeTopic
        // checks both hide again.
        assertEquals("1", shownText(topic.findViewById(R.id.count)));
        assertTrue(topic.findViewById(R.id.reset).isShown());
    }

    @Test
    public void aLengthFilterKeepsTheCoursesOfThatLength() {
        Activity topic = openLeadership();
        pickLength(topic, "25 mins");

        waitToSee("Foundations\nOnline course\nLeading with Purpose\n20 min", topic.findViewById(R.id.mRecyclerSubSection));
        // Foundations holds three courses (its subsection entry reads 3) and only the 20-minute
        // one stays, so its row's adapter, not only its screen, falls to one item.
        assertEquals(1, courseRow(topic, 0).getAdapter().getItemCount());
        assertEquals("1", shownText(topic.findViewById(R.id.count)));
    }

    @Test
    public void aLengthFilterWorksForATopicWhoseNameHasASpace() {
        // Place 1 is the second topic in the Skills list, whose name has a space.
        Activity topic = openTopic("cara@northwind.example", "Member#2026", 1, "Digital Skills", "Everyday Tools");
        pickLength(topic, "5 mins");

        waitToSee("Working with Data\nInfographic\nVisualising Data\n5 min", topic.findViewById(R.id.mRecyclerSubSection));
        assertEquals("1", shownText(topic.findViewById(R.id.count)));
    }

    @Test
    public void theFiftyPlusLengthKeepsTheCoursesAboveFiftyMinutes() {
        Activity topic = openTopic("cara@northwind.example", "Member#2026", 1, "Digital Skills", "Everyday Tools");
        pickLength(topic, "50+ mins");

        // The 90-minute webinar is the only course over fifty minutes, and it sits in Everyday
        // Tools.
        waitToSee("Everyday Tools\nWebinar\nPresenting with Confidence\n90 min", topic.findViewById(R.id.mRecyclerSubSection));
        assertEquals("1", shownText(topic.findViewById(R.id.count)));
        topic.findViewById(R.id.reset).performClick();
        // After reset each row again shows only its first course: Everyday Tools leads with the
        // document, the webinar being second and off screen.
        waitToSee("Working with Data\nInfographic\nVisualising Data\n5 min\nEveryday Tools\nDocument\nSpreadsheet Essentials Guide\n15 min", topic.findViewById(R.id.mRecyclerSubSection));
        // Row 1 is Everyday Tools; its adapter count of 2 proves the webinar came back though it
        // is not visible.
        AppHost.waitFor(() -> courseRow(topic, 1).getAdapter().getItemCount() == 2);
    }

    @Test
    public void aGroupFilterShowsTheChosenSubsectionsOnDone() {
        Activity topic = openLeadership();
        topic.findViewById(R.id.imgFilter).performClick();
        topic.findViewById(R.id.ll_groups).performClick();
        // Each subsection is offered with its course count, Foundations 3 and Leading Teams 2, and
        // exactly these two lines are expected.
        AppHost.waitFor(() -> shownText(topic.findViewById(R.id.recyclerViewGroups)).equals("Foundations (3)\nLeading Teams (2)"));

        tap(topic, "Leading Teams (2)");
        topic.findViewById(R.id.done).performClick();

        waitToSee("Leading Teams\nArticle\nGiving Feedback Well\n10 min", topic.findViewById(R.id.mRecyclerSubSection));
        // Leading Teams is now the first child, and its adapter still holds both its courses
        // though one shows.
        assertEquals(2, courseRow(topic, 0).getAdapter().getItemCount());
        topic.findViewById(R.id.imgFilter).performClick();
        // After one subsection is picked, the Subsections tab's label carries a 1.
        assertEquals("Subsections\n1", shownText(topic.findViewById(R.id.ll_groups)));
    }

    @Test
    public void aSearchInTheTopicFindsItsCoursesByName() {
        Activity topic = openLeadership();
        search(topic, "Huddles");

        // The match is Leading Teams' second course, yet the row shows only it, so the search
        // narrows courses within a row as well as the rows themselves.
        waitToSee("Leading Teams\nVideo\nTeam Huddles in Practice\n8 min", topic.findViewById(R.id.mRecyclerSubSection));
        // reset shows after a search as it does after a filter.
        assertTrue(topic.findViewById(R.id.reset).isShown());
    }

    @Test
    public void resetBringsBackTheWholeTopic() {
        Activity topic = openLeadership();
        topic.findViewById(R.id.imgFilter).performClick();
        topic.findViewById(R.id.ll_categories).performClick();
        AppHost.waitFor(() -> shownText(topic.findViewById(R.id.recyclerViewCategories)).contains("Article (1)"));
        tap(topic, "Article (1)");
        // the list empties at the tap; the filtered answer comes after, and a reset before it would get both
        waitToSee("Leading Teams\nArticle\nGiving Feedback Well\n10 min", topic.findViewById(R.id.mRecyclerSubSection));

        topic.findViewById(R.id.reset).performClick();

        waitToSee("Foundations\nOnline course\nLeading with Purpose\n20 min\nLeading Teams\nArticle\nGiving Feedback Well\n10 min",
                topic.findViewById(R.id.mRecyclerSubSection));
        // Both count and reset hide once the topic is back to its full list.
        assertFalse(topic.findViewById(R.id.count).isShown());
        assertFalse(topic.findViewById(R.id.reset).isShown());
    }

    @Test
    public void afterAResetASearchLooksThroughEverySubsection() {
        Activity topic = openTopic("cara@northwind.example", "Member#2026", 1, "Digital Skills", "Everyday Tools");
        // Working with Data holds the one 5-minute infographic; the guide searched for below is in
        // Everyday Tools.
        pickGroup(topic, "Working with Data (1)");
        topic.findViewById(R.id.done).performClick();
        waitToSee("Working with Data\nInfographic\nVisualising Data\n5 min", topic.findViewById(R.id.mRecyclerSubSection));
        topic.findViewById(R.id.reset).performClick();
        AppHost.waitFor(() -> shownText(topic.findViewById(R.id.mRecyclerSubSection)).contains("Everyday Tools"));

        search(topic, "Spreadsheet Essentials");
        // Finding the guide, outside the subsection picked before the reset, shows the reset also
        // dropped that pick.
        AppHost.waitFor(() -> shownText(topic.findViewById(R.id.mRecyclerSubSection)).contains("Spreadsheet Essentials Guide"));
    }

    @Test
    public void aLengthPickedAfterClearingTheSubsectionsLooksThroughTheWholeTopic() {
        Activity topic = openLeadership();
        pickGroup(topic, "Leading Teams (2)");
        topic.findViewById(R.id.done).performClick();
        waitToSee("Leading Teams\nArticle\nGiving Feedback Well\n10 min", topic.findViewById(R.id.mRecyclerSubSection));
        topic.findViewById(R.id.imgFilter).performClick();
        topic.findViewById(R.id.ll_groups).performClick();
        // clear empties the subsection choice from inside the Subsections tab, without the reset
        // button.
        topic.findViewById(R.id.clear).performClick();
        AppHost.waitFor(() -> shownText(topic.findViewById(R.id.mRecyclerSubSection)).contains("Foundations"));

        pickLength(topic, "25 mins");

        // Only Foundations' 20-minute course is kept, though the cleared pick was Leading Teams,
        // so the length filter searched the whole topic.
        waitToSee("Foundations\nOnline course\nLeading with Purpose\n20 min", topic.findViewById(R.id.mRecyclerSubSection));
    }

    /** Opens the filter's Subsections tab and ticks the subsection once the list offers it. */
    private static void pickGroup(Activity topic, String group) {
        topic.findViewById(R.id.imgFilter).performClick();
        topic.findViewById(R.id.ll_groups).performClick();
        // The list fills in later; tap fails at once if the label is not yet shown.
        AppHost.waitFor(() -> shownText(topic.findViewById(R.id.recyclerViewGroups)).contains(group));
        tap(topic, group);
    }

    /** Opens the filter's Length tab and taps the length once the list offers it. */
    private static void pickLength(Activity topic, String length) {
        topic.findViewById(R.id.imgFilter).performClick();
        topic.findViewById(R.id.ll_length).performClick();
        AppHost.waitFor(() -> shownText(topic.findViewById(R.id.recyclerViewLength)).contains(length));
        tap(topic, length);
    }

    /** Types the text into the topic's search field and presses the keyboard's search key. */
    private static void search(Activity topic, String text) {
        EditText field = topic.findViewById(R.id.search);
        field.requestFocus();
        // the device's part: Robolectric's window reports the focused field only when told
        shadowOf(topic).setCurrentFocus(field);
        field.setText(text);
        // onEditorAction hands IME_ACTION_SEARCH to the field's editor action listener, as the
        // keyboard's search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Waits until the view shows the expected labels (category icons left out), then checks them. */
    private static void waitToSee(String expected, View view) {
        // waitFor signals a timeout with an AssertionError; re-asserting with assertEquals turns
        // it into a failure that prints the expected and the actual text.
        try {
            AppHost.waitFor(() -> withoutIcons(shownText(view)).equals(expected));
        } catch (AssertionError timedOut) {
            assertEquals(expected, withoutIcons(shownText(view)));
        }
    }

    /** The horizontal list of courses in the subsection row at the given place. */
    private static RecyclerView courseRow(Activity topic, int row) {
        RecyclerView subsections = topic.findViewById(R.id.mRecyclerSubSection);
        // getChildAt counts child views laid out from the top, not adapter positions, so row is
        // the place among the rows on screen.
        return subsections.getChildAt(row).findViewById(R.id.mRecyclerSubSectionCourse);
    }

    /** Drops the lines that hold only a category's icon glyph (private-use characters). */
    private static String withoutIcons(String text) {
        return text.replaceAll("(?m)^[\\uE000-\\uF8FF]+\n", "");
    }

    /** From the app's start: signs in as Ada, opens the Skills tab and taps the Leadership topic. */
    private static Activity openLeadership() {
        return openTopic("ada@northwind.example", "Learner#2026", 0, "Leadership", "Leading Teams");
    }

    /** Signs in, opens the Skills tab, taps the topic at this place in the list and waits for the subsection named. */
    private static Activity openTopic(String email, String password, int place, String name, String subsection) {
        MainActivity home = AppHost.signIn(email, password);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(1);
        AppHost.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SkillsFragment);
        RecyclerView topics = home.findViewById(R.id.all_skills);
        // The topic must exist in the adapter before scrollToPosition, and its name must be shown
        // before tap, because find skips views that are not shown.
        AppHost.waitFor(() -> topics.getAdapter().getItemCount() > place);
        topics.scrollToPosition(place);
        AppHost.waitFor(() -> shownText(topics).contains(name));
        Activity topic = AppHost.nextAfter(() -> tap(home, name));
        assertEquals(SkillsDetailActivity.class, topic.getClass());
        AppHost.waitFor(() -> shownText(topic.findViewById(R.id.mRecyclerSubSection)).contains(subsection));
        // the filter's lists fill in when their answers arrive, after the subsections
        AppHost.waitFor(() -> ((RecyclerView) topic.findViewById(R.id.recyclerViewCategories)).getAdapter() != null
                && ((RecyclerView) topic.findViewById(R.id.recyclerViewGroups)).getAdapter() != null
                && ((RecyclerView) topic.findViewById(R.id.recyclerViewLength)).getAdapter() != null);
        return topic;
    }

    /** Taps the shown label: the click goes to the nearest view (the label or a parent) that takes clicks. */
    private static void tap(Activity activity, String text) {
        View label = find(activity.getWindow().getDecorView(), text);
        // Walks up from the label; a parent that is not a View, as at the window's root, ends the
        // walk.
        for (View target = label; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            // Only a view with a click listener counts; a view that is merely clickable is passed
            // over.
            if (target.hasOnClickListeners()) {
                target.performClick();
                return;
            }
        }
        // Reached when no shown view has that exact text, since find then returns null and the
        // loop never runs, or when no view up the chain has a click listener.
        throw new AssertionError("nothing to tap labelled " + text);
    }

    private static View find(View view, String text) {
        // isShown is false if the view or any ancestor is not visible, so hidden subtrees are
        // skipped whole.
        if (!view.isShown()) return null;
        // The whole text must match exactly; depth-first search in child order returns the first
        // match.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
