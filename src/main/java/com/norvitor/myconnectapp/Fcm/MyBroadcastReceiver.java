/*
 * Forwards a broadcast's title, body and notificationFrom extras to AlertActivity, which posts the
 * notification.
 */
package com.norvitor.myconnectapp.Fcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context.getApplicationContext(), AlertActivity.class);
        i.putExtra("title", intent.getStringExtra("title"));
        i.putExtra("body", intent.getStringExtra("body"));
        i.putExtra("notificationFrom", intent.getStringExtra("notificationFrom"));
        // NEW_TASK is required to start an activity from the application context.
        // EXCLUDE_FROM_RECENTS keeps the alert activity out of the recents list.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.getApplicationContext().startActivity(i);
    }
}
