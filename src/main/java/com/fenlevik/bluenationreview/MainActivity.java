/*
 * Shows the menu titles in the navigation drawer and schedules a repeating alarm whose broadcast
 * reaches NotificationsReceiver, which starts the article check.
 */
package com.fenlevik.bluenationreview;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.ListView;

import com.fenlevik.bluenationreview.notifications.NotificationsReceiver;
import com.fenlevik.bluenationreview.util.MenuItemAdapter;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String[] titles = getResources().getStringArray(R.array.menu_titles);
        ((ListView) findViewById(R.id.left_drawer)).setAdapter(
                new MenuItemAdapter(this, R.layout.drawer_list_item, R.id.text1, titles));

        // Check the site for new articles every half hour
        PendingIntent check = PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationsReceiver.class), 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // The first check fires right away, and the wake-up type lets it run while the device
        // sleeps. Each onCreate builds a matching PendingIntent, so rescheduling replaces the
        // earlier alarm instead of adding another.
        am.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                AlarmManager.INTERVAL_HALF_HOUR, check);
    }
}
