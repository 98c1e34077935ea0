/*
 * Immutable holder for one post's title, as read from the site's JSON.
 */
package com.fenlevik.bluenationreview.pojo;

public class JsonPost {

    private final String title;

    public JsonPost(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
