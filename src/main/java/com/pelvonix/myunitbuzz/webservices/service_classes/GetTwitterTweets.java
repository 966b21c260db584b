/*
 * Builds a twitter4j client from the app's consumer pair and the given access-token pair. It then
 * reads the account's user timeline when message is null, or posts message as a new status
 * otherwise. When the system property myunitbuzz.server is set, the REST and OAuth endpoints are
 * rebuilt on that server before the client is made, so the property must be set before this call.
 * Each request runs on its own new thread, and every outcome is posted to the main looper: success
 * or TwitterException alike reaches the listener there.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;

import twitter4j.ResponseList;
import twitter4j.Status;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Lists the tweets of the account whose token pair is given, or, when a message is given, tweets
 * it. The Twitter call runs on its own thread; the listener hears of the result on the main
 * thread. When the system property myunitbuzz.server is set, Twitter is reached at that server.
 */
public class GetTwitterTweets {
    // The app's Twitter consumer key and secret are not part of the project.
    private static final String TWITTER_CONSUMER_KEY = "TWITTER_CONSUMER_KEY";
    private static final String TWITTER_CONSUMER_SECRET = "TWITTER_CONSUMER_SECRET";

    OnGetTwitterTweets onGetTwitterTweets;

    public interface OnGetTwitterTweets {
        void onResultSuccess(ResponseList<Status> statuses);

        void onResultSuccessUpdates(Status status);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    /**
     * A null listener is ignored, so an earlier listener stays in place.
     */
    public void setOnResultListener(OnGetTwitterTweets results) {
        if (results != null) {
            onGetTwitterTweets = results;
        }
    }

    public void getTwitterTweets(final Context mContext, String twitterToken, String twitterTokenSecret, final String message, MaterialProgress materialProgress) {
        ConfigurationBuilder configurationBuilder = new ConfigurationBuilder()
                .setOAuthConsumerKey(TWITTER_CONSUMER_KEY)
                .setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET)
                .setOAuthAccessToken(twitterToken)
                .setOAuthAccessTokenSecret(twitterTokenSecret);
        // The property is read on every call, so a change takes effect with the next request.
        String server = System.getProperty("myunitbuzz.server");
        if (server != null) {
            configurationBuilder.setRestBaseURL(server + "/1.1/")
                    .setOAuthRequestTokenURL(server + "/oauth/request_token")
                    .setOAuthAuthorizationURL(server + "/oauth/authorize")
                    .setOAuthAccessTokenURL(server + "/oauth/access_token")
                    .setOAuthAuthenticationURL(server + "/oauth/authenticate");
        }
        final Twitter twitter = new TwitterFactory(configurationBuilder.build()).getInstance();
        // The handler is created on the calling thread but bound to the main looper, so posts from
        // the worker thread run on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // Android refuses network calls on the main thread, hence the worker. A new thread is
        // started per call, and it ends after its one post.
        new Thread(() -> {
            try {
                // A null message selects the timeline read; any non-null message, even an empty
                // one, is sent as a status update.
                if (message == null) {
                    ResponseList<Status> statuses = twitter.getUserTimeline();
                    mainHandler.post(() -> {
                        if (onGetTwitterTweets != null) {
                            onGetTwitterTweets.onResultSuccess(statuses);
                        }
                    });
                } else {
                    Status status = twitter.updateStatus(message);
                    mainHandler.post(() -> {
                        if (onGetTwitterTweets != null) {
                            onGetTwitterTweets.onResultSuccessUpdates(status);
                        }
                    });
                }
            } catch (TwitterException e) {
                mainHandler.post(() -> {
                    // This runs on the main thread like the success paths. The configured REST
                    // base stands in for the request URL, and the headers argument below is left
                    // empty.
                    new UtilsClass().invalidRequset(mContext, twitter.getConfiguration().getRestBaseURL(), e.getMessage());
                    if (onGetTwitterTweets != null) {
                        onGetTwitterTweets.onResultFail(e.getStatusCode(), twitter.getConfiguration().getRestBaseURL(), "", String.valueOf(e.getMessage()));
                    }
                });
            }
        }).start();
    }
}
