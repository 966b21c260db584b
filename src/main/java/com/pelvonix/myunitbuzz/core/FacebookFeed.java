package com.pelvonix.myunitbuzz.core;

import java.util.List;

/**
 * One page of a Graph feed: the posts in data, and paging.
 */
public class FacebookFeed {
    private List<FacebookFeeds> data;
    private Paging paging;

    public List<FacebookFeeds> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    /**
     * Graph paging object; next is the URL of the following page.
     */
    public static class Paging {
        private String next;

        public String getNext() {
            return next;
        }
    }
}
