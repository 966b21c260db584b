/*
 * Shows the user's chat groups, fetched from a web service, in a list, and opens a group's chat
 * screen when one is tapped, first asking for confirmation when messages are being forwarded. The
 * layout is inflated once into viewToLoad and kept. loadLectures binds the views, fetches the
 * groups when online and attaches listeners. It runs from onCreateView and again whenever the tab
 * becomes visible. The context, progress dialog and pager are set only by the three-argument
 * constructor and are passed on to every fragment opened from here.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ChatGroupsListAdapter;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetChatMessageGroupList;
import com.pelvonix.myunitbuzz.webservices.service_classes.SendExceptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class GroupsFragment extends Fragment {
    private Context mContext;

    /**
     * Cached root view, inflated on the first onCreateView and returned unchanged on later calls.
     */
    private View viewToLoad;
    private FloatingActionButton addConsultantsBtnFromGroup;
    private ViewPager viewPager;
    private ListView groupsListView;

    //instance objects
    ChatGroupsListAdapter adapter;
    /**
     * Backs both the adapter and the item-click lookup, and is only assigned by a successful
     * fetch.
     */
    List<GroupsListModel> groupsListModel;
    private MaterialProgress materialProgress;


    // To know if the current view is showing.
    @Override
    public void setUserVisibleHint(final boolean visible) {
        super.setUserVisibleHint(visible);
        // The visibility hint can arrive before onCreateView has inflated the layout, and init
        // would then call findViewById on a null view.
        if (visible && viewToLoad != null) {
            loadLectures();
        }
    }

    /**
     * init must run first because it assigns the list and button that setOnClickListeners uses.
     * Listeners are attached even when offline, so an offline list simply stays empty.
     */
    private void loadLectures() {
        //getReferences
        init();
        //checkInternetConnection
        if (UtilsClass.checkInternetToast(mContext)) {
            //getChats
            getAllGroups();
        }
        //setOnclickListeners
        setOnClickListeners();
    }


    public GroupsFragment() {
        // Required empty public constructor
    }

    /**
     * Supplies the host activity context, the shared progress dialog and the pager, all reused by
     * child fragments.
     */
    public GroupsFragment(Context mContext, MaterialProgress materialProgress, ViewPager viewPager) {
        this.mContext = mContext;
        this.materialProgress = materialProgress;
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            // Inflate the layout for this fragment
            if (viewToLoad == null) {
                viewToLoad = inflater.inflate(R.layout.fragment_groups, container, false);
            }
            // Runs on every view creation, so the group list is requested again each time besides
            // the request from setUserVisibleHint.
            loadLectures();
        } catch (Exception e) {
            // Any failure is reported with this tag, and whatever viewToLoad holds, possibly null,
            // is still returned.
            new SendExceptions(mContext, e, "Groups Fragment  - 159");
        }
        return viewToLoad;
    }

    /**
     * Replaces the dashboard container with the consultant editor and adds to the back stack, so
     * Back returns to this list.
     */
    private void showConsultantsFragment(String consultantFrom) {
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
        EditConsultantsFragment consultantsFragment = new EditConsultantsFragment(mContext, materialProgress, null, consultantFrom, true);
        fragmentTransaction.replace(R.id.dashboardContainer, consultantsFragment).addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void setOnClickListeners() {
        addConsultantsBtnFromGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showConsultantsFragment(ConsultantsFragment.GROUP);
            }
        });

        groupsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes groupsListModel directly, because the adapter was built on that
                // same list.
                getGroupStatusDetails(groupsListModel.get(position));
            }
        });
    }

    private void getGroupStatusDetails(final GroupsListModel groupsListModel) {
        // Forward mode needs both a "Forward" argument and ChatsFragment's static isForward flag
        // set; otherwise a tap opens the chat directly.
        if (getArguments() != null && getArguments().getSerializable("Forward") != null && ChatsFragment.isForward) {
            ArrayList forwardList = (ArrayList) getArguments().getSerializable("Forward");
            String forwardMessageTitle;
            // A forward list of one item uses the single-message title; two or more use the
            // multiple-message title.
            if (forwardList.size() == 1)
                forwardMessageTitle = mContext.getString(R.string.single_forward_message);
            else
                forwardMessageTitle = mContext.getString(R.string.multiple_forward_message);
            // Only the Yes button opens the group chat; No dismisses the dialog and stays on this
            // list.
            UtilsClass.commonAlertDialog(false, mContext, forwardMessageTitle, mContext.getString(R.string.forward_msg_title) + " to " + groupsListModel.getMyUnitBuzzGroupName(), true, new CommonDialogClickListener() {
                @Override
                public void onYesBtnClickListener() {
                    FragmentTransaction fragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
                    ChatDetailFragment chatDetailFragment = new ChatDetailFragment(mContext, materialProgress, viewPager, groupsListModel, null, null, "GROUP", groupsListModel.getMyUnitBuzzGroupId(), groupsListModel.getMyUnitBuzzGroupName(), false, groupsListModel.getMyUnitBuzzGroupProfilePicture(), "");
                    // Passes this fragment's arguments on unchanged, so the forward list reaches
                    // the chat screen.
                    chatDetailFragment.setArguments(getArguments());
                    fragmentTransaction.replace(R.id.dashboardContainer, chatDetailFragment).addToBackStack(null);
                    fragmentTransaction.commit();
                }

                @Override
                public void onNoBtnClickListener() {

                }
            });
        } else {
            FragmentTransaction fragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
            //Pass contactDetails From edit consultants fragment to chart detail fragment if anything
            ChatDetailFragment chatDetailFragment = new ChatDetailFragment(mContext, materialProgress, viewPager, groupsListModel, null, null, "GROUP", groupsListModel.getMyUnitBuzzGroupId(), groupsListModel.getMyUnitBuzzGroupName(), false, groupsListModel.getMyUnitBuzzGroupProfilePicture(), "");
            // Forwards any contact details received from the consultant editor to the chat screen.
            chatDetailFragment.setArguments(getArguments());
            fragmentTransaction.replace(R.id.dashboardContainer, chatDetailFragment).addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    private void getAllGroups() {
        // The progress dialog is hidden in both the success and failure callbacks.
        materialProgress.showProgress();
        GetChatMessageGroupList getChatMessageGroupList = new GetChatMessageGroupList();
        getChatMessageGroupList.setOnResultListener(new GetChatMessageGroupList.OnGetChatMessageGroupList() {
            @Override
            public void onResultSuccess(List<GroupsListModel> groupsListModels) {
                materialProgress.hideProgress();
                groupsListModel = new ArrayList<>();
                groupsListModel = groupsListModels;

                // A new adapter is built on each successful fetch, replacing the previous one.
                adapter = new ChatGroupsListAdapter(mContext, groupsListModel, "Group");
                groupsListView.setAdapter(adapter);
            }

            @Override
            public void onResultFail(int responseCode, String status, String responseBody, String error) {
                materialProgress.hideProgress();
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }
        });
        // The request is keyed by the stored user and contact IDs, with "GROUP" as the chat type.
        getChatMessageGroupList.getChatMessageGroupList(mContext, SharedPreferenceValues.mGetUserId(), SharedPreferenceValues.mGetContactId(), "GROUP");
    }

    private void init() {
        groupsListView = viewToLoad.findViewById(R.id.groupsListView);
        addConsultantsBtnFromGroup = viewToLoad.findViewById(R.id.addConsultantsBtnFromGroup);
        // Only owners, per the stored preference, can add consultants from this tab.
        if (SharedPreferenceValues.mIsOwner()) {
            addConsultantsBtnFromGroup.setVisibility(View.VISIBLE);
        } else {
            addConsultantsBtnFromGroup.setVisibility(View.GONE);
        }
    }
}
