/*
 * Renders each Facebook feed entry from a Vector as a list row. Each row shows the sender's
 * avatar, name and converted update time, the message or story text, and an optional picture with
 * an underlined link that opens a preview dialog. The adapter keeps a reference to the caller's
 * Vector, so the owner calls notifyDataSetChanged after changing it. Avatars and pictures load
 * asynchronously through Glide, which caches the source download on disk.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.social_media.ImagePreviewerDialog;
import com.pelvonix.myunitbuzz.core.FacebookFeeds;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.util.Vector;

public class FacebookFeedAdapter extends BaseAdapter {
    Context mContext;
    Vector<FacebookFeeds> facebookFeeds;
    LayoutInflater inflater;
    String categoryId;
    public FacebookFeedAdapter(Context context, String categoryId, Vector<FacebookFeeds> facebookFeeds) {
        this.mContext = context;
        // The inflater comes from the given context, so inflated rows pick up that context's
        // theme.
        inflater = LayoutInflater.from(context);
        this.facebookFeeds=facebookFeeds;
        this.categoryId=categoryId;

    }

    @Override
    public int getCount() {
        return facebookFeeds.size();
    }

    @Override
    public FacebookFeeds getItem(int position) {
        return facebookFeeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports id 0.
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is never reused, as the ViewHolder
        // lint suppression acknowledges. Because the parent is null, the list does not apply the
        // row root's layout params.
        View rowView = inflater.inflate(R.layout.facebook_feed_inflator, null);
        AnyTextView title = (AnyTextView) rowView.findViewById(R.id.facebookfeedTitle);
        AnyTextView time = (AnyTextView) rowView.findViewById(R.id.facebookfeedTime);
        AnyTextView message = (AnyTextView) rowView.findViewById(R.id.facebookFeedImageLink);
        ImageView image = (ImageView) rowView.findViewById(R.id.facebookFeedImage);
        CircleImageView circleImageView = (CircleImageView) rowView.findViewById(R.id.profileImage);
        LinearLayout title1 = (LinearLayout) rowView.findViewById(R.id.facebookImageLayout);
        AnyTextView featEnable = (AnyTextView) rowView.findViewById(R.id.facebookfeedMessage);

        // When the sender id passes Utils.isValidString, the avatar is requested from the Graph
        // API picture endpoint for that id. Otherwise the bundled default profile icon is loaded.
        // Either way, a failed load shows image_default. getFrom() is dereferenced without a
        // check, so every entry needs a sender object.
        if(Utils.isValidString(facebookFeeds.get(position).getFrom().getId())) {
            String url = "https://graph.facebook.com/" + facebookFeeds.get(position).getFrom().getId() + "/picture?fields=redirect,url,is_silhouette";
            Glide.with(mContext).load(url).asBitmap().error(R.drawable.image_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(circleImageView);
        }
        else {
            Glide.with(mContext).load(R.drawable.default_profile_icon).asBitmap().error(R.drawable.image_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(circleImageView);
        }
        // Each field is set only when its value is non-null, so a missing value leaves whatever
        // text the layout defines.
        if(facebookFeeds.get(position).getFrom().getName()!=null){
            title.setText(facebookFeeds.get(position).getFrom().getName());
        }

        if(facebookFeeds.get(position).getUpdated_time()!=null){
            // The raw updated time is passed, together with the "FACEBOOK" tag, to UtilsClass for
            // conversion into display text.
            time.setText(UtilsClass.getSocialMediaDateConverSion(facebookFeeds.get(position).getUpdated_time(),"FACEBOOK"));
        }

        // The message takes precedence over the story; when both are null the text view keeps its
        // layout default.
        if(facebookFeeds.get(position).getMessage()!=null){
            featEnable.setText(facebookFeeds.get(position).getMessage());
        }
        else if(facebookFeeds.get(position).getStory()!=null)
         {
            featEnable.setText(facebookFeeds.get(position).getStory());
        }

        // The picture URL itself is shown as underlined link text, and the image loads into the
        // preview slot. CENTER_INSIDE fits it without cropping, and image_library_icon replaces it
        // if loading fails. With no picture the whole image layout is set to GONE.
        if(facebookFeeds.get(position).getPicture()!=null){

            SpannableString content = new SpannableString(facebookFeeds.get(position).getPicture());
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            message.setText(content);
            Glide.with(mContext).load(facebookFeeds.get(position).getPicture()).asBitmap().error(R.drawable.image_library_icon).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(image);
            image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            title1.setVisibility(View.VISIBLE);
        }
        else {
            title1.setVisibility(View.GONE);
        }
        // The listener is attached even when there is no picture. It reads the list at tap time
        // and passes the picture URL twice, with null in between, to ImagePreviewerDialog.
        message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImagePreviewerDialog(mContext,facebookFeeds.get(position).getPicture(),null,facebookFeeds.get(position).getPicture()).show();

            }
        });
        return rowView;
    }
}
