/*
 * Shows the group messages screen inside the dashboard, with a different layout depending on
 * SharedPreferenceValues.mIsOwner(). For owners, init adds three tabs (schedule, sent, draft), and
 * a GroupMessagesAdapter pages through them in a ViewPager, with a compose button alongside. For
 * everyone else, the tabs and compose button are hidden and a ScheduledMessagesFragment built with
 * "SENT" is placed in the messages container. The adapter field outlives view re-inflation and is
 * rebuilt only when it is missing or GroupMessageDetailFragment.UPDATED is set; setAdapter clears
 * that flag.
 */
package com.pelvonix.myunitbuzz.controller.groupmessage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.GroupMessagesAdapter;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;

import java.util.ArrayList;
import java.util.List;

public class GroupMessageBaseFragment extends Fragment {
    private View viewToLoad;
    private LinearLayout resourceLayout, titleLayout, messagesContainer;
    private ImageView drawerMenuBtn;
    private AnyTextView groupMessagesTitle;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout divider;
    private GroupMessagesAdapter adapter;
    /**
     * Comes from the constructor, or from getActivity() in onCreateView. The click handlers cast
     * it to DashboardActivity, so it must be that activity.
     */
    private Context mContext;
    private MaterialProgress materialProgress;
    FloatingActionButton composeMessage;
    List<GroupMessagesListModel> groupMessagesListModels;

    /**
     * The framework needs a public no-argument constructor to recreate a fragment; in that case
     * mContext starts null and onCreateView fills it in.
     */
    public GroupMessageBaseFragment(){

    }
    public GroupMessageBaseFragment(Context context){
        this.mContext=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewToLoad = inflater.inflate(R.layout.fragment_group_message_base, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        // Must run before the branch below: it looks up the views that the branch wires, and it
        // adds the tabs whose count setAdapter passes to the adapter.
        init();
        if (SharedPreferenceValues.mIsOwner()) {
            // A fragment returning from the back stack keeps its fields but inflates a new view.
            // The old adapter is reused unless the detail screen flagged a change after a delete.
            if (adapter == null || GroupMessageDetailFragment.UPDATED) {
                setAdapter();
            } else {
                // The existing adapter is attached to the ViewPager from the fresh inflate. A
                // limit of 3 keeps every page of the three tabs alive while switching.
                viewPager.setOffscreenPageLimit(3);
                viewPager.setAdapter(adapter);
                // Swiping pages moves the tab selection; the tab listener in setListeners handles
                // the other direction.
                viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            }
            setListeners();
        }else {
            drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((DashboardActivity)mContext).openDrawer();
                }
            });
        }
        return viewToLoad;


    }

    /**
     * Set listener
     */
    private void setListeners() {
        composeMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentTransaction transaction = ((DashboardActivity) mContext).getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right);
                // Opens an empty compose screen, with nulls and false. The detail screen's edit
                // path instead passes the loaded message, its texts and true.
                transaction.replace(R.id.dashboardContainer, new GroupMessageComposeFragment(mContext,null,null,null,null,false)).addToBackStack(null);
                transaction.commit();
            }
        });
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashboardActivity)mContext).openDrawer();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Set viewpager adapters
     */
    private void setAdapter() {
        // Clearing the flag first means later view recreations reuse this adapter until another
        // delete sets it again.
        GroupMessageDetailFragment.UPDATED = false;
        // The tab count comes from init, so it is 3 here.
        adapter = new GroupMessagesAdapter(mContext, getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

    }


    /**
     * Initialization
     */
    private void init() {
        materialProgress = new MaterialProgress(mContext);
        resourceLayout = (LinearLayout) viewToLoad.findViewById(R.id.resourceLayout);
        titleLayout = (LinearLayout) viewToLoad.findViewById(R.id.titleLayout);
        drawerMenuBtn = (ImageView) viewToLoad.findViewById(R.id.drawerMenuBtn);
        groupMessagesTitle = (AnyTextView) viewToLoad.findViewById(R.id.groupMessagesTitle);
        messagesContainer = (LinearLayout) viewToLoad.findViewById(R.id.messagesContainer);
        tabLayout = (TabLayout) viewToLoad.findViewById(R.id.tab_layout);
        viewPager = (ViewPager) viewToLoad.findViewById(R.id.viewPager);
        composeMessage = (FloatingActionButton) viewToLoad.findViewById(R.id.composeMessage);
        groupMessagesListModels = new ArrayList<>();
        if(SharedPreferenceValues.mIsOwner()){
            composeMessage.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.VISIBLE);


            tabLayout.addTab(tabLayout.newTab().setText(R.string.schedule));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.sent));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.draft));
            // The cast assumes the TabLayout's first child is the LinearLayout holding the tab
            // views, so dividers can be drawn between tabs.
            divider = (LinearLayout) tabLayout.getChildAt(0);
            divider.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(Color.LTGRAY);
            drawable.getIntrinsicHeight();
            // Makes a light grey divider 1 px wide and 10 px tall, shown only between tabs because
            // of SHOW_DIVIDER_MIDDLE.
            drawable.setSize(1, 10);
            divider.setDividerDrawable(drawable);
        }else {
            tabLayout.setVisibility(View.GONE);
            composeMessage.setVisibility(View.GONE);
            // Non-owners see only the sent list, which goes straight into the container without a
            // ViewPager.
            changeFragment();
        }
    }

    private void changeFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.messagesContainer,new ScheduledMessagesFragment(mContext,"SENT"));
        transaction.commit();
    }
}
