/*
 * Binds chat summaries to list rows, one row per entry, showing an avatar, an unread badge, a
 * shortened last message, its local time and the contact name. getView builds each row from the
 * entry at that position, choosing the avatar first by image path and then by the entry's group
 * type. The constructor keeps the caller's list itself, so changes to it appear once the adapter
 * is notified.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.ContactAndChatDetails;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.util.List;

public class ChatMessageListAdapter extends BaseAdapter {
    Context mContext;
    List<ContactAndChatDetails> mubMessageDetails;

    String type = "";

    public ChatMessageListAdapter(Context mContext, List<ContactAndChatDetails> mubMessageDetails) {
        this.mContext = mContext;
        this.mubMessageDetails = mubMessageDetails;
    }

    @Override
    public int getCount() {
        return mubMessageDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return mubMessageDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart; use getItem(position) to reach
        // the entry.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // With a null or empty list no row is built and the convertView passed in is returned
        // unchanged.
        if (mubMessageDetails != null && mubMessageDetails.size() > 0) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
            // A fresh row is inflated on every call instead of reusing convertView, so nothing set
            // for an earlier entry carries over; fields skipped below keep the layout's defaults.
            convertView = mLayoutInflater.inflate(R.layout.chat_main_list_layout, null);
            CircleImageView chatProfileImage = (CircleImageView) convertView.findViewById(R.id.chatProfileImage);
            AnyTextView chatUnReadMessageCount = (AnyTextView) convertView.findViewById(R.id.chatUnReadMessageCount);
            AnyTextView chatMessageContactName = (AnyTextView) convertView.findViewById(R.id.chatMessageContactName);
            AnyTextView chatMessageTime = (AnyTextView) convertView.findViewById(R.id.chatMessageTime);
            AnyTextView chatMessage = (AnyTextView) convertView.findViewById(R.id.chatMessage);

            // Only a path that passes isValidString is loaded remotely; if the download fails,
            // image_default is shown.
            String contactImage = UtilsClass.validateString(mubMessageDetails.get(position).getContactImagePath());

            if (  UtilsClass.isValidString(contactImage)) {
                // The path is appended to a fixed base address, and DiskCacheStrategy.SOURCE
                // caches the downloaded data so later rows can reuse it.
                Glide.with(mContext)
                        .load("https://media.example/" + contactImage)
                        .asBitmap().error(R.drawable.image_default)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(chatProfileImage);
            } else if(mubMessageDetails.get(position).getMessageGroupType().equalsIgnoreCase("INDIVIDUAL")){
                // Reached only without a usable image path; group types are matched ignoring case,
                // so "individual" also selects this placeholder.
                chatProfileImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.img_with_circle));
            }else if(mubMessageDetails.get(position).getMessageGroupType().equalsIgnoreCase("GROUP")){
                chatProfileImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_group));
            }else if(mubMessageDetails.get(position).getMessageGroupType().equalsIgnoreCase("BROADCAST")){
                chatProfileImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_broadcast));
            }else{
                // Any other group type falls back to the generic image.
                chatProfileImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image_default));
            }

            // The badge appears only for counts above zero; otherwise GONE hides it so it takes no
            // space in the row.
            if (mubMessageDetails.get(position).getUnReadMessageCount() > 0) {
                chatUnReadMessageCount.setVisibility(View.VISIBLE);
                chatUnReadMessageCount.setText(String.valueOf(mubMessageDetails.get(position).getUnReadMessageCount()));
                chatUnReadMessageCount.setTextColor(mContext.getResources().getColor(R.color.whiteColor));
            } else {
                chatUnReadMessageCount.setVisibility(View.GONE);
            }

            if (Utils.isValidString(mubMessageDetails.get(position).getLastSendOrReadMessage())) {

                // Messages over 28 characters are cut to their first 28 plus "..", so a
                // 40-character message shows as 30 characters.
                if (Utils.validateString(mubMessageDetails.get(position).getLastSendOrReadMessage()).length() > 28) {
                    chatMessage.setText(Utils.validateString(mubMessageDetails.get(position).getLastSendOrReadMessage()).substring(0, 28) + "..");
                } else {
                    chatMessage.setText(mubMessageDetails.get(position).getLastSendOrReadMessage());
                }

            }

            if (Utils.isValidString(mubMessageDetails.get(position).getLastSendOrReadMessageTime())) {
                // The time goes through two steps: the UTC value is reformatted, and that result
                // is converted to local time for display.
                String createdDate = UtilsClass.convertUTCToExpenseDateFormat(mubMessageDetails.get(position).getLastSendOrReadMessageTime());
                String localTime = UtilsClass.getLocalTimeFromGMT(createdDate);
                chatMessageTime.setText(localTime);
            }

            // The name is set only when valid; otherwise the layout's default text remains.
            if (Utils.isValidString(mubMessageDetails.get(position).getContactName())) {
                chatMessageContactName.setText(mubMessageDetails.get(position).getContactName());
            }

        }
        return convertView;
    }
}
