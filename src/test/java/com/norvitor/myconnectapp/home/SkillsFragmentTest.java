/*
 * Robolectric tests of the skills tab, the bottom-navigation item with id 1: its topics,
 * recommended learning and learning history, opening it from the home tab's skills bar, and the
 * topics allowed for one sector. Each test signs in against a backend started fresh in setUp and
 * waits on the text each list shows.
 */
package com.norvitor.myconnectapp.home;

import static com.norvitor.myconnectapp.AppHost.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkillsFragmentTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void theSkillsTabShowsTheTopicsRecommendedLearningAndHistory() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(1);
        // The topics list showing exactly one label means only the first topic is in view; its
        // second topic appears only after scrolling.
        AppHost.waitFor(() -> shownText(home.findViewById(R.id.all_skills)).equals("Leadership")
                && shownText(home.findViewById(R.id.recommended)).contains("Online course\nLeading with Purpose\n20 min")
                && shownText(home.findViewById(R.id.learning_history)).contains("Online course\nLeading with Purpose\n20 min"));

        // The skills fragment must be the one in the main container, not just a screen showing
        // similar lists.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SkillsFragment);
        assertEquals("Skills hub", shownText(home.findViewById(R.id.toolbarTitle)));
        assertEquals("Recommended for you", shownText(home.findViewById(R.id.tv_rec_learning)));
        assertTrue(shownText(home.findViewById(R.id.recommended)).contains("Online course\nLeading with Purpose\n20 min"));
        assertEquals("Learning history", shownText(home.findViewById(R.id.tv_learning_history)));
        assertTrue(shownText(home.findViewById(R.id.learning_history)).contains("Online course\nLeading with Purpose\n20 min"));

        RecyclerView topics = home.findViewById(R.id.all_skills);
        // Scrolling to position 1 brings the second topic into view so its label can be read.
        topics.scrollToPosition(1);
        AppHost.waitFor(() -> shownText(topics).contains("Digital Skills"));
    }

    @Test
    public void theHomeTabsSkillsBarOpensTheSkillsTab() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");

        home.findViewById(R.id.skill_home_top_bar).performClick();

        AppHost.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SkillsFragment);
        // The skills bar must also move the bottom navigation's selection to the skills item, not
        // only swap the fragment.
        assertEquals(1, ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).getSelectedItemId());
        AppHost.waitFor(() -> shownText(home.findViewById(R.id.all_skills)).equals("Leadership"));
    }

    @Test
    public void aRetailMemberSeesOnlyTheTopicsOpenToTheirSector() {
        MainActivity home = AppHost.signIn("ben@northwind.example", "Colleague#2026");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(1);
        // Waiting for recommended text as well makes sure the tab has loaded before the topic
        // count is checked.
        AppHost.waitFor(() -> shownText(home.findViewById(R.id.all_skills)).equals("Leadership")
                && shownText(home.findViewById(R.id.recommended)).length() > 0);

        // The adapter count covers every topic, including any out of view, so this proves only one
        // topic came for this account.
        assertEquals(1, ((RecyclerView) home.findViewById(R.id.all_skills)).getAdapter().getItemCount());
    }
}
