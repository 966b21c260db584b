/*
 * Shows one conversation, with a single contact, a group or a broadcast list, and sends new text,
 * image, audio and video-link messages into it. Messages are loaded from the local Realm database
 * into a ChatMessageAdapter. Each send builds a GroupMessagesListModel and writes it locally
 * through ChatDetailsRepository to get a local id. updateString then appends a row to the adapter,
 * SaveMyUnitBuzzMessages posts the message, and updateSuccessStatus ticks that row when the server
 * answers. Attachments arrive in the constructor bundle or the fragment arguments and are consumed
 * once in getDefaultValues, while menuType, attachmentType and the upload lists carry the chosen
 * attachment from the click handlers to the send methods.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.Manifest;
import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputEditText;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ActivityResultBus;
import com.pelvonix.myunitbuzz.adapters.ChatMessageAdapter;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.controller.audio.RecordAudioFragment;
import com.pelvonix.myunitbuzz.core.ActivityResultEvent;
import com.pelvonix.myunitbuzz.core.ContactAndChatDetails;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.core.GetForwardChatMessageDetailsModel;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.core.mub_MessageDetails;
import com.pelvonix.myunitbuzz.repository.ChatDetailsRepository;
import com.pelvonix.myunitbuzz.utils.Logs;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.MaterialSpinner.MaterialSpinner;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.ForwarChatMessageDetails;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetChatGroupStatus;
import com.pelvonix.myunitbuzz.webservices.service_classes.SaveMyUnitBuzzMessages;
import com.pelvonix.myunitbuzz.webservices.service_classes.SendExceptions;
import com.squareup.otto.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Keeps all its state in instance fields shared by the click handlers, the network callbacks and
 * the Realm helpers. ReceiverId alone is static, so the most recently constructed instance decides
 * it for every instance.
 */
public class ChatDetailFragment extends Fragment {
    /**
     * Leaves every field at its declared default. onCreateView and initialization read listType,
     * mContext and the views, so a working screen comes from the constructor below.
     */
    public ChatDetailFragment() {

    }

    /**
     * Stores the chat's identity and context. chatListType is compared against "INDIVIDUAL" and
     * "GROUP", and any other value is queried as a broadcast. contactId becomes ReceiverId: the
     * peer contact, or the group or broadcast id. lastTextId, when set, must parse as an int,
     * because getContactChatDetails finds the chat-list row by that ChatId. bundle may carry a
     * "DocumentUploadValues" or an "AudioDocumentUpload" list that getDefaultValues sends once.
     */
    public ChatDetailFragment(Context mContext, MaterialProgress materialProgress, ViewPager viewPager, GroupsListModel groupsListModel, GetActiveTeamMemberModel getActiveTeamMemberModel, Bundle bundle, String chatListType, String contactId, String contactName,
                              boolean isFromChatList, String contactImagePath, String lastTextId) {
        this.materialProgress = materialProgress;
        this.mContext = mContext;
        this.viewPager = viewPager;
        this.groupsListModel = groupsListModel;
        this.getActiveTeamMemberModel = getActiveTeamMemberModel;
        this.bundle = bundle;
        listType = chatListType;
        ReceiverId = contactId;
        ContactName = contactName;
        this.isFromChatList = isFromChatList;
        this.contactImagePath = contactImagePath;
        this.lastTextId = lastTextId;
    }

    private static final int REQUEST_RECORD_AUDIO = 0;
    /**
     * Built once when the class loads. The trailing slash matters: encodeAudio receives this
     * string with a file name appended directly, and loadAudioFromPath creates this directory and
     * downloads into it.
     */
    private static final String AUDIO_FILE_PATH =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/MyUnitBuzz/";
    /**
     * The selection action mode while it runs, so onPause can end it. It is null when no selection
     * is active.
     */
    private ActionMode actionMode = null;
    /**
     * Distinct request codes let onRequestPermissionsResult tell a camera grant from a gallery
     * grant and reopen the matching picker.
     */
    private final int REQUEST_CAMERA_PERMISSION = 0xA3;
    private final int REQUEST_GALLERY_PERMISSION = 0xA9;
    private View convertView;
    private Context mContext;
    private ImageView drawerMenuBtn;
    private ImageView backIcon;
    private AnyTextView chatTitleName;
    private AnyTextView tv_warning;
    private ImageView infoBtn;
    private ImageView attachmentBtn;
    private AnyTextView attachmentFileName;
    private AnyTextView audioName;
    ImageButton camera, gallery, audio, video;
    private ListView msgListView;
    private TextInputEditText messageEditText;
    private ImageView sendMessageButton;
    private LinearLayout isMobileUserFalseLayout;
    private LinearLayout sendMessageLayout;
    private LinearLayout listLayout;
    private LinearLayout errorMessageLayout;
    private int ATTACHMENT = 100;
    /**
     * selectEventType picks the branch in captureImage ("Take Photo" or "Add From Gallery").
     * attachmentType is set only by getDefaultValues, to "Image" or "Audio". It decides which
     * fields the default-value builders and updateString copy from the first upload entry.
     */
    private String selectEventType = "", attachmentType = "";
    private FrameLayout reveal_items;
    /**
     * True while reveal_items, the attachment panel, is closed. attachmentOptions opens or closes
     * the panel by this flag, and every attachment button sets it back to true when it hides the
     * panel.
     */
    boolean hidden = true;
    /**
     * menuType names the pending attachment: "Camera", "Gallery", "Audio", "Video" or "". The
     * click handlers and the video dialog set it, and the send methods and ChatDetailsRepository
     * read it. updateString and pressBack reset it to "". urlType holds the video channel picked
     * in the dialog spinner.
     */
    private String menuType = "", urlType = "YouTube";
    private AddImageWithCameraAndGalleryActivity addImageDialog;
    private MaterialProgress materialProgress;
    private GroupMessagesListModel groupMessagesListModel;
    /**
     * The model returned by the latest successful SaveMyUnitBuzzMessages call; each success
     * replaces it.
     */
    GroupMessagesListModel savedMessagesModel;
    /**
     * Upload lists taken from the bundle. The send methods reread them while the bundle is still
     * set. updateString clears documentUploadValues after an attachment send, and pressBack clears
     * both lists.
     */
    ArrayList<DocumentUploadModel> documentUploadValues = new ArrayList<>(), audioUploadValues = new ArrayList<>();
    DocumentUploadModel documentUploadModel;
    private GroupsListModel groupsListModel;
    private GetActiveTeamMemberModel getActiveTeamMemberModel;
    private String listType;
    /**
     * Created once in onResume and reused after that. It is registered on each resume and
     * unregistered on each pause, so reloads happen only while this screen is in front.
     */
    BroadcastReceiver pushNotificationReceiver;
    /**
     * Detached copies of the conversation's Realm rows, made with copyFromRealm so they stay
     * readable after the Realm is closed. Each reload replaces the Vector instead of clearing it,
     * and a new adapter is built on the new Vector.
     */
    private Vector<mub_MessageDetails> chatDetailMessageListModels = new Vector<>();
    ChatMessageAdapter chatMessageAdapter;
    /**
     * Attachment hand-off from the caller. It is set to null once its contents are used, so later
     * sends fall back to the no-attachment path.
     */
    private Bundle bundle;
    private String ContactName = "", contactImagePath = "";
    private boolean isFromChatList = false;
    MaterialSpinner channelSpinner;
    MaterialEditText et_VideoUrl;
    AnyButton clearBtn;
    AnyTextView addVideoText, cancelVideoText;
    LinearLayout addVideoLayout, cancelVideoLayout;
    /**
     * After encodeAudio runs, audioFilePath holds the Base64 text of the audio, not a path, and
     * the send methods put it into the model's audio path. AudioFileNameWithTime is set when a
     * download completes.
     */
    private String audioFilePath = "", audioFileName = "",
            actualAudioFileName = "", AudioFileNameWithTime = "";
    /**
     * Copied from contactImagePath on every reload and passed to the image dialog and the
     * recording screen.
     */
    String ProfileImagePath;
    String encodedAudio, encodedImage;
    /**
     * Public and static, so every instance and any other class see the value from the most recent
     * constructor call.
     */
    public static String ReceiverId;
    /**
     * The signed-in user's contact id. It is refreshed from SharedPreferenceValues on each reload
     * and after a forward succeeds.
     */
    String SenderId;
    private ViewPager viewPager;
    String lastTextId;
    /**
     * Set by recordAudio to a timestamped .wav name, and by a finished download to the downloaded
     * file's name.
     */
    String audioRecordingFileName;
    String textType;
    /**
     * The members returned by getMembersInGroup. It stays null until that response arrives, and
     * sendGroupAndbroadcastMessages will not send while it is null or empty.
     */
    List<GroupsListModel> groupsListMembersModels;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters. initialization binds the views and sets the title that
        // getDefaultValues copies into outgoing messages, and getContactChatDetails builds the
        // adapter last. On an instance's first view, a send made in getDefaultValues therefore
        // runs before any adapter exists. updateString creates a temporary adapter for it, and
        // getContactChatDetails then replaces that adapter with the list read back from the
        // database.
        convertView = inflater.inflate(R.layout.fragment_chat_detail, container, false);
        initialization();
        getDefaultValues();
        setOnClickListeners();
        getContactChatDetails();
        return convertView;
    }

    /**
     * Reloads the whole conversation from Realm, updates its chat-list entry, rebuilds the adapter
     * and rewires the selection action mode. A write transaction is opened first because the
     * ContactAndChatDetails row is edited in the same pass; the message queries only read. The
     * delete action and the refresh broadcast both call this again, so every step must tolerate
     * being repeated.
     */
    private void getContactChatDetails() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmResults<mub_MessageDetails> messages;
        SenderId = SharedPreferenceValues.mGetContactId();
        ProfileImagePath = contactImagePath;
        // INDIVIDUAL matches messages in either direction between the two contact ids. GROUP, and
        // any other listType treated as BROADCAST, match rows of that type sent to or from the
        // group id. All three sort ascending by Create_Time_Stamp, so the last row is the newest.
        if (listType.equalsIgnoreCase("INDIVIDUAL")) {
            messages = realm.where(mub_MessageDetails.class).beginGroup()
                    .equalTo("Message_From", SenderId).equalTo("Message_To", ReceiverId)
                    .or()
                    .equalTo("Message_From", ReceiverId).equalTo("Message_To", SenderId)
                    .endGroup()
                    .findAll().sort("Create_Time_Stamp");

        } else if (listType.equalsIgnoreCase("GROUP")) {
            messages = realm.where(mub_MessageDetails.class).beginGroup()
                    .equalTo("Message_Type", "GROUP").equalTo("Message_To", ReceiverId)
                    .or()
                    .equalTo("Message_Type", "GROUP").equalTo("Message_From", ReceiverId)
                    .endGroup()
                    .findAll().sort("Create_Time_Stamp");
        } else {
            messages = realm.where(mub_MessageDetails.class).beginGroup()
                    .equalTo("Message_Type", "BROADCAST").equalTo("Message_To", ReceiverId)
                    .or()
                    .equalTo("Message_Type", "BROADCAST").equalTo("Message_From", ReceiverId)
                    .endGroup()
                    .findAll().sort("Create_Time_Stamp");
        }
        if (messages != null) {
            chatDetailMessageListModels = new Vector<>();
            // copyFromRealm detaches the rows, so the adapter keeps working after realm.close()
            // below.
            chatDetailMessageListModels.addAll(realm.copyFromRealm(messages));

        }
        try {
            // lastTextId names the chat-list row to mark as read. A value that is not an integer
            // makes parseInt throw NumberFormatException. The catch reports it through
            // SendExceptions, and the transaction is still committed afterwards.
            if (Utils.isValidString(lastTextId)) {
                ContactAndChatDetails contactAndChatDetails = realm.where(ContactAndChatDetails.class).equalTo("ChatId", Integer.parseInt(lastTextId)).findFirst();
                if (messages != null && messages.size() > 0) {
                    if (contactAndChatDetails != null) {
                        contactAndChatDetails.setUnReadMessageCount(0);
                        // The preview takes the newest row's first non-empty field in this order:
                        // long text, audio name, image name, video path. For example, a newest row
                        // with no text and the audio name "a.wav" gives the preview "a.wav". A row
                        // with none of the four leaves the old preview, though the unread count is
                        // still zeroed.
                        if (UtilsClass.isValidString(messages.get(messages.size() - 1).getMyUnitBuzz_Long_Message())) {
                            contactAndChatDetails.setLastSendOrReadMessage(messages.get(messages.size() - 1).getMyUnitBuzz_Long_Message());
                        } else if (UtilsClass.isValidString(messages.get(messages.size() - 1).getAudio_Name())) {
                            contactAndChatDetails.setLastSendOrReadMessage(messages.get(messages.size() - 1).getAudio_Name());
                        } else if (UtilsClass.isValidString(messages.get(messages.size() - 1).getImage_Name())) {
                            contactAndChatDetails.setLastSendOrReadMessage(messages.get(messages.size() - 1).getImage_Name());
                        } else if (UtilsClass.isValidString(messages.get(messages.size() - 1).getVideo_Path())) {
                            contactAndChatDetails.setLastSendOrReadMessage(messages.get(messages.size() - 1).getVideo_Path());
                        }
                    }
                } else {
                    // With no messages left, for instance after all of them are deleted, the
                    // preview is blanked.
                    contactAndChatDetails.setLastSendOrReadMessage("");
                }
            }
        } catch (Exception e) {
            new SendExceptions(mContext, e, getClass().getName() + "-" + 352);

        }
        // Committing before updateUnReadMessage lets that method begin its own transaction instead
        // of joining this one.
        realm.commitTransaction();
        realm.close();
        updateUnReadMessage(SenderId, ReceiverId);
        if (chatDetailMessageListModels != null) {
            // A fresh adapter is built on every reload, so any selection held by the previous
            // adapter goes with it. The current title text is passed in for the adapter's use.
            chatMessageAdapter = new ChatMessageAdapter(mContext, chatDetailMessageListModels, SenderId, ReceiverId, chatTitleName.getText().toString(), listType);
            msgListView.setAdapter(chatMessageAdapter);
            scrollMyListViewToBottom();

        }
        // A long press starts a multi-select action mode, whose menu is inflated from
        // R.menu.activity_main in onCreateActionMode.
        msgListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        msgListView.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public void onItemCheckedStateChanged(ActionMode mode, final int position, long id, boolean checked) {
                // Called for every check and uncheck. The adapter keeps its own selection set,
                // toggled here, and the menu state is recomputed from that set each time.
                final int checkedCount = msgListView.getCheckedItemCount();
                mode.setTitle(checkedCount + " " + getString(R.string.selected_text));
                chatMessageAdapter.toggleSelection(position);
                MenuItem item = mode.getMenu().findItem(R.id.copy);
                SparseBooleanArray selected = chatMessageAdapter.getSelectedIds();
                ArrayList<String> selectedItemIds = new ArrayList<>();
                ChatsFragment.isFwdFromBroadcast = false;
                // Collects the selected positions from the highest index down and then reverses
                // them, so tempElements is in ascending order. For selected keys 2, 5 and 7 the
                // loop yields "7", "5", "2", and the reverse gives "2", "5", "7".
                for (int i = (selected.size() - 1); i >= 0; i--) {
                    if (selected.valueAt(i)) {
                        Logs.e("getItem", "" + chatMessageAdapter.getItem(selected.keyAt(i)));
                        selectedItemIds.add(String.valueOf(selected.keyAt(i)).replace("\"", ""));
                    }
                }

                ArrayList<String> tempElements = new ArrayList<>(selectedItemIds);
                Collections.reverse(tempElements);

                // Copy is offered only when at most one row is selected and that row is neither an
                // image nor audio. Each match loop stops at the first hit and hides the item; a
                // miss leaves it visible. For example, one selection at position 4 with 4 among
                // the image ids hides Copy, and the audio loop is then skipped.
                if (checkedCount <= 1) {
                    item.setVisible(true);
                    boolean isImage = false;
                    for (Integer r : chatMessageAdapter.getImageIds()) {
                        if (tempElements.contains(r + "")) {
                            isImage = true;
                            item.setVisible(false);
                            break;
                        } else {
                            item.setVisible(true);
                        }
                    }

                    if (!isImage) {
                        for (Integer r : chatMessageAdapter.getAudioId()) {
                            if (tempElements.contains(r + "")) {
                                item.setVisible(false);
                                break;
                            } else {
                                item.setVisible(true);
                            }
                        }
                    }
                } else {
                    item.setVisible(false);
                }

            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Rebuilds the ascending position list the same way as onItemCheckedStateChanged,
                // because a menu click arrives separately from the check events.
                SparseBooleanArray selected = chatMessageAdapter.getSelectedIds();
                ArrayList<String> selectedItemIds = new ArrayList<>();
                ChatsFragment.isFwdFromBroadcast = false;
                for (int i = (selected.size() - 1); i >= 0; i--) {
                    if (selected.valueAt(i)) {
                        Logs.e("getItem", "" + chatMessageAdapter.getItem(selected.keyAt(i)));
                        selectedItemIds.add(String.valueOf(selected.keyAt(i)));
                    }
                }
                ArrayList<String> tempElements = new ArrayList<>(selectedItemIds);
                Collections.reverse(tempElements);
                switch (item.getItemId()) {
                    case R.id.copy:
                        materialProgress.showProgress();
                        // Each pass replaces the primary clip, so with several positions only the
                        // last would remain. The Copy item is shown only for a single selection.
                        for (String s : tempElements) {
                            int position = Integer.parseInt(s);
                            ClipboardManager clipboardManager = (ClipboardManager) mContext
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            android.content.ClipData clip = android.content.ClipData
                                    .newPlainText("text", UtilsClass.validateString(chatMessageAdapter
                                            .getLongMessageFromPostion(position)));
                            clipboardManager.setPrimaryClip(clip);
                        }
                        Toast.makeText(mContext, R.string.copied, Toast.LENGTH_SHORT).show();
                        materialProgress.hideProgress();
                        mode.finish();
                        return true;
                    case R.id.delete:
                        // mode.finish() below runs without waiting for the answer. tempElements
                        // was captured before that, so the chosen positions are still known when
                        // Yes is pressed.
                        UtilsClass.commonAlertDialog(false, mContext, mContext.getString(R.string.delete_sele_message),
                                mContext.getString(R.string.delete_title), true, new CommonDialogClickListener() {
                                    @Override
                                    public void onYesBtnClickListener() {
                                        materialProgress.showProgress();
                                        for (String s : tempElements) {
                                            int position = Integer.parseInt(s);
                                            // Positions are mapped to Realm MessageId values
                                            // through the adapter before deleting. The list is
                                            // then reloaded so the adapter matches the database
                                            // again.
                                            deleteInDatabase(chatMessageAdapter.getIdFromPostion(position));
                                        }
                                        getContactChatDetails();
                                        Toast.makeText(mContext, R.string.deleted, Toast.LENGTH_SHORT).show();
                                        materialProgress.hideProgress();
                                    }

                                    @Override
                                    public void onNoBtnClickListener() {

                                    }
                                });
                        mode.finish();
                        return true;

                    case R.id.forward:

                        // Each selected row becomes a forwardable model, in ascending position
                        // order, and the whole set goes to sendForwardMessages. The static
                        // isForward flag marks that the "Forward" arguments are waiting to be
                        // sent.
                        Vector<GroupMessagesListModel> GroupMessagesList = new Vector<>();
                        for (String s : tempElements) {
                            int position = Integer.parseInt(s);
                            GroupMessagesList.add(chatMessageAdapter.getForwardMessageModel(position));
                        }

                        sendForwardMessages(GroupMessagesList);
                        ChatsFragment.isForward = true;
                        mode.finish();
                        return true;
                    default:
                        return false;
                }

            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Clearing the reference keeps onPause from finishing an action mode that has
                // already ended.
                actionMode = null;
                chatMessageAdapter.removeSelection();
            }

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                MenuInflater inflater = mode.getMenuInflater();
                inflater.inflate(R.menu.activity_main, menu);
                actionMode = mode;
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework that the menu was not changed here.
                return false;
            }
        });
    }

    /**
     * Removes one message by its local MessageId. A missing id changes nothing, and the
     * transaction still commits.
     */
    private void deleteInDatabase(int id) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        mub_MessageDetails message = realm.where(mub_MessageDetails.class)
                .equalTo("MessageId", id)
                .findFirst();
        if (message != null) {
            message.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Removes the ContactAndChatDetails row whose MessageId field equals the number as text; that
     * field is matched as a string here, unlike in mub_MessageDetails.
     */
    private void deleteUnreadMessagesList(int i) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ContactAndChatDetails getUnReadMessages = realm.where(ContactAndChatDetails.class)
                .equalTo("MessageId", String.valueOf(i))
                .findFirst();
        if (getUnReadMessages != null) {
            getUnReadMessages.deleteFromRealm();
        }

        realm.commitTransaction();
        realm.close();
    }

    /**
     * Replaces the dashboard with a ChatBaseFragment and passes the selected messages under
     * "Forward", as a one-element list whose single wrapper holds them all. This transaction is
     * not added to the back stack. getDefaultValues reads the same key and uses only element 0.
     */
    private void sendForwardMessages(Vector<GroupMessagesListModel> GroupMessagesList) {
        FragmentTransaction mDashboardFragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager()
                .beginTransaction();
        ChatBaseFragment chatBaseFragment = new ChatBaseFragment(mContext);
        GetForwardChatMessageDetailsModel getForwardChatMessageDetailsModel = new GetForwardChatMessageDetailsModel();
        getForwardChatMessageDetailsModel.setChatMessageList(GroupMessagesList);
        ArrayList<GetForwardChatMessageDetailsModel> ForwardChatMessageDetails = new ArrayList<>();
        ForwardChatMessageDetails.add(getForwardChatMessageDetailsModel);
        Bundle bundle = new Bundle();
        ChatsFragment.isForward = true;
        bundle.putSerializable("Forward", ForwardChatMessageDetails);
        chatBaseFragment.setArguments(bundle);
        mDashboardFragmentTransaction.replace(R.id.dashboardContainer, chatBaseFragment);
        mDashboardFragmentTransaction.commit();
    }

    /**
     * Sends a batch of forwarded messages. Each message is first written locally and shown, and
     * its local id is collected. One server call then carries the whole batch, and on success
     * every collected id gets its tick. A failed call shows the error and leaves the ticks unset.
     */
    private void ForwardedMessageDetails(GetForwardChatMessageDetailsModel getForwardChatMessageDetailsModel) {
        ArrayList<Integer> mobPrimaryIds = new ArrayList<>();
        for (GroupMessagesListModel groupMessagesList : getForwardChatMessageDetailsModel.getChatMessageList()
        ) {
            final int mobPrimaryId = new ChatDetailsRepository().updateChatDetail(mContext, groupMessagesList, menuType, true);
            updateString(groupMessagesList, mobPrimaryId);
            mobPrimaryIds.add(mobPrimaryId);
        }
        scrollMyListViewToBottom();
        materialProgress.showProgress();
        ForwarChatMessageDetails getDetailsofForwardChat = new ForwarChatMessageDetails();
        getDetailsofForwardChat.setOnResultListener(new ForwarChatMessageDetails.OnForwarChatMessageDetails() {
            @Override
            public void onResultSuccess(SignInModel result) {
                materialProgress.hideProgress();
                // Clears the arguments again on any response that arrives as a success callback,
                // before the status is checked.
                setArguments(null);
                if (result.getStatus().equalsIgnoreCase(getString(R.string.success))) {
                    for (int i : mobPrimaryIds) {
                        updateSuccessStatus(i);
                    }
                    SenderId = SharedPreferenceValues.mGetContactId();
                    Realm realm = Realm.getDefaultInstance();
                    // Refills chatDetailMessageListModels with the sender and receiver query,
                    // without the Create_Time_Stamp sort used in getContactChatDetails. The outer
                    // check skips the query only when Realm holds no messages at all.
                    if (realm.where(mub_MessageDetails.class).findAll().size() > 0) {
                        RealmResults<mub_MessageDetails> messages = realm.where(mub_MessageDetails.class).beginGroup()
                                .equalTo("Message_From", SenderId).equalTo("Message_To", ReceiverId)
                                .or()
                                .equalTo("Message_From", ReceiverId).equalTo("Message_To", SenderId)
                                .endGroup()
                                .findAll();
                        if (messages != null && messages.size() > 0) {
                            chatDetailMessageListModels = new Vector<>();
                            chatDetailMessageListModels.addAll(realm.copyFromRealm(messages));
                        }
                    }
                    realm.close();
                } else {
                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                }
            }

            @Override
            public void onResultFail(int code, String message, String title, String detailMessage) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, code, message, title, detailMessage);
            }
        });
        getDetailsofForwardChat.getForwarChatMessageDetails(mContext, getForwardChatMessageDetailsModel);
    }

    /**
     * Drops the chat-list row keyed by this conversation id, then rewrites the conversation's
     * messages through updateUnReadMessage.
     */
    private void deleteFromLocalChatDb(String messageId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        ContactAndChatDetails getUnReadMessages = realm.where(ContactAndChatDetails.class)
                .equalTo("MessageConversationId", messageId)
                .findFirst();
        if (getUnReadMessages != null) {
            getUnReadMessages.deleteFromRealm();
        }

        realm.commitTransaction();
        realm.close();
        updateUnReadMessage(SenderId, ReceiverId);
    }

    /**
     * Rewrites every message of the two-party conversation back into Realm, newest update first.
     * If this thread's Realm is already in a transaction, the method joins it, and the commit
     * below ends that transaction too. The callers in this class commit their own transaction
     * before calling.
     */
    private void updateUnReadMessage(String senderId, String receiverId) {
        Realm mRealmDB = Realm.getDefaultInstance();
        if (!mRealmDB.isInTransaction()) {
            mRealmDB.beginTransaction();
        }

        RealmResults<mub_MessageDetails> getCountMessage = mRealmDB.where(mub_MessageDetails.class).beginGroup()
                .equalTo("Message_From", senderId).equalTo("Message_To", receiverId)
                .or()
                .equalTo("Message_From", receiverId).equalTo("Message_To", senderId)
                .endGroup()
                .findAll().sort("Update_Time_Stamp", Sort.DESCENDING);

        // The size check only skips an empty result. copyToRealmOrUpdate writes each row by its
        // primary key, which Realm requires the class to have.
        if (getCountMessage.size() > 0) {
            for (int i = 0; i < getCountMessage.size(); i++) {
                mRealmDB.copyToRealmOrUpdate(getCountMessage.get(i));
            }
        }

        if (mRealmDB != null && !mRealmDB.isClosed()) {
            mRealmDB.commitTransaction();
            mRealmDB.close();
        }
    }

    /**
     * There are three entry cases. Image uploads from the bundle are checked first, then audio
     * uploads, then forwarded messages in the arguments. An image bundle wins over an audio one,
     * and each case is sent once, when the view is first created.
     */
    private void getDefaultValues() {
        if (bundle != null && bundle.getSerializable("DocumentUploadValues") != null) {
            documentUploadValues = (ArrayList<DocumentUploadModel>) bundle.getSerializable("DocumentUploadValues");
            // GROUP and BROADCAST share one builder and INDIVIDUAL has its own. Any other listType
            // sends nothing but still marks the attachment as consumed.
            if (listType.equalsIgnoreCase("GROUP") || listType.equalsIgnoreCase("BROADCAST")) {
                getBroadcastGroupDefaultValues();
            } else if (listType.equalsIgnoreCase("INDIVIDUAL")) {
                getIndividualDefaultValues();
            }
            // attachmentType is set only after the builder has run, so during that first send it
            // still holds its earlier value. The builders take the image or audio path from the
            // upload lists before they test it.
            attachmentType = "Image";
            // Sent once: the view made again when this screen comes back must not send it again.
            bundle = null;
        } else {
            if (bundle != null && bundle.getSerializable("AudioDocumentUpload") != null) {
                audioUploadValues = (ArrayList<DocumentUploadModel>) bundle.getSerializable("AudioDocumentUpload");
                if (listType.equalsIgnoreCase("GROUP") || listType.equalsIgnoreCase("BROADCAST")) {
                    getBroadcastGroupDefaultValues();
                } else if (listType.equalsIgnoreCase("INDIVIDUAL")) {
                    getIndividualDefaultValues();
                }
                attachmentType = "Audio";
                bundle = null;
            } else if (getArguments() != null) {
                // Both the "Forward" argument and the static isForward flag are required. Both are
                // cleared before sending, so neither a recreated view nor a later chat screen
                // repeats the forward.
                if (getArguments().getSerializable("Forward") != null && ChatsFragment.isForward) {
                    ArrayList<GetForwardChatMessageDetailsModel> ForwardedChatMessageList = (ArrayList<GetForwardChatMessageDetailsModel>) getArguments().getSerializable("Forward");
                    setArguments(null);
                    ChatsFragment.isForward = false;
                    // Only the first wrapper in the list is used, and it must hold at least one
                    // message.
                    if (ForwardedChatMessageList != null && ForwardedChatMessageList.size() > 0 && ForwardedChatMessageList.get(0).getChatMessageList() != null && ForwardedChatMessageList.get(0).getChatMessageList().size() > 0) {
                        GetForwardChatMessageDetailsModel getForwardChatMessageDetailsModel = new GetForwardChatMessageDetailsModel();
                        getForwardChatMessageDetailsModel.setChatMessageList(ForwardedChatMessageList.get(0).getChatMessageList());
                        // Each forwarded message is rewritten as sent now by the current user to
                        // this chat. The rewrite sets the user and contact ids, ReceiverId as
                        // recipient, the type from listType, the display names by chat kind, a
                        // fresh UTC date, and the same "0" message id that new messages use.
                        for (GroupMessagesListModel groupMessagesListModel : ForwardedChatMessageList.get(0).getChatMessageList()) {
                            groupMessagesListModel.setUserId(SharedPreferenceValues.mGetUserId());
                            groupMessagesListModel.setContactId(SharedPreferenceValues.mGetContactId());
                            groupMessagesListModel.setTo(ReceiverId);
                            groupMessagesListModel.setMessageType(listType);
                            groupMessagesListModel.setContactId(SharedPreferenceValues.mGetContactId());
                            groupMessagesListModel.setMyUnitBuzzMessageId("0");
                            if (listType.equalsIgnoreCase("GROUP")) {
                                groupMessagesListModel.setMessageType("GROUP");
                            } else if (listType.equalsIgnoreCase("BROADCAST")) {
                                groupMessagesListModel.setMessageType("BROADCAST");
                            } else if (listType.equalsIgnoreCase("INDIVIDUAL")) {
                                groupMessagesListModel.setMessageType("INDIVIDUAL");
                            }
                            if (listType.equalsIgnoreCase("GROUP")) {
                                groupMessagesListModel.setConversionFirstName("");
                                groupMessagesListModel.setConversionLastName("");
                                groupMessagesListModel.setGroupName(chatTitleName.getText().toString());
                            } else if (listType.equalsIgnoreCase("BROADCAST")) {
                                // For broadcasts, only the owner also stores the title as the
                                // group name. Other members send the title only as the
                                // conversation's last name.
                                if (SharedPreferenceValues.mIsOwner()) {
                                    groupMessagesListModel.setConversionFirstName("");
                                    groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
                                    groupMessagesListModel.setGroupName(chatTitleName.getText().toString());
                                } else {
                                    groupMessagesListModel.setConversionFirstName("");
                                    groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
                                    groupMessagesListModel.setGroupName("");
                                }
                            } else if (listType.equalsIgnoreCase("INDIVIDUAL")) {
                                groupMessagesListModel.setConversionFirstName("");
                                groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
                                groupMessagesListModel.setGroupName("");
                            }
                            groupMessagesListModel.setMessageDate(UtilsClass.convertLocalDateToUTCFormat(UtilsClass.getGMTTimeFromLocalTime(UtilsClass.getCurrentDateTime())));
                        }
                        ForwardedMessageDetails(getForwardChatMessageDetailsModel);

                    }
                } else {
                    // Arguments without the forward flag are discarded so they are not acted on
                    // later.
                    setArguments(null);
                }
            }
        }
    }

    /**
     * Downloads the audio at path into AUDIO_FILE_PATH under the name filepath, then
     * Base64-encodes it for sending. mkdir creates only the last directory level. The progress,
     * pause, warn and error callbacks only run the library defaults, so a failed download leaves
     * audioFilePath and the file-name fields as they were.
     */
    private void loadAudioFromPath(String filepath, String path) {
        File targetDir = new File(AUDIO_FILE_PATH);
        targetDir.mkdir();
        final File targetPath = new File(targetDir, filepath);

        // setCallbackProgressTimes(500) caps the number of progress callbacks FileDownloader makes
        // for this task at 500.
        FileDownloader.getImpl().create(path)
                .setPath(targetPath.getAbsolutePath())
                .setCallbackProgressTimes(500)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Both file-name fields take the downloaded name, and encodeAudio reads
                        // the file back from the same directory.
                        audioRecordingFileName = AudioFileNameWithTime = filepath;
                        encodeAudio(AUDIO_FILE_PATH + audioRecordingFileName);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.paused(task, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        super.warn(task);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                    }
                }).start();

    }

    /**
     * Reads the whole file into memory and stores its Base64 text in encodedAudio and
     * audioFilePath. Base64.DEFAULT wraps the output into lines. On any failure, such as a missing
     * file, the exception is only printed and both fields keep their old values.
     */
    private void encodeAudio(String audioBase64Path) {

        try {
            File audioFile = new File(audioBase64Path);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            FileInputStream fis = new FileInputStream(audioFile);
            // reading the audio data in chunks
            byte[] buffer = new byte[1024];
            int data;
            while (-1 != (data = fis.read(buffer))) {
                buf.write(buffer, 0, data);
            }
            String encodedString = Base64.encodeToString(buf.toByteArray(), Base64.DEFAULT);
            encodedAudio = encodedString;
            audioFilePath = encodedAudio;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and sends the one-off image or audio message for an INDIVIDUAL chat from the bundle
     * lists. The image list is checked before the audio list, and only its first entry supplies
     * the path and name, though the whole list goes along as DocumentUpload. Any text in the input
     * box is sent with it when non-empty.
     */
    private void getIndividualDefaultValues() {
        groupMessagesListModel = new GroupMessagesListModel();
        if (documentUploadValues != null && documentUploadValues.size() > 0) {
            groupMessagesListModel.setImageFilePath(documentUploadValues.get(0).getFile());
            groupMessagesListModel.setImageFileName(documentUploadValues.get(0).getFileName());
            groupMessagesListModel.setDocumentUpload(documentUploadValues);
        } else if (audioUploadValues != null && audioUploadValues.size() > 0) {
            groupMessagesListModel.setAudioFilePath(audioUploadValues.get(0).getFile());
            groupMessagesListModel.setAudioFileName(audioUploadValues.get(0).getFileName());
            groupMessagesListModel.setDocumentUpload(audioUploadValues);
        }
        groupMessagesListModel.setMyUnitBuzzMessage("");
        groupMessagesListModel.setMessageStatus("SEND");
        if (Utils.isValidString(messageEditText.getText().toString())) {
            groupMessagesListModel.setMyUnitBuzzLongMessage(Utils.validateString(messageEditText.getText().toString()));
        }
        groupMessagesListModel.setIsScheduled("");
        groupMessagesListModel.setScheduledDate("");
        groupMessagesListModel.setScheduledTime("");
        groupMessagesListModel.setVideoFilePath("");
        groupMessagesListModel.setAudioFileSize("");
        groupMessagesListModel.setUserId(SharedPreferenceValues.mGetUserId());
        groupMessagesListModel.setContactId(SharedPreferenceValues.mGetContactId());
        groupMessagesListModel.setMyUnitBuzzMessageId("0");
        groupMessagesListModel.setMessageType("INDIVIDUAL");
        groupMessagesListModel.setMessageStatus("SEND");
        groupMessagesListModel.setTimeZone(SharedPreferenceValues.mGetTimeZone());
        groupMessagesListModel.setIsSendNow("true");
        groupMessagesListModel.setFrom(SharedPreferenceValues.mGetContactId());
        groupMessagesListModel.setFirstName("");
        groupMessagesListModel.setLastName(SharedPreferenceValues.mGetContactName());
        groupMessagesListModel.setEmailAddress(SharedPreferenceValues.mGetContactEmail());
        groupMessagesListModel.setChatMessageList(null);
        groupMessagesListModel.setMessageFileType("");
        groupMessagesListModel.setConversionFirstName("");
        groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
        groupMessagesListModel.setGroupName("");
        groupMessagesListModel.setMessageDate(UtilsClass.convertLocalDateToUTCFormat(UtilsClass.getGMTTimeFromLocalTime(UtilsClass.getCurrentDateTime())));
        groupMessagesListModel.setTo(ReceiverId);
        int mobPrimaryId = 0;
        // Here the internet check comes first, so offline nothing is stored, shown or sent.
        // sendIndividualMessages instead writes the local row before it checks.
        if (UtilsClass.checkInternetToast(mContext)) {
            if (groupMessagesListModel != null) {
                // The image or audio fields are copied a second time from DocumentUpload when
                // attachmentType names that kind; the values come from the same first entry used
                // above.
                if (groupMessagesListModel.getDocumentUpload() != null &&
                        attachmentType.equalsIgnoreCase("Image")) {
                    groupMessagesListModel.setImageFilePath(groupMessagesListModel.getDocumentUpload().get(0).getFile());
                    groupMessagesListModel.setImageFileName(groupMessagesListModel.getDocumentUpload().get(0).getFileName());
                } else if (groupMessagesListModel.getDocumentUpload() != null &&
                        attachmentType.equalsIgnoreCase("Audio")) {
                    groupMessagesListModel.setAudioFilePath(groupMessagesListModel.getDocumentUpload().get(0).getFile());
                    groupMessagesListModel.setAudioFileName(groupMessagesListModel.getDocumentUpload().get(0).getFileName());
                }
                // The repository returns the local MessageId that later marks the row as
                // delivered. If the model were null, the id would stay 0, which
                // updateSuccessStatus skips.
                mobPrimaryId = new ChatDetailsRepository().updateChatDetail(mContext, groupMessagesListModel, menuType,true);
            }
            updateString(groupMessagesListModel, mobPrimaryId);
            scrollMyListViewToBottom();
            saveMessages(groupMessagesListModel, mobPrimaryId);
        }
    }

    /**
     * Posts one message to the server. On success it keeps the returned model and ticks the local
     * row identified by mobPrimaryId. On failure it shows the error, and the row stays without a
     * tick.
     */
    private void saveMessages(GroupMessagesListModel groupMessagesListModel, int mobPrimaryId) {
        SaveMyUnitBuzzMessages sendMyUnitBuzzMessages = new SaveMyUnitBuzzMessages();
        sendMyUnitBuzzMessages.getSaveMyUnitBuzzMessages(mContext, groupMessagesListModel);
        sendMyUnitBuzzMessages.setOnResultListener(new SaveMyUnitBuzzMessages.OnSaveMyUnitBuzzMessages() {
            @Override
            public void onResultSuccess(GroupMessagesListModel getSavedMyUnitBuzzMessagesModel) {
                savedMessagesModel = new GroupMessagesListModel();
                savedMessagesModel = getSavedMyUnitBuzzMessagesModel;
                updateSuccessStatus(mobPrimaryId);
            }

            @Override
            public void onResultFail(int code, String message, String title, String detailMessage) {
                Utils.responseError(mContext, code, message, title, detailMessage);
            }
        });
    }

    /**
     * Marks the local row as delivered and hands a detached copy to the adapter so its tick
     * updates. Ids of 0 or below are skipped, and a missing row still commits an empty
     * transaction.
     */
    private void updateSuccessStatus(int mobPrimaryId) {
        if (mobPrimaryId > 0) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            mub_MessageDetails message = realm.where(mub_MessageDetails.class)
                    .equalTo("MessageId", mobPrimaryId)
                    .findFirst();
            if (message != null) {
                message.setSuccess(true);
                // The copy is taken after setSuccess and inside the transaction, so the adapter
                // gets a plain object that already carries the new flag and outlives
                // realm.close().
                chatMessageAdapter.setMessageStatusTick(realm.copyFromRealm(message));
            }
            realm.commitTransaction();
            realm.close();

        }
    }

    /**
     * The group and broadcast counterpart of getIndividualDefaultValues. The message type and
     * display names follow listType. To is set only for GROUP and BROADCAST; with INDIVIDUAL it
     * stays unset.
     */
    private void getBroadcastGroupDefaultValues() {
        groupMessagesListModel = new GroupMessagesListModel();
        if (documentUploadValues != null && documentUploadValues.size() > 0) {
            groupMessagesListModel.setImageFilePath(documentUploadValues.get(0).getFile());
            groupMessagesListModel.setImageFileName(documentUploadValues.get(0).getFileName());
            groupMessagesListModel.setDocumentUpload(documentUploadValues);
        } else if (audioUploadValues != null && audioUploadValues.size() > 0) {
            groupMessagesListModel.setAudioFilePath(audioUploadValues.get(0).getFile());
            groupMessagesListModel.setAudioFileName(audioUploadValues.get(0).getFileName());
            groupMessagesListModel.setDocumentUpload(audioUploadValues);
        }
        groupMessagesListModel.setMyUnitBuzzMessage("");
        groupMessagesListModel.setMessageStatus("SEND");
        groupMessagesListModel.setIsScheduled("");
        groupMessagesListModel.setScheduledDate("");
        groupMessagesListModel.setScheduledTime("");
        groupMessagesListModel.setVideoFilePath("");
        groupMessagesListModel.setAudioFileSize("");
        if (Utils.isValidString(messageEditText.getText().toString())) {
            groupMessagesListModel.setMyUnitBuzzLongMessage(Utils.validateString(messageEditText.getText().toString()));
        }
        groupMessagesListModel.setUserId(SharedPreferenceValues.mGetUserId());
        groupMessagesListModel.setContactId(SharedPreferenceValues.mGetContactId());
        groupMessagesListModel.setMyUnitBuzzMessageId("0");
        if (listType.equalsIgnoreCase("GROUP")) {
            groupMessagesListModel.setMessageType("GROUP");
        } else if (listType.equalsIgnoreCase("BROADCAST")) {
            groupMessagesListModel.setMessageType("BROADCAST");
        } else if (listType.equalsIgnoreCase("INDIVIDUAL")) {
            groupMessagesListModel.setMessageType("INDIVIDUAL");
        }
        groupMessagesListModel.setMessageStatus("SEND");
        groupMessagesListModel.setTimeZone(SharedPreferenceValues.mGetTimeZone());
        groupMessagesListModel.setIsSendNow("true");
        groupMessagesListModel.setFrom(SharedPreferenceValues.mGetContactId());
        groupMessagesListModel.setFirstName("");
        groupMessagesListModel.setLastName(SharedPreferenceValues.mGetContactName());
        groupMessagesListModel.setEmailAddress(SharedPreferenceValues.mGetContactEmail());
        groupMessagesListModel.setChatMessageList(null);
        groupMessagesListModel.setMessageFileType("");
        // The name fields depend on the chat kind. A group puts the title in GroupName, and a
        // broadcast owner puts it in both ConversionLastName and GroupName. Other broadcast
        // members and individual chats put it only in ConversionLastName.
        if (listType.equalsIgnoreCase("GROUP")) {
            groupMessagesListModel.setConversionFirstName("");
            groupMessagesListModel.setConversionLastName("");
            groupMessagesListModel.setGroupName(chatTitleName.getText().toString());
        } else if (listType.equalsIgnoreCase("BROADCAST")) {
            if (SharedPreferenceValues.mIsOwner()) {
                groupMessagesListModel.setConversionFirstName("");
                groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
                groupMessagesListModel.setGroupName(chatTitleName.getText().toString());
            } else {
                groupMessagesListModel.setConversionFirstName("");
                groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
                groupMessagesListModel.setGroupName("");
            }
        } else if (listType.equalsIgnoreCase("INDIVIDUAL")) {
            groupMessagesListModel.setConversionFirstName("");
            groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
            groupMessagesListModel.setGroupName("");
        }
        groupMessagesListModel.setMessageDate(UtilsClass.convertLocalDateToUTCFormat(UtilsClass.getGMTTimeFromLocalTime(UtilsClass.getCurrentDateTime())));
        if (listType.equalsIgnoreCase("GROUP")) {
            groupMessagesListModel.setTo(ReceiverId);
        } else if (listType.equalsIgnoreCase("BROADCAST")) {
            groupMessagesListModel.setTo(ReceiverId);
        }
        int mobPrimaryId = 0;
        if (UtilsClass.checkInternetToast(mContext)) {
            if (groupMessagesListModel != null) {
                if (groupMessagesListModel.getDocumentUpload() != null &&
                        attachmentType.equalsIgnoreCase("Image")) {
                    groupMessagesListModel.setImageFilePath(groupMessagesListModel.getDocumentUpload().get(0).getFile());
                    groupMessagesListModel.setImageFileName(groupMessagesListModel.getDocumentUpload().get(0).getFileName());
                } else if (groupMessagesListModel.getDocumentUpload() != null &&
                        attachmentType.equalsIgnoreCase("Audio")) {
                    groupMessagesListModel.setAudioFilePath(groupMessagesListModel.getDocumentUpload().get(0).getFile());
                    groupMessagesListModel.setAudioFileName(groupMessagesListModel.getDocumentUpload().get(0).getFileName());
                }
                mobPrimaryId = new ChatDetailsRepository().updateChatDetail(mContext, groupMessagesListModel, menuType, true);
            }
            updateString(groupMessagesListModel, mobPrimaryId);
            scrollMyListViewToBottom();
            saveMessages(groupMessagesListModel, mobPrimaryId);
        }
    }

    /**
     * Fetches the members of the group or broadcast ReceiverId, and the answer gates sending. With
     * a null or empty list, the input and the message list are hidden behind a warning; otherwise
     * both are shown. A failed call only shows a snackbar and leaves groupsListMembersModels as it
     * was, so sends keep showing the no-recipients toast.
     */
    private void getMembersInGroup() {
        GetChatGroupStatus getGroupListMembers = new GetChatGroupStatus();
        getGroupListMembers.getChatMessageGroupList(mContext, SharedPreferenceValues.mGetUserId(), ReceiverId);
        getGroupListMembers.setOnResultListener(new GetChatGroupStatus.OnGetChatGroupStatus() {
            @Override
            public void onResultSuccess(List<GroupsListModel> result) {
                groupsListMembersModels = result;
                // The warning text is set before the layouts are toggled, so it is already in
                // place when errorMessageLayout becomes visible.
                if (listType.equalsIgnoreCase("GROUP")) {
                    tv_warning.setText(getString(R.string.chatGroupWarning));
                } else if (listType.equalsIgnoreCase("BROADCAST")) {
                    tv_warning.setText(getString(R.string.chatBroadcastWarning));
                }
                if (groupsListMembersModels == null) {
                    errorMessageLayout.setVisibility(View.VISIBLE);
                    sendMessageLayout.setVisibility(View.GONE);
                    listLayout.setVisibility(View.GONE);
                } else {
                    if (groupsListMembersModels.size() == 0) {
                        errorMessageLayout.setVisibility(View.VISIBLE);
                        sendMessageLayout.setVisibility(View.GONE);
                        listLayout.setVisibility(View.GONE);
                    } else {
                        errorMessageLayout.setVisibility(View.GONE);
                        sendMessageLayout.setVisibility(View.VISIBLE);
                        listLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onResultFail(int code, String message, String title, String detailMessage) {
                Utils.SnackBar(mContext, getString(R.string.somethingWrong));
            }
        });

    }

    /**
     * Wires the header and attachment buttons. Each attachment button hides the reveal panel
     * without animation and sets hidden back to true, so the next attachment tap opens the panel
     * again.
     */
    private void setOnClickListeners() {
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pressBack();
            }
        });
        chatTitleName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backIcon.performClick();
            }
        });
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDetail();
            }
        });
        attachmentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachmentOptions();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reveal_items.setVisibility(View.INVISIBLE);
                hidden = true;
                // captureImage does not read menuType, so setting it after the call still marks
                // the attachment for the send methods.
                openTakePicture(ATTACHMENT);
                menuType = "Camera";

            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reveal_items.setVisibility(View.INVISIBLE);
                hidden = true;
                openImageChooserFromGallery(ATTACHMENT);
                menuType = "Gallery";
            }
        });
        audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reveal_items.setVisibility(View.INVISIBLE);
                hidden = true;
                menuType = "Audio";
                recordAudio();
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reveal_items.setVisibility(View.INVISIBLE);
                menuType = "Video";
                hidden = true;
                showVideoDialog();
            }
        });

        // Text send. continuousClickCheck throttles repeated taps. Any listType other than
        // INDIVIDUAL takes the group and broadcast path, which also checks the member list.
        sendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollMyListViewToBottom();
                if (listType.equalsIgnoreCase("INDIVIDUAL")) {
                    if (Utils.continuousClickCheck()) {
                        sendIndividualMessages("Text");
                    }
                } else {
                    if (Utils.continuousClickCheck()) {
                        sendGroupAndbroadcastMessages("Text");
                    }
                }
            }
        });
    }

    /**
     * Builds and sends one INDIVIDUAL message. An empty text send returns at once, while a "Video"
     * send skips that check. The attachment part follows menuType and rereads the upload list from
     * the bundle while it is still set; otherwise no upload is attached.
     */
    private void sendIndividualMessages(String conversationType) {
        if (conversationType.equalsIgnoreCase("Text") && !Utils.isValidString(messageEditText.getText().toString())) {
            return;
        }
        groupMessagesListModel = new GroupMessagesListModel();
        if (menuType.equalsIgnoreCase("Audio")) {
            if (bundle != null) {
                audioUploadValues = (ArrayList<DocumentUploadModel>) bundle.getSerializable("AudioDocumentUpload");
                groupMessagesListModel.setDocumentUpload(audioUploadValues);
            } else {
                groupMessagesListModel.setDocumentUpload(null);
            }
            if (audioUploadValues != null && audioUploadValues.size() > 0) {
                // The audio path field receives audioFilePath, which holds Base64 data once
                // encodeAudio has run, together with AudioFileNameWithTime. With no bundle, the
                // earlier audioUploadValues still decide whether these are set.
                groupMessagesListModel.setAudioFilePath(audioFilePath);
                groupMessagesListModel.setAudioFileName(AudioFileNameWithTime);
            }
        } else if (menuType.equalsIgnoreCase("Camera") || menuType.equalsIgnoreCase("Gallery")) {
            if (bundle != null) {
                documentUploadValues = (ArrayList<DocumentUploadModel>) bundle.getSerializable("DocumentUploadValues");
                groupMessagesListModel.setDocumentUpload(documentUploadValues);
            } else {
                groupMessagesListModel.setDocumentUpload(null);
            }
            if (documentUploadValues != null && documentUploadValues.size() > 0) {
                groupMessagesListModel.setImageFilePath(documentUploadValues.get(0).getFile());
                groupMessagesListModel.setImageFileName(documentUploadValues.get(0).getFileName());
            }
        } else {
            groupMessagesListModel.setDocumentUpload(null);
        }
        groupMessagesListModel.setMyUnitBuzzMessage("");
        groupMessagesListModel.setMessageStatus("SEND");
        // "Text" takes the body from the message input; any other value takes it from the video
        // URL field. An empty "Text" send returns at the top of this method.
        if (conversationType.equalsIgnoreCase("Text")) {
            groupMessagesListModel.setMyUnitBuzzLongMessage(Utils.validateString(messageEditText.getText().toString()));
        } else {
            groupMessagesListModel.setMyUnitBuzzLongMessage(Utils.validateString(et_VideoUrl.getText().toString()));
        }
        groupMessagesListModel.setIsScheduled("");
        groupMessagesListModel.setScheduledDate("");
        groupMessagesListModel.setScheduledTime("");
        groupMessagesListModel.setVideoFilePath("");
        groupMessagesListModel.setAudioFileSize("");
        groupMessagesListModel.setUserId(SharedPreferenceValues.mGetUserId());
        groupMessagesListModel.setContactId(SharedPreferenceValues.mGetContactId());
        groupMessagesListModel.setMyUnitBuzzMessageId("0");
        groupMessagesListModel.setMessageType("INDIVIDUAL");
        groupMessagesListModel.setMessageStatus("SEND");
        groupMessagesListModel.setTimeZone(SharedPreferenceValues.mGetTimeZone());
        groupMessagesListModel.setIsSendNow("true");
        groupMessagesListModel.setFrom(SharedPreferenceValues.mGetContactId());
        groupMessagesListModel.setFirstName("");
        groupMessagesListModel.setLastName(SharedPreferenceValues.mGetContactName());
        groupMessagesListModel.setEmailAddress(SharedPreferenceValues.mGetContactEmail());
        groupMessagesListModel.setChatMessageList(null);
        groupMessagesListModel.setMessageFileType("");
        // The name fields follow listType with the same mapping as getBroadcastGroupDefaultValues,
        // while the message type above is fixed to INDIVIDUAL.
        if (listType.equalsIgnoreCase("GROUP")) {
            groupMessagesListModel.setConversionFirstName("");
            groupMessagesListModel.setConversionLastName("");
            groupMessagesListModel.setGroupName(chatTitleName.getText().toString());
        } else if (listType.equalsIgnoreCase("BROADCAST")) {
            if (SharedPreferenceValues.mIsOwner()) {
                groupMessagesListModel.setConversionFirstName("");
                groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
                groupMessagesListModel.setGroupName(chatTitleName.getText().toString());
            } else {
                groupMessagesListModel.setConversionFirstName("");
                groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
                groupMessagesListModel.setGroupName("");
            }
        } else if (listType.equalsIgnoreCase("INDIVIDUAL")) {
            groupMessagesListModel.setConversionFirstName("");
            groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
            groupMessagesListModel.setGroupName("");
        }
        groupMessagesListModel.setMessageDate(UtilsClass.convertLocalDateToUTCFormat(UtilsClass.getGMTTimeFromLocalTime(UtilsClass.getCurrentDateTime())));

        groupMessagesListModel.setTo(ReceiverId);
        // The local row is written before the internet check, so offline the repository still
        // records the message while the adapter update and the server call are skipped.
        int mobPrimaryId = new ChatDetailsRepository().updateChatDetail(mContext, groupMessagesListModel, menuType, true);
        if (UtilsClass.checkInternetToast(mContext)) {
            updateString(groupMessagesListModel, mobPrimaryId);
            scrollMyListViewToBottom();
            saveMessages(groupMessagesListModel, mobPrimaryId);
        }
    }

    /**
     * Group and broadcast send. It needs a non-empty member list from getMembersInGroup, and then
     * either typed text or a pending video link; with neither it does nothing. A missing or empty
     * member list shows the no-recipients toast instead.
     */
    private void sendGroupAndbroadcastMessages(String conversationType) {
        if (groupsListMembersModels != null && groupsListMembersModels.size() > 0) {
            // A video link may be sent with the input box empty, because its body comes from
            // et_VideoUrl.
            if (Utils.isValidString(messageEditText.getText().toString()) || menuType.equalsIgnoreCase("Video")) {
                groupMessagesListModel = new GroupMessagesListModel();
                // The attachment handling matches sendIndividualMessages: the upload list is
                // reread from the bundle while it is set, and otherwise no upload is attached.
                if (menuType.equalsIgnoreCase("Audio")) {
                    if (bundle != null) {
                        audioUploadValues = (ArrayList<DocumentUploadModel>) bundle.getSerializable("AudioDocumentUpload");
                        groupMessagesListModel.setDocumentUpload(audioUploadValues);
                    } else {
                        groupMessagesListModel.setDocumentUpload(null);
                    }
                    if (audioUploadValues != null && audioUploadValues.size() > 0) {
                        groupMessagesListModel.setAudioFilePath(audioFilePath);
                        groupMessagesListModel.setAudioFileName(AudioFileNameWithTime);
                    }
                } else if (menuType.equalsIgnoreCase("Camera") || menuType.equalsIgnoreCase("Gallery")) {
                    if (bundle != null) {
                        documentUploadValues = (ArrayList<DocumentUploadModel>) bundle.getSerializable("DocumentUploadValues");
                        groupMessagesListModel.setDocumentUpload(documentUploadValues);
                    } else {
                        groupMessagesListModel.setDocumentUpload(null);
                    }
                    if (documentUploadValues != null && documentUploadValues.size() > 0) {
                        groupMessagesListModel.setImageFilePath(documentUploadValues.get(0).getFile());
                        groupMessagesListModel.setImageFileName(documentUploadValues.get(0).getFileName());
                    }
                } else {
                    groupMessagesListModel.setDocumentUpload(null);
                }
                groupMessagesListModel.setMyUnitBuzzMessage("");
                groupMessagesListModel.setMessageStatus("SEND");
                groupMessagesListModel.setIsScheduled("");
                groupMessagesListModel.setScheduledDate("");
                if (conversationType.equalsIgnoreCase("Text")) {
                    groupMessagesListModel.setMyUnitBuzzLongMessage(Utils.validateString(
                            messageEditText.getText().toString()));

                } else {
                    groupMessagesListModel.setMyUnitBuzzLongMessage(Utils.validateString(
                            et_VideoUrl.getText().toString()));

                }
                groupMessagesListModel.setScheduledTime("");
                groupMessagesListModel.setVideoFilePath("");
                groupMessagesListModel.setAudioFileSize("");
                groupMessagesListModel.setUserId(SharedPreferenceValues.mGetUserId());
                groupMessagesListModel.setContactId(SharedPreferenceValues.mGetContactId());
                groupMessagesListModel.setMyUnitBuzzMessageId("0");
                if (listType.equalsIgnoreCase("GROUP")) {
                    groupMessagesListModel.setMessageType("GROUP");
                } else if (listType.equalsIgnoreCase("BROADCAST")) {
                    groupMessagesListModel.setMessageType("BROADCAST");
                } else if (listType.equalsIgnoreCase("INDIVIDUAL")) {
                    groupMessagesListModel.setMessageType("INDIVIDUAL");
                }
                groupMessagesListModel.setMessageStatus("SEND");
                groupMessagesListModel.setTimeZone(SharedPreferenceValues.mGetTimeZone());
                groupMessagesListModel.setIsSendNow("true");
                groupMessagesListModel.setFrom(SharedPreferenceValues.mGetContactId());
                groupMessagesListModel.setFirstName("");
                groupMessagesListModel.setLastName(SharedPreferenceValues.mGetContactName());
                groupMessagesListModel.setEmailAddress(SharedPreferenceValues.mGetContactEmail());
                groupMessagesListModel.setChatMessageList(null);
                groupMessagesListModel.setMessageFileType("");
                if (listType.equalsIgnoreCase("GROUP")) {
                    groupMessagesListModel.setConversionFirstName("");
                    groupMessagesListModel.setConversionLastName("");
                    groupMessagesListModel.setGroupName(chatTitleName.getText().toString());
                } else if (listType.equalsIgnoreCase("BROADCAST")) {
                    if (SharedPreferenceValues.mIsOwner()) {
                        groupMessagesListModel.setConversionFirstName("");
                        groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
                        groupMessagesListModel.setGroupName(chatTitleName.getText().toString());
                    } else {
                        groupMessagesListModel.setConversionFirstName("");
                        groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
                        groupMessagesListModel.setGroupName("");
                    }
                } else if (listType.equalsIgnoreCase("INDIVIDUAL")) {
                    groupMessagesListModel.setConversionFirstName("");
                    groupMessagesListModel.setConversionLastName(chatTitleName.getText().toString());
                    groupMessagesListModel.setGroupName("");
                }
                groupMessagesListModel.setMessageDate(UtilsClass.convertLocalDateToUTCFormat(UtilsClass.getGMTTimeFromLocalTime(UtilsClass.getCurrentDateTime())));
                // All three branches set the same ReceiverId, so To is always the group or
                // broadcast id here.
                if (listType.equalsIgnoreCase("GROUP")) {
                    groupMessagesListModel.setTo(ReceiverId);
                } else if (listType.equalsIgnoreCase("BROADCAST")) {
                    groupMessagesListModel.setTo(ReceiverId);
                } else {
                    groupMessagesListModel.setTo(ReceiverId);
                }
                // As in sendIndividualMessages, the local write happens before the internet check.
                int mobPrimaryId = new ChatDetailsRepository().updateChatDetail(mContext, groupMessagesListModel, menuType, true);
                if (UtilsClass.checkInternetToast(mContext)) {
                    updateString(groupMessagesListModel, mobPrimaryId);
                    scrollMyListViewToBottom();
                    saveMessages(groupMessagesListModel, mobPrimaryId);
                }
            }
        } else {
            Toast.makeText(mContext, R.string.no_recipients_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The dialog's views are kept in fragment fields because the send methods and updateString
     * read et_VideoUrl after the dialog has been dismissed. urlType is reset to the spinner's first
     * entry each time the dialog is built.
     */
    private void showVideoDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.video_upload_dialog_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        channelSpinner = dialog.findViewById(R.id.channelSpinner);
        et_VideoUrl = dialog.findViewById(R.id.et_VideoUrl);
        clearBtn = dialog.findViewById(R.id.clearBtn);
        addVideoLayout = dialog.findViewById(R.id.addVideoLayout);
        addVideoText = dialog.findViewById(R.id.addVideoText);
        cancelVideoLayout = dialog.findViewById(R.id.cancelVideoLayout);
        cancelVideoText = dialog.findViewById(R.id.cancelVideoText);
        // The list order must match the position mapping in onSpinnerItemClick below: 0 YouTube, 1
        // Vimeo, 2 the facebook string resource, 3 Yahoo.
        List<String> categoryList = new ArrayList<>();
        categoryList.add("YouTube");
        categoryList.add("Vimeo");
        categoryList.add(getString(R.string.facebook));
        categoryList.add("Yahoo");
        channelSpinner.setAdapter(categoryList);
        urlType = "YouTube";

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_VideoUrl.setText("");
            }
        });
        cancelVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel also empties the field, because et_VideoUrl lives on in a fragment field
                // after the dialog closes.
                et_VideoUrl.setText("");
            }
        });
        addVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A URL is sent only if two things hold: it contains one of the listed prefixes
                // for the chosen channel, and its lowercased form matches WEB_URL. For YouTube,
                // Vimeo and Yahoo, a prefix match that fails WEB_URL does nothing and shows no
                // error. For Facebook, the error is shown only in that case; a missing prefix does
                // nothing.
                // This runs before any send triggered below, so the send sees menuType "Video";
                // updateString then resets it to "".
                menuType = "Video";
                String url = Utils.validateString(et_VideoUrl.getText().toString());
                if (urlType.equalsIgnoreCase("Yahoo")) {
                    if ((url.contains("http://video.yahoo.com/watch?")) || (url.contains("http://comedy.video.yahoo.com")) ||
                            (url.contains("http://animalvideos.yahoo.com")) || (url.contains("http://video.yahoo.com/watchmojo")) ||
                            (url.contains("http://video.yahoo.com/momentsofmotherhood")) || (url.contains("http://video.yahoo.com/tlc")) ||
                            (url.contains("https://video.yahoo.com/watch?")) || (url.contains("https://comedy.video.yahoo.com")) ||
                            (url.contains("https://animalvideos.yahoo.com")) || (url.contains("https://video.yahoo.com/watchmojo")) ||
                            (url.contains("https://video.yahoo.com/momentsofmotherhood")) || (url.contains("https://video.yahoo.com/tlc")) ||
                            (url.contains("https://news.yahoo.com/video"))) {
                        if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()) {
                            sendVideoMessage(dialog);
                        }
                    } else {
                        et_VideoUrl.setError(getString(R.string.error_yaahoo_url));
                    }
                } else if (urlType.equalsIgnoreCase("YouTube")) {
                    if ((url.contains("http://www.youtube.com/watch?")) || (url.contains("https://www.youtube.com/watch?")) ||
                            (url.contains("https://youtu.be/"))) {
                        if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()) {
                            sendVideoMessage(dialog);
                        }
                    } else {
                        et_VideoUrl.setError(getString(R.string.error_youtube_url));
                    }
                } else if (urlType.equalsIgnoreCase("Vimeo")) {
                    if ((url.contains("http://vimeo.com/")) || (url.contains("https://vimeo.com/"))) {
                        if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()) {
                            sendVideoMessage(dialog);
                        }
                    } else {
                        et_VideoUrl.setError(getString(R.string.error_vimeo_url));
                    }
                } else if (urlType.equalsIgnoreCase(getString(R.string.facebook))) {
                    if ((url.contains("http://www.facebook.com/video")) || (url.contains("https://www.facebook.com/video")) ||
                            (url.contains("http://www.facebook.com/photo")) || (url.contains("https://www.facebook.com/photo"))) {
                        if (Patterns.WEB_URL.matcher(url.toLowerCase()).matches()) {
                            sendVideoMessage(dialog);
                        } else {
                            et_VideoUrl.setError(getString(R.string.error_facebook_url));
                        }
                    }
                }

            }
        });
        channelSpinner.setOnItemClickListener(new MaterialSpinner.onSpinnerItemClickListener() {
            @Override
            public void onSpinnerItemClick(int position, View view) {
                // Positions beyond 3 leave urlType unchanged.
                if (position == 0) {
                    urlType = "YouTube";
                } else if (position == 1) {
                    urlType = "Vimeo";
                } else if (position == 2) {
                    urlType = "Facebook";
                } else if (position == 3) {
                    urlType = "Yahoo";
                }
            }
        });
        // Each call builds a new Dialog, so this one is never showing yet.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Closes the dialog and sends the link by the path for this listType. "Video" is the
     * conversation type, so the message body is read from et_VideoUrl.
     */
    private void sendVideoMessage(Dialog dialog) {
        dialog.dismiss();
        if (listType.equalsIgnoreCase("INDIVIDUAL")) {
            if (Utils.continuousClickCheck()) {
                sendIndividualMessages("Video");
            }
        } else {
            if (Utils.continuousClickCheck()) {
                sendGroupAndbroadcastMessages("Video");
            }
        }
    }


    /**
     * Sets the gallery event type that captureImage branches on, then opens the picker.
     */
    void openImageChooserFromGallery(int index) {
        selectEventType = "Add From Gallery";
        captureImage(selectEventType);
    }

    private void openTakePicture(int index) {
        selectEventType = "Take Photo";
        captureImage(selectEventType);
    }

    /**
     * Opens the image dialog for the camera or the gallery once the needed permission is present.
     * If it is missing, the check requests it and returns false; after a grant,
     * onRequestPermissionsResult calls back into this path. The dialog is kept in addImageDialog
     * so onActivityResult and onDetach can reach it.
     */
    private void captureImage(String EventType) {
        if (EventType.equalsIgnoreCase("Take Photo")) {
            boolean permissionsCheck = checkCameraPermission(mContext, REQUEST_CAMERA_PERMISSION);
            if (permissionsCheck) {
                // The dialog gets the chat title, the text typed so far, ReceiverId, the avatar
                // path and listType, with "Chat Detail" as its source.
                addImageDialog = new AddImageWithCameraAndGalleryActivity(mContext, null, EventType, "Chat Detail", null, chatTitleName.getText().toString(), groupsListModel, getActiveTeamMemberModel, messageEditText.getText().toString(), ReceiverId, ProfileImagePath, listType);
                addImageDialog.show();
            }
        } else if (EventType.equalsIgnoreCase("Add From Gallery")) {
            if (checkStoragePerimission()) {
                addImageDialog = new AddImageWithCameraAndGalleryActivity(mContext, null, EventType, "Chat Detail", null, chatTitleName.getText().toString(), groupsListModel, getActiveTeamMemberModel, messageEditText.getText().toString(), ReceiverId, ProfileImagePath, listType);
                addImageDialog.show();
            }
        }
    }

    /**
     * Below API 23 there are no runtime grants, and this returns true. Otherwise a missing
     * READ_EXTERNAL_STORAGE is requested through the fragment, so the answer reaches this
     * fragment's onRequestPermissionsResult with REQUEST_GALLERY_PERMISSION, and false is returned
     * meanwhile.
     */
    private boolean checkStoragePerimission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_GALLERY_PERMISSION);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when CAMERA and WRITE_EXTERNAL_STORAGE are both granted, or when the device is
     * below API 23. Otherwise it requests only the missing ones, in that order, and returns false.
     * The request goes through the activity, so its result is delivered to the activity's
     * callback.
     */
    public boolean checkCameraPermission(Context context, int requestCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissionsNeeded = new ArrayList<>();
            int cameraPermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
            if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.CAMERA);
            }
            int writeStoragePermission = ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissionsNeeded.size() > 0) {
                ActivityCompat.requestPermissions((Activity) mContext, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), requestCode);
                return false;
            }

        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openTakePicture(ATTACHMENT);
                    }
                }
                break;
            case REQUEST_GALLERY_PERMISSION:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        openImageChooserFromGallery(ATTACHMENT);
                    }
                }

                break;
        }
    }

    private String getHTML(String videoId) {
        String html;
        html = "<!DOCTYPE html><html><head>" +
                "    <title>Title of the document</title></head><body>" +
                "    <iframe width=\"100%\" height=\"90%\" src=\"" + videoId.replace("https://www.youtube.com/watch?v=", "https://www.youtube.com/embed/").replace('&', '?') + "\" frameborder=\"0\" allow=\"autoplay; encrypted-media\" allowfullscreen></iframe>" +
                "</body></html>";
        return html;
    }

    /**
     * Plays a link in a dialog WebView using the page from getHTML. JavaScript is on for the
     * embedded player. Returning false from shouldOverrideUrlLoading keeps navigation inside this
     * WebView, and with a null base URL the page loads as about:blank.
     */
    private void playVideo(String url) {
        final Dialog dialog = new Dialog(mContext);
        dialog.setContentView(R.layout.video_play_layout);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView backBtn = dialog.findViewById(R.id.backBtn);
        AnyTextView tv_title = dialog.findViewById(R.id.tv_title);
        WebView webView = dialog.findViewById(R.id.webView);
        tv_title.setText(UtilsClass.validateString(url));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        String mimeType = "text/html";
        String encoding = "utf-8";
        String html = getHTML(url);
        webView.loadDataWithBaseURL(null, html, mimeType, encoding, null);
        dialog.show();

    }

    /**
     * Turns a content Uri into a file path through the MediaStore DATA column, using the audio or
     * the image column as isAudio says. The cursor comes from managedQuery, so the activity
     * manages it. Any failure, such as a null cursor or an empty result, is printed and null is
     * returned.
     */
    public String getPath(Uri uri, boolean isAudio) {

        String newwText_image_path = null;
        try {
            String[] projection;
            if (isAudio) {
                projection = new String[]{MediaStore.Audio.Media.DATA};
            } else {
                projection = new String[]{MediaStore.Images.Media.DATA};
            }
            Cursor cursor = ((Activity) mContext).managedQuery(uri, projection, null,
                    null, null);
            int column_index_data;
            if (isAudio) {
                column_index_data = cursor
                        .getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            } else {
                column_index_data = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            }
            cursor.moveToFirst();
            return cursor.getString(column_index_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newwText_image_path;

    }

    /**
     * Opens RecordAudioFragment in the dashboard container on the back stack, so back returns
     * here. The file name is the current time followed by "recorded_audio.wav". The last built
     * message model is passed along when one exists, and null otherwise.
     */
    public void recordAudio() {
        audioRecordingFileName = UtilsClass.getCurrentTimeInTFormat() + "recorded_audio" + ".wav";
        final FragmentManager mFragmentManager = getFragmentManager();
        final FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        if (groupMessagesListModel != null) {


            RecordAudioFragment recordAudioFragment = new RecordAudioFragment(mContext, materialProgress, groupMessagesListModel,null, null, "Chat Detail", ReceiverId, listType, chatTitleName.getText().toString(), true, ProfileImagePath, null);
            mFragmentTransaction.replace(R.id.dashboardContainer, recordAudioFragment).addToBackStack(null);
        } else {

            RecordAudioFragment recordAudioFragment = new RecordAudioFragment(mContext, materialProgress, null, null, null, "Chat Detail", ReceiverId, listType, chatTitleName.getText().toString(), true, ProfileImagePath, null);
            mFragmentTransaction.replace(R.id.dashboardContainer, recordAudioFragment).addToBackStack(null);
        }
        mFragmentTransaction.commit();

    }

    /**
     * Opens or closes the attachment panel with a circular reveal, chosen by hidden. Both
     * animators are built on every call, from the centre x = left + right, y = 0, with radius
     * max(width, height); only one of them runs. For a panel at left 0, right 600 and height 200,
     * the centre is (600, 0) and the radius is 600, growing from 0 or shrinking to 0 over 400 ms.
     */
    private void attachmentOptions() {

        int cx = (reveal_items.getLeft() + reveal_items.getRight());
        int radius = Math.max(reveal_items.getWidth(), reveal_items.getHeight());
        Animator anim = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim = ViewAnimationUtils.createCircularReveal(reveal_items, cx, 0, 0, radius);
        }

        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(400);


        int cx1 = (reveal_items.getLeft() + reveal_items.getRight());

        int radius1 = Math.max(reveal_items.getWidth(), reveal_items.getHeight());
        Animator anim1 = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            anim1 = ViewAnimationUtils.createCircularReveal(reveal_items, cx1, 0, radius1, 0);
        }
        anim1.setInterpolator(new AccelerateDecelerateInterpolator());
        anim1.setDuration(400);

        // Opening flips hidden at once. Closing flips it only when the animation ends, after the
        // panel is set to GONE.
        if (hidden) {
            if (anim != null) {
                reveal_items.setVisibility(View.VISIBLE);
                anim.start();
            } else {
                reveal_items.setVisibility(View.VISIBLE);
            }
            hidden = false;

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                anim1.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        reveal_items.setVisibility(View.GONE);
                        hidden = true;

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                anim1.start();
            } else {
                reveal_items.setVisibility(View.GONE);
                hidden = true;
            }

        }

    }

    /**
     * Opens the group details for group and broadcast chats, or the contact details for individual
     * ones, on the back stack. The individual screen gets an empty string followed by ReceiverId
     * and the current title.
     */
    private void getDetail() {
        if (!listType.equalsIgnoreCase("INDIVIDUAL")) {
            FragmentTransaction mDashboardFragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager()
                    .beginTransaction();
            GroupDetailFragment groupDetailFragment = new GroupDetailFragment(mContext, materialProgress, groupsListModel, ReceiverId, listType);
            mDashboardFragmentTransaction.replace(R.id.dashboardContainer, groupDetailFragment).addToBackStack(null);
            mDashboardFragmentTransaction.commit();
        } else {
            FragmentTransaction mDashboardFragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager()
                    .beginTransaction();

            IndividualChatDetailFragment individualChatDetailFragment = new IndividualChatDetailFragment(mContext, materialProgress, viewPager, groupsListModel, getActiveTeamMemberModel, bundle, listType, "", ReceiverId, chatTitleName.getText().toString());
            mDashboardFragmentTransaction.replace(R.id.dashboardContainer, individualChatDetailFragment).addToBackStack(null);
            mDashboardFragmentTransaction.commit();

        }
    }

    /**
     * Shows a just-sent message on screen and clears the send state. With no adapter yet, it
     * builds one over chatDetailMessageListModels as they stand and adds no row for this message.
     * Otherwise it appends a detached row whose MessageId is the local id, the key
     * updateSuccessStatus later uses. It then updates the chat-list entry, clears the video field
     * or the attachment state as menuType says, and resets menuType.
     */
    private void updateString(GroupMessagesListModel groupMessagesListModel, int mobPrimaryId) {
        if (groupMessagesListModel != null) {
            messageEditText.setText("");
            if (chatMessageAdapter == null) {
                chatMessageAdapter = new ChatMessageAdapter(mContext, chatDetailMessageListModels, SenderId, ReceiverId, chatTitleName.getText().toString(), listType);
                msgListView.setAdapter(chatMessageAdapter);
            } else {
                mub_MessageDetails mub_messageDetails = new mub_MessageDetails();
                // The image or audio name and path are copied only when attachmentType matches,
                // and only getDefaultValues sets attachmentType.
                if ((groupMessagesListModel.getDocumentUpload() != null &&
                        attachmentType.equalsIgnoreCase("Image"))) {
                    mub_messageDetails.setImage_Name(Utils.validateString(groupMessagesListModel.getDocumentUpload().get(0).getFileName()));
                    mub_messageDetails.setImage_Path(Utils.validateString(groupMessagesListModel.getImageFilePath()));
                } else if ((groupMessagesListModel.getDocumentUpload() != null &&
                        attachmentType.equalsIgnoreCase("Audio"))) {
                    mub_messageDetails.setAudio_Name(Utils.validateString(groupMessagesListModel.getDocumentUpload().get(0).getFileName()));
                    mub_messageDetails.setAudio_Path(Utils.validateString(groupMessagesListModel.getAudioFilePath()));
                }
                mub_messageDetails.setUser_Id(Utils.validateString(groupMessagesListModel.getUserId()));
                mub_messageDetails.setGroupName(groupMessagesListModel.getGroupName());
                mub_messageDetails.setMessageId(mobPrimaryId);
                mub_messageDetails.setPnmid(groupMessagesListModel.getMyUnitBuzzMessageId());
                mub_messageDetails.setMessage_From(groupMessagesListModel.getFrom());
                mub_messageDetails.setMessage_To(groupMessagesListModel.getTo());
                mub_messageDetails.setCreate_Time_Stamp(UtilsClass.getCurrentDateTime());
                mub_messageDetails.setUpdate_Time_Stamp(UtilsClass.getCurrentDateTime());
                mub_messageDetails.setMyUnitBuzz_Long_Message(Utils.validateString(groupMessagesListModel.getMyUnitBuzzLongMessage()));
                mub_messageDetails.setMyUnitBuzz_Message(Utils.validateString(groupMessagesListModel.getMyUnitBuzzMessage()));
                mub_messageDetails.setMessage_Date(Utils.validateString(groupMessagesListModel.getMessageDate()));
                mub_messageDetails.setMessage_Type(Utils.validateString(groupMessagesListModel.getMessageType()));
                // For a video link the URL also goes into Video_Path, the last fallback the
                // chat-list preview in getContactChatDetails reads.
                if (menuType.equalsIgnoreCase("Video")) {
                    mub_messageDetails.setVideo_Path(Utils.validateString(groupMessagesListModel.getMyUnitBuzzLongMessage()));
                }
                chatMessageAdapter.add(mub_messageDetails);
            }
            chatMessageAdapter.notifyDataSetChanged();
        }
        // Runs even when the model is null, passing it on as it is.
        new ChatDetailsRepository().updateChatUserList(mContext, groupMessagesListModel, contactImagePath, chatTitleName.getText().toString(), listType,false);
        if (menuType.equalsIgnoreCase("Video")) {
            if (Utils.isValidString(et_VideoUrl.getText().toString())) {
                et_VideoUrl.setText("");
            }
        }
        // Attachment sends drop the bundle and the image list so a later text send does not carry
        // them again; audioUploadValues is left as it is.
        if (menuType.equalsIgnoreCase("Camera") || menuType.equalsIgnoreCase("Gallery") || menuType.equalsIgnoreCase("Audio")) {
            if (bundle != null) {
                bundle = null;
            }
            if (documentUploadValues != null) {
                documentUploadValues = null;
            }
        }
        menuType = "";
    }

    /**
     * Binds the views, picks the title and, for group and broadcast chats, starts the member fetch
     * that gates sending. Coming from the chat list, the title is ContactName. Otherwise an
     * INDIVIDUAL chat uses the team member's first and last names, or whichever one is present,
     * and other chats use the group's name when it is non-empty. With none of these, the layout's
     * own text stays.
     */
    private void initialization() {
        drawerMenuBtn = convertView.findViewById(R.id.drawerMenuBtn);
        backIcon = convertView.findViewById(R.id.backIcon);
        chatTitleName = convertView.findViewById(R.id.chatTitleName);
        tv_warning = convertView.findViewById(R.id.tv_warning);
        infoBtn = convertView.findViewById(R.id.infoBtn);
        attachmentBtn = convertView.findViewById(R.id.attachmentBtn);
        audio = convertView.findViewById(R.id.audio);
        camera = convertView.findViewById(R.id.camera);
        gallery = convertView.findViewById(R.id.gallery);
        video = convertView.findViewById(R.id.video);
        msgListView = convertView.findViewById(R.id.msgListView);
        messageEditText = convertView.findViewById(R.id.messageEditText);
        sendMessageButton = convertView.findViewById(R.id.sendMessageButton);
        isMobileUserFalseLayout = convertView.findViewById(R.id.isMobileUserFalseLayout);
        sendMessageLayout = convertView.findViewById(R.id.sendMessageLayout);
        listLayout = convertView.findViewById(R.id.listLayout);
        errorMessageLayout = convertView.findViewById(R.id.errorMessageLayout);
        reveal_items = convertView.findViewById(R.id.reveal_items);
        if (isFromChatList) {
            chatTitleName.setText(Utils.validateString(ContactName));
        } else {
            if (listType.equalsIgnoreCase("INDIVIDUAL") && getActiveTeamMemberModel != null) {
                if (Utils.isValidString(getActiveTeamMemberModel.getFirst_Name())) {
                    if (Utils.isValidString(getActiveTeamMemberModel.getLast_Name())) {
                        chatTitleName.setText(Utils.validateString(getActiveTeamMemberModel.getFirst_Name()) + " " +
                                Utils.validateString(getActiveTeamMemberModel.getLast_Name()));
                    } else {
                        chatTitleName.setText(Utils.validateString(Utils.validateString(getActiveTeamMemberModel.getFirst_Name())));
                    }
                } else {
                    if (Utils.isValidString(Utils.validateString(getActiveTeamMemberModel.getLast_Name()))) {
                        chatTitleName.setText(Utils.validateString(Utils.validateString(getActiveTeamMemberModel.getLast_Name())));
                    }
                }
            } else if (groupsListModel != null) {
                if (Utils.isValidString(groupsListModel.getMyUnitBuzzGroupName())) {
                    chatTitleName.setText(Utils.validateString(groupsListModel.getMyUnitBuzzGroupName()));
                }
            }
        }
        if (!listType.equalsIgnoreCase("INDIVIDUAL")) {
            getMembersInGroup();
        }
    }

    /**
     * Leaves the chat after dropping the pending attachment state. When opened from the chat list,
     * it replaces the dashboard with a new chat list outside the back stack. Otherwise it sends a
     * back key down and up to the activity so that its normal back handling runs.
     */
    public void pressBack() {

        if (bundle != null) {
            bundle = null;
        }
        menuType = "";
        if (documentUploadValues != null) {
            documentUploadValues = null;
        }
        if (audioUploadValues != null) {
            audioUploadValues = null;
        }
        if (isFromChatList) {
            FragmentTransaction mDashboardFragmentTransaction = ((AppCompatActivity) mContext).getSupportFragmentManager()
                    .beginTransaction();
            ChatBaseFragment chatBaseFragment = new ChatBaseFragment(mContext);
            mDashboardFragmentTransaction.replace(R.id.dashboardContainer, chatBaseFragment);
            mDashboardFragmentTransaction.commit();
        } else {
            getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }

    }


    @Override
    public void onStart() {
        super.onStart();
        // The subscriber is registered only between onStart and onStop, so results posted on the
        // bus while this screen is stopped are not seen.
        ActivityResultBus.getInstance().register(mActivityResultSubscriber);

    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closes the image dialog so it is not left showing for a fragment that is no longer
        // attached.
        if (addImageDialog != null && addImageDialog.isShowing()) {
            addImageDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result reaches the image dialog only while it is showing; otherwise it is dropped
        // here.
        if (addImageDialog != null && addImageDialog.isShowing()) {
            addImageDialog.onActivityResult(requestCode, resultCode, data, addImageDialog);
        }
    }

    private Object mActivityResultSubscriber = new Object() {
        @Subscribe
        public void onActivityResultReceived(ActivityResultEvent event) {
            int requestCode = event.getRequestCode();
            int resultCode = event.getResultCode();
            Intent data = event.getData();
            onActivityResult(requestCode, resultCode, data);
        }
    };

    private void scrollMyListViewToBottom() {
        // Posting defers the scroll until the ListView has handled its pending layout, so a newly
        // set or grown adapter is counted. chatMessageAdapter must exist by the time the runnable
        // runs.
        msgListView.post(new Runnable() {
            @Override
            public void run() {
                // Select the last row so it will scroll into view...
                msgListView.setSelection(chatMessageAdapter.getCount() - 1);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Unregistering pairs with the registration in onResume. The receiver reference is
            // kept so the same object is registered again. An IllegalArgumentException from a
            // receiver that is not currently registered is caught and printed.
            if (pushNotificationReceiver != null) {
                mContext.unregisterReceiver(pushNotificationReceiver);
            }
            // Ending the action mode clears the selection before the screen is left.
            if (actionMode != null) {
                actionMode.finish();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The receiver is created once. Whenever an intent with the action "REFRESH_CHAT_DETAIL"
        // arrives while this screen is resumed, it reloads the whole conversation through
        // getContactChatDetails.
        if (pushNotificationReceiver == null) {
            pushNotificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    getContactChatDetails();
                }
            };
        }
        mContext.registerReceiver(pushNotificationReceiver, new IntentFilter("REFRESH_CHAT_DETAIL"));
    }
}
