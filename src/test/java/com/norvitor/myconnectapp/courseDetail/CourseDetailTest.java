package com.norvitor.myconnectapp.courseDetail;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseDetailTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void probe() {
        Activity topic = openTopic("Leadership");
        for (String name : new String[]{"Leading with Purpose", "Giving Feedback Well"}) {
            Activity course = openAfter(() -> tap(topic, name));
            settle(3000);
            System.out.println("COURSE " + course.getClass() + ">>>\n" + AppHost.screenText(course) + "<<<");
        }
    }

    /** From the app's start: signs in as Ada, opens the Skills tab and taps the topic. */
    private static Activity openTopic(String topic) {
        MainActivity home = AppHost.signIn("ada@northwind.example", "Learner#2026");
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation)).setSelectedItemId(1);
        AppHost.waitFor(() -> shown(home, topic).size() > 0);
        Activity detail = AppHost.nextAfter(() -> tap(home, topic));
        AppHost.waitFor(() -> shown(detail, "Foundations").size() + shown(detail, "Everyday Tools").size() > 0);
        return detail;
    }

    /**
     * Does what the user does, then brings up the activity the app starts as the system would, without running the
     * main thread to idle: the course screens keep a timer posted with no delay, so idling would never end.
     */
    @SuppressWarnings("unchecked")
    private static Activity openAfter(Runnable action) {
        action.run();
        Intent[] started = new Intent[1];
        AppHost.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).create().start().postCreate(null).visible().resume().topActivityResumed(true).get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets time pass on the main clock; the due tasks run in AppHost.waitFor's bounded batches. */
    private static void settle(long millis) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        long end = System.currentTimeMillis() + 1000;
        AppHost.waitFor(() -> System.currentTimeMillis() > end);
    }

    private static List<View> shown(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), text, found);
        return found;
    }

    private static void collect(View view, String text, List<View> found) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    /** Taps the shown label: the click goes to the nearest view (the label or a parent) that takes clicks. */
    private static void tap(Activity activity, String text) {
        for (View view : shown(activity, text)) {
            for (View target = view; target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
                if (target.hasOnClickListeners()) {
                    target.performClick();
                    return;
                }
            }
        }
        throw new AssertionError("nothing to tap labelled " + text);
    }
}
