/*
 * Turns a pushed title and body into a system notification. When created, the activity wakes the
 * screen, reads the title, body and notificationFrom extras from its launching intent, and posts a
 * high-priority notification. Tapping that notification relaunches SplashScreenActivity and passes
 * the source on as Redirect. All of its work happens inside onCreate, and MyBroadcastReceiver
 * supplies the three extras. Once its empty window has the focus, it closes.
 */
package com.norvitor.myconnectapp.Fcm;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.SplashScreenActivity;

public class AlertActivity extends Activity {

    private static final String TAG = "MyFirebaseMsgService";
    private AlarmManager alarmManager;
    private PendingIntent operation;
    private static final String CHANNEL_ID = "com.norvitor.myconnect.channelId";


    /**
     * Both branches return the same launcher mipmap, so the version check never changes the icon.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.mipmap.ic_launcher;
        }
        return R.mipmap.ic_launcher;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set in onCreate so that, as soon as the activity starts, the window turns the screen on
        // and dismisses a non-secure keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // Each extra is null when the sender left it out, and the null is then handed to the
        // builder as is.
        String title = getIntent().getStringExtra("title");
        String body = getIntent().getStringExtra("body");
        String redirect = getIntent().getStringExtra("notificationFrom");
        System.out.println("Push notification: " + "Hello " + " PUSH1111::" + title + ",,,," + body);
        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
        bigText.bigText(body);
        // CLEAR_TASK with NEW_TASK makes a tap discard the app's current task and start the splash
        // screen in a fresh one. Redirect and isFromNotification tell the splash screen where the
        // alert came from.
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.putExtra("Redirect", redirect);
        intent.putExtra("isFromNotification", true);
        intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_SINGLE_TOP
        );
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_ONE_SHOT
        );
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(bigText)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setContentIntent(pendingIntent);
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8, a notification without a channel is not shown.
        // MyFirebaseMessagingService uses the same channel ID, and an existing channel keeps its
        // importance, so whichever class creates it first decides between HIGH here and DEFAULT
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationBuilder.setChannelId(CHANNEL_ID);
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "channel_1", NotificationManager.IMPORTANCE_HIGH);
             notificationManager.createNotificationChannel(channel);
        }
        // MyFirebaseMessagingService also uses ID 0, so each new notification from either class
        // replaces the one still showing.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * The window only wakes the screen. When it gets the focus, after the wake and any unlock, the
     * activity finishes, so that no empty window stays over the screen.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
