package com.norvitor.myconnectapp.Fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;
import com.norvitor.myconnectapp.AppHost;
import com.norvitor.myconnectapp.MainActivity;
import com.norvitor.myconnectapp.activities.SplashScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    /**
     * The action is used both to build the broadcast and to find, through the manifest, which
     * receiver takes it.
     */
    private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
    }

    @Test
    public void aPushedMessageIsShownAndItsTapOpensTheApp() throws Exception {
        AppHost.signIn("ada@northwind.example", "Learner#2026");
        Application app = RuntimeEnvironment.getApplication();
        // Asserts that the manifest routes MESSAGING_EVENT to the app's service; the service is
        // then called directly rather than through Firebase's own dispatch.
        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(MyFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        // A bundle in the form Firebase delivers. The gcm.n keys make up the notification part
        // that RemoteMessage exposes, and bookingId travels as plain data.
        Bundle extras = new Bundle();
        extras.putString("from", "1234567890");
        extras.putString("google.message_id", "0:1766059200000000%abc");
        extras.putString("gcm.n.e", "1");
        extras.putString("gcm.n.title", "Booking confirmed");
        extras.putString("gcm.n.body", "You are booked on First Aid at Work (Classroom).");
        extras.putString("bookingId", "booking-ada-1");
        // setupService creates the service and runs its onCreate; onMessageReceived then runs
        // synchronously on the test thread.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(extras));

        Notification shown = onlyNotification();
        assertEquals("Booking confirmed", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("You are booked on First Aid at Work (Classroom).", shown.extras.getString(NotificationCompat.EXTRA_TEXT));
        // The channel is checked both by its id and by its registration in NotificationManager; a
        // channel that was never created would make the importance lookup fail.
        assertEquals("com.norvitor.myconnect.channelId", shown.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, notifications().getNotificationChannel(shown.getChannelId()).getImportance());

        // This first checks the intent stored in the PendingIntent, then actually sends it and
        // follows the activities it starts.
        Intent tap = tapLeadsTo(shown.contentIntent);
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(MainActivity.class, openFromTap(shown.contentIntent).getClass());
    }

    @Test
    public void aBroadcastMessageIsShownByTheAlertScreenAndItsTapCarriesWhereItCameFrom() throws Exception {
        AppHost.signIn("ada@northwind.example", "Learner#2026");
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent(RECEIVE)
                .putExtra("title", "New invitation")
                .putExtra("body", "Ben Okafor invited you to First Aid at Work (Classroom).")
                .putExtra("notificationFrom", "invitation");
        // As with the service, the manifest must name this receiver before it is invoked directly.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(new Intent(RECEIVE).setPackage(app.getPackageName()), 0);
        assertEquals(MyBroadcastReceiver.class.getName(), receivers.get(0).activityInfo.name);

        // nextAfter waits until the receiver has started an activity and brings that activity up,
        // so the test fails if no activity is started.
        Activity alert = AppHost.nextAfter(() -> new MyBroadcastReceiver().onReceive(app, message));
        assertEquals(AlertActivity.class, alert.getClass());
        Notification shown = onlyNotification();
        assertEquals("New invitation", shown.extras.getString(NotificationCompat.EXTRA_TITLE));
        // The body is read from the big-text extra, which holds a CharSequence, so the full text
        // is what shows when expanded.
        assertEquals("Ben Okafor invited you to First Aid at Work (Classroom).", shown.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString());
        // This channel is HIGH, unlike the push channel checked as DEFAULT in the first test.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications().getNotificationChannel(shown.getChannelId()).getImportance());
        alert.onWindowFocusChanged(true); // the woken screen gives the alert's window the focus
        // Once it has the focus, the alert screen finishes itself, leaving only the notification.
        assertTrue(alert.isFinishing());

        Intent tap = tapLeadsTo(shown.contentIntent);
        assertEquals(SplashScreenActivity.class.getName(), tap.getComponent().getClassName());
        // The receiver's notificationFrom value arrives at the splash screen as Redirect, together
        // with the isFromNotification flag.
        assertEquals("invitation", tap.getStringExtra("Redirect"));
        assertTrue(tap.getBooleanExtra("isFromNotification", false));
        Activity main = openFromTap(shown.contentIntent);
        assertEquals(MainActivity.class, main.getClass());
        // The flag is passed on from the splash screen's intent to MainActivity's intent.
        assertTrue(main.getIntent().getBooleanExtra("isFromNotification", false));
    }

    /**
     * Fails unless exactly one notification was posted, so any extra or missing notification
     * breaks the test.
     */
    private static Notification onlyNotification() {
        List<Notification> all = shadowOf(notifications()).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    /**
     * The PendingIntent must target an activity; getSavedIntent returns the intent it was created
     * with.
     */
    private static Intent tapLeadsTo(PendingIntent pendingIntent) {
        assertTrue(shadowOf(pendingIntent).isActivity());
        return shadowOf(pendingIntent).getSavedIntent();
    }

    /** The user taps the notification: its intent starts the splash screen, whose timer then moves on. */
    private static Activity openFromTap(PendingIntent pendingIntent) throws Exception {
        // Runnable cannot throw a checked exception, so CanceledException is wrapped as an
        // unchecked one.
        Activity splash = AppHost.nextAfter(() -> {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals(SplashScreenActivity.class, splash.getClass());
        // 3000 ms lets the splash timer fire, the same delay AppHost uses for launch. next then
        // returns the activity the splash started, or null if it started none.
        AppHost.advance(3000);
        return AppHost.next();
    }

    /**
     * The manager is looked up each time from the current test's application.
     */
    private static NotificationManager notifications() {
        return RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
    }
}
