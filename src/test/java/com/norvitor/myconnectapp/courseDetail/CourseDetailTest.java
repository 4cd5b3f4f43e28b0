/*
 * Drives each kind of course detail screen, reached through a Skills topic. Tests cover likes,
 * ratings, downloads and the time the user spent. Course screens are brought up by openAfter
 * without idling the main thread, and time is moved on with letTimePass so the screens' timers
 * tick. Taps go through tap, which finds the visible label and clicks its nearest clickable
 * ancestor. Totals kept on the server are read back by readCourse through the screen's own
 * service, as the signed-in user.
 */
package com.norvitor.myconnectapp.courseDetail;

import static com.norvitor.myconnectapp.AppHost.shownText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.WebviewActivity;
import com.norvitor.myconnectapp.app.MyConnectApplication;
import com.norvitor.myconnectapp.home.SkillsFragment;
import com.norvitor.myconnectapp.model.CourseDetail.CourseDetailResponse;
import com.norvitor.myconnectapp.networking.NetworkError;
import com.norvitor.myconnectapp.networking.Service;
import com.norvitor.myconnectapp.utils.Dataholder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    /**
     * The seeded user most tests sign in as. The certificate test uses another user, for whom the
     * course is complete.
     */
    private static final String ADA = "ada@northwind.example", ADA_PASSWORD = "Learner#2026";
    /**
     * The message a course screen shows once it has saved the time spent on closing. Several tests
     * wait for it before reading the saved total.
     */
    private static final String TIME_SAVED = "Your time on this course has been saved.";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void anOnlineCourseShowsProgressAndResumeOpensTheCoursePlayer() {
        Activity topic = openTopic(ADA, ADA_PASSWORD, 0);
        Activity course = openAfter(() -> tap(topic, "Leading with Purpose"));
        assertEquals(CourseDetailOnlineActivity.class, course.getClass());

        waitToSee("Leading with Purpose", course.findViewById(R.id.title));
        waitToSee("Resume", course.findViewById(R.id.view));
        assertEquals("30% Complete", shownText(course.findViewById(R.id.percentage)));
        assertEquals("Time Spent: 6 min", shownText(course.findViewById(R.id.time)));
        assertEquals("1", shownText(course.findViewById(R.id.like_count)));
        // The like button is hidden for this unfinished course; the completed course in the next
        // test shows it.
        assertFalse(course.findViewById(R.id.like).isShown());
        // Once the icon line is dropped, each related card reads as type, title and length on
        // separate lines.
        waitToSee("Article\nGiving Feedback Well\n10 min", course.findViewById(R.id.related_course));

        // the start answer, which carries the launch link, may come after the detail; until then a tap does nothing
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> {
            // The tap is repeated on every check, because a tap made before the launch link
            // arrives starts nothing. getNextStartedActivity consumes the intent it returns, so
            // the intent is kept in started.
            course.findViewById(R.id.view).performClick();
            return (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        Intent player = started[0];
        assertEquals(WebviewActivity.class.getName(), player.getComponent().getClassName());
        // The link is the course player page, with the finished page as redirecturl and the course
        // id added as query parameters.
        assertEquals("https://base-api.portal.example/pages/course-player-course-online-1"
                + "?redirecturl=https://base-api.portal.example/pages/course-finished&course=course-online-1", player.getStringExtra("link"));
        assertEquals("course-online-1", player.getStringExtra("courseId"));
    }

    @Test
    public void aCompletedOnlineCourseDownloadsItsCertificate() {
        // Signs in as a user for whom the same course is complete, so the main button reads
        // Certificate instead of Resume.
        Activity topic = openTopic("cara@northwind.example", "Member#2026", 0);
        Activity course = openAfter(() -> tap(topic, "Leading with Purpose"));

        waitToSee("Certificate", course.findViewById(R.id.view));
        assertEquals("Time Spent: 25 min", shownText(course.findViewById(R.id.time_completed)));
        assertEquals("Score: 85", shownText(course.findViewById(R.id.score)));
        assertTrue(course.findViewById(R.id.like).isShown());
        assertTrue(course.findViewById(R.id.ll_rate).isShown());

        // The tap asks for storage permission. The download is queued only after the granted
        // result is delivered.
        course.findViewById(R.id.view).performClick();
        grantWhenAsked(course);

        DownloadManager downloads = (DownloadManager) course.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download request is expected. It is for the certificate image named by
        // course and user ids, and its title is the course name followed by _Certificate.
        AppHost.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals("https://base-api.portal.example/files/certificate-course-online-1-user-cara.png",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
        assertEquals("Leading with Purpose_Certificate", shadowOf(shadowOf(downloads).getRequest(0)).getTitle().toString());
    }

    @Test
    public void aRichTextCourseTakesALikeARatingAndTheTimeSpent() {
        Activity topic = openTopic(ADA, ADA_PASSWORD, 0);
        Activity course = openAfter(() -> tap(topic, "Giving Feedback Well"));
        assertEquals(RichTextCourseDetailActivity.class, course.getClass());
        waitToSee("Giving Feedback Well", course.findViewById(R.id.title));
        // The like button toggles. Here the count drops from 2 to 1; for the embedded course it
        // rises from 0 to 1.
        waitToSee("2", course.findViewById(R.id.like_count));
        RatingBar average = course.findViewById(R.id.average_rating);
        assertEquals(4.5f, average.getRating(), 0.01f);

        course.findViewById(R.id.like).performClick();
        waitToSee("1", course.findViewById(R.id.like_count));

        // Rating 3 stars moves the average from 4.5 to 3.5 once the request answers. The
        // one-second pass lets that happen and also counts toward the time spent.
        rate(course.findViewById(R.id.set_rating), 3);
        letTimePass(Duration.ofSeconds(1));
        AppHost.waitFor(() -> Math.abs(average.getRating() - 3.5f) < 0.01f);

        // 89 more seconds bring the screen's count to 1 + 89 = 90 seconds, which closing saves.
        // The read below expects the 720 already stored plus these 90.
        letTimePass(Duration.ofSeconds(89));
        course.findViewById(R.id.top_close).performClick();
        AppHost.waitToSee(course, TIME_SAVED);
        // Once the message shows, the screen finishes only after a short delay, so half a second
        // passes before the check.
        letTimePass(Duration.ofMillis(500));
        assertTrue(course.isFinishing());

        Activity again = openAfter(() -> tap(topic, "Giving Feedback Well"));
        waitToSee("1", again.findViewById(R.id.like_count));
        assertEquals(3f, ((RatingBar) again.findViewById(R.id.set_rating)).getRating(), 0.01f);
        assertEquals(3.5f, ((RatingBar) again.findViewById(R.id.average_rating)).getRating(), 0.01f);
        assertEquals(720 + 90, readCourse(((RichTextCourseDetailActivity) again).mService, "course-richtext-1").getmCourse().getEnrolment().getTime_spent());
    }

    @Test
    public void aDocumentCourseOpensItsDocumentAndCountsTheTimeSpent() {
        // Topic 1 is Digital Skills, which holds the document and image courses.
        Activity topic = openTopic(ADA, ADA_PASSWORD, 1);
        Activity course = openAfter(() -> tap(topic, "Spreadsheet Essentials Guide"));
        assertEquals(CourseDetailDocumentActivity.class, course.getClass());
        waitToSee("Spreadsheet Essentials Guide", course.findViewById(R.id.title));
        waitToSee("0", course.findViewById(R.id.like_count));

        // The download button opens the preview screen instead of downloading; the intent carries
        // the page link and the document name.
        Intent document = startedAfter(() -> course.findViewById(R.id.download).performClick());
        assertEquals(DocumentPreviewActivity.class.getName(), document.getComponent().getClassName());
        assertEquals("https://base-api.portal.example/pages/spreadsheet-essentials-guide", document.getStringExtra("link"));
        assertEquals("Spreadsheet Essentials Guide", document.getStringExtra("doc_name"));

        // Two minutes are read back as exactly 120. The total is kept in seconds, and this course
        // held no time before.
        letTimePass(Duration.ofMinutes(2));
        course.findViewById(R.id.top_toolbar_icon_right).performClick();
        AppHost.waitToSee(course, TIME_SAVED);
        letTimePass(Duration.ofMillis(500));
        assertTrue(course.isFinishing());

        assertEquals(120, readCourse(((CourseDetailDocumentActivity) course).mService, "course-doc-1").getmCourse().getEnrolment().getTime_spent());

        // The preview screen is started from the captured intent. Its own download button asks for
        // storage, then downloads the same page link.
        Activity preview = AppHost.start(document);
        preview.findViewById(R.id.download).performClick();
        grantWhenAsked(preview);
        DownloadManager downloads = (DownloadManager) preview.getSystemService(Context.DOWNLOAD_SERVICE);
        AppHost.waitFor(() -> shadowOf(downloads).getRequestCount() == 1);
        assertEquals("https://base-api.portal.example/pages/spreadsheet-essentials-guide", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void anImageCourseTakesALikeAndOpensItsPicture() {
        Activity topic = openTopic(ADA, ADA_PASSWORD, 1);
        Activity course = openAfter(() -> tap(topic, "Visualising Data"));
        assertEquals(CourseDetailImageUploadActivity.class, course.getClass());
        waitToSee("Visualising Data", course.findViewById(R.id.title));
        // Here the like toggles off, so the count falls from 1 to 0.
        waitToSee("1", course.findViewById(R.id.like_count));

        course.findViewById(R.id.like).performClick();
        waitToSee("0", course.findViewById(R.id.like_count));

        // The picture opens in a separate screen that receives only the course id.
        Intent picture = startedAfter(() -> course.findViewById(R.id.preview).performClick());
        assertEquals(ImageDetailActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals("course-image-1", picture.getStringExtra("courseId"));
    }

    @Test
    public void anEmbeddedVideoCourseTakesALikeARatingAndTheTimeSpent() {
        Activity topic = openTopic(ADA, ADA_PASSWORD, 0);
        // This course is reached through the topic's search box rather than a row already on
        // screen.
        EditText search = topic.findViewById(R.id.search);
        search.requestFocus();
        // the device's part: Robolectric's window reports the focused field only when told
        shadowOf(topic).setCurrentFocus(search);
        search.setText("Huddles");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitFor(() -> shownText(topic.findViewById(R.id.mRecyclerSubSection)).contains("Team Huddles in Practice"));

        Activity course = openAfter(() -> tap(topic, "Team Huddles in Practice"));
        assertEquals(CourseDetailEmbeddedActivity.class, course.getClass());
        waitToSee("Team Huddles in Practice", course.findViewById(R.id.title));
        waitToSee("0", course.findViewById(R.id.like_count));

        course.findViewById(R.id.like).performClick();
        waitToSee("1", course.findViewById(R.id.like_count));
        RatingBar average = course.findViewById(R.id.average_rating);
        rate(course.findViewById(R.id.set_rating), 4);
        AppHost.waitFor(() -> Math.abs(average.getRating() - 4f) < 0.01f);

        letTimePass(Duration.ofSeconds(45));
        course.findViewById(R.id.top_close).performClick();
        // Unlike the other screens, this one finishes straight away on close, and the saved
        // message is checked afterwards.
        assertTrue(course.isFinishing());
        AppHost.waitToSee(course, TIME_SAVED);

        Activity again = openAfter(() -> tap(topic, "Team Huddles in Practice"));
        waitToSee("1", again.findViewById(R.id.like_count));
        assertEquals(4f, ((RatingBar) again.findViewById(R.id.set_rating)).getRating(), 0.01f);
        // 45 seconds of ticks give a stored total of 45, so this course held no time before.
        assertEquals(45, readCourse(((CourseDetailEmbeddedActivity) again).mService, "course-embed-1").getmCourse().getEnrolment().getTime_spent());
    }

    @Test
    public void aThirdPartyCourseFromTheRelatedCoursesOpensTheProvidersPageAndCountsTheTimeSpent() {
        Activity topic = openTopic(ADA, ADA_PASSWORD, 0);
        Activity online = openAfter(() -> tap(topic, "Leading with Purpose"));
        RecyclerView related = online.findViewById(R.id.related_course);
        waitToSee("Article\nGiving Feedback Well\n10 min", related);

        // the user swipes the related courses on by two (the online screen keeps no timer, so the clock may run)
        related.smoothScrollBy(2 * (related.getChildAt(1).getLeft() - related.getChildAt(0).getLeft()), 0);
        // The scroll distance is twice the gap between the first two cards' left edges; for
        // example, cards at 0 and 300 px scroll by 600 px. The 1500 advance lets the smooth scroll
        // finish.
        AppHost.advance(1500);
        waitToSee("Webinar\nStrategic Planning Insights\n45 min", related);
        Activity course = openAfter(() -> tap(online, "Strategic Planning Insights"));

        assertEquals(CourseDetailThirdPartyActivity.class, course.getClass());
        waitToSee("Strategic Planning Insights", course.findViewById(R.id.title));
        assertEquals(3f, ((RatingBar) course.findViewById(R.id.average_rating)).getRating(), 0.01f);
        // The provider's page opens outside the app as a plain view intent for its address.
        Intent provider = startedAfter(() -> course.findViewById(R.id.view).performClick());
        assertEquals(Intent.ACTION_VIEW, provider.getAction());
        assertEquals("https://base-api.portal.example/pages/insight-partners", provider.getDataString());

        // 40 seconds pass before closing through the right toolbar icon, and 40 is read back.
        letTimePass(Duration.ofSeconds(40));
        course.findViewById(R.id.top_toolbar_icon_right).performClick();
        AppHost.waitToSee(course, TIME_SAVED);
        assertEquals(40, readCourse(((CourseDetailThirdPartyActivity) course).mService, "course-thirdparty-1").getmCourse().getEnrolment().getTime_spent());
    }

    /** From the app's start: signs in, opens the Skills tab, swipes to the topic at the given place and taps it. */
    private static Activity openTopic(String email, String password, int place) {
        // Selects the Skills tab by its item id, 1.
        MainActivity home = AppHost.signIn(email, password);
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(1);
        // the tab comes in on the main thread's next turn; until then the Home tab's own topic list has this id
        AppHost.waitFor(() -> home.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof SkillsFragment);
        RecyclerView topics = home.findViewById(R.id.all_skills);
        // Waiting until the adapter holds more than place items makes sure the scroll target
        // exists. The name is then awaited on screen, because rows are laid out after the scroll.
        AppHost.waitFor(() -> topics.getAdapter().getItemCount() > place);
        topics.scrollToPosition(place);
        // Only two places are known: 0 gives Leadership, and any other value gives Digital Skills.
        String name = place == 0 ? "Leadership" : "Digital Skills";
        AppHost.waitFor(() -> shownText(topics).contains(name));
        return AppHost.nextAfter(() -> tap(home, name));
    }

    /**
     * Does what the user does, then brings up the activity the app starts as the system would, without running the
     * main thread to idle: the course screens keep a timer posted with no delay, so idling would never end.
     */
    @SuppressWarnings("unchecked")
    private static Activity openAfter(Runnable action) {
        Intent intent = startedAfter(action);
        try {
            // The class is loaded from the intent's component name. The unchecked cast holds only
            // for activity classes, and an unknown name becomes an IllegalStateException.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The activity goes through create, start, postCreate, visible and resume and is
            // marked as top resumed. It is returned without running the main looper.
            return Robolectric.buildActivity(type, intent).create().start().postCreate(null).visible().resume().topActivityResumed(true).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Moves the main clock on; the main thread then runs what fell due, so the screens' timers tick. */
    private static void letTimePass(Duration time) {
        ShadowSystemClock.advanceBy(time);
        // The condition is false on its first check and true on its second, so waitFor goes round
        // its loop once, and that is where due tasks get to run.
        boolean[] ran = {false};
        AppHost.waitFor(() -> {
            boolean done = ran[0];
            ran[0] = true;
            return done;
        });
    }

    /** Does what the user does and returns what the app asked the system to start. */
    /** The screen asks for storage: the user grants it, and the system hands the screen the answer. */
    private static void grantWhenAsked(Activity screen) {
        // The grant is recorded in the application's shadow before the result is delivered, so a
        // permission check the screen makes while handling the result sees storage as granted. The
        // request's own code is passed back, as the system does.
        AppHost.waitFor(() -> shadowOf(screen).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
    }

    /**
     * Runs the action first, then polls until a start is recorded. Each returned intent is
     * consumed, so a second call waits for the next start.
     */
    private static Intent startedAfter(Runnable action) {
        action.run();
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** A later read of the course through the app's own client, as the signed-in user. */
    private static CourseDetailResponse readCourse(Service service, String courseId) {
        // The token and domain come from the user data that sign-in stored, so the read is made as
        // the signed-in user.
        MyConnectApplication app = MyConnectApplication.getMyApplication(RuntimeEnvironment.getApplication());
        CourseDetailResponse[] read = new CourseDetailResponse[1];
        service.getCourseDetail(app.getUserData(Dataholder.TOKEN), app.getUserDataDomain(Dataholder.DOMAIN_NAME), courseId, new Service.GetCourseDetailCallback() {
            @Override
            public void onSuccess(CourseDetailResponse response) {
                read[0] = response;
            }

            @Override
            public void onError(NetworkError error) {
                // An error becomes an AssertionError carrying the app's message.
                throw new AssertionError(error.getAppErrorMessage());
            }
        });
        // The answer arrives asynchronously, so the test polls until the callback has stored it.
        AppHost.waitFor(() -> read[0] != null);
        return read[0];
    }

    /** Touches the rating bar at the given star, as a finger does. */
    private static void rate(RatingBar bar, int stars) {
        // x is the centre of the chosen star: the padded width is split into getNumStars equal
        // parts and stars - 0.5 of them are taken. With 5 stars, 240 px of content and no padding,
        // 3 stars gives 240 × 2.5 / 5 = 120. y is half the height.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (stars - 0.5f) / bar.getNumStars();
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, at the same point, so the bar reads a tap on that
        // star.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits until the view shows the expected labels (category icons left out), then checks them. */
    private static void waitToSee(String expected, View view) {
        try {
            AppHost.waitFor(() -> withoutIcons(shownText(view)).equals(expected));
        } catch (AssertionError timedOut) {
            // On timeout, the comparison is repeated as assertEquals so the failure shows the
            // expected and actual text side by side.
            assertEquals(expected, withoutIcons(shownText(view)));
        }
    }

    /** Drops the lines that hold only a category's icon glyph (private-use characters). */
    private static String withoutIcons(String text) {
        // (?m) makes ^ match at every line start, so each line made only of icon characters is
        // removed together with its newline. For example, an icon line followed by "Article"
        // becomes "Article".
        return text.replaceAll("(?m)^[\\uE000-\\uF8FF]+\n", "");
    }

    /**
     * Waits for the label to show where it takes taps (a list binds its rows' clicks after their labels) and taps it:
     * the click goes to the nearest view (the label or a parent) that takes clicks.
     */
    private static void tap(Activity activity, String text) {
        View[] target = new View[1];
        try {
            // Polls because a row's click listener is bound after its label is set. A timeout
            // becomes a message naming the label.
            AppHost.waitFor(() -> (target[0] = tappable(activity, text)) != null);
        } catch (AssertionError timedOut) {
            throw new AssertionError("nothing to tap labelled " + text, timedOut);
        }
        target[0].performClick();
    }

    private static View tappable(Activity activity, String text) {
        List<View> labels = new ArrayList<>();
        collectLabels(activity.getWindow().getDecorView(), text, labels);
        for (View label : labels) {
            // For each matching label in tree order, walks up through the parents until one has
            // click listeners. The first one found wins, and null means nothing is tappable yet.
            for (View target = label; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
                if (target.hasOnClickListeners()) return target;
            }
        }
        return null;
    }

    private static void collectLabels(View view, String text, List<View> labels) {
        // Hidden views and their children are skipped, so only labels on screen can be tapped. The
        // match is on the exact full text.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) labels.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectLabels(((ViewGroup) view).getChildAt(i), text, labels);
        }
    }
}
