/*
 * Callback that passes one tweet string to whatever implements it.
 */
package com.pelvonix.myunitbuzz.businesslogics.interfaces;

public interface TweetAdded {
    void tweetAdded(String tweet);
}
