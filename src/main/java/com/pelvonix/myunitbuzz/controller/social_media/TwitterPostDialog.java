/*
 * Collects the text of a new tweet and passes it to a TweetAdded callback, closing itself only
 * after the text is accepted. It also shows the profile image of the author of the first status in
 * the list it was given, when there is one.
 */
package com.pelvonix.myunitbuzz.controller.social_media;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.TweetAdded;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.DialogFragment.CommonDialog;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import twitter4j.ResponseList;
import twitter4j.Status;

public class TwitterPostDialog extends CommonDialog {
    Context mContext;
    AnyTextView popUpClose, postTweet, socialMediaTitle;
    MaterialEditText messageTweet;
    TweetAdded tweetAdded;
    ImageView twitterProfileImage;
    /**
     * The tweet list handed in by the caller; it may be null or empty, in which case no profile
     * image is loaded.
     */
    ResponseList<Status> statuses;

    public TwitterPostDialog(Context context, ResponseList<Status> statuses, TweetAdded tweetAdded) {
        super(context);
        this.mContext = context;
        this.tweetAdded = tweetAdded;
        this.statuses = statuses;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because the no-title feature cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.twitter_tweet_publish);
        showProgress(mContext);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        initialization();
        onClickListener();
        hideProgress();


    }

    private void onClickListener() {
        postTweet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text rejected by Utils.isValidString sets an error on the field and keeps the
                // dialog open. Accepted text reaches the callback before the dialog is dismissed.
                if (Utils.isValidString(messageTweet.getText().toString())) {
                    tweetAdded.tweetAdded(messageTweet.getText().toString());
                    dismiss();
                } else {
                    messageTweet.setError(mContext.getResources().getString(R.string.twitter_error_message));
                }
            }
        });
        popUpClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // All three checks guard the load: a null or empty list would fail on get(0), and the URL
        // must pass isValidString. The first status's user is the profile shown.
        if (statuses != null && !statuses.isEmpty()
                && Utils.isValidString(statuses.get(0).getUser().getBiggerProfileImageURL())) {
            // A loading animation shows while the image loads and a default image on failure; the
            // original data is cached on disk.
            Glide.with(mContext).load(statuses.get(0).getUser().getBiggerProfileImageURL()).asBitmap().
                    placeholder(R.raw.loading_anim).error(R.drawable.image_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(twitterProfileImage);
        }
    }

    private void initialization() {
        this.popUpClose = (AnyTextView) this.findViewById(R.id.popUpClose);
        this.postTweet = (AnyTextView) this.findViewById(R.id.postTweet);
        this.socialMediaTitle = (AnyTextView) this.findViewById(R.id.socialMediaTitle);
        this.messageTweet = (MaterialEditText) findViewById(R.id.messageTweet);
        this.twitterProfileImage = (ImageView) findViewById(R.id.twitterProfileImage);
    }
}
