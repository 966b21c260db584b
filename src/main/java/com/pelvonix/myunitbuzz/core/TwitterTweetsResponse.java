/*
 * Wraps tweets in a Vector that starts empty, so the getter returns non-null unless the setter is
 * passed null.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.Vector;

public class TwitterTweetsResponse {
	Vector<TwitterTweets> twitterTweets = new Vector<TwitterTweets>();

	public Vector<TwitterTweets> getTwitterTweets() {
		return twitterTweets;
	}

	public void setTwitterTweets(Vector<TwitterTweets> twitterTweets) {
		this.twitterTweets = twitterTweets;
	}
	
}
