/*
 * Hosts the signed-in user's dashboard: onCreate locks the navigation drawer, loads the active
 * user and locale, then places a left menu in mainLayout and, unless the NAVIGATE_PAGE extra asks
 * for a chat or group-message page, an event calendar in dashboardContainer. While the screen is
 * resumed, a receiver takes CHAT_PUSH_NOTIFICATION broadcasts. Each one is saved locally, its
 * message id is reported back for sync, and the chat list is updated. Then either an open chat
 * screen is asked to refresh or a system notification is raised. Back presses unwind certain
 * screens fully and need a second press within two seconds to leave, and activity results are
 * forwarded onto a shared event bus.
 */
package com.pelvonix.myunitbuzz.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crash.FirebaseCrash;
import com.google.firebase.messaging.RemoteMessage;
import com.pelvonix.myunitbuzz.MyFirebaseMessagingService;
import com.pelvonix.myunitbuzz.MyService;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ActivityResultBus;
import com.pelvonix.myunitbuzz.controller.chat.ChatBaseFragment;
import com.pelvonix.myunitbuzz.controller.chat.ChatDetailFragment;
import com.pelvonix.myunitbuzz.controller.chat.ChatsFragment;
import com.pelvonix.myunitbuzz.controller.event_calendar.EventCalendarFragment;
import com.pelvonix.myunitbuzz.controller.groupmessage.GroupMessageBaseFragment;
import com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryBaseFragment;
import com.pelvonix.myunitbuzz.controller.invite_access.AddNewContactFragment;
import com.pelvonix.myunitbuzz.controller.invite_access.InviteAccessBaseFragment;
import com.pelvonix.myunitbuzz.controller.login_signup.LeftMenuFragment;
import com.pelvonix.myunitbuzz.controller.resource_library.ResourceLibraryBaseFragment;
import com.pelvonix.myunitbuzz.controller.social_media.FaceBookFeedsFragment;
import com.pelvonix.myunitbuzz.controller.social_media.TwitterTweetsFragment;
import com.pelvonix.myunitbuzz.controller.special_recognition.SpecialRecognitionListFragment;
import com.pelvonix.myunitbuzz.controller.unit_carrer_path.UnitCareerPathFragment;
import com.pelvonix.myunitbuzz.controller.unit_goals.UnitGoalsFragment;
import com.pelvonix.myunitbuzz.core.ActivityResultEvent;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.core.UpdateLastSyncDataModel;
import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.core.mub_MessageDetails;
import com.pelvonix.myunitbuzz.repository.ChatDetailsRepository;
import com.pelvonix.myunitbuzz.repository.UserDetailsRepository;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.SendExceptions;
import com.pelvonix.myunitbuzz.webservices.service_classes.UpdateLastChatDataSync;

import java.util.ArrayList;
import java.util.List;

/**
 * Single screen that every dashboard fragment is placed into: the left menu in mainLayout and the
 * content screens in dashboardContainer, whose top fragment decides how back presses and incoming
 * messages are handled.
 */
public class DashboardActivity extends AppCompatActivity {

    /**
     * Set by the first back press on an empty back stack and cleared again by a delayed task two
     * seconds later; only a press while it is true leaves the screen.
     */
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Active user, loaded in getUserDetail and handed to the LeftMenuFragment constructor, so it
     * has to be loaded before changeFragment runs.
     */
    mub_LoginDetails mub_loginDetails;
    /**
     * Both this and the transaction below are assigned only in changeFragment, which builds and
     * commits its transaction in one pass.
     */
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private DrawerLayout rootDrawerLayout;
    /**
     * Created lazily on the first onResume and then reused; registered on every resume and
     * unregistered on every pause.
     */
    private BroadcastReceiver notificationReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved screens are restored: they are built with what their constructors are handed,
        // which a rebuild loses. The start screen below is set up afresh.
        super.onCreate(null);
        // The layout has to be set before initialization, because that looks up the drawer view by
        // id.
        setContentView(R.layout.activity_dashboard);
        initialization();
        // Runs before changeFragment because the left menu fragment is built with the user details
        // this loads.
        getUserDetail();
        onClickListeners();
        changeFragment();
    }

    /**
     * Picks the start screens from the NAVIGATE_PAGE intent extra, compared case-insensitively.
     * "CHAT_NOTIFICATION" builds the left menu with flags (true, false), and "GROUP_MESSAGE"
     * builds it with (false, true). Any other value, including a missing extra, builds it with
     * (false, false) and also puts an EventCalendarFragment into dashboardContainer.
     */
    private void changeFragment() {
        Fragment fragment = null;
        //as of now , fragment set to EventCalendar in else part
        Boolean isCalendar = false;
        String navigationPage = getIntent().getStringExtra("NAVIGATE_PAGE");
        if (UtilsClass.validateString(navigationPage).equalsIgnoreCase("CHAT_NOTIFICATION")) {
            fragment = new LeftMenuFragment(DashboardActivity.this, mub_loginDetails, true, false);
        } else if (UtilsClass.validateString(navigationPage).equalsIgnoreCase("GROUP_MESSAGE")) {
            fragment = new LeftMenuFragment(DashboardActivity.this, mub_loginDetails, false, true);
        } else {
            fragment = new LeftMenuFragment(DashboardActivity.this, mub_loginDetails, false, false);
            isCalendar = true;
        }
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (fragment != null) {
            // Replacing mainLayout and dashboardContainer in one transaction makes the menu and
            // the calendar appear together with a single commit; neither replace is added to the
            // back stack, so the back stack starts empty.
            fragmentTransaction.replace(R.id.mainLayout, fragment);
        }
        if (isCalendar) {
            fragment = new EventCalendarFragment(DashboardActivity.this);
            fragmentTransaction.replace(R.id.dashboardContainer, fragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button is handled here; every other item goes to the default
        // handling.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The home button is routed through the same back handling as the hardware key, so it
            // also gets the double-press exit and the full unwinding of content screens.
            pressBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a synthetic back key down and then up through dispatchKeyEvent. The standard activity
     * key handling turns that pair into an onBackPressed call, so both the hardware key and the
     * home button take the same path.
     */
    public void pressBack() {
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private void getUserDetail() {
        mub_loginDetails = new mub_LoginDetails();
        // The repository result replaces the freshly built object, so mub_loginDetails ends up as
        // whatever getActiveUserDetail returns.
        mub_loginDetails = UserDetailsRepository.getActiveUserDetail(DashboardActivity.this);
        // Applies the language and country ids kept in shared preferences before any fragment is
        // created, so the start screens are built in that locale.
        AppController.changeLocale(SharedPreferenceValues.mGetLanguageId(), SharedPreferenceValues.mGetCountryId());
    }

    public void openDrawer() {
        hideSoftKeyboard();
        // The drawer is locked closed in initialization, so user gestures do not open it; this
        // method is the way it opens, with the keyboard hidden first so it doesn't cover the
        // drawer.
        rootDrawerLayout.openDrawer(GravityCompat.START);
    }

    private void initialization() {
        rootDrawerLayout = (DrawerLayout) findViewById(R.id.rootDrawerLayout);
        // Locked closed so an edge swipe cannot pull the drawer out; callers open it through
        // openDrawer.
        rootDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    private void onClickListeners() {
    }

    public void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // With an empty back stack, back means leaving the dashboard. The first press only arms
        // the flag and shows the exit message, and a second press within 2000 ms reaches
        // super.onBackPressed and finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            Utils.SnackBarClose(DashboardActivity.this, getResources().getString(R.string.exit_message));
            // The flag is cleared two seconds after each first press, so a later press starts the
            // cycle again instead of exiting.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        } else {
            // The top fragment of the content container decides whether the whole back stack is
            // unwound or only one step is taken.
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.dashboardContainer);
            if (f instanceof ChatBaseFragment) {
                // Static flag on ChatsFragment, reset whenever back is pressed while a chat screen
                // is on top.
                ChatsFragment.isForward = false;
            }
            // For these content screens back unwinds to the root: one popBackStack is requested
            // per back stack entry. For example, 3 entries give 3 requests, then the default back
            // handling runs as well.
            if (f instanceof EventCalendarFragment || f instanceof UnitCareerPathFragment || f instanceof UnitGoalsFragment || f instanceof ResourceLibraryBaseFragment
                    || f instanceof ImageLibraryBaseFragment || f instanceof EventCalendarFragment || f instanceof GroupMessageBaseFragment || f instanceof ChatBaseFragment
                    || f instanceof SpecialRecognitionListFragment || f instanceof EventCalendarFragment || f instanceof InviteAccessBaseFragment || f instanceof AddNewContactFragment
                    || f instanceof FaceBookFeedsFragment || f instanceof TwitterTweetsFragment) {
                for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++)
                    getSupportFragmentManager().popBackStack();
            }
            // Runs on both paths of this branch, so a fragment outside the list above steps back
            // only one entry.
            super.onBackPressed();
        }
    }

    /**
     * The receiver is registered on every resume and unregistered in onPause, so push messages are
     * handled here only while this screen is in the foreground; MyService, started on every resume,
     * stores those that came while it was not. The same receiver object is reused across cycles.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Register receiver that handles incoming chat push notifications
            if (notificationReciver == null) {
                // Built once and kept in the field, so unregistering in onPause and registering
                // again in onResume act on the same object.
                notificationReciver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getExtras() != null) {
                            // The push payload travels as the REMOTE_MESSAGE extra; broadcasts
                            // without extras or without that extra are ignored and their result
                            // code is left alone.
                            RemoteMessage remoteMessage = (RemoteMessage) intent.getExtras().get("REMOTE_MESSAGE");
                            if (remoteMessage != null) {
                                updateNotificationMessage(remoteMessage);
                                // tells MyFirebaseMessagingService that the dashboard took it
                                setResultCode(Activity.RESULT_OK);
                            }
                        }
                    }
                };
            }
            // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
            ContextCompat.registerReceiver(DashboardActivity.this, notificationReciver, new IntentFilter("CHAT_PUSH_NOTIFICATION"), ContextCompat.RECEIVER_NOT_EXPORTED);
            // fetches what arrived while no dashboard was in front
            startService(new Intent(DashboardActivity.this, MyService.class));
        } catch (IllegalStateException l) {
            // An IllegalStateException is only printed; any other exception is reported through
            // SendExceptions with the "-230" tag.
            l.printStackTrace();
        } catch (Exception e) {
            new SendExceptions(DashboardActivity.this, e, getClass().getName() + "-230");
        }
    }

    /**
     * Saves the pushed message, reports its id, then chooses what the user sees. Chat detail open
     * on the same conversation gets a REFRESH_CHAT_DETAIL broadcast, and a chat list on top gets
     * REFRESH_CHAT_LIST. In every other case a notification is raised from the first non-empty of
     * contents, ImageFilePath ("Image") and AudioFilePath ("Audio"), and none is raised if all
     * three are empty.
     */
    private void updateNotificationMessage(final RemoteMessage remoteMessage) {
        try {
            if (insertMessageIntoRealm(remoteMessage)) {
                updateSyncData(remoteMessage);
                // Only the last fragment in the manager's list is examined, and it is matched by
                // its class name.
                List<Fragment> f = getSupportFragmentManager().getFragments();
                if (f != null && f.size() > 0 && f.get(f.size() - 1) != null && f.get(f.size() - 1).getClass() != null) {
                    if (f.get(f.size() - 1).getClass().getName().contains("ChatDetailFragment")) {
                        // The conversation matches when an INDIVIDUAL message comes from the open
                        // chat's ReceiverId, or when a GROUP or BROADCAST message is addressed to
                        // it; each type is paired with its own check because && binds tighter than
                        // ||. A missing messageType makes the first comparison run on null and
                        // throw, which ends in the catch below.
                        if ((remoteMessage.getData().get("messageType")).equalsIgnoreCase("INDIVIDUAL") && ChatDetailFragment.ReceiverId.equalsIgnoreCase(remoteMessage.getData().get("messageFrom"))
                                || (remoteMessage.getData().get("messageType")).equalsIgnoreCase("GROUP") && (remoteMessage.getData().get("messageTo")).equalsIgnoreCase(ChatDetailFragment.ReceiverId)
                                || (remoteMessage.getData().get("messageType")).equalsIgnoreCase("BROADCAST") && (remoteMessage.getData().get("messageTo")).equalsIgnoreCase(ChatDetailFragment.ReceiverId)) {
                            Intent intent = new Intent("REFRESH_CHAT_DETAIL");
                            // The open chat screen redraws from its REFRESH_CHAT_DETAIL broadcast,
                            // so no system notification is raised for a conversation already on
                            // screen.
                            sendBroadcast(intent);
                        } else {
                            // A chat detail for a different conversation gets a notification
                            // instead, using the same three-way choice as the other branches.
                            if (Utils.isValidString(remoteMessage.getData().get("contents"))) {
                                MyFirebaseMessagingService.NotifyMessage(DashboardActivity.this, Utils.validateString(remoteMessage.getData().get("contents")), Utils.validateString(remoteMessage.getData().get("title")), true);
                            } else if (Utils.isValidString(remoteMessage.getData().get("ImageFilePath"))) {
                                MyFirebaseMessagingService.NotifyMessage(DashboardActivity.this, "Image", Utils.validateString(remoteMessage.getData().get("title")), true);
                            } else if (Utils.isValidString(remoteMessage.getData().get("AudioFilePath"))) {
                                MyFirebaseMessagingService.NotifyMessage(DashboardActivity.this, "Audio", Utils.validateString(remoteMessage.getData().get("title")), true);
                            }
                        }
                    } else if (f.get(f.size() - 1).getClass().getName().contains("ChatBaseFragment")) {
                        // A chat list on top is refreshed through REFRESH_CHAT_LIST and no
                        // notification is raised.
                        Intent intent = new Intent("REFRESH_CHAT_LIST");
                        sendBroadcast(intent);
                    } else {
                        if (Utils.isValidString(remoteMessage.getData().get("contents"))) {
                            MyFirebaseMessagingService.NotifyMessage(DashboardActivity.this, Utils.validateString(remoteMessage.getData().get("contents")), Utils.validateString(remoteMessage.getData().get("title")), true);
                        } else if (Utils.isValidString(remoteMessage.getData().get("ImageFilePath"))) {
                            MyFirebaseMessagingService.NotifyMessage(DashboardActivity.this, "Image", Utils.validateString(remoteMessage.getData().get("title")), true);
                        } else if (Utils.isValidString(remoteMessage.getData().get("AudioFilePath"))) {
                            MyFirebaseMessagingService.NotifyMessage(DashboardActivity.this, "Audio", Utils.validateString(remoteMessage.getData().get("title")), true);
                        }
                    }
                } else {
                    if (Utils.isValidString(remoteMessage.getData().get("contents"))) {
                        MyFirebaseMessagingService.NotifyMessage(DashboardActivity.this, Utils.validateString(remoteMessage.getData().get("contents")), Utils.validateString(remoteMessage.getData().get("title")), true);
                    } else if (Utils.isValidString(remoteMessage.getData().get("ImageFilePath"))) {
                        MyFirebaseMessagingService.NotifyMessage(DashboardActivity.this, "Image", Utils.validateString(remoteMessage.getData().get("title")), true);
                    } else if (Utils.isValidString(remoteMessage.getData().get("AudioFilePath"))) {
                        MyFirebaseMessagingService.NotifyMessage(DashboardActivity.this, "Audio", Utils.validateString(remoteMessage.getData().get("title")), true);
                    }
                }
            }
        } catch (Exception exception) {
            // Any failure while saving, syncing or notifying, including a pnmid that is not a
            // number, stops the handling and is sent to the crash reporter; the receiver still
            // sets RESULT_OK afterwards.
            FirebaseCrash.report(exception);
        }
    }

    /**
     * Reports a single message id (pnmid) together with this user's contact id, user id and device
     * id through UpdateLastChatDataSync, so the server's last-sync record includes the message
     * just saved.
     */
    private void updateSyncData(final RemoteMessage remoteMessage) {
        UpdateLastSyncDataModel updateLastSyncDataModel = new UpdateLastSyncDataModel();
        updateLastSyncDataModel.setContactId(SharedPreferenceValues.mGetContactId());
        updateLastSyncDataModel.setUserId(SharedPreferenceValues.mGetUserId());
        updateLastSyncDataModel.setDeviceId(UtilsClass.getImeiNumber(DashboardActivity.this));

        // A one-element list holding the pushed message's pnmid string.
        ArrayList messageList = new ArrayList<>();
        messageList.add(remoteMessage.getData().get("pnmid"));
        updateLastSyncDataModel.setMessageList(messageList);

        UpdateLastChatDataSync updateLastChatDataSync = new UpdateLastChatDataSync();
        updateLastChatDataSync.getUpdatedSyncData(DashboardActivity.this, updateLastSyncDataModel);
    }

    /**
     * Maps the push payload's keys onto a mub_MessageDetails, saves it through
     * ChatDetailsRepository and, when the save succeeds, updates the chat user list. It returns
     * true whenever it finishes without throwing, including when getData() is null and nothing is
     * saved, so the caller's check passes on every run that does not throw.
     */
    private boolean insertMessageIntoRealm(final RemoteMessage remoteMessage) {
        if (remoteMessage.getData() != null) {
            final mub_MessageDetails mub_messageDetails = new mub_MessageDetails();
            // The text body comes from contents and falls back to alert; with neither one present
            // the long message is left unset.
            if (Utils.isValidString(remoteMessage.getData().get("contents"))) {
                mub_messageDetails.setMyUnitBuzz_Long_Message(Utils.validateString(remoteMessage.getData().get("contents")));
            } else if (Utils.isValidString(remoteMessage.getData().get("alert"))) {
                mub_messageDetails.setMyUnitBuzz_Long_Message(Utils.validateString(remoteMessage.getData().get("alert")));
            }
            // Without a video key, a contents value containing "http" is stored as the video path
            // as well as the text.
            if (!Utils.isValidString(remoteMessage.getData().get("video"))) {
                if (Utils.validateString(remoteMessage.getData().get("contents")).contains("http") || Utils.validateString(remoteMessage.getData().get("contents")).contains("https")) {
                    mub_messageDetails.setVideo_Path(Utils.validateString(remoteMessage.getData().get("contents")));
                }
            } else {
                mub_messageDetails.setVideo_Path(Utils.validateString(remoteMessage.getData().get("video")));
            }
            // Stored with status "SEND" under the current user's id.
            mub_messageDetails.setMessage_Status("SEND");
            mub_messageDetails.setUser_Id(SharedPreferenceValues.mGetUserId());
            if (UtilsClass.isValidString(remoteMessage.getData().get("messageDate"))) {
                mub_messageDetails.setMessage_Date(UtilsClass.validateString(remoteMessage.getData().get("messageDate")));
            } else {
                // With no messageDate in the payload, the current local time is converted to GMT
                // and formatted as UTC, which gives the stored date.
                mub_messageDetails.setMessage_Date(UtilsClass.convertLocalDateToUTCFormat(UtilsClass.getGMTTimeFromLocalTime(UtilsClass.getCurrentDateTime())));
            }
            mub_messageDetails.setMessage_From(Utils.validateString(remoteMessage.getData().get("messageFrom")));
            mub_messageDetails.setMessage_To(Utils.validateString(remoteMessage.getData().get("messageTo")));
            mub_messageDetails.setMessage_Type(Utils.validateString(remoteMessage.getData().get("messageType")));
            mub_messageDetails.setCreate_Time_Stamp(UtilsClass.getCurrentDateTime());
            mub_messageDetails.setUpdate_Time_Stamp(UtilsClass.getCurrentDateTime());

            // The broadcast flag is set only when messageType is present; with no type it keeps
            // the model's default.
            if (Utils.isValidString(remoteMessage.getData().get("messageType"))) {
                if (Utils.validateString(remoteMessage.getData().get("messageType")).equalsIgnoreCase("BROADCAST")) {
                    mub_messageDetails.setBroadcastmsg(true);
                } else {
                    mub_messageDetails.setBroadcastmsg(false);
                }
            }
            // Sender name is "first last" when both fFN and fLN are present, otherwise whichever
            // one exists; with neither, FromName stays unset.
            if (Utils.isValidString(remoteMessage.getData().get("fFN"))) {
                if (Utils.isValidString(remoteMessage.getData().get("fLN"))) {
                    mub_messageDetails.setFromName(Utils.validateString(remoteMessage.getData().get("fFN") + " " + remoteMessage.getData().get("fLN")));
                } else {
                    mub_messageDetails.setFromName(Utils.validateString(remoteMessage.getData().get("fFN")));
                }
            } else if (Utils.isValidString(remoteMessage.getData().get("fLN"))) {
                mub_messageDetails.setFromName(Utils.validateString(remoteMessage.getData().get("fLN")));
            }

            // Only group messages store the group name from gn; the recipient name below is built
            // the same way for every type.
            if (Utils.validateString(remoteMessage.getData().get("messageType")).equalsIgnoreCase("GROUP")) {
                mub_messageDetails.setGroupName(Utils.validateString(remoteMessage.getData().get("gn")));
                if (Utils.isValidString(remoteMessage.getData().get("tFN"))) {
                    if (Utils.isValidString(remoteMessage.getData().get("tLN"))) {
                        mub_messageDetails.setToName(Utils.validateString(remoteMessage.getData().get("tFN") + " " + remoteMessage.getData().get("tLN")));
                    } else {
                        mub_messageDetails.setToName(Utils.validateString(remoteMessage.getData().get("tFN")));
                    }
                } else if (Utils.isValidString(remoteMessage.getData().get("tLN"))) {
                    mub_messageDetails.setToName(Utils.validateString(remoteMessage.getData().get("tLN")));
                }
            } else {
                if (Utils.isValidString(remoteMessage.getData().get("tFN"))) {
                    if (Utils.isValidString(remoteMessage.getData().get("tLN"))) {
                        mub_messageDetails.setToName(Utils.validateString(remoteMessage.getData().get("tFN") + " " + remoteMessage.getData().get("tLN")));
                    } else {
                        mub_messageDetails.setToName(Utils.validateString(remoteMessage.getData().get("tFN")));
                    }
                } else if (Utils.isValidString(remoteMessage.getData().get("tLN"))) {
                    mub_messageDetails.setToName(Utils.validateString(remoteMessage.getData().get("tLN")));
                }
            }
            // Image path prefers the image key over ImageFilePath, and audio path below prefers
            // audio over AudioFilePath, matching the order used for the file names.
            if (Utils.isValidString(remoteMessage.getData().get("image"))) {
                mub_messageDetails.setImage_Path(Utils.validateString(remoteMessage.getData().get("image")));
            } else if (Utils.isValidString(remoteMessage.getData().get("ImageFilePath"))) {
                mub_messageDetails.setImage_Path(Utils.validateString(remoteMessage.getData().get("ImageFilePath")));
            }

            if (Utils.isValidString(remoteMessage.getData().get("audio"))) {
                mub_messageDetails.setAudio_Path(Utils.validateString(remoteMessage.getData().get("audio")));
            } else if (Utils.isValidString(remoteMessage.getData().get("AudioFilePath"))) {
                mub_messageDetails.setAudio_Path(Utils.validateString(remoteMessage.getData().get("AudioFilePath")));
            }
            // pnmid must parse as an int; a missing or non-numeric value throws
            // NumberFormatException, which the caller catches before anything is saved.
            mub_messageDetails.setMessageId(Integer.parseInt(Utils.validateString(remoteMessage.getData().get("pnmid"))));
            int position = 0;
            // Derives the stored file name from the last path segment. For example,
            // "files/abc.jpg" gives fileName "abc.jpg" and baseName "abc", stored as "abc.png". A segment
            // without a dot makes substring throw. "a.b.jpg" keeps only "a". The extension is
            // computed for logging only.
            if (Utils.isValidString(remoteMessage.getData().get("image"))) {
                if (Utils.isValidString(remoteMessage.getData().get("image"))) {
                    position = Utils.validateString(remoteMessage.getData().get("image")).lastIndexOf("/") + 1;
                    String fileName = Utils.validateString(remoteMessage.getData().get("image")).substring(position, (Utils.validateString(remoteMessage.getData().get("image")).length()));
                    Log.i("Image Name 1*******", " " + fileName);
                    // fileName holds no "/" after the first cut, so this lastIndexOf returns -1 and
                    // position becomes 0.
                    position = fileName.lastIndexOf("/") + 1;
                    String baseName = fileName.substring(position, ((fileName.indexOf("."))));
                    Log.i("Image Name New 1*******", " " + baseName);
                    int dotIndex = fileName.lastIndexOf(".");
                    String extention = fileName.substring(dotIndex);
                    Log.i("Image Name Dot 1*******", " " + extention);
                    // Image names are always stored with a ".png" ending, whatever extension the
                    // path had.
                    mub_messageDetails.setImage_Name(Utils.validateString(baseName + ".png"));
                } else {
                    mub_messageDetails.setImage_Name("");
                }
            } else if (Utils.isValidString(remoteMessage.getData().get("ImageFilePath"))) {
                if (Utils.isValidString(remoteMessage.getData().get("ImageFilePath"))) {
                    position = Utils.validateString(remoteMessage.getData().get("ImageFilePath")).lastIndexOf("/") + 1;
                    String fileName = Utils.validateString(remoteMessage.getData().get("ImageFilePath")).substring(position, (Utils.validateString(remoteMessage.getData().get("ImageFilePath")).length()));
                    Log.i("Image Name 1*******", " " + fileName);
                    position = fileName.lastIndexOf("/") + 1;
                    String baseName = fileName.substring(position, ((fileName.indexOf("."))));
                    Log.i("Image Name New 1*******", " " + baseName);
                    int dotIndex = fileName.lastIndexOf(".");
                    String extention = fileName.substring(dotIndex);
                    Log.i("Image Name Dot 1*******", " " + extention);
                    // Same naming as the image branch above, applied to ImageFilePath; it runs
                    // only when image is empty.
                    mub_messageDetails.setImage_Name(Utils.validateString(baseName + ".png"));
                } else {
                    mub_messageDetails.setImage_Name("");
                }
            }

            if (Utils.isValidString(remoteMessage.getData().get("audio"))) {
                if (Utils.isValidString(remoteMessage.getData().get("audio"))) {
                    position = Utils.validateString(remoteMessage.getData().get("audio")).lastIndexOf("/") + 1;
                    String fileName = Utils.validateString(remoteMessage.getData().get("audio")).substring(position, (Utils.validateString(remoteMessage.getData().get("audio")).length()));
                    Log.i("AUDIO Name 1*******", " " + fileName);
                    position = fileName.lastIndexOf("/") + 1;
                    String baseName = fileName.substring(position, ((fileName.indexOf("."))));
                    Log.i("AUDIO Name New 1*******", " " + baseName);
                    int dotIndex = fileName.lastIndexOf(".");
                    String extention = fileName.substring(dotIndex);
                    Log.i("AUDIO Name Dot 1*******", " " + extention);
                    // Audio names are always stored with a ".3gp" ending, using the same base-name
                    // rule as the images.
                    mub_messageDetails.setAudio_Name(Utils.validateString(baseName + ".3gp"));
                } else {
                    mub_messageDetails.setAudio_Name("");
                }
            } else if (Utils.isValidString(remoteMessage.getData().get("AudioFilePath"))) {
                if (Utils.isValidString(remoteMessage.getData().get("AudioFilePath"))) {
                    position = Utils.validateString(remoteMessage.getData().get("AudioFilePath")).lastIndexOf("/") + 1;
                    String fileName = Utils.validateString(remoteMessage.getData().get("AudioFilePath")).substring(position, (Utils.validateString(remoteMessage.getData().get("AudioFilePath")).length()));
                    Log.i("AUDIO Name 1*******", " " + fileName);
                    position = fileName.lastIndexOf("/") + 1;
                    String baseName = fileName.substring(position, ((fileName.indexOf("."))));
                    Log.i("AUDIO Name New 1*******", " " + baseName);
                    int dotIndex = fileName.lastIndexOf(".");
                    String extention = fileName.substring(dotIndex);
                    Log.i("AUDIO Name Dot 1*******", " " + extention);
                    // Same naming applied to AudioFilePath, used only when audio is empty.
                    mub_messageDetails.setAudio_Name(Utils.validateString(baseName + ".3gp"));
                } else {
                    mub_messageDetails.setAudio_Name("");
                }
            }
            mub_messageDetails.setMyUnitBuzz_Message("");

            /* now insert data in  local database */
            ChatDetailsRepository chatDetailsRepository = new ChatDetailsRepository();
            // The chat list is updated only when this save reports success.
            boolean responseMessage = chatDetailsRepository.updateMessageFromPushNotification(DashboardActivity.this, mub_messageDetails, "");
            if (responseMessage) {
                // udpate chat user list data
                if (SharedPreferenceValues.mGetContactId().equalsIgnoreCase(mub_messageDetails.getMessage_To())) {
                    String strContactId = mub_messageDetails.getMessage_From();
                    mub_messageDetails.setMessage_From(SharedPreferenceValues.mGetContactId());
                    mub_messageDetails.setMessage_To(strContactId);
                }
                updateUserListData(mub_messageDetails, remoteMessage);
            }
        }
        return true;
    }

    /**
     * Builds the chat list row for the message just saved and passes it, with a display name, to
     * updateChatUserList. The name is the sender's name for non-group messages and the group name
     * gn for group messages.
     */
    private void updateUserListData(final mub_MessageDetails mub_messageDetails, final RemoteMessage remoteMessage) {
        GroupMessagesListModel groupMessagesListModel = new GroupMessagesListModel();
        groupMessagesListModel.setFrom(mub_messageDetails.getMessage_From());
        groupMessagesListModel.setTo(mub_messageDetails.getMessage_To());
        groupMessagesListModel.setIsDeleted("false");
        groupMessagesListModel.setCreateTimeStamp(UtilsClass.getCurrentDateTime());
        groupMessagesListModel.setMessageDate(Utils.validateString(mub_messageDetails.getMessage_Date()));
        groupMessagesListModel.setUpdateTimeStamp(UtilsClass.getCurrentDateTime());
        groupMessagesListModel.setImageFilePath(Utils.validateString(mub_messageDetails.getImage_Path()));
        groupMessagesListModel.setAudioFilePath(Utils.validateString(mub_messageDetails.getAudio_Path()));
        groupMessagesListModel.setVideoFilePath(Utils.validateString(mub_messageDetails.getVideo_Path()));
        groupMessagesListModel.setMyUnitBuzzLongMessage(Utils.validateString(mub_messageDetails.getMyUnitBuzz_Long_Message()));
        groupMessagesListModel.setImageFileName(UtilsClass.validateString(mub_messageDetails.getImage_Name()));
        groupMessagesListModel.setAudioFileName(UtilsClass.validateString(mub_messageDetails.getAudio_Name()));
        groupMessagesListModel.setMessageType(Utils.validateString(mub_messageDetails.getMessage_Type()));
        // The int message id is stored as text in the list model.
        groupMessagesListModel.setMyUnitBuzzMessageId(Utils.validateString(String.valueOf(mub_messageDetails.getMessageId())));

        String contactName = "";
        // For INDIVIDUAL and BROADCAST messages the display name is built from fFN and fLN as in
        // insertMessageIntoRealm; with neither present it stays empty.
        if (!Utils.validateString(remoteMessage.getData().get("messageType")).equalsIgnoreCase("GROUP")) {
            if (Utils.isValidString(remoteMessage.getData().get("fFN"))) {
                if (Utils.isValidString(remoteMessage.getData().get("fLN"))) {
                    contactName = Utils.validateString(remoteMessage.getData().get("fFN"))
                            + " " + Utils.validateString(remoteMessage.getData().get("fLN"));
                } else {
                    contactName = Utils.validateString(remoteMessage.getData().get("fFN"));
                }
            } else if (Utils.isValidString(remoteMessage.getData().get("fLN"))) {
                contactName = Utils.validateString(remoteMessage.getData().get("fLN"));
            }
        } else {
            if (Utils.validateString(remoteMessage.getData().get("messageType")).equalsIgnoreCase("GROUP")) {
                if (Utils.isValidString(remoteMessage.getData().get("gn"))) {
                    contactName = Utils.validateString(remoteMessage.getData().get("gn"));
                }
            }
        }

        // GROUP rows carry the group name and blank person names. BROADCAST rows carry the display
        // name as last name, and as group name too only when the user is an owner. INDIVIDUAL rows
        // carry it as last name only. Any other type leaves these three fields unset.
        if (Utils.validateString(remoteMessage.getData().get("messageType")).equalsIgnoreCase("GROUP")) {
            groupMessagesListModel.setConversionFirstName("");
            groupMessagesListModel.setConversionLastName("");
            groupMessagesListModel.setGroupName(Utils.validateString(remoteMessage.getData().get("gn")));
        } else if (Utils.validateString(remoteMessage.getData().get("messageType")).equalsIgnoreCase("BROADCAST")) {
            if (SharedPreferenceValues.mIsOwner()) {
                groupMessagesListModel.setConversionFirstName("");
                groupMessagesListModel.setConversionLastName(contactName);
                groupMessagesListModel.setGroupName(contactName);
            } else {
                groupMessagesListModel.setConversionFirstName("");
                groupMessagesListModel.setConversionLastName(contactName);
                groupMessagesListModel.setGroupName("");
            }
        } else if (Utils.validateString(remoteMessage.getData().get("messageType")).equalsIgnoreCase("INDIVIDUAL")) {
            groupMessagesListModel.setConversionFirstName("");
            groupMessagesListModel.setConversionLastName(contactName);
            groupMessagesListModel.setGroupName("");
        }

        ChatDetailsRepository groupMessagesListRepository = new ChatDetailsRepository();
        // The display name and message type are passed separately as well as inside the model,
        // with the final flag set to true.
        groupMessagesListRepository.updateChatUserList(DashboardActivity.this, groupMessagesListModel, "", contactName, groupMessagesListModel.getMessageType(), true);
    }

    @Override
    public void onPause() {
        try {
            if (notificationReciver != null) {
                // Unregistered on every pause, so the receiver only works while the screen is in
                // front. A receiver that was never registered, for example after onResume failed
                // before registering, makes this throw IllegalArgumentException, which is reported
                // with the "-783" tag.
                unregisterReceiver(notificationReciver);
            }
        } catch (IllegalStateException l) {
            l.printStackTrace();
        } catch (Exception e) {
            new SendExceptions(DashboardActivity.this, e, getClass().getName() + "-783");
        }
        // The receiver is removed before the default pause handling runs.
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // No receiver or service is cleaned up here; the receiver has already been unregistered in
        // onPause.
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result reaching this activity, whatever its request code, is wrapped with its
        // request code, result code and data and posted to the single ActivityResultBus instance.
        ActivityResultBus.getInstance().postQueue(new ActivityResultEvent(requestCode, resultCode, data));
    }
}
