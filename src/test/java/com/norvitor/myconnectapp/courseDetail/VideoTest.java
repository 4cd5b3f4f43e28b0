/*
 * Robolectric tests that drive the signed-in app through video playback. The first test opens a
 * recommended course and lets its embedded Vimeo player run 5 s. It then taps the player's
 * full-screen control, runs the landscape full-screen activity from the captured intent, plays 7 s
 * more and leaves, checking that the shared Dataholder.videoTime and the resumed course player
 * both sit near 12 s. The second test opens a news gallery video, turns the configuration to
 * landscape and taps the media controller's last child to reach a full-screen video activity.
 * Dataholder.videoTime is static, so it is zeroed before and after each test.
 */
package com.norvitor.myconnectapp.courseDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ct7ct7ct7.androidvimeoplayer.view.VimeoPlayerView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.FullScreenVideoActivity;
import com.norvitor.myconnectapp.newsDetail.ImageGalleryActivity;
import com.norvitor.myconnectapp.newsDetail.NewsDetailActivity;
import com.norvitor.myconnectapp.utils.FullScreenMediaController;
import com.norvitor.myconnectapp.utils.Dataholder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Both the gallery's VideoView and the full-screen VideoView are expected to point at this
     * address.
     */
    private static final String VIDEO = "https://base-api.portal.example/files/news-portal-tour.mp4";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // The first test's 12 s check reads this static field, so a value left by an earlier test
        // in the same JVM could otherwise pass or fail it by accident.
        Dataholder.videoTime = 0;
    }

    @After
    public void tearDown() {
        Dataholder.videoTime = 0;
    }

    @Test
    public void theEmbeddedVideoGoesFullScreenAndComesBackWhereItWasLeft() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        ActivityController<CourseDetailEmbeddedActivity> course = openRecommended(home, "Team Huddles in Practice");
        CourseDetailEmbeddedActivity embedded = course.get();
        // The title fills in only after loading, so this polls until it is non-empty before
        // comparing it exactly.
        AppHost.waitFor(() -> ((TextView) embedded.findViewById(R.id.title)).getText().length() > 0);
        assertEquals("Team Huddles in Practice", ((TextView) embedded.findViewById(R.id.title)).getText().toString());
        VimeoPlayerView player = embedded.findViewById(R.id.vimeoPlayer);
        // Advancing the clock 5000 ms should move the player to about 5 s; the 0.5 tolerance
        // allows for the clock steps.
        AppHost.advance(5000);
        assertEquals(5f, player.getCurrentTimeSeconds(), 0.5f);

        fullScreenControl(player).performClick();
        // The tap only records the intent; the test builds the activity itself at the next step so
        // that it can drive the course and the full-screen screen through their lifecycles
        // separately.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullVideoActivity.class.getName(), started.getComponent().getClassName());
        // The course is paused and stopped before the full-screen activity is created, the order
        // in which a covering activity takes the screen.
        course.pause().stop();
        assertEquals(5f, started.getFloatExtra("currentTime", 0), 0.5f);
        ActivityController<FullVideoActivity> full = Robolectric.buildActivity(FullVideoActivity.class, started).setup();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, full.get().getRequestedOrientation());
        VimeoPlayerView fullPlayer = full.get().findViewById(R.id.vimeoPlayer);
        assertEquals(5f, fullPlayer.getCurrentTimeSeconds(), 0.5f);
        // 5 s already played plus 7000 ms here gives the 12 s expected after leaving full screen.
        AppHost.advance(7000);

        fullScreenControl(fullPlayer).performClick();
        // Tapping the control again finishes the full-screen activity and leaves its position, 12
        // s, in Dataholder.videoTime.
        assertTrue(full.get().isFinishing());
        assertEquals(12f, Dataholder.videoTime, 0.5f);
        full.pause().stop().destroy();
        course.restart().start().resume();
        // After restart, start and resume, the embedded player is expected at the 12 s left in
        // Dataholder.videoTime, not at the 5 s where it was stopped.
        assertEquals(12f, player.getCurrentTimeSeconds(), 0.5f);
    }

    @Test
    public void aNewsVideoTurnedSidewaysGoesFullScreenFromItsControls() {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        RecyclerView news = home.findViewById(R.id.news);
        View card = findCard(news, "A tour of the portal");
        Activity detail = AppHost.nextAfter(card::performClick);
        assertEquals(NewsDetailActivity.class, detail.getClass());
        // This tap starts the gallery, which is built from the recorded intent so its
        // configuration can be changed later.
        detail.findViewById(R.id.ll_container).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ImageGalleryActivity> gallery = Robolectric.buildActivity(ImageGalleryActivity.class, started).setup();
        AppHost.advance(100);
        VideoView video = gallery.get().findViewById(R.id.videoView);
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(VIDEO, shadowOf(video).getVideoURIString());

        // "+land" adds landscape to the current qualifiers, and configurationChange delivers the
        // new configuration to the running gallery as rotating a device would.
        RuntimeEnvironment.setQualifiers("+land");
        gallery.configurationChange();
        // VideoView offers no getter for its controller, so the private field is read by
        // reflection.
        MediaController controls = ReflectionHelpers.getField(video, "mMediaController");
        assertTrue(controls instanceof FullScreenMediaController);
        // Robolectric's VideoView plays nothing; on a device, once the video is ready it anchors its controls to itself.
        controls.setAnchorView((View) video.getParent());
        // Once anchored, the controller holds its built views, and the full-screen button is
        // expected to be its last child.
        View fullScreen = controls.getChildAt(controls.getChildCount() - 1);

        Activity full = AppHost.nextAfter(fullScreen::performClick);
        assertEquals(FullScreenVideoActivity.class, full.getClass());
        assertEquals(VIDEO, shadowOf((VideoView) full.findViewById(R.id.videoView)).getVideoURIString());
        assertEquals("y", full.getIntent().getStringExtra("fullScreenInd"));
        // FLAG_FULLSCREEN is tested as a bit, since other window flags may be set as well.
        assertTrue((full.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertFalse(((FullScreenVideoActivity) full).getSupportActionBar().isShowing());
    }

    /** Finds the card showing the text in a list, swiping the list along as a user looks for it. */
    static View findCard(RecyclerView list, String text) {
        // A one-element array lets the lambda store its result, because locals captured by a
        // lambda must be effectively final.
        View[] card = new View[1];
        AppHost.waitFor(() -> {
            AppHost.advance(20);
            for (int i = 0; i < list.getChildCount(); i++) {
                // Each visible card is matched on the joined text of all its TextViews, and the
                // llMainView inside it is kept as the view to tap; if several match, the last one
                // wins.
                if (textOf(list.getChildAt(i)).contains(text)) card[0] = list.getChildAt(i).findViewById(R.id.llMainView);
            }
            // The list is swiped only when nothing matched, it has a child to size the swipe from,
            // and it is idle, so swipes never pile up on a fling that is still moving.
            if (card[0] == null && list.getChildCount() > 0 && list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) swipe(list);
            return card[0] != null;
        });
        return card[0];
    }

    /** Starts the course as a tap on its card in the home tab's recommended list does (swiping the list along to it), keeping its lifecycle at hand. */
    private static ActivityController<CourseDetailEmbeddedActivity> openRecommended(MainActivity home, String name) {
        findCard(home.findViewById(R.id.recommended), name).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CourseDetailEmbeddedActivity.class.getName(), started.getComponent().getClassName());
        // Building the activity with setup returns its controller, which the video test needs to
        // pause, stop and restart the course.
        return Robolectric.buildActivity(CourseDetailEmbeddedActivity.class, started).setup();
    }

    /** A finger drawn leftwards across half a card, which moves the carousel on by one card. */
    private static void swipe(RecyclerView list) {
        long down = SystemClock.uptimeMillis();
        float y = list.getHeight() / 2f;
        // The finger starts at three quarters of the list's width and moves a tenth of a card per
        // step; for a 400 px card each step is 40 px, and five steps give 200 px, half a card.
        float from = list.getWidth() * 0.75f;
        float step = list.getChildAt(0).getWidth() / 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 50, MotionEvent.ACTION_MOVE, from - i * step, y, 0));
        }
        // The release comes 300 ms after the press, at the last move's position, so the finger
        // ends at exactly half a card's travel.
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, from - 5 * step, y, 0));
    }

    /**
     * Returns a TextView's text followed by a newline, or the joined text of a group's children in
     * order; any other view gives an empty string.
     */
    private static String textOf(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Only direct children are searched; contentEquals compares the label with any CharSequence,
     * including styled text, and the AssertionError fails the test with a message instead of a
     * null pointer later.
     */
    private static View fullScreenControl(VimeoPlayerView player) {
        for (int i = 0; i < player.getChildCount(); i++) {
            View child = ((ViewGroup) player).getChildAt(i);
            if (child instanceof TextView && "Full screen".contentEquals(((TextView) child).getText())) return child;
        }
        throw new AssertionError("no full-screen control");
    }
}
