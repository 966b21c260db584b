package com.pelvonix.myunitbuzz.core;

/**
 * One tweet entry of TwitterTweetsResponse. No member is read.
 */
public class TwitterTweets {
}
