/*
 * Feeds a list view of chat groups or broadcasts, showing each entry's name, a relative or
 * formatted creation time and a picture. getView builds a new row on each call and chooses a
 * placeholder from the type string given to the constructor. It loads the profile picture with
 * Glide when one is set and turns the timestamp into text through parseDateWithCondition.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * This is a ChatGroupsList Adapter.
 */

public class ChatGroupsListAdapter extends BaseAdapter {

    /**
     * Rows held by reference as passed to the constructor; getCount, getItem and getView all read
     * it by position.
     */
    List<GroupsListModel> groupMessagesListModels;
    Context mContext;
    /**
     * Matched, ignoring case, against "Group" and "Broadcast" to pick placeholder images; any
     * other value uses the generic default image.
     */
    String type = "";


    /**
     * ChatGroupsListAdapter class constructor
     *
     * @param mContext Context, groupMessagesListModels List<GroupsListModel>, type String
     *
     */

    public ChatGroupsListAdapter(Context mContext, List<GroupsListModel> groupMessagesListModels,String type) {

        this.mContext = mContext;
        this.type = type;
        this.groupMessagesListModels = groupMessagesListModels;
    }


    /**
     *This method returns the size of the list.
     *
     */
    @Override
    public int getCount() {
        return groupMessagesListModels.size();
    }

    /**
     *This method uses to provide the position item
     * @param position -> int
     *
     */
    @Override
    public Object getItem(int position) {
        return groupMessagesListModels.get(position);
    }


    /**
     *This method uses to provide the id of the position
     * @param position -> int
     * @return long
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * This method returns the activity view to display for the item
     *
     * @param position Int -> The AdapterView position that is requesting a view.
     * @param convertView View (Optional) -> to recycle, if not null
     * @param parent ViewGroup
     * @return View (activity view)
     */

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // With a null or empty list no row is built, and the incoming convertView is returned
        // unchanged.
        if(groupMessagesListModels != null && groupMessagesListModels.size() > 0){

            LayoutInflater inflater = (LayoutInflater.from(mContext));
        // A new row is inflated on every call, replacing any recycled view.
        convertView = inflater.inflate(R.layout.chat_groups_list_layout, null);

        LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.linearLayout);
        AnyTextView tvMessage = (AnyTextView) convertView.findViewById(R.id.tv_Message);
        AnyTextView tvDate = (AnyTextView) convertView.findViewById(R.id.tv_Date);
            CircleImageView groupImage = (CircleImageView) convertView.findViewById(R.id.groupImageIv);

            if(type.equalsIgnoreCase("Group")){

                groupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_group));

            }else if(type.equalsIgnoreCase("Broadcast")){

                groupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.default_broadcast));

            }else{

                groupImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.image_default));
            }

            String strGroupName =  UtilsClass.validateString(groupMessagesListModels.get(position).getMyUnitBuzzGroupName());

            String strDate = null;
            try {

                // A timestamp that fails to parse is logged and leaves strDate null, so the date
                // view is then given null text.
                strDate = UtilsClass.validateString(parseDateWithCondition(groupMessagesListModels.get(position).getCreateTimeStamp()));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            String profilePicture = UtilsClass.validateString(groupMessagesListModels.get(position).getMyUnitBuzzGroupProfilePicture());

            // When a picture name is present, it is appended to the fixed image base path and
            // loaded with Glide, which falls back to default_group on error. The placeholder set
            // above stays visible while the picture loads.
            if(UtilsClass.isValidString(profilePicture)){

                Glide.with(mContext)
                        .load("https://media.example/images/"+profilePicture)
                        .asBitmap()
                        .error(R.drawable.default_group)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(groupImage);

            }else{

                // Without a picture, Group and Broadcast rows load their default drawables through
                // Glide, while other types keep the generic image set earlier.
                if(type.equalsIgnoreCase("Group")){

                    Glide.with(mContext)
                            .load(R.drawable.default_group)
                            .asBitmap()
                            .error(R.drawable.image_default)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(groupImage);

                }else if(type.equalsIgnoreCase("Broadcast")){

                    Glide.with(mContext)
                            .load(R.drawable.broadcast_default)
                            .asBitmap()
                            .error(R.drawable.image_default)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(groupImage);
                }
            }

            tvMessage.setText(strGroupName);
            tvDate.setText(strDate);
    }
        return convertView;

    }

    /**
     * Turns a server timestamp into the "today" text, the "yesterday" text, or a full date and
     * time.
     */
    private String parseDateWithCondition(String date) throws ParseException {
        String returnValue = null;

        // Parsing uses English and the device's default time zone. DateFormat.parse only needs the
        // start of the text to match, so anything after the seconds field is ignored.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date parsedDateTime = sdf.parse(date);

        Calendar messageTime = Calendar.getInstance(Locale.ENGLISH);
        messageTime.setTime(parsedDateTime);
        if (UtilsClass.isToday(messageTime)) {

            returnValue = mContext.getString(R.string.today);

        } else {

            // Yesterday is the current moment moved back one calendar day, then compared with the
            // message time by UtilsClass.isSameDay.
            Calendar yesterday = Calendar.getInstance(Locale.ENGLISH);
            yesterday.add(Calendar.DATE, -1);
            if (UtilsClass.isSameDay(messageTime, yesterday)) {

                returnValue = mContext.getString(R.string.yesterday);

            } else {

                // Older timestamps are formatted in the device locale as an abbreviated month,
                // day, year and a 12-hour time with an AM/PM marker.
                returnValue = new SimpleDateFormat("MMM dd,yyyy hh:mm aa", Locale.getDefault()).format(parsedDateTime);
            }
        }

        return returnValue;
    }
}
