/*
 * Tests the dashboard's Twitter screen as the unit owner. It covers reading the timeline with its
 * user line and local time, posting a tweet, refusing an empty tweet, and the error shown for a
 * refused token. The helpers follow the Facebook test's pattern: rows are built from the list's
 * adapter, the compose dialog is found among Robolectric's shown dialogs, and sent tweets are
 * checked against `server`'s tweets collection.
 */
package com.pelvonix.myunitbuzz.controller.social_media;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Twitter tweets, reached from the left menu's Twitter row. */
public class TwitterTweetsTest extends AppTest {

    @Test
    public void ownerReadsHerTweetsAndTweets() throws Exception {
        DashboardActivity dashboard = openTweets();
        // Two tweets are shown, newest first.
        assertEquals(Arrays.asList("Meeting moved to Friday: https://example.com/meeting", "Welcome to the unit's tweets."),
                tweets(dashboard));
        View row = row(dashboard, 0);
        // The user line joins the account name and the @ screen name.
        assertEquals("Unit U1001 @unit1001", ((TextView) row.findViewById(R.id.tweetsUserName)).getText().toString());
        // The time is shown on the device's clock, from Twitter's UTC time.
        SimpleDateFormat twitter = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
        // The expected text is computed in the device's zone rather than written out. For a device
        // on UTC, 14:05 shows as 02:05 PM, and the test holds whatever the zone is.
        assertEquals(new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH).format(twitter.parse("Fri Jan 09 14:05:00 +0000 2026")),
                ((TextView) row.findViewById(R.id.tweetsTime)).getText().toString());

        Dialog compose = compose(dashboard);
        ((TextView) compose.findViewById(R.id.messageTweet)).setText("Unit meeting on Friday at 10");
        compose.findViewById(R.id.postTweet).performClick();
        // The sent tweet is added to the top of the list, making three.
        waitUntil(() -> tweets(dashboard).size() == 3);
        assertEquals("Unit meeting on Friday at 10", tweets(dashboard).get(0));
        JsonArray stored = server.list("tweets");
        JsonObject tweet = stored.get(stored.size() - 1).getAsJsonObject();
        // The newest stored tweet is sent under the unit's screen name with the typed text.
        assertEquals("unit1001", StubServer.text(tweet, "screen_name"));
        assertEquals("Unit meeting on Friday at 10", StubServer.text(tweet, "text"));
    }

    /** An empty tweet is not sent: the field says so and the dialog stays open. */
    @Test
    public void anEmptyTweetIsRefused() {
        DashboardActivity dashboard = openTweets();
        Dialog compose = compose(dashboard);
        compose.findViewById(R.id.postTweet).performClick();
        // The refusal is shown as an error on the text field, not as an alert.
        assertEquals("Please enter a tweet.", ((TextView) compose.findViewById(R.id.messageTweet)).getError().toString());
        assertTrue(compose.isShowing());
        // The two stored tweets are all there are, so nothing was sent.
        assertEquals(2, server.list("tweets").size());
    }

    /** A token Twitter no longer takes: no tweets, and the screen says so. */
    @Test
    public void aRefusedTokenShowsNoTweets() {
        // The account's stored token is changed before sign-in, so the token the app sends is
        // refused.
        server.find("twitterUsers", "screen_name", "unit1001").addProperty("oauth_token", "tw-token-renewed");
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        openMenu(dashboard, R.id.twitterLayout);
        waitUntil(() -> shows(dashboard.getWindow().getDecorView(), "Something went wrong. Please try again."));
        // After the error, the list is empty or has no adapter, and tweets reports zero in both
        // cases.
        assertEquals(0, tweets(dashboard).size());
    }

    private DashboardActivity openTweets() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        // openMenu must have opened the tweets fragment. The wait for at least one tweet ensures
        // the timeline has loaded.
        assertTrue(openMenu(dashboard, R.id.twitterLayout) instanceof TwitterTweetsFragment);
        waitUntil(() -> tweets(dashboard).size() > 0);
        return dashboard;
    }

    private static View row(DashboardActivity dashboard, int position) {
        ListView list = dashboard.findViewById(R.id.twitterTweetsList);
        // A null convertView makes the adapter inflate a fresh row, so rows not yet laid out can
        // still be read.
        return list.getAdapter().getView(position, null, list);
    }

    /** The texts of the tweets shown, in order. */
    private static List<String> tweets(DashboardActivity dashboard) {
        ListView list = dashboard.findViewById(R.id.twitterTweetsList);
        List<String> tweets = new ArrayList<>();
        // Checking the adapter on every pass lets wait conditions call this before the list has
        // loaded.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            tweets.add(((TextView) row(dashboard, i).findViewById(R.id.tweetsMessage)).getText().toString());
        }
        return tweets;
    }

    private static Dialog compose(DashboardActivity dashboard) {
        click(dashboard, R.id.addNewTweets);
        Dialog compose = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Keeps the last TwitterPostDialog among the shown dialogs, passing over any other
            // dialogs.
            compose = dialog instanceof TwitterPostDialog ? dialog : compose;
        }
        assertTrue(compose.isShowing());
        return compose;
    }

    private static boolean shows(View view, String text) {
        // A TextView matches only on exactly equal text that is visible through all its ancestors.
        // Children are searched depth first.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
