/*
 * Supplies the pages of a tabbed chat pager: groups, chats, a broadcast page for owners only, and
 * consultants. Each page fragment gets the same context, progress widget, pager and argument
 * Bundle. Creating the consultants page also points the outside search icon's click at that new
 * fragment's toggleSearch, so the icon always drives the most recently created consultants page.
 * getCount returns the caller's tabCount, and any position the switch does not cover gets null.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvonix.myunitbuzz.controller.chat.BroadCastFragment;
import com.pelvonix.myunitbuzz.controller.chat.ChatsFragment;
import com.pelvonix.myunitbuzz.controller.chat.ConsultantsFragment;
import com.pelvonix.myunitbuzz.controller.chat.GroupsFragment;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;

public class ChatsPagerAdapter extends FragmentStatePagerAdapter {
    private String pageType = "";
    private Context mContext;
    private int tabCount;
    private ImageView searchConsultant;
    private MaterialProgress materialProgress;
    private ViewPager viewPager;
    private boolean isOwner;
    /**
     * The same Bundle object is handed to every page fragment through setArguments.
     */
    private Bundle bundle;

    public ChatsPagerAdapter(Context context, FragmentManager fm, int tabCount, MaterialProgress materialProgress, ViewPager viewPager, boolean isOwner, ImageView searchConsultant, Bundle bundle) {
        super(fm);
        this.tabCount = tabCount;
        this.searchConsultant = searchConsultant;
        this.mContext = context;
        this.materialProgress = materialProgress;
        this.viewPager = viewPager;
        this.isOwner = isOwner;
        this.bundle = bundle;
    }

    @Override
    public Fragment getItem(int position) {

        // For owners the broadcast page takes position 2, which pushes consultants to position 3.
        if (isOwner) {
            // owners get an extra broadcast tab
            switch (position) {
                case 0:
                    final GroupsFragment groupsFragment = new GroupsFragment(mContext, materialProgress, viewPager);
                    groupsFragment.setArguments(bundle);
                    return groupsFragment;
                case 1:
                    ChatsFragment chatsFragment = new ChatsFragment(mContext, materialProgress, viewPager);
                    chatsFragment.setArguments(bundle);
                    return chatsFragment;

                case 2:
                    BroadCastFragment broadCastFragment = new BroadCastFragment(mContext, materialProgress, viewPager);
                    broadCastFragment.setArguments(bundle);
                    return broadCastFragment;
                case 3:
                    // The search icon's listener is replaced each time this page is created, so if
                    // the pager recreates the fragment, the icon follows the new instance.
                    final ConsultantsFragment consultantsFragment = new ConsultantsFragment(mContext, materialProgress, viewPager, ConsultantsFragment.NONE);
                    searchConsultant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            consultantsFragment.toggleSearch();
                        }
                    });
                    consultantsFragment.setArguments(bundle);
                    return consultantsFragment;
            }
        } else {
            // Without the broadcast page, consultants sit at position 2.
            switch (position) {

                case 0:
                    final GroupsFragment groupsFragment = new GroupsFragment(mContext, materialProgress, viewPager);
                    groupsFragment.setArguments(bundle);
                    return groupsFragment;
                case 1:
                    ChatsFragment chatsFragment = new ChatsFragment(mContext, materialProgress, viewPager);
                    chatsFragment.setArguments(bundle);
                    return chatsFragment;
                case 2:
                    final ConsultantsFragment consultantsFragment = new ConsultantsFragment(mContext, materialProgress, viewPager, ConsultantsFragment.NONE);
                    searchConsultant.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            consultantsFragment.toggleSearch();
                        }
                    });
                    consultantsFragment.setArguments(bundle);
                    return consultantsFragment;
            }
        }
        // Reached only for positions outside 0 to 3 for owners, or 0 to 2 for others.
        return null;
    }

    @Override
    public int getCount() {
        // This value decides how many positions the pager will ask getItem for.
        return tabCount;
    }

}
