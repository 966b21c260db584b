/*
 * Lists group messages, each row showing the message text, a relative date label, and audio or
 * image indicators when the message carries those file names. Tapping a row replaces the dashboard
 * container with a GroupMessageDetailFragment for that message and adds the change to the back
 * stack. Date labels come from parseDateWithCondition: the time of day for today, "Yesterday" for
 * the previous day, and otherwise month, day and year.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.groupmessage.GroupMessageDetailFragment;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupMessagesListAdapter extends BaseAdapter {
    List<GroupMessagesListModel>groupMessagesListModels;
    Context mContext;

    public GroupMessagesListAdapter(Context context, List<GroupMessagesListModel> groupMessagesListModels) {
        this.groupMessagesListModels=groupMessagesListModels;
        this.mContext=context;
    }

    @Override
    public int getCount() {
        return groupMessagesListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return groupMessagesListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater=LayoutInflater.from(mContext);
        // A new row is inflated on every call with no parent; convertView is ignored.
        View view=inflater.inflate(R.layout.group_messages_list_layout,null);
        AnyTextView sub=(AnyTextView)view.findViewById(R.id.tv_Message);
        AnyTextView date=(AnyTextView)view.findViewById(R.id.tv_Date);
        ImageView audioIcon=(ImageView) view.findViewById(R.id.audioIv);
        ImageView imageIcon=(ImageView) view.findViewById(R.id.imageIv);
        LinearLayout laySub=(LinearLayout)view.findViewById(R.id.linearLayout);

        String messageTextTitle= UtilsClass.validateString(groupMessagesListModels.get(position).getMyUnitBuzzMessage());
        // messageDate stays null when the raw date fails isValidString or parsing throws, and the
        // date view then keeps its layout text.
        String messageDate=null;
        if(UtilsClass.isValidString(groupMessagesListModels.get(position).getMessageDate())) {
            try {
                messageDate = UtilsClass.validateString(parseDateWithCondition(groupMessagesListModels.get(position).getMessageDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        sub.setText(messageTextTitle);
        if(UtilsClass.isValidString(messageDate))
        date.setText(messageDate);
        // Each indicator depends only on whether the matching file name passes isValidString.
        if(UtilsClass.isValidString(groupMessagesListModels.get(position).getAudioFileName())){
            audioIcon.setVisibility(View.VISIBLE);
        }
        else {
            audioIcon.setVisibility(View.GONE);
        }
        if(UtilsClass.isValidString(groupMessagesListModels.get(position).getImageFileName())){
            imageIcon.setVisibility(View.VISIBLE);
        }
        else {
            imageIcon.setVisibility(View.GONE);
        }
        // The lambda captures position and reads the list only when tapped, so it opens whatever
        // entry sits at that position then.
        laySub.setOnClickListener(v-> changeFragment(groupMessagesListModels.get(position)));
        return  view;
    }

    /**
     * Parses the server timestamp in the device's default time zone, and DateFormat.parse ignores
     * trailing text such as fractional seconds. Today and yesterday are judged against the current
     * clock by UtilsClass helpers. For example, a stamp of today at 14:05:00 becomes "02:05 PM",
     * while one from the previous day becomes "Yesterday". Unparseable input throws ParseException
     * to the caller.
     */
    private String parseDateWithCondition(String messageDate) throws ParseException {

        // An English locale makes parsing independent of the device's language.
        SimpleDateFormat inputSdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date date = inputSdf.parse(messageDate);
        String formattedMessageDate=null;
        Calendar messageCal=Calendar.getInstance(Locale.ENGLISH);
        messageCal.setTime(date);
        if(UtilsClass.isToday(messageCal)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
            formattedMessageDate=simpleDateFormat.format(date);
        }
        else {
            Calendar calL=Calendar.getInstance(Locale.ENGLISH);
            // calL is the current moment moved back one calendar day, so a same-day match with it
            // means the message is from yesterday.
            calL.add(Calendar.DATE, -1);
            if(UtilsClass.isSameDay(messageCal,calL))
            {
                formattedMessageDate="Yesterday";
            }
            else
            {
                // Older dates use the device's default locale, so the month abbreviation follows
                // the device language.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
                formattedMessageDate=simpleDateFormat.format(date);
            }
        }
        return formattedMessageDate;
    }
    private  void changeFragment(GroupMessagesListModel groupMessagesListModel){
        // The context must be a DashboardActivity, or the cast throws ClassCastException when a
        // row is tapped.
        FragmentTransaction transaction =((DashboardActivity)mContext).getSupportFragmentManager().beginTransaction();
        // The four animations are enter and exit for the forward transition, then pop enter and
        // pop exit for when Back reverses it.
        transaction.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
        // addToBackStack lets Back remove the detail fragment and restore this list.
        transaction.replace(R.id.dashboardContainer, new GroupMessageDetailFragment(mContext,groupMessagesListModel)).addToBackStack(null);
        transaction.commit();

    }
}
