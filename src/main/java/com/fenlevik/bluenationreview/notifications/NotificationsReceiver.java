/*
 * Turns each alarm broadcast into a NotificationIntentService start, using startWakefulService so
 * a wake lock keeps the device awake for the service.
 */
package com.fenlevik.bluenationreview.notifications;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class NotificationsReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, new Intent(context, NotificationIntentService.class));
    }
}
