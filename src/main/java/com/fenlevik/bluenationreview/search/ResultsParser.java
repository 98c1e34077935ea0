/*
 * Fetches a URL's body as one string and reads the entries of its top-level posts array, either as
 * id strings or as JsonPost titles in array order. Both readers go through posts(), which turns a
 * null or unparsable answer into null.
 */
package com.fenlevik.bluenationreview.search;

import android.util.Log;

import com.fenlevik.bluenationreview.pojo.JsonPost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

public class ResultsParser {

    private static final String TAG = "ResultsParser";

    // null when the site can't be reached
    public String getJSONForUrl(String url) {
        try {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; an empty body has no token, hence the empty string.
            Scanner s = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
            String body = s.hasNext() ? s.next() : "";
            s.close();
            return body;
        } catch (IOException e) {
            Log.e(TAG, "Could not fetch " + url, e);
            return null;
        }
    }

    /**
     * An unreadable answer gives an empty list here, whereas collatePosts returns null.
     */
    public ArrayList<String> collateIds(String json) {
        ArrayList<String> ids = new ArrayList<String>();
        JSONArray posts = posts(json);
        for (int i = 0; posts != null && i < posts.length(); i++) {
            ids.add(posts.optJSONObject(i).optString("id"));
        }
        return ids;
    }

    // Newest first; null when the answer can't be read
    public ArrayList<JsonPost> collatePosts(String json) {
        JSONArray posts = posts(json);
        if (posts == null) {
            return null;
        }
        ArrayList<JsonPost> result = new ArrayList<JsonPost>();
        for (int i = 0; i < posts.length(); i++) {
            result.add(new JsonPost(posts.optJSONObject(i).optString("title")));
        }
        return result;
    }

    private JSONArray posts(String json) {
        try {
            return json == null ? null : new JSONObject(json).getJSONArray("posts");
        } catch (JSONException e) {
            Log.e(TAG, "Could not read the site's answer", e);
            return null;
        }
    }
}
