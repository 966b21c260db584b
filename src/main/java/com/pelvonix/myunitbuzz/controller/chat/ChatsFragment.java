package com.pelvonix.myunitbuzz.controller.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ChatMessageListAdapter;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.core.ContactAndChatDetails;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;

import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import io.realm.Sort;

/**
 * The "Chat" tab: every conversation of the chat list store (ContactAndChatDetails: one-to-one,
 * group and broadcast), newest message first, with its last message and unread count. A tap opens
 * the conversation, or, while messages are being forwarded, asks first and forwards them there.
 */
public class ChatsFragment extends Fragment {
    /**
     * Set while messages picked in a conversation are being forwarded: the chat tabs then confirm
     * a tap and hand their "Forward" arguments to the chosen conversation.
     */
    public static boolean isForward = false;
    public static boolean isFwdFromBroadcast = false;

    private Context mContext;
    private MaterialProgress materialProgress;
    private ViewPager viewPager;
    private View viewToLoad;
    private ListView chatsListView;
    private AnyTextView noChatsFoundText;
    private List<ContactAndChatDetails> contactAndChatDetailsList = new ArrayList<>();
    private ChatMessageListAdapter chatMessageListAdapter;
    private BroadcastReceiver refreshChatListReceiver;

    public ChatsFragment() {
        // Required empty public constructor
    }

    /**
     * mContext must be an AppCompatActivity, because opening a conversation casts it to get the
     * support fragment manager.
     */
    public ChatsFragment(Context mContext, MaterialProgress materialProgress, ViewPager viewPager) {
        this.mContext = mContext;
        this.materialProgress = materialProgress;
        this.viewPager = viewPager;
    }

    // Reload whenever the tab is shown, once the view exists.
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        if (visible && viewToLoad != null) {
            getChatList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (viewToLoad == null) {
            viewToLoad = inflater.inflate(R.layout.fragment_chats, container, false);
        }
        init();
        getChatList();
        setOnClickListeners();
        return viewToLoad;
    }

    private void init() {
        chatsListView = viewToLoad.findViewById(R.id.chatsListView);
        noChatsFoundText = viewToLoad.findViewById(R.id.noChatsFoundText);
        chatsListView.setEmptyView(noChatsFoundText);
    }

    /**
     * Reads the conversations from the store, the latest message time first (the times are the
     * server's "yyyy-MM-dd'T'HH:mm:ss", so their text order is their time order). The rows are
     * detached copies, so the list stays usable after the instance is closed.
     */
    private void getChatList() {
        Realm mRealmDB = Realm.getDefaultInstance();
        contactAndChatDetailsList = mRealmDB.copyFromRealm(mRealmDB.where(ContactAndChatDetails.class).findAll()
                .sort("LastSendOrReadMessageTime", Sort.DESCENDING));
        mRealmDB.close();
        chatMessageListAdapter = new ChatMessageListAdapter(mContext, contactAndChatDetailsList);
        chatsListView.setAdapter(chatMessageListAdapter);
    }

    private void setOnClickListeners() {
        chatsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                getChatDetails(contactAndChatDetailsList.get(position));
            }
        });
    }

    /**
     * Forward mode needs both a "Forward" argument and isForward; then the forward is confirmed
     * before the conversation opens, otherwise a tap opens it directly.
     */
    private void getChatDetails(final ContactAndChatDetails contactAndChatDetails) {
        if (getArguments() != null && getArguments().getSerializable("Forward") != null && isForward) {
            ArrayList forwardList = (ArrayList) getArguments().getSerializable("Forward");
            String forwardMessageTitle;
            if (forwardList.size() == 1)
                forwardMessageTitle = mContext.getString(R.string.single_forward_message);
            else
                forwardMessageTitle = mContext.getString(R.string.multiple_forward_message);
            UtilsClass.commonAlertDialog(false, mContext, forwardMessageTitle, mContext.getString(R.string.forward_msg_title) + " "
                    + mContext.getString(R.string.to_text) + " " + contactAndChatDetails.getContactName(), true, new CommonDialogClickListener() {
                @Override
                public void onYesBtnClickListener() {
                    showChatDetailFragment(contactAndChatDetails);
                }

                @Override
                public void onNoBtnClickListener() {

                }
            });
        } else {
            showChatDetailFragment(contactAndChatDetails);
        }
    }

    /**
     * Opens the conversation as coming from the chat list: its title is the row's name, and the
     * row's ChatId lets it clear the unread count. The arguments, with any forward list, are
     * passed on; the transaction is added to the back stack.
     */
    private void showChatDetailFragment(ContactAndChatDetails contactAndChatDetails) {
        FragmentTransaction fragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();
        ChatDetailFragment chatDetailFragment = new ChatDetailFragment(mContext, materialProgress, viewPager, null, null, null,
                contactAndChatDetails.getMessageGroupType(), contactAndChatDetails.getReceiverId(), contactAndChatDetails.getContactName(),
                true, contactAndChatDetails.getContactImagePath(), String.valueOf(contactAndChatDetails.getChatId()));
        chatDetailFragment.setArguments(getArguments());
        fragmentTransaction.replace(R.id.dashboardContainer, chatDetailFragment).addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * A "REFRESH_CHAT_LIST" broadcast (a push message stored while the chat screen shows) reloads
     * the list. Registered on every resume and unregistered in onPause; the same receiver object
     * is reused.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (refreshChatListReceiver == null) {
            refreshChatListReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    getChatList();
                }
            };
        }
        ContextCompat.registerReceiver(mContext, refreshChatListReceiver, new IntentFilter("REFRESH_CHAT_LIST"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (refreshChatListReceiver != null) {
            mContext.unregisterReceiver(refreshChatListReceiver);
        }
    }
}
