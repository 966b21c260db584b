/*
 * Lists the broadcast groups fetched from a web service and opens a chat screen for the group the
 * user taps. The layout is inflated once and kept in viewToLoad, and loadLectures binds its views,
 * requests the list when online and attaches listeners. It runs from onCreateView and again
 * whenever the fragment becomes visible after its view exists. A tap opens ChatDetailFragment with
 * this fragment's own arguments, after a confirmation dialog when a forward is pending. The add
 * button is shown only to owners and opens EditConsultantsFragment.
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
import androidx.fragment.app.FragmentManager;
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

public class BroadCastFragment extends Fragment {

    /**
     * Must be an AppCompatActivity, because both navigation paths cast it to reach the support
     * fragment manager.
     */
    private Context mContext;
    private MaterialProgress materialProgress;
    private ViewPager viewPager;
    private FloatingActionButton addConsultantsBtnFromBroadcast;
    private ListView broadcastsListView;
    /**
     * Set only by a successful fetch, and until then it is null. The adapter is built on this same
     * list, so a ListView position indexes straight into it.
     */
    List<GroupsListModel> groupsListModel;
    private ChatGroupsListAdapter adapter;
    private View viewToLoad;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // viewToLoad is null until onCreateView has run, and init calls findViewById on it, so
        // this check keeps an early visibility hint from reaching that call.
        if (isVisibleToUser && this.viewToLoad != null) {
            loadLectures();
        }
    }

    /**
     * init must come first, because getBroadcasts and setOnClickListeners use the views it looks
     * up. When offline no request is sent, but the listeners are still attached. Each call starts
     * a new request and replaces the earlier listeners.
     */
    private void loadLectures() {
        init();
        if (UtilsClass.checkInternetToast(mContext))
            getBroadcasts();
        setOnClickListeners();
    }

    /**
     * Leaves mContext, materialProgress and viewPager null, and the other methods use them without
     * checks.
     */
    public BroadCastFragment() {
        // Required empty public constructor
    }

    public BroadCastFragment(Context mContext, MaterialProgress materialProgress, ViewPager viewPager) {
        this.mContext = mContext;
        this.materialProgress = materialProgress;
        this.viewPager = viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        try {
            super.onCreate(savedInstanceState);
            // Keeps the first inflated view, so a later onCreateView returns the same view tree
            // with its adapter intact.
            if (viewToLoad == null) {
                viewToLoad = inflater.inflate(R.layout.fragment_broad_cast, container, false);
            }
            loadLectures();
        } catch (Exception e) {
            // Any exception here is reported and the view is still returned, which is null if
            // inflation itself failed.
            new SendExceptions(mContext, e, "Broadcast fragment -163");
        }
        return viewToLoad;
    }

    private void showConsultantsFragment(String Type) {
        FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
        // Replaces the dashboard container and adds the change to the back stack, so Back returns
        // to this list.
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.dashboardContainer, new EditConsultantsFragment(mContext, materialProgress, null, Type, true)).addToBackStack(null);
        transaction.commit();
    }

    private void setOnClickListeners() {
        addConsultantsBtnFromBroadcast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConsultantsFragment(ConsultantsFragment.BROADCAST);
            }
        });

        broadcastsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps to the same index in groupsListModel, because the adapter was
                // built from that list.
                getGroupStatusDetails(groupsListModel.get(position));
            }
        });
    }

    private void getGroupStatusDetails(final GroupsListModel groupsListModel) {
        // Forward mode needs all three: arguments, a "Forward" entry in them, and the shared
        // ChatsFragment.isForward flag.
        if (getArguments() != null && getArguments().getSerializable("Forward") != null && ChatsFragment.isForward) {
            List<String> homeDashboardListModels = new ArrayList<>();
            homeDashboardListModels = (ArrayList<String>) getArguments().getSerializable("Forward");
            // Picks the wording by item count, so one forwarded item gives the single message and
            // three give the plural one.
            String text = homeDashboardListModels.size() == 1 ? mContext.getString(R.string.single_forward_message) : mContext.getString(R.string.multiple_forward_message);
            UtilsClass.commonAlertDialog(false, mContext, text, mContext.getString(R.string.forward_msg_title) + " to " + groupsListModel.getMyUnitBuzzGroupName(), true, new CommonDialogClickListener() {
                @Override
                public void onYesBtnClickListener() {
                    FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
                    final FragmentTransaction transaction = fm.beginTransaction();
                    ChatDetailFragment chatDetailFragment = new ChatDetailFragment(mContext, materialProgress, viewPager, groupsListModel, null, null, "BROADCAST", groupsListModel.getMyUnitBuzzGroupId(), groupsListModel.getMyUnitBuzzGroupName(), false, groupsListModel.getMyUnitBuzzGroupProfilePicture(), "");
                    // Passes the same arguments on, so the chat screen receives the "Forward"
                    // list.
                    chatDetailFragment.setArguments(getArguments());
                    transaction.replace(R.id.dashboardContainer, chatDetailFragment).addToBackStack(null);
                    transaction.commit();
                }

                @Override
                public void onNoBtnClickListener() {

                }
            });
        } else {
            FragmentManager fm = ((AppCompatActivity) mContext).getSupportFragmentManager();
            final FragmentTransaction transaction = fm.beginTransaction();
            ChatDetailFragment chatDetailFragment = new ChatDetailFragment(mContext, materialProgress, viewPager, groupsListModel, null, null, "BROADCAST", groupsListModel.getMyUnitBuzzGroupId(), groupsListModel.getMyUnitBuzzGroupName(), false, groupsListModel.getMyUnitBuzzGroupProfilePicture(), "");
            chatDetailFragment.setArguments(getArguments());
            transaction.replace(R.id.dashboardContainer, chatDetailFragment).addToBackStack(null);
            transaction.commit();
        }
    }

    private void getBroadcasts() {
        // Shown here and hidden on both the success and failure callbacks.
        materialProgress.showProgress();
        GetChatMessageGroupList getBroadcastList = new GetChatMessageGroupList();
        getBroadcastList.setOnResultListener(new GetChatMessageGroupList.OnGetChatMessageGroupList() {
            @Override
            public void onResultSuccess(List<GroupsListModel> groupsListModel) {
                // The empty list is replaced at once by the list from the service.
                BroadCastFragment.this.groupsListModel = new ArrayList<>();
                BroadCastFragment.this.groupsListModel = groupsListModel;
                // This local adapter shadows the field, so the adapter field stays null.
                ChatGroupsListAdapter adapter = new ChatGroupsListAdapter(mContext, BroadCastFragment.this.groupsListModel, "Broadcast");
                broadcastsListView.setAdapter(adapter);
                materialProgress.hideProgress();
            }

            @Override
            public void onResultFail(int Type, String ErrorFrom, String Response, String Message) {
                materialProgress.hideProgress();
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }
        });
        // The request uses the stored user and contact ids with the "BROADCAST" type, and results
        // arrive through the listener set above.
        getBroadcastList.getChatMessageGroupList(mContext, SharedPreferenceValues.mGetUserId(), SharedPreferenceValues.mGetContactId(), "BROADCAST");
    }

    private void init() {
        broadcastsListView = viewToLoad.findViewById(R.id.broadcastsListView);
        addConsultantsBtnFromBroadcast = viewToLoad.findViewById(R.id.addConsultantsBtnFromBroadcast);
        // Only owners see the add button; for others it is GONE and takes no layout space.
        if (SharedPreferenceValues.mIsOwner())
            addConsultantsBtnFromBroadcast.setVisibility(View.VISIBLE);
        else
            addConsultantsBtnFromBroadcast.setVisibility(View.GONE);
    }
}
