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
import java.util.Collections;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class NotificationIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("NotificationsPrefs", Context.MODE_PRIVATE);
    private HttpServer site;
    private String posts;

    @Before
    public void startSite() throws Exception {
        site = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        site.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(("{\"status\":\"ok\",\"posts\":[" + posts + "]}").getBytes());
            exchange.close();
        });
        site.start();
    }

    @After
    public void stopSite() {
        site.stop(0);
    }

    private void publish(int... ids) {
        posts = "";
        for (int id : ids) {
            posts += (posts.isEmpty() ? "" : ",") + "{\"id\":" + id + ",\"title\":\"Post " + id + "\"}";
        }
    }

    private Notification check(Intent intent) {
        Robolectric.buildService(NotificationIntentService.class).create().get().onHandleIntent(intent);
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
    }

    @Test
    public void alarmNotifiesNewArticles() throws Exception {
        Robolectric.setupActivity(MainActivity.class);
        shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationIntentService.class.getName(), started.getComponent().getClassName());

        publish(2, 1);
        assertNull(check(started));
        publish(4, 3, 2, 1);
        Notification notification = check(started);
        assertEquals("2 new articles", shadowOf(notification).getContentTitle());
        assertEquals("Post 4", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void oneNewArticleAndErrorPaths() {
        prefs.edit().putStringSet("lastPosts", Collections.singleton("1")).commit();
        publish(2, 1);
        assertEquals("1 new article", shadowOf(check(new Intent())).getContentTitle());

        app.getSystemService(NotificationManager.class).cancelAll();
        site.stop(0);
        assertNull(check(new Intent()));

        prefs.edit().clear().commit();
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        check(new Intent());
        assertFalse(prefs.contains("lastPosts"));
    }
}
