package com.fenlevik.bluenationreview.notifications;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Start NotificationIntentService, holding a wake lock until it completes
 * 
 */
public class NotificationsReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, new Intent(context, NotificationIntentService.class));
    }
}
