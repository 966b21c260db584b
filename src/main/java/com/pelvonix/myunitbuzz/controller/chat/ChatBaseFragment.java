/*
 * Hosts the chat section as a tab row over a ViewPager whose pages come from ChatsPagerAdapter.
 * init builds the tabs: group and chat, then broadcast for owners only, then consultant. Owners
 * therefore get four tabs and others three, and changeView maps positions to titles to match. The
 * pager adapter is created once and reattached when the view is rebuilt. Page swipes move the tabs
 * and tab taps move the pager, and shortly after creation the pager switches to position 1, the
 * chat tab in both layouts.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ChatsPagerAdapter;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;

public class ChatBaseFragment extends Fragment {
    /**
     * Falls back to getActivity when the no-arg constructor was used. The drawer button casts it
     * to DashboardActivity.
     */
    private Context mContext;
    private MaterialProgress materialProgress;
    private LinearLayout resourceLayout, titleLayout, messagesContainer;
    private ImageView drawerMenuBtn, searchConsultant;
    private AnyTextView chatTitle;
    private LinearLayout divider;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private View viewToLoad;
    /**
     * Kept across view recreation so the pager pages are not rebuilt each time the view is
     * inflated.
     */
    private ChatsPagerAdapter adapter;

    public ChatBaseFragment() {
    }

    @SuppressLint("ValidFragment")
    public ChatBaseFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated fresh each time, so the tabs and pager are new objects that need the adapter
        // and listeners attached again.
        viewToLoad = inflater.inflate(R.layout.fragment_chat_base, container, false);
        if (mContext == null) {
            mContext = getActivity();
        }
        // Must run before setAdapter, which reads tabLayout.getTabCount() and gets zero until init
        // has added the tabs.
        init();
        if (adapter == null) {
            setAdapter();
        } else {
            // The adapter kept from an earlier view is attached to the newly inflated pager.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setAdapter(adapter);
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        }
        setListeners();
        // Open the chat tab once the pager is laid out
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(1);
            }
        }, 100);
        return viewToLoad;
    }

    private void setAdapter() {
        // Gets the tab count, 4 for owners and 3 otherwise, along with the search icon and this
        // fragment's arguments.
        adapter = new ChatsPagerAdapter(mContext, getChildFragmentManager(), tabLayout.getTabCount(), materialProgress, viewPager, SharedPreferenceValues.mIsOwner(), searchConsultant, getArguments());
        // A limit of 4 keeps every page alive, so switching tabs does not recreate the page
        // fragments.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void setListeners() {
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tints the selected icon with the theme colour, the unselected one turns black,
                // and changeView updates the title.
                viewPager.setCurrentItem(tab.getPosition());
                tab.getIcon().setColorFilter(getResources().
                        getColor(R.color.THEME_COLOR), PorterDuff.Mode.SRC_IN);
                changeView(tab.getPosition());
                tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getIcon().setColorFilter(getResources().getColor(R.color.ColorBlack), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        searchConsultant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The same position means different tabs by role. For an owner, 3 shows the consultant title
     * with the search icon and 2 is broadcast. For others, 2 is consultant. Any other position
     * leaves the title and icon as they were.
     */
    private void changeView(int TabPosition) {
        if (SharedPreferenceValues.mIsOwner()) {
            if (TabPosition == 0) {
                chatTitle.setText(R.string.group_text);
                searchConsultant.setVisibility(View.GONE);
            } else if (TabPosition == 1) {
                chatTitle.setText(R.string.chat_text);
                searchConsultant.setVisibility(View.GONE);
            } else if (TabPosition == 2) {
                chatTitle.setText(R.string.broadcast_text);
                searchConsultant.setVisibility(View.GONE);
            } else if (TabPosition == 3) {
                chatTitle.setText(R.string.consultant_text);
                searchConsultant.setVisibility(View.VISIBLE);
            }
        } else {
            if (TabPosition == 0) {
                chatTitle.setText(R.string.group_text);
                searchConsultant.setVisibility(View.GONE);
            } else if (TabPosition == 1) {
                chatTitle.setText(R.string.chat_text);
                searchConsultant.setVisibility(View.GONE);
            } else if (TabPosition == 2) {
                chatTitle.setText(R.string.consultant_text);
                searchConsultant.setVisibility(View.VISIBLE);
            }
        }
    }

    private void init() {
        // Created with each view. The adapter holds the instance it was given when it was first
        // built.
        materialProgress = new MaterialProgress(mContext);
        resourceLayout = (LinearLayout) viewToLoad.findViewById(R.id.resourceLayout);
        titleLayout = (LinearLayout) viewToLoad.findViewById(R.id.titleLayout);
        drawerMenuBtn = (ImageView) viewToLoad.findViewById(R.id.drawerMenuBtn);
        chatTitle = (AnyTextView) viewToLoad.findViewById(R.id.chatTitle);
        messagesContainer = (LinearLayout) viewToLoad.findViewById(R.id.messagesContainer);
        viewPager = (ViewPager) viewToLoad.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) viewToLoad.findViewById(R.id.tab_layout);
        searchConsultant = (ImageView) viewToLoad.findViewById(R.id.searchConsultant);
        // Hidden at first, and changeView shows it only on the consultant tab.
        searchConsultant.setVisibility(View.GONE);

        final TabLayout.Tab mTab1 = tabLayout.newTab().setText(getString(R.string.group_text)).setIcon(R.drawable.group);
        // The first tab starts with the theme colour because it is the initial selection, and the
        // rest start black.
        mTab1.getIcon().setColorFilter(getResources().
                getColor(R.color.THEME_COLOR), PorterDuff.Mode.SRC_IN);
        tabLayout.addTab(mTab1);

        final TabLayout.Tab mTab2 = tabLayout.newTab().setText(getString(R.string.chat_text)).setIcon(R.drawable.chats);
        mTab2.getIcon().setColorFilter(getResources().
                getColor(R.color.ColorBlack), PorterDuff.Mode.SRC_IN);
        tabLayout.addTab(mTab2);

        // Adding this tab only for owners moves the consultant tab from position 3 to 2 for other
        // users.
        if (SharedPreferenceValues.mIsOwner()) {
            final TabLayout.Tab mTab3 = tabLayout.newTab().setText(getString(R.string.broadcast_text)).setIcon(R.drawable.resource);
            mTab3.getIcon().setColorFilter(getResources().
                    getColor(R.color.ColorBlack), PorterDuff.Mode.SRC_IN);
            tabLayout.addTab(mTab3);
        }

        final TabLayout.Tab mTab4 = tabLayout.newTab().setText(getString(R.string.consultant_text)).setIcon(R.drawable.consultant);
        mTab4.getIcon().setColorFilter(getResources().
                getColor(R.color.ColorBlack), PorterDuff.Mode.SRC_IN);
        tabLayout.addTab(mTab4);

        if (getArguments() != null) {
            // When arguments are passed, the title asks the user to select a contact instead of
            // the default heading.
            chatTitle.setText(R.string.select_contact);
        }
    }
}
