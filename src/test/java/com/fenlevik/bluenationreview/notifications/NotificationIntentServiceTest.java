/*
 * Tests NotificationIntentService against a local HTTP server on port 8080 that rebuilds its posts
 * list from newest on each request. check() sets that count, runs onHandleIntent directly and
 * returns notification 1, or null if none was posted. One test follows the alarm from MainActivity
 * to the service and checks the new-article counts; the other checks an unreachable site and a
 * missing network.
 */
package com.fenlevik.bluenationreview.notifications;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.fenlevik.bluenationreview.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer site;
    private int newest; // the site holds posts newest down to 1

    @Before
    public void startSite() throws Exception {
        site = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        site.createContext("/", exchange -> {
            String posts = "";
            for (int id = newest; id > 0; id--) {
                // For newest = 3 this yields ids 3, 2, 1 in that order; no comma follows id 1, so
                // the array stays valid JSON.
                posts += "{\"id\":" + id + ",\"title\":\"Post " + id + "\"}" + (id > 1 ? "," : "");
            }
            // A length of 0 selects chunked encoding, so the body can be written afterwards.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(("{\"posts\":[" + posts + "]}").getBytes());
            exchange.close();
        });
        site.start();
    }

    @After
    public void stopSite() {
        site.stop(0);
    }

    private Notification check(Intent intent, int posts) {
        newest = posts;
        Robolectric.buildService(NotificationIntentService.class).create().get().onHandleIntent(intent);
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    @Test
    public void alarmNotifiesNewArticles() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        // The alarm's broadcast is delivered on the main looper, so it must be idled before the
        // receiver's service start is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationIntentService.class.getName(), started.getComponent().getClassName());

        // Two posts set the baseline without notifying; three then count as 1 new and five as 2
        // new, so counts run from the previous check.
        assertNull(check(started, 2));
        assertEquals("1 new article", shadowOf(check(started, 3)).getContentTitle());
        Notification notification = check(started, 5);
        assertEquals("2 new articles", shadowOf(notification).getContentTitle());
        assertEquals("Post 5", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void noSiteOrNoNetworkNotifiesNothing() {
        SharedPreferences prefs = app.getSharedPreferences("NotificationsPrefs", Context.MODE_PRIVATE);
        site.stop(0);
        assertNull(check(new Intent(), 0));

        prefs.edit().clear().commit();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        check(new Intent(), 1);
        assertFalse(prefs.contains("lastPosts"));
    }
}
