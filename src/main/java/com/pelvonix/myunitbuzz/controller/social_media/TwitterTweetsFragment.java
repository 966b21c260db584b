/*
 * Shows the Twitter timeline for the logged-in account in a list, using the token and secret from
 * the login details it was built with. The same service call loads the list and, when given a
 * message, sends a new tweet; an update result triggers a fresh load. Owners get a button that
 * opens TwitterPostDialog. That dialog receives the last loaded list for its profile image and
 * routes the typed text back into the same call.
 */
package com.pelvonix.myunitbuzz.controller.social_media;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.TwitterTweetsAdapter;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.TweetAdded;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetTwitterTweets;

import twitter4j.ResponseList;
import twitter4j.Status;

public class TwitterTweetsFragment extends Fragment {
    Context mContext;
    View viewToLoad;
    ListView twitterTweetsList;
    AnyTextView noTweets;
    ImageView drawerMenuBtn;
    FloatingActionButton addNewTweets;
    mub_LoginDetails mubLoginDetails;
    MaterialProgress materialProgress;
    /**
     * The last non-null list from a successful load; null until the first one arrives.
     */
    ResponseList<Status> getTwitterListDetails;

    public TwitterTweetsFragment() {
    }

    /**
     * Supplies the context and login details that every call below depends on; the context must be
     * a DashboardActivity for the drawer button.
     */
    public TwitterTweetsFragment(Context context, mub_LoginDetails mubLoginDetails) {
        this.mContext = context;
        this.mubLoginDetails = new mub_LoginDetails();
        this.mubLoginDetails = mubLoginDetails;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewToLoad = inflater.inflate(R.layout.twitter_tweets, container, false);
        initialization();
        // The progress helper is created in initialization, so initialization must run before this
        // load.
        tweetsListOrAddTweet(null);
        setOnClickListeners();
        return viewToLoad;
    }


    /**
     * Pass null to only load tweets, or the text to post. Progress is shown before the request and
     * hidden on list success or failure. An update success instead starts a reload with a null
     * message, which shows progress again.
     */
    private void tweetsListOrAddTweet(String message) {
        materialProgress.showProgress();
        GetTwitterTweets getTwitterTweets = new GetTwitterTweets();
        getTwitterTweets.getTwitterTweets(mContext, mubLoginDetails.getTwitterToken(),
                mubLoginDetails.getTwitterTokenSecret(), message, materialProgress);
        getTwitterTweets.setOnResultListener(new GetTwitterTweets.OnGetTwitterTweets() {
            @Override
            public void onResultSuccess(ResponseList<Status> getTwitterListDetails) {
                materialProgress.hideProgress();
                // A null list hides the progress but leaves the views and the cached list as they
                // were.
                if (getTwitterListDetails != null) {
                    TwitterTweetsFragment.this.getTwitterListDetails = getTwitterListDetails;
                    validateTwitterTweetsResponse(getTwitterListDetails);
                }
            }

            @Override
            public void onResultSuccessUpdates(Status getTwitterListDetails) {
                // After an update the whole list is fetched again rather than the returned status
                // being inserted.
                tweetsListOrAddTweet(null);
            }

            @Override
            public void onResultFail(int error_code, String message, String url, String obj) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, error_code, message, url, obj);
            }
        });
    }

    private void setOnClickListeners() {
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });

        addNewTweets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new dialog with the currently cached list, which is null if no
                // load has succeeded yet.
                TwitterPostDialog twitterPostDialog = new TwitterPostDialog(mContext, getTwitterListDetails, new TweetAdded() {
                    @Override
                    public void tweetAdded(String message) {
                        tweetsListOrAddTweet(message);
                    }
                });
                twitterPostDialog.show();
            }
        });
    }

    /**
     * A non-empty list gets a new adapter and hides the empty label. An empty or null list shows
     * the label but leaves any earlier adapter in place.
     */
    private void validateTwitterTweetsResponse(ResponseList<Status> statuses) {
        if (statuses != null && statuses.size() > 0) {
            noTweets.setVisibility(View.GONE);
            TwitterTweetsAdapter twitterTweetsAdapter = new TwitterTweetsAdapter(mContext, statuses);
            twitterTweetsList.setAdapter(twitterTweetsAdapter);
        } else {
            noTweets.setVisibility(View.VISIBLE);
        }
    }

    private void initialization() {
        this.twitterTweetsList = (ListView) this.viewToLoad.findViewById(R.id.twitterTweetsList);
        this.noTweets = (AnyTextView) this.viewToLoad.findViewById(R.id.noTweets);
        this.drawerMenuBtn = (ImageView) this.viewToLoad.findViewById(R.id.drawerMenuBtn);
        this.addNewTweets = (FloatingActionButton) this.viewToLoad.findViewById(R.id.addNewTweets);
        // Only owners see the add-tweet button, so only they can reach the post dialog.
        if(SharedPreferenceValues.mIsOwner()){
            addNewTweets.setVisibility(View.VISIBLE);
        }else{
            addNewTweets.setVisibility(View.GONE);
        }
        this.materialProgress = new MaterialProgress(mContext);
    }
}
