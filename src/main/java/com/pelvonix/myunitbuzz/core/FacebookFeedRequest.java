package com.pelvonix.myunitbuzz.core;

/**
 * Body of a Graph feed post: the link to share.
 */
public class FacebookFeedRequest {
    private String link;

    public void setLink(String link) {
        this.link = link;
    }
}
