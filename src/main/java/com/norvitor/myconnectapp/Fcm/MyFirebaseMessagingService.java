/*
 * Receives Firebase Cloud Messaging callbacks. onMessageReceived logs each message; when the
 * message carries a notification payload, its title and body go to sendNotification.
 * sendNotification posts a default-importance notification that opens SplashScreenActivity.
 * onNewToken hands each refreshed token to sendRegistrationToServer. It shares its channel ID and
 * notification ID with AlertActivity.
 */
package com.norvitor.myconnectapp.Fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.norvitor.myconnectapp.R;
import com.norvitor.myconnectapp.activities.SplashScreenActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "jdoe_MyFirebase";
    private static final String CHANNEL_ID = "com.norvitor.myconnect.channelId";

    /**
     * Both branches return the launcher mipmap.
     */
    private int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.mipmap.ic_launcher;
        }
        return R.mipmap.ic_launcher;
    }

    /**
     * Runs for data messages and for foreground messages. A notification-only message that arrives
     * while the app is in the background is shown by the system and never reaches this method.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData().toString());
            Intent intent = new Intent(this, SplashScreenActivity.class);
            intent.putExtra("isFromNotification", true);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK |
                            Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP |
                            Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP
            );
            PendingIntent contentIntent = PendingIntent.getActivity(this,
                    0 /* Request code */, intent,
                    PendingIntent.FLAG_ONE_SHOT);
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            sendNotification(remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody());
        }
    }

    /**
     * Called when FCM issues a new registration token. The log line leaves the token value out.
     */
    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token received");
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String token) {

    }

    /**
     * Unlike AlertActivity's, this tap intent carries no Redirect or isFromNotification extras,
     * and it uses CLEAR_TOP instead of clearing the task.
     */
    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, SplashScreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this,CHANNEL_ID)
                        .setSmallIcon(getNotificationIcon())
                        .setContentTitle(title)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);
        // On Android 8 and later the channel's settings govern sound, vibration and lights, so
        // setSound and setDefaults take effect only on older versions.
        notificationBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Creating a channel that already exists leaves its importance unchanged. DEFAULT
        // therefore applies only if this class creates the channel before AlertActivity does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // ID 0 replaces any notification still showing from either class.
        notificationManager.notify(0, notificationBuilder.build());
    }

    /**
     * Only writes a log line.
     */
    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

}
