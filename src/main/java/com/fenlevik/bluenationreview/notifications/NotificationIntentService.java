/*
 * Checks whether the server has posts not seen on the previous run, and if so posts a single
 * notification. onHandleIntent runs only when a network is connected or connecting. It fetches the
 * recent post IDs through ResultsParser and reads the set saved under "lastPosts" in the
 * "NotificationsPrefs" preferences. It then replaces that saved set with the current IDs, so each
 * run compares against the run before it. When unseen IDs exist, it fetches the recent posts and
 * shows the count with the first post's title. Every path ends by calling
 * NotificationsReceiver.completeWakefulIntent, which releases the wake lock.
 */
package com.fenlevik.bluenationreview.notifications;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.fenlevik.bluenationreview.MainActivity;
import com.fenlevik.bluenationreview.R;
import com.fenlevik.bluenationreview.pojo.JsonPost;
import com.fenlevik.bluenationreview.search.ResultsParser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Receive intent and generate notification
 * 
 */
public class NotificationIntentService extends IntentService {
	
	private static final boolean DEBUG = false;
    private static final String TAG = "NotificationIntentService";
	
    public NotificationIntentService(String name) {
        super(name);
    }
    
    /**
     * The system creates the service through this public no-argument constructor; the name labels
     * the worker thread.
     */
    public NotificationIntentService() {
        super("NotificationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        
    	if(isNetworkAvailable()) {
    	
	    	// Parse for most recent post IDs
	    	String recentIdsUrl = getResources().getString(R.string.PROD_RECENT_IDS_URL);
	    	ResultsParser rp = new ResultsParser();
	    	String jsonString = rp.getJSONForUrl(recentIdsUrl);
	    	ArrayList<String> postIds = rp.collateIds(jsonString);
	    	
	    	// Read stored value if we have it
	    	SharedPreferences sp = getApplicationContext().getSharedPreferences("NotificationsPrefs", Context.MODE_PRIVATE);
	    	// This is null on the first run, so that run only stores a baseline and never
	    	// notifies.
	    	Set<String> lastIds = sp.getStringSet("lastPosts", null);
	    	
	    	// Store the latest values
	    	SharedPreferences.Editor prefsEditor = sp.edit();
	    	// putStringSet needs a Set, so the fetched list is copied into a HashSet.
	    	Set<String> newIds = new HashSet<String>();
	    	newIds.addAll(postIds);
	    	prefsEditor.putStringSet("lastPosts", newIds);
	    	// The new IDs are written before the comparison below, so they stay stored even if
	    	// fetching the posts or building the notification fails later.
	    	prefsEditor.commit();
	    	
	    	// If there is an existing set of stored values,
	    	// check for new IDs
	    	if(lastIds != null) {
	    		
		    	// Counts fetched IDs missing from the previous set; for example, stored {a,b,c}
		    	// and fetched [b,c,d,e] give 2, which makes the title "2 new articles".
		    	int newPosts = 0;
		    	for(int i = 0; i < postIds.size(); i++) {
		    		if(!lastIds.contains(postIds.get(i))) {
		    			++newPosts;
		    		}
		    	}
		    	
		    	if(newPosts > 0) {
		    		
		    		String recentPostsUrl = getResources().getString(R.string.PROD_RECENT_POSTS_URL);
		    		String jsonLatest = rp.getJSONForUrl(recentPostsUrl);
		    		ArrayList<JsonPost> recentlyPublishedPosts = rp.collatePosts(jsonLatest);
		    		
		    		if(recentlyPublishedPosts != null) {
		    		
			    		// Element 0 is treated as the newest post, and its title becomes the
			    		// notification text.
			    		JsonPost latestPost = recentlyPublishedPosts.get(0);
			    		
						// Construct notification
						NotificationCompat.Builder mBuilder =
						        new NotificationCompat.Builder(getApplicationContext());
						String contentTitle = newPosts + " new article";
						if(newPosts > 1) {
							contentTitle += "s";
						}
						Log.i(TAG, contentTitle + " found!");
						mBuilder.setContentTitle(contentTitle);
						mBuilder.setContentText(latestPost.getTitle());
						mBuilder.setSmallIcon(R.drawable.bnr_watermark);
						mBuilder.setAutoCancel(true); // Make the notification cancellable
						mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
						// Define action for tapping on the notification
						Intent resultIntent = new Intent(getApplicationContext(), MainActivity.class);
						// Request code 0 with FLAG_UPDATE_CURRENT makes repeated notifications
						// reuse one PendingIntent instead of creating new ones.
						PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
						mBuilder.setContentIntent(pending);

						// Issue notification
						NotificationManager mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
						// The fixed ID 1 makes each new notification replace the earlier one
						// rather than stack beside it.
						mNotificationManager.notify(1, mBuilder.build());
		    		}		
		    		
		    	} else {
		    		Log.i(TAG, "No new articles found");
		    	}
		    	
	    	}
    	} else {
    		Log.i(TAG, "No data network available...");
    	}
    	
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        NotificationsReceiver.completeWakefulIntent(intent);
    }
    
    private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // getActiveNetworkInfo returns null when no network is active; a network that is still
	    // connecting also counts as available.
	    return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
	}
}
