/*
 * Drives an online course from the home feed's recommended list into the in-app web player and
 * checks how the player reacts to the page's navigation. The first test builds the course detail
 * activity from the intent that the card tap records, backgrounds it while the player runs, and
 * brings it back once the player finishes, expecting its button to change to Resume. The second
 * test checks that an address other than the redirect one is loaded inside the player, which stays
 * open. Both tests need AppHost to start the backend and sign in before any screen is used.
 */
package com.norvitor.myconnectapp.courseDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.WebviewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CourseLaunchTest {

    @Before
    public void setUp() throws Exception {
        // Each test signs in against the backend, so it has to be running before any screen is
        // built.
        AppHost.startBackend();
    }

    @Test
    public void startingAnOnlineCourseOpensItsPlayerAndItsEndBringsTheCourseBackToResume() {
        MainActivity home = AppHost.signIn("ben@northwind.example", "Colleague#2026");
        VideoTest.findCard(home.findViewById(R.id.recommended), "Leading with Purpose").performClick();
        // The card tap only records the intent under Robolectric, so the test takes that intent
        // and builds the course activity from it itself.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CourseDetailOnlineActivity> course = Robolectric.buildActivity(CourseDetailOnlineActivity.class, opened).setup();
        TextView action = course.get().findViewById(R.id.view);

        Activity[] player = new Activity[1];
        AppHost.waitFor(() -> {
            // Each check taps the button only once it reads Start, and then asks AppHost.next for
            // a started activity, which becomes the player.
            if ("Start".contentEquals(action.getText())) action.performClick();
            return (player[0] = AppHost.next()) != null;
        });
        // Pausing and stopping the course screen puts it behind the player, so the restart, start
        // and resume below can bring it back.
        course.pause().stop();
        assertEquals(WebviewActivity.class, player[0].getClass());
        WebView page = player[0].findViewById(R.id.webViewId);
        // The player address carries the course id and a redirect address, which the next step
        // uses to signal the end of the course.
        assertEquals("https://base-api.portal.example/pages/course-player-course-online-1"
                + "?redirecturl=https://base-api.portal.example/pages/course-finished&course=course-online-1", shadowOf(page).getLastLoadedUrl());

        // The course page, when the learner finishes, sends the browser to the redirect address.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://base-api.portal.example/pages/course-finished");
        AppHost.waitFor(player[0]::isFinishing);
        course.restart().start().resume();
        // Resume shows only after the course screen has come back to the front and refreshed its
        // button.
        AppHost.waitFor(() -> "Resume".contentEquals(action.getText()));
    }

    @Test
    public void anyOtherAddressTheCoursePageGoesToStaysInThePlayer() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        Activity course = AppHost.nextAfter(() -> VideoTest.findCard(home.findViewById(R.id.recommended), "Leading with Purpose").performClick());
        TextView action = course.findViewById(R.id.view);
        Activity[] player = new Activity[1];
        AppHost.waitFor(() -> {
            // For this account the button is expected to read Resume, and tapping it opens the
            // same player.
            if ("Resume".contentEquals(action.getText())) action.performClick();
            return (player[0] = AppHost.next()) != null;
        });
        WebView page = player[0].findViewById(R.id.webViewId);
        // True means the web client handled the address itself, and the next assert shows it was
        // loaded into the same page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://base-api.portal.example/pages/course-player-course-online-1/part-2"));
        assertEquals("https://base-api.portal.example/pages/course-player-course-online-1/part-2", shadowOf(page).getLastLoadedUrl());
        // A second of clock time gives any delayed finish the chance to run; the player must still
        // be open after it.
        AppHost.advance(1000);
        assertFalse(player[0].isFinishing());
    }
}
