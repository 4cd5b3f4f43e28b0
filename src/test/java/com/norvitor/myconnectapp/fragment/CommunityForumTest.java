package com.norvitor.myconnectapp.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.BackendStandIn;

@RunWith(RobolectricTestRunner.class)
public class CommunityForumTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("stub.seed");
        BackendStandIn.reset();
    }

    @Test
    public void theForumTabOpensTheForumPageTheServerGives() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        // The bar's labels are read only after it has no pending layout, and are read again after
        // switching to check that the bar itself is unchanged.
        AppHost.waitFor(() -> !tabs.isLayoutRequested());
        assertEquals("Home\nSkills hub\nJobs\nCommunity\nMore", AppHost.shownText(tabs));

        // Here item id 3 opens Community; in the next test, with one item fewer, the same id opens
        // More.
        tabs.setSelectedItemId(3);
        AppHost.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof CommunityForumFragment
                && home.findViewById(R.id.toolbarTitle) != null);
        assertEquals("Community", ((TextView) home.findViewById(R.id.toolbarTitle)).getText().toString());
        assertEquals("Home\nSkills hub\nJobs\nCommunity\nMore", AppHost.shownText(tabs));
        WebView forum = home.findViewById(R.id.webViewId);
        AppHost.waitFor(() -> shadowOf(forum).getLastLoadedUrl() != null);
        // The forum URL carries the signed-in member's id as a query parameter.
        assertEquals("https://base-api.portal.example/pages/community-forum?member=NW-U-2001", shadowOf(forum).getLastLoadedUrl());
    }

    @Test
    public void withTheForumTurnedOffForTheOrganisationThereIsNoForumTab() throws Exception {
        // Reads the default seed and sets organisation.communityForum.isEnabled to false, keeping
        // everything else as it was.
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        seed.getAsJsonObject("organisation").getAsJsonObject("communityForum").addProperty("isEnabled", false);
        // The TemporaryFolder rule deletes this copy after the test.
        File changed = folder.newFile("seed.json");
        Files.write(changed.toPath(), seed.toString().getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.seed", changed.getPath());
        BackendStandIn.reset();

        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        BottomNavigationView tabs = home.findViewById(R.id.bottom_navigation);
        assertEquals("Home|Skills hub|Jobs|More", labels(tabs.getMenu()));
        tabs.setSelectedItemId(3);
        // The settings control appears in the toolbar once the More screen is showing.
        AppHost.waitFor(() -> home.findViewById(R.id.toolbar_setting) != null);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof com.norvitor.myconnectapp.home.MoreFragment);
    }

    private static String labels(Menu menu) {
        StringBuilder out = new StringBuilder();
        // No separator goes before the first title, giving for example "Home|Skills
        // hub|Jobs|More".
        for (int i = 0; i < menu.size(); i++) out.append(i == 0 ? "" : "|").append(menu.getItem(i).getTitle());
        return out.toString();
    }
}
