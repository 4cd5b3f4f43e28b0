/*
 * Robolectric tests that sign in against the backend started by AppHost and drive one news item's
 * detail screen: comments, likes, replies, a poll and the picture gallery. openNews finds a feed
 * item with row, which scrolls a RecyclerView until one of its children's collected text contains
 * the wanted string, then returns the screen the click starts. waitForText polls the screen text
 * and advances the clock 50 ms before each check, so asynchronous loads and socket answers have
 * time to land. commentBox and outsideLists select views by id while steering clear of the views
 * with the same ids inside list rows. Tests that close and reopen a screen show that the change
 * came back from the server.
 */
package com.norvitor.myconnectapp.newsDetail;

import static com.norvitor.myconnectapp.AppHost.clickable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A news item from the home feed, with its comments, replies, likes, poll and images. */
@RunWith(RobolectricTestRunner.class)
public class NewsDetailActivityTest {

    /**
     * Title of the feed item that most tests open; it has comments, likes and a picture.
     */
    private static final String PORTAL = "Welcome to the new learning portal";
    /**
     * Set in setUp and replaced after the poll test relaunches the app, so openNews always
     * searches the current main screen.
     */
    private MainActivity home;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // The returned main screen holds the news feed that openNews searches.
        home = AppHost.signIn("ada@northwind.example", "Learner#2026");
    }

    @Test
    public void aCommentSentReachesAnotherConnectedClientAndShowsAfterReopening() throws Exception {
        // The socket listener adds from the socket client's own thread while the test thread
        // reads, so the list has to tolerate concurrent access.
        List<JSONObject> heard = new CopyOnWriteArrayList<>();
        // A second, independent socket client plays another device that listens for "comment"
        // events.
        Socket otherDevice = IO.socket("https://api.news.example");
        otherDevice.on("comment", args -> heard.add((JSONObject) args[0]));
        otherDevice.connect();
        try {
            Activity news = openNews(PORTAL);
            // Waiting for an existing comment confirms the thread has loaded before anything is
            // typed.
            waitForText(news, "Looks great, thank you!");
            // Sending only after the other client is connected keeps the broadcast from going out
            // before anyone is listening.
            AppHost.waitFor(otherDevice::connected);
            ((EditText) commentBox(news).findViewById(R.id.edt_message)).setText("See you at the town hall");
            commentBox(news).findViewById(R.id.onSubmit).performClick();

            waitForText(news, "See you at the town hall");
            AppHost.waitFor(() -> !heard.isEmpty());
            // The broadcast payload carries its fields inside a "data" object, and the client name
            // and user id are checked there.
            JSONObject event = heard.get(0).getJSONObject("data");
            assertEquals("news-portal", event.getString("newsFeedClient"));
            assertEquals("NW-U-2001", event.getString("userId"));

            // Going back and reopening proves the new comment is served with the earlier ones and
            // not only drawn locally.
            news.onBackPressed();
            Activity again = openNews(PORTAL);
            waitForText(again, "See you at the town hall");
            assertTrue(AppHost.screenText(again).contains("Where do I find my bookings?"));
        } finally {
            otherDevice.close();
        }
    }

    @Test
    public void likingTheNewsCountsTheUserInOnceTheSocketAnswers() {
        Activity news = openNews(PORTAL);
        // "2 others" before the tap; after the socket answers, the line reads "You and 2 others …
        // reacted to this".
        waitForText(news, "2 others");
        // outsideLists keeps the search out of the comment rows, so the news item's own like
        // button is the one found.
        outsideLists(news, R.id.like).performClick();

        waitForText(news, "You and");
        String screen = AppHost.screenText(news);
        assertTrue(screen, screen.contains("2 others") && screen.contains("reacted to this"));
    }

    @Test
    public void likingACommentCountsTheLikeOnItsRow() {
        Activity news = openNews(PORTAL);
        waitForText(news, "Where do I find my bookings?");
        View mine = row(news.findViewById(R.id.comments), "Where do I find my bookings?");
        TextView likes = mine.findViewById(R.id.tv_like);
        String before = likes.getText().toString();
        mine.findViewById(R.id.ll_like).performClick();

        // Waits for any change in the row's count text, then requires a 1 in it.
        AppHost.waitFor(() -> !likes.getText().toString().equals(before));
        assertTrue(likes.getText().toString(), likes.getText().toString().contains("1"));
    }

    @Test
    public void aNewsItemClosedToCommentsShowsNoCommentBox() {
        Activity news = openNews("Team volunteering day");
        waitForText(news, "Team volunteering day");

        // An item closed to comments hides both the input box and the list.
        assertFalse(commentBox(news).isShown());
        assertFalse(news.findViewById(R.id.comments).isShown());
    }

    @Test
    public void aReplyToACommentShowsInTheRepliesScreen() {
        Activity news = openNews(PORTAL);
        waitForText(news, "Looks great, thank you!");
        RecyclerView comments = news.findViewById(R.id.comments);
        View cara = row(comments, "Looks great, thank you!");
        // nextAfter returns the activity that the click starts, here the replies screen for that
        // comment.
        Activity replies = AppHost.nextAfter(() -> cara.findViewById(R.id.ll_reply).performClick());
        assertEquals(ReplyActivity.class, replies.getClass());
        waitForText(replies, "Glad you like it.");

        ((EditText) replies.findViewById(R.id.edt_message)).setText("Thank you both");
        // In the replies screen the send button is send_message, not the onSubmit used on the news
        // screen.
        replies.findViewById(R.id.send_message).performClick();

        waitForText(replies, "Thank you both");
        assertTrue(AppHost.screenText(replies).contains("Glad you like it."));
    }

    @Test
    public void aVoteShowsThePollResultsAndStaysVotedOnReopening() {
        Activity news = openNews("Have your say: training days");
        waitForText(news, "Friday");
        View vote = news.findViewById(R.id.btn_vote);
        assertFalse(vote.isShown());
        // Each tap toggles Friday: selected, then cleared, then selected again, so the vote button
        // shows after the first and third taps only.
        for (boolean chosen : new boolean[] {true, false, true}) {
            row(news.findViewById(R.id.poll_options_list), "Friday").performClick();
            // 50 ms gives the list time to redraw before visibility is read.
            AppHost.advance(50);
            assertEquals(chosen, vote.isShown());
        }
        vote.performClick();

        AppHost.waitFor(() -> news.findViewById(R.id.ll_poll_result).isShown());
        // The total of 3 includes the vote just cast.
        assertEquals("3", ((TextView) news.findViewById(R.id.total_votes_count)).getText().toString());

        news.onBackPressed();
        // The app is relaunched and the clock advanced 3000 ms so the launch flow reaches a main
        // screen, which next() returns.
        AppHost.launch();
        AppHost.advance(3000);
        home = (MainActivity) AppHost.next();
        Activity again = openNews("Have your say: training days");
        // After reopening, the results show in place of the options, so the vote was kept.
        assertTrue(again.findViewById(R.id.ll_poll_result).isShown());
        assertFalse(again.findViewById(R.id.ll_poll).isShown());
    }

    @Test
    public void theNewsPictureOpensInTheImageGallery() {
        Activity news = openNews(PORTAL);
        // Tapping the picture container opens the gallery.
        Activity gallery = AppHost.nextAfter(() -> news.findViewById(R.id.ll_container).performClick());

        assertEquals(ImageGalleryActivity.class, gallery.getClass());
        assertEquals("https://base-api.portal.example/files/news-portal.png", ((ImageGalleryActivity) gallery).getGalleryItemAtPosition(0));
        // The gallery holds exactly one page, the news picture.
        assertEquals(1, ((ViewPager) gallery.findViewById(R.id.viewPager_id)).getAdapter().getCount());
    }

    /** Swipes the home feed's latest news until the item is in view, and opens it. */
    private Activity openNews(String title) {
        RecyclerView list = home.findViewById(R.id.news);
        // Waits for more than two feed items, then advances 200 ms so the rows are laid out before
        // searching.
        AppHost.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        AppHost.advance(200);
        View item = row(list, title);
        return AppHost.nextAfter(() -> clickable(item).performClick());
    }

    /** The list row showing this text, swiping the list on until it is laid out. */
    private static View row(RecyclerView list, String text) {
        // At most itemCount + 1 passes; a 4-item list is checked 5 times with a scroll between
        // passes before giving up.
        for (int swipes = 0; swipes <= list.getAdapter().getItemCount(); swipes++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
            }
            // Scrolls by the first child's width and height, so the same call moves a horizontal
            // or a vertical list about one row.
            list.scrollBy(list.getChildAt(0).getWidth(), list.getChildAt(0).getHeight());
            AppHost.advance(100);
        }
        throw new AssertionError("no row with " + text);
    }

    private static void waitForText(Activity activity, String text) {
        AppHost.waitFor(() -> {
            AppHost.advance(50);
            return AppHost.screenText(activity).contains(text);
        });
    }

    /** The comment box under the comments (each comment row holds one with the same ids). */
    private static View commentBox(Activity news) {
        // Only the direct children of the comment list's parent are searched, so the boxes inside
        // comment rows with the same id are never matched.
        ViewGroup section = (ViewGroup) news.findViewById(R.id.comments).getParent();
        for (int i = 0; i < section.getChildCount(); i++) {
            if (section.getChildAt(i).getId() == R.id.ll_edt_message) return section.getChildAt(i);
        }
        throw new AssertionError("no comment box");
    }

    /** The screen's own view with this id, not one inside a list row. */
    private static View outsideLists(Activity activity, int id) {
        // The search starts at the decor view, so it covers the whole window.
        View found = find(activity.getWindow().getDecorView(), id);
        if (found == null) throw new AssertionError("no view " + id);
        return found;
    }

    private static View find(View view, int id) {
        if (view.getId() == id) return view;
        // A RecyclerView can still match by its own id, but its rows are not searched.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(View view) {
        StringBuilder out = new StringBuilder();
        // Depth-first, each TextView's text (EditText included) followed by a newline, which is
        // why assertions use newline-joined strings.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }
}
