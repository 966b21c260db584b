package com.pelvonix.myunitbuzz.core;

import org.json.JSONObject;

/**
 * Author (page or user) of a Graph post: keys id and name.
 */
public class FacebookFeedFrom {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Reads the Graph "from" object; a missing key leaves its field null.
     */
    public static FacebookFeedFrom fromJson1(JSONObject jsonObject) {
        FacebookFeedFrom from = new FacebookFeedFrom();
        from.id = jsonObject.optString("id", null);
        from.name = jsonObject.optString("name", null);
        return from;
    }
}
