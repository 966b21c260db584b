/*
 * Supplies the pages of a tabbed group-message view, each page a ScheduledMessagesFragment built
 * with the adapter's context and a mode string. FragmentStatePagerAdapter may destroy pages that
 * leave the screen and call getItem again to rebuild them, so each call creates a new fragment.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelvonix.myunitbuzz.controller.groupmessage.ScheduledMessagesFragment;

public class GroupMessagesAdapter extends FragmentStatePagerAdapter {

    private int tabCount;
    private Context mContext;

    public GroupMessagesAdapter(Context context, FragmentManager fragmentManager, int tabs) {
        super(fragmentManager);
        this.tabCount = tabs;
        this.mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
       // Positions 0, 1 and 2 give the SCHEDULE, SENT and DRAFT lists; any other position returns
       // null.
       switch (position)
       {
           case 0:
               ScheduledMessagesFragment scheduledMessagesFragment=new ScheduledMessagesFragment(mContext,"SCHEDULE");
               return scheduledMessagesFragment;

           case 1:
               ScheduledMessagesFragment sentMessagesFragment=new ScheduledMessagesFragment(mContext,"SENT");
               return sentMessagesFragment;

           case 2:
               ScheduledMessagesFragment draftMessagesFragment=new ScheduledMessagesFragment(mContext,"DRAFT");
               return draftMessagesFragment;

           default:
               return null;
       }

    }

    @Override
    public int getCount() {
        // The page count is exactly the tab count given to the constructor.
        return tabCount;
    }
}
