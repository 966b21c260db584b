/*
 * Shows a list of tweets held in a twitter4j ResponseList. Each call to getView inflates a new row
 * and fills in the avatar, the "name @handle" line, a formatted creation time and the tweet text
 * with clickable web links. Every field is set only when its source value is present.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import twitter4j.ResponseList;
import twitter4j.Status;

public class TwitterTweetsAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    ResponseList<twitter4j.Status> twitterTweets;

    public TwitterTweetsAdapter(Context context, ResponseList<twitter4j.Status> twitterTweets) {
        super();
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.twitterTweets = twitterTweets;
    }

    @Override
    public int getCount() {
        return twitterTweets.size();
    }

    @Override
    public twitter4j.Status getItem(int position) {
        return twitterTweets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View tempView;
        // A new row is inflated on each call; the recycled view is not used.
        tempView = inflater.inflate(R.layout.twitter_tweets_inflator, null);
        AnyTextView tweetsMessage = (AnyTextView) tempView.findViewById(R.id.tweetsMessage);
        AnyTextView tweetsTime = (AnyTextView) tempView.findViewById(R.id.tweetsTime);
        AnyTextView tweetsUserName = (AnyTextView) tempView.findViewById(R.id.tweetsUserName);
        CircleImageView twitterProfileImage = (CircleImageView) tempView.findViewById(R.id.twitterProfileImage);

        // The avatar URL is always read from the first status in the list, so every row loads the
        // same user's image. When that image fails to load, Glide shows the default profile icon.
        if (Utils.isValidString(twitterTweets.get(0).getUser().getBiggerProfileImageURL())) {
            Glide.with(mContext).load(twitterTweets.get(0).getUser().getBiggerProfileImageURL())
                    .asBitmap()
                    .error(R.drawable.default_profile_icon)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(twitterProfileImage);
        }


        if (twitterTweets.get(position).getUser().getName() != null) {
            // Builds the display name and handle joined by " @", so a name of "Ops" with screen
            // name "ops_team" shows "Ops @ops_team". It is set only when the name is non-null.
            tweetsUserName.setText
                    (Utils.validateString(twitterTweets.get(position).getUser().getName())
                            + " " + "@" + Utils.validateString(twitterTweets.get(position).getUser().getScreenName()));
        }

        if (twitterTweets.get(position).getCreatedAt() != null) {
            try {
                // English month abbreviations and a 12-hour clock with an AM/PM marker are used
                // whatever the device locale is. A formatting exception is caught and leaves the
                // time blank.
                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                tweetsTime.setText(sdf.format(twitterTweets.get(position).getCreatedAt()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (twitterTweets.get(position).getText() != null) {
            tweetsMessage.setText(twitterTweets.get(position).getText());
            // Turns web URLs in the tweet text into tappable links after the text is set.
            Linkify.addLinks(tweetsMessage, Linkify.WEB_URLS);
        }

        return tempView;
    }
}
