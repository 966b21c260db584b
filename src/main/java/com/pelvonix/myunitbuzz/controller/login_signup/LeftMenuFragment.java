/*
 * Builds the dashboard's side navigation drawer. It holds a user header, one row per screen, an
 * invite/access group and a social-media group shown only for certain stored settings, and a
 * log-out row. onCreateView inflates the layout, then initialization binds the views and applies
 * the visibility rules, onClickListeners wires the rows, and setUserDetails fills the header and
 * picks the starting row. A row tap hides the keyboard, restyles the rows through
 * updateViewChange, closes the drawer and swaps the dashboard content through changeFragment; both
 * methods are keyed by the same row-name strings. The log-out row asks for confirmation first and
 * signs out through a web service, and onLogOut handles the reply.
 */
package com.pelvonix.myunitbuzz.controller.login_signup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.PopupClickListener;
import com.pelvonix.myunitbuzz.controller.MainActivity;
import com.pelvonix.myunitbuzz.controller.chat.ChatBaseFragment;
import com.pelvonix.myunitbuzz.controller.chat.ChatsFragment;
import com.pelvonix.myunitbuzz.controller.event_calendar.EventCalendarFragment;
import com.pelvonix.myunitbuzz.controller.groupmessage.GroupMessageBaseFragment;
import com.pelvonix.myunitbuzz.controller.image_library.ImageLibraryBaseFragment;
import com.pelvonix.myunitbuzz.controller.invite_access.AddNewContactFragment;
import com.pelvonix.myunitbuzz.controller.invite_access.InviteAccessBaseFragment;
import com.pelvonix.myunitbuzz.controller.resource_library.ResourceLibraryBaseFragment;
import com.pelvonix.myunitbuzz.controller.social_media.FaceBookFeedsFragment;
import com.pelvonix.myunitbuzz.controller.social_media.TwitterTweetsFragment;
import com.pelvonix.myunitbuzz.controller.special_recognition.SpecialRecognitionListFragment;
import com.pelvonix.myunitbuzz.controller.unit_carrer_path.UnitCareerPathFragment;
import com.pelvonix.myunitbuzz.controller.unit_goals.UnitGoalsViewFragment;
import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.utils.AndroidDeviceInfo;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.LogOut;

/**
 * Each row is built from a container, an indicator view, a plain icon, an active icon and a label,
 * and each part has its own field here. All view fields stay null until onCreateView has run
 * initialization, so no member that touches them may run earlier.
 */
public class LeftMenuFragment extends Fragment {

    /**
     * Used for resources, dialogs, image loading and the fragments this class creates. It is set
     * by the four-argument constructor, or by onCreateView from the host activity when the
     * constructor left it null.
     */
    private Context mContext;
    private View viewToLoad;
    private Toolbar dashBoardToolbar;
    /**
     * Looked up in the host activity's layout, not in this fragment's view. Every row handler
     * calls closeDrawer on it, so the activity layout must contain rootDrawerLayout.
     */
    private DrawerLayout rootDrawerLayout;
    /**
     * Shown while the log-out request runs. Both callbacks of onLogOut hide it again.
     */
    private MaterialProgress materialProgress;

    private mub_LoginDetails mub_loginDetails;

    private LinearLayout userInfoLayout;

    private LinearLayout eventCalendarLayout;
    private LinearLayout unitCareerLayout;
    private LinearLayout unitGoalsLayout;
    private LinearLayout imageLibraryLayout;
    private LinearLayout resourceLibraryLayout;
    private LinearLayout groupMessageLayout;
    private LinearLayout chatLayout;
    private LinearLayout specialRecognitionLayout;

    private LinearLayout inviteOrAccessLayout;
    /**
     * Wraps the invite/access rows. initialization shows it only when the stored owner flag is
     * set.
     */
    private LinearLayout inviteOrAccessTotalLayout;
    private LinearLayout contactWithAccessLayout;
    private LinearLayout deniedAccessLayout;
    private LinearLayout pendingRequestLayout;
    private LinearLayout tmWithoutAccessLayout;
    private LinearLayout addNewContactLayout;

    /**
     * Header of the social-media section. It is hidden only when the Google, Twitter and Facebook
     * show flags are all false.
     */
    private LinearLayout socialMediaLayout;
    private LinearLayout facebookLayout;
    private LinearLayout twitterLayout;

    private LinearLayout logoutLayout;

    private ImageView userProfileImage;
    private AnyTextView userName;
    private AnyTextView userEmail;

    /**
     * Each row's indicator is visible only while that row is highlighted. updateViewChange hides
     * all fifteen before it shows one. The log-out row has no indicator in this list.
     */
    private View eventCalendarIndicatorLayout;
    private View unitCareerIndicatorLayout;
    private View unitGoalsIndicatorLayout;
    private View imageLibraryIndicatorLayout;
    private View resourceLibIndicatorLayout;
    private View chatIndicatorLayout;
    private View groupMessageIndicatorLayout;
    private View specialRecognitionIndicatorLayout;

    private View contactWithAccessIndicatorLayout;
    private View deniedIndicatorLayout;
    private View pendingRequestIndicatorLayout;
    private View tmWithoutAccessIndicatorLayout;
    private View addNewContactIndicatorLayout;
    private View facebookIndicatorLayout;
    private View twitterIndicatorLayout;
    private View logOutLayout;

    /**
     * Plain icons are shown while a row is inactive. Each pairs with an active icon below, and
     * updateViewChange leaves exactly one icon of each pair visible.
     */
    private ImageView eventCalendarImage;
    private ImageView unitCareerImage;
    private ImageView unitGoalsImage;
    private ImageView resourceLibraryImage;
    private ImageView imageLibraryImage;
    private ImageView chatImage;
    private ImageView groupMessageImage;
    private ImageView specialRecognitionImage;

    private ImageView contactWithAccessImage;
    private ImageView deniedAccessImage;
    private ImageView pendingRequestImage;
    private ImageView tmWithoutAccessImage;
    private ImageView addNewContactImage;
    private ImageView facebookImage;
    private ImageView twitterImage;
    private ImageView logoutImage;

    /**
     * Active icons replace the plain icon on the highlighted row.
     */
    private ImageView eventCalendarImageActive;
    private ImageView unitCareerImageActive;
    private ImageView unitGoalsImageActive;
    private ImageView resourceLibraryImageActive;
    private ImageView imageLibraryImageActive;
    private ImageView chatImageActive;
    private ImageView groupMessageImageActive;
    private ImageView specialRecognitionImageActive;

    private ImageView contactWithAccessImageActive;
    private ImageView deniedAccessImageActive;
    private ImageView pendingRequestImageActive;
    private ImageView tmWithoutAccessImageActive;
    private ImageView addNewContactImageActive;
    private ImageView facebookImageActive;
    private ImageView twitterImageActive;
    private ImageView logoutImageActive;

    /**
     * Labels are coloured PrimaryColor on the highlighted row and blackColor on every other row.
     */
    private AnyTextView eventCalendarLbl;
    private AnyTextView unitCareerPathLbl;
    private AnyTextView unitGoalsLbl;
    private AnyTextView resourceLibraryLbl;
    private AnyTextView imageLibraryLbl;
    private AnyTextView chatLbl;
    private AnyTextView groupMessageLbl;
    private AnyTextView specialRecognitionLbl;

    private AnyTextView contactWithAccessLbl;
    private AnyTextView deniedAccessLbl;
    private AnyTextView pendingRequestLbl;
    private AnyTextView tmWithoutAccessLbl;
    private AnyTextView addNewContactLbl;
    private AnyTextView facebookLbl;
    private AnyTextView twitterLbl;
    private AnyTextView logoutLbl;

    /**
     * Start flags from the constructor. setUserDetails opens Chat when the first is true,
     * otherwise Group Message when the second is true, and otherwise it only marks Event Calendar.
     */
    private boolean isFromChatNotification;
    private boolean isFromGroupMessage;
    private mub_LoginDetails mubLoginDetails;
    /**
     * Holds the name of the last non-logout row passed to updateViewChange, so that a cancelled
     * log-out can restore it. It starts as Event Calendar to match the default start row.
     */
    private String activeMenuEntry = "Event Calendar";

    /**
     * Leaves mubLoginDetails null and both start flags false. The header is then left unfilled,
     * and Event Calendar is marked as the start row.
     */
    public LeftMenuFragment() {
    }

    /**
     * Only this constructor sets the login details and the two start flags. With the empty
     * constructor, onCreateView takes mContext from the host activity.
     */
    public LeftMenuFragment(Context mContext, mub_LoginDetails mubLoginDetails, boolean isFromChatNotification, boolean isFromGroupMessage) {
        this.mContext = mContext;
        this.mubLoginDetails = mubLoginDetails;
        this.isFromChatNotification=isFromChatNotification;
        this.isFromGroupMessage=isFromGroupMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-argument constructor leaves mContext null. In that case the host activity serves
        // as the context for everything below.
        if (mContext == null)
            mContext = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        viewToLoad = inflater.inflate(R.layout.left_menu_widget, container, false);

        // The order matters. initialization binds the views and the drawer, and onClickListeners
        // and setUserDetails use them; setUserDetails can also run a full row handler, which
        // closes the drawer and replaces the content.
        initialization();
        onClickListeners();
        setUserDetails();

        return viewToLoad;

    }

    /**
     * Fills the header from mubLoginDetails when it is present, then chooses the start row. When
     * the login details are null the whole header block is skipped, and the layout's own default
     * text and image remain.
     */
    private void setUserDetails() {
        if (mubLoginDetails != null) {
            // With a valid first name the header shows "first last", so "Ana" and "Ray" give "Ana
            // Ray". Without a valid first name only the last name is set, with no leading space.
            if (UtilsClass.isValidString(mubLoginDetails.getFirstName()))
                userName.setText(UtilsClass.validateString(mubLoginDetails.getFirstName()) + " " + UtilsClass.validateString(mubLoginDetails.getLastName()));
            else
                userName.setText(UtilsClass.validateString(mubLoginDetails.getLastName()));

            // An invalid email leaves the email view unchanged.
            if (UtilsClass.isValidString(mubLoginDetails.getEmailAddress()))
                userEmail.setText(UtilsClass.validateString(mubLoginDetails.getEmailAddress()));

            // The image path is appended to a fixed storage URL prefix. Glide loads the result as
            // a bitmap into the header image, caches the downloaded source on disk, and shows
            // img_with_circle if loading fails. Without a path, the same drawable is set directly.
            if (Utils.isValidString(mubLoginDetails.getImagePath())) {
                String profileImgUrl = "https://s3.amazonaws.com/example-bucket/" + mubLoginDetails.getImagePath();
                Glide.with(mContext).load(profileImgUrl).asBitmap().error(R.drawable.img_with_circle).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(userProfileImage);
            } else
                userProfileImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_with_circle));

        }


        // Chat takes priority when both flags are set. Those two branches run the full row
        // handler, so the drawer closes and the dashboard content is replaced. The default branch
        // only highlights Event Calendar and commits no fragment.
        if(isFromChatNotification){
            chatLayoutOnClicked();
        }else if(isFromGroupMessage){
            groupMessageLayoutOnClicked();
        }else {
            updateViewChange("Event Calendar");
        }
    }

    /**
     * Wires every row. Each navigation handler hides the keyboard, updates the highlight, closes
     * the drawer and calls changeFragment with the same name string. Image Library closes the
     * drawer before updating the highlight; both steps are synchronous view changes, so the end
     * state is the same.
     */
    private void onClickListeners() {

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                // The Log Out row is highlighted and every other row is cleared before the user
                // confirms. A "No" answer restores the row that was active before.
                updateViewChange("Log Out");

                // On Yes, the request is sent only when checkInternetToast returns true. Otherwise
                // nothing is sent, and the Log Out row stays highlighted.
                UtilsClass.show_confirmationDialog(false, mContext,
                        getString(R.string.are_you_to_logout), getString(R.string.logOut), true, new PopupClickListener() {
                            @Override
                            public void onYesClickListener() {
                                if (UtilsClass.checkInternetToast(mContext)) {

                                    // The progress indicator stays visible until one of the
                                    // onLogOut callbacks hides it.
                                    materialProgress.showProgress();

                                    LogOut logOut = new LogOut();
                                    // Sends the stored user id, contact id and access token, plus
                                    // the trimmed value from AndroidDeviceInfo.getDeviceImeiNo.
                                    // The result is delivered to the onLogOut listener registered
                                    // next.
                                    logOut.logOut(mContext, SharedPreferenceValues.mGetUserId(), SharedPreferenceValues.mGetContactId(),
                                            SharedPreferenceValues.mGetAccessToken(),
                                            AndroidDeviceInfo.getDeviceImeiNo(mContext).trim());
                                    logOut.setOnResultListener(onLogOut);
                                }
                            }

                            // "No" returns the Log Out row to its inactive look and restores the
                            // row that was active before the dialog.
                            @Override
                            public void onNoClickListener() {
                                logoutLbl.setTextColor(ContextCompat.getColor(mContext, R.color.blackColor));
                                logoutImageActive.setVisibility(View.INVISIBLE);
                                logoutImage.setVisibility(View.VISIBLE);
                                updateViewChange(activeMenuEntry);
                            }
                        });

            }
        });

        // Event Calendar row. The rows below run the same steps, each with its own name string.
        eventCalendarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Event Calendar");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Event Calendar");
            }
        });

        imageLibraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                updateViewChange("Image Library");
                changeFragment("Image Library");
            }
        });

        resourceLibraryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Resource Library");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Resource Library");
            }
        });

        unitCareerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Unit Career Path");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Unit Career Path");
            }
        });


        // Add New Contact opens AddNewContactFragment, not the InviteAccessBaseFragment used by
        // the other rows in the invite/access group.
        addNewContactLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Add New Contact");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Add New Contact");
            }
        });

        unitGoalsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Unit Goals");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Unit Goals");
            }
        });


        // Each of the four access rows opens InviteAccessBaseFragment with its own mode string;
        // see changeFragment.
        contactWithAccessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Contacts With Access");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Contacts With Access");
            }
        });

        deniedAccessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Denied Access");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Denied Access");
            }
        });

        pendingRequestLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Pending Requests");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Pending Requests");
            }
        });

        tmWithoutAccessLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Team Members Without Access");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Team Members Without Access");
            }
        });

        specialRecognitionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Special Recognition");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Special Recognition");
            }
        });


        // The Facebook and Twitter rows are visible only when their stored flags are set; see
        // initialization.
        facebookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Facebook");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Facebook");
            }
        });

        twitterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoftKeyboard();
                updateViewChange("Twitter");
                rootDrawerLayout.closeDrawer(Gravity.LEFT);
                changeFragment("Twitter");
            }
        });

        // Group Message and Chat delegate to named methods because setUserDetails also calls those
        // methods at start-up.
        groupMessageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                groupMessageLayoutOnClicked();
            }
        });


        chatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chatLayoutOnClicked();
            }
        });


    }

    /**
     * Runs the same four steps as the inline row handlers. setUserDetails also calls it when the
     * fragment was created with the group-message flag.
     */
    private void groupMessageLayoutOnClicked() {
        hideSoftKeyboard();
        updateViewChange("Group Message");
        rootDrawerLayout.closeDrawer(Gravity.LEFT);
        changeFragment("Group Message");
    }

    /**
     * Runs the same four steps for Chat. setUserDetails also calls it when the fragment was
     * created with the chat-notification flag.
     */
    private void chatLayoutOnClicked() {
        hideSoftKeyboard();
        updateViewChange("Chat");
        rootDrawerLayout.closeDrawer(Gravity.LEFT);
        changeFragment("Chat");
    }

    /**
     * Replaces whatever is in dashboardContainer with a new fragment for the given row name,
     * compared ignoring case. A name with no branch, such as "Log Out", commits nothing. No
     * transaction is added to the back stack, and commit schedules the change to run after the
     * current call.
     */
    private void changeFragment(String navigationFrom) {
        if (navigationFrom.equalsIgnoreCase("Event Calendar")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            fragmentTran.replace(R.id.dashboardContainer, new EventCalendarFragment(mContext));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Unit Career Path")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            // Unit Career Path always opens with the "Position" argument.
            fragmentTran.replace(R.id.dashboardContainer, new UnitCareerPathFragment(mContext, "Position"));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Resource Library")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            fragmentTran.replace(R.id.dashboardContainer, new ResourceLibraryBaseFragment(mContext));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Add New Contact")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            fragmentTran.replace(R.id.dashboardContainer, new AddNewContactFragment(mContext));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Unit Goals")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            // Unit Goals, Facebook and Twitter receive mubLoginDetails, which is null when the
            // no-argument constructor was used.
            fragmentTran.replace(R.id.dashboardContainer, new UnitGoalsViewFragment(mContext,mubLoginDetails,true));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Special Recognition")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            fragmentTran.replace(R.id.dashboardContainer, new SpecialRecognitionListFragment(mContext));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Contacts With Access")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            // The static InviteAccessBaseFragment.isUpdated flag is set before each of the four
            // access screens is created. The four screens differ only by mode string: GRANT, DENY,
            // OPEN or ADDREQUEST.
            InviteAccessBaseFragment.isUpdated = true;
            fragmentTran.replace(R.id.dashboardContainer, new InviteAccessBaseFragment(mContext, "GRANT"));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Denied Access")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            InviteAccessBaseFragment.isUpdated = true;
            fragmentTran.replace(R.id.dashboardContainer, new InviteAccessBaseFragment(mContext, "DENY"));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Pending Requests")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            InviteAccessBaseFragment.isUpdated = true;
            fragmentTran.replace(R.id.dashboardContainer, new InviteAccessBaseFragment(mContext, "OPEN"));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Team Members Without Access")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            InviteAccessBaseFragment.isUpdated = true;
            fragmentTran.replace(R.id.dashboardContainer, new InviteAccessBaseFragment(mContext, "ADDREQUEST"));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Image Library")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            fragmentTran.replace(R.id.dashboardContainer, new ImageLibraryBaseFragment(mContext));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Facebook")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            fragmentTran.replace(R.id.dashboardContainer, new FaceBookFeedsFragment(mContext,mubLoginDetails));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Twitter")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            fragmentTran.replace(R.id.dashboardContainer, new TwitterTweetsFragment(mContext,mubLoginDetails));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Group Message")) {
            FragmentTransaction fragmentTran = getFragmentManager().beginTransaction();
            fragmentTran.replace(R.id.dashboardContainer, new GroupMessageBaseFragment(mContext));
            fragmentTran.commit();
        } else if (navigationFrom.equalsIgnoreCase("Chat")) {
            FragmentManager fragmentManager = getFragmentManager();
            // Clears the static ChatsFragment.isForward flag before the chat screen is created.
            ChatsFragment.isForward=false;
            FragmentTransaction fragmentTran = fragmentManager.beginTransaction();
            fragmentTran.replace(R.id.dashboardContainer, new ChatBaseFragment(mContext));
            fragmentTran.commit();
        }
    }


    /**
     * First sets the activity window's soft-input mode to always hidden. Then, if a view has
     * focus, it asks the input method manager to hide the keyboard for that view's window token.
     * Both steps read from getActivity(), so the fragment must be attached.
     */
    public void hideSoftKeyboard() {
        if (getActivity().getWindow() != null)
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null)
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    }


    /**
     * Redraws the highlight. It first resets every row to its inactive look, then marks the row
     * whose name matches, ignoring case. For example, "chat" shows chatIndicatorLayout and
     * chatImageActive, hides chatImage and colours chatLbl. A name with no branch leaves every row
     * inactive.
     */
    private void updateViewChange(String viewChange) {
        // Log Out is excluded so that activeMenuEntry still names the screen that was open, which
        // the dialog's No handler restores.
        if (!viewChange.equalsIgnoreCase("Log Out"))
            activeMenuEntry = viewChange;
        // All fifteen indicators are hidden, then all sixteen active icons are hidden, all sixteen
        // plain icons shown and all sixteen labels reset to black.
        eventCalendarIndicatorLayout.setVisibility(View.INVISIBLE);
        unitCareerIndicatorLayout.setVisibility(View.INVISIBLE);
        unitGoalsIndicatorLayout.setVisibility(View.INVISIBLE);
        resourceLibIndicatorLayout.setVisibility(View.INVISIBLE);
        imageLibraryIndicatorLayout.setVisibility(View.INVISIBLE);
        groupMessageIndicatorLayout.setVisibility(View.INVISIBLE);
        chatIndicatorLayout.setVisibility(View.INVISIBLE);
        specialRecognitionIndicatorLayout.setVisibility(View.INVISIBLE);
        contactWithAccessIndicatorLayout.setVisibility(View.INVISIBLE);
        deniedIndicatorLayout.setVisibility(View.INVISIBLE);
        pendingRequestIndicatorLayout.setVisibility(View.INVISIBLE);
        tmWithoutAccessIndicatorLayout.setVisibility(View.INVISIBLE);
        addNewContactIndicatorLayout.setVisibility(View.INVISIBLE);
        facebookIndicatorLayout.setVisibility(View.INVISIBLE);
        twitterIndicatorLayout.setVisibility(View.INVISIBLE);

        eventCalendarImageActive.setVisibility(View.INVISIBLE);
        unitCareerImageActive.setVisibility(View.INVISIBLE);
        unitGoalsImageActive.setVisibility(View.INVISIBLE);
        resourceLibraryImageActive.setVisibility(View.INVISIBLE);
        imageLibraryImageActive.setVisibility(View.INVISIBLE);
        groupMessageImageActive.setVisibility(View.INVISIBLE);
        chatImageActive.setVisibility(View.INVISIBLE);
        specialRecognitionImageActive.setVisibility(View.INVISIBLE);
        contactWithAccessImageActive.setVisibility(View.INVISIBLE);
        deniedAccessImageActive.setVisibility(View.INVISIBLE);
        pendingRequestImageActive.setVisibility(View.INVISIBLE);
        tmWithoutAccessImageActive.setVisibility(View.INVISIBLE);
        addNewContactImageActive.setVisibility(View.INVISIBLE);
        facebookImageActive.setVisibility(View.INVISIBLE);
        twitterImageActive.setVisibility(View.INVISIBLE);
        logoutImageActive.setVisibility(View.INVISIBLE);

        eventCalendarImage.setVisibility(View.VISIBLE);
        unitCareerImage.setVisibility(View.VISIBLE);
        unitGoalsImage.setVisibility(View.VISIBLE);
        resourceLibraryImage.setVisibility(View.VISIBLE);
        imageLibraryImage.setVisibility(View.VISIBLE);
        groupMessageImage.setVisibility(View.VISIBLE);
        chatImage.setVisibility(View.VISIBLE);
        specialRecognitionImage.setVisibility(View.VISIBLE);
        contactWithAccessImage.setVisibility(View.VISIBLE);
        deniedAccessImage.setVisibility(View.VISIBLE);
        pendingRequestImage.setVisibility(View.VISIBLE);
        tmWithoutAccessImage.setVisibility(View.VISIBLE);
        addNewContactImage.setVisibility(View.VISIBLE);
        facebookImage.setVisibility(View.VISIBLE);
        twitterImage.setVisibility(View.VISIBLE);
        logoutImage.setVisibility(View.VISIBLE);

        // Label colours are reset only when mContext and its resources are available.
        if (mContext != null && mContext.getResources() != null) {
            eventCalendarLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            unitCareerPathLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            unitGoalsLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            imageLibraryLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            resourceLibraryLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            groupMessageLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            chatLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            specialRecognitionLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            contactWithAccessLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            deniedAccessLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            pendingRequestLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            tmWithoutAccessLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            addNewContactLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            facebookLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            twitterLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
            logoutLbl.setTextColor(mContext.getResources().getColor(R.color.blackColor));
        }


        // These branch names must match the strings passed by the click handlers and
        // setUserDetails. A matching row shows its indicator and active icon, hides its plain icon
        // and gets a PrimaryColor label.
        if (viewChange.equalsIgnoreCase("Event Calendar")) {
            eventCalendarIndicatorLayout.setVisibility(View.VISIBLE);
            eventCalendarImage.setVisibility(View.INVISIBLE);
            eventCalendarImageActive.setVisibility(View.VISIBLE);
            eventCalendarLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Unit Career Path")) {
            unitCareerIndicatorLayout.setVisibility(View.VISIBLE);
            unitCareerImage.setVisibility(View.INVISIBLE);
            unitCareerImageActive.setVisibility(View.VISIBLE);
            unitCareerPathLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Unit Goals")) {
            unitGoalsIndicatorLayout.setVisibility(View.VISIBLE);
            unitGoalsImage.setVisibility(View.INVISIBLE);
            unitGoalsImageActive.setVisibility(View.VISIBLE);
            unitGoalsLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Resource Library")) {
            resourceLibIndicatorLayout.setVisibility(View.VISIBLE);
            resourceLibraryImage.setVisibility(View.INVISIBLE);
            resourceLibraryImageActive.setVisibility(View.VISIBLE);
            resourceLibraryLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Image Library")) {
            imageLibraryIndicatorLayout.setVisibility(View.VISIBLE);
            imageLibraryImage.setVisibility(View.INVISIBLE);
            imageLibraryImageActive.setVisibility(View.VISIBLE);
            imageLibraryLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Group Message")) {
            groupMessageIndicatorLayout.setVisibility(View.VISIBLE);
            groupMessageImage.setVisibility(View.INVISIBLE);
            groupMessageImageActive.setVisibility(View.VISIBLE);
            groupMessageLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Chat")) {
            chatIndicatorLayout.setVisibility(View.VISIBLE);
            chatImage.setVisibility(View.INVISIBLE);
            chatImageActive.setVisibility(View.VISIBLE);
            chatLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Special Recognition")) {
            specialRecognitionIndicatorLayout.setVisibility(View.VISIBLE);
            specialRecognitionImage.setVisibility(View.INVISIBLE);
            specialRecognitionImageActive.setVisibility(View.VISIBLE);
            specialRecognitionLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Contacts With Access")) {
            contactWithAccessIndicatorLayout.setVisibility(View.VISIBLE);
            contactWithAccessImage.setVisibility(View.INVISIBLE);
            contactWithAccessImageActive.setVisibility(View.VISIBLE);
            contactWithAccessLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Denied Access")) {
            deniedIndicatorLayout.setVisibility(View.VISIBLE);
            deniedAccessImage.setVisibility(View.INVISIBLE);
            deniedAccessImageActive.setVisibility(View.VISIBLE);
            deniedAccessLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Pending Requests")) {
            pendingRequestIndicatorLayout.setVisibility(View.VISIBLE);
            pendingRequestImage.setVisibility(View.INVISIBLE);
            pendingRequestImageActive.setVisibility(View.VISIBLE);
            pendingRequestLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Team Members Without Access")) {
            tmWithoutAccessIndicatorLayout.setVisibility(View.VISIBLE);
            tmWithoutAccessImage.setVisibility(View.INVISIBLE);
            tmWithoutAccessImageActive.setVisibility(View.VISIBLE);
            tmWithoutAccessLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Add New Contact")) {
            addNewContactIndicatorLayout.setVisibility(View.VISIBLE);
            addNewContactImage.setVisibility(View.INVISIBLE);
            addNewContactImageActive.setVisibility(View.VISIBLE);
            addNewContactLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Facebook")) {
            facebookIndicatorLayout.setVisibility(View.VISIBLE);
            facebookImage.setVisibility(View.INVISIBLE);
            facebookImageActive.setVisibility(View.VISIBLE);
            facebookLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Twitter")) {
            twitterIndicatorLayout.setVisibility(View.VISIBLE);
            twitterImage.setVisibility(View.INVISIBLE);
            twitterImageActive.setVisibility(View.VISIBLE);
            twitterLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        } else if (viewChange.equalsIgnoreCase("Log Out")) {
            logoutImage.setVisibility(View.INVISIBLE);
            logoutImageActive.setVisibility(View.VISIBLE);
            logoutLbl.setTextColor(mContext.getResources().getColor(R.color.PrimaryColor));
        }


    }


    /**
     * Result listener for the LogOut request. Both callbacks hide the progress indicator before
     * doing anything else.
     */
    LogOut.OnLogOut onLogOut = new LogOut.OnLogOut() {
        @Override
        public void onResultSuccess(String response) {
            materialProgress.hideProgress();

            if (response != null) {
                // Only the response string "5" is treated as success. The stored signed-in and
                // active flags are cleared, MainActivity is started, and the current activity is
                // finished so that back navigation does not return to it. Any other non-null
                // response shows the generic error snackbar, and a null response shows nothing.
                if (response.equalsIgnoreCase("5")) {
                    SharedPreferenceValues.updateSignInStatus(false);
                    SharedPreferenceValues.mSaveIsActive(false);
                    Intent launchNextActivity = new Intent(getActivity(), MainActivity.class);
                    getActivity().startActivity(launchNextActivity);
                    getActivity().finish();
                } else {
                    Utils.SnackBar(mContext, getString(R.string.somethingWrong));
                }
            }
        }

        @Override
        public void onResultFail(int code, String status, String msg, String response) {
            // The failure code, status, message and raw response are passed unchanged to
            // Utils.responseError.
            materialProgress.hideProgress();
            Utils.responseError(mContext, code, status, msg, response);
        }
    };


    /**
     * Binds every view from the inflated layout and applies the visibility rules from shared
     * preferences. It must run before any other member reads the view fields. rootDrawerLayout is
     * taken from the activity rather than from viewToLoad.
     */
    private void initialization() {
        // A new progress indicator is made each time the view is created, bound to the current
        // mContext.
        materialProgress = new MaterialProgress(mContext);
        rootDrawerLayout = (DrawerLayout) getActivity().findViewById(R.id.rootDrawerLayout);

        userInfoLayout = viewToLoad.findViewById(R.id.userInfoLayout);

        eventCalendarLayout = viewToLoad.findViewById(R.id.eventCalendarLayout);
        unitCareerLayout = viewToLoad.findViewById(R.id.unitCareerLayout);
        unitGoalsLayout = viewToLoad.findViewById(R.id.unitGoalsLayout);
        resourceLibraryLayout = viewToLoad.findViewById(R.id.resourceLibraryLayout);
        imageLibraryLayout = viewToLoad.findViewById(R.id.imageLibraryLayout);
        groupMessageLayout = viewToLoad.findViewById(R.id.groupMessageLayout);
        chatLayout = viewToLoad.findViewById(R.id.chatLayout);
        specialRecognitionLayout = viewToLoad.findViewById(R.id.specialRecognitionLayout);

        inviteOrAccessLayout = viewToLoad.findViewById(R.id.inviteOrAccessLayout);
        inviteOrAccessTotalLayout = viewToLoad.findViewById(R.id.inviteOrAccessTotalLayout);

        // The three cases together mean "either flag is true". The Special Recognition row is
        // hidden only when mIsSpAvailable() and mIsOwner() are both false.
        if ((SharedPreferenceValues.mIsSpAvailable() && SharedPreferenceValues.mIsOwner()) || (SharedPreferenceValues.mIsSpAvailable() && !SharedPreferenceValues.mIsOwner()) || (!SharedPreferenceValues.mIsSpAvailable() && SharedPreferenceValues.mIsOwner()))
            specialRecognitionLayout.setVisibility(View.VISIBLE);
        else
            specialRecognitionLayout.setVisibility(View.GONE);

        // Owners see the invite/access group. For everyone else it is set to GONE and takes no
        // space.
        if (SharedPreferenceValues.mIsOwner()){
            inviteOrAccessTotalLayout.setVisibility(View.VISIBLE);
        }else {
            inviteOrAccessTotalLayout.setVisibility(View.GONE);
        }

        contactWithAccessLayout = viewToLoad.findViewById(R.id.contactWithAccessLayout);
        deniedAccessLayout = viewToLoad.findViewById(R.id.deniedAccessLayout);
        pendingRequestLayout = viewToLoad.findViewById(R.id.pendingRequestLayout);
        tmWithoutAccessLayout = viewToLoad.findViewById(R.id.tmWithoutAccessLayout);
        addNewContactLayout = viewToLoad.findViewById(R.id.addNewContactLayout);

        socialMediaLayout = viewToLoad.findViewById(R.id.socialMediaLayout);
        facebookLayout = viewToLoad.findViewById(R.id.facebookLayout);
        twitterLayout = viewToLoad.findViewById(R.id.twitterLayout);

        // The header depends on three flags, but only Twitter and Facebook have rows. With Google
        // on and the other two off, the header shows while both rows are gone.
        if(!SharedPreferenceValues.mIsShowGoogle() && !SharedPreferenceValues.mIsShowTwitter() && !SharedPreferenceValues.mIsShowFacebook()){
            socialMediaLayout.setVisibility(View.GONE);
        }else {
            socialMediaLayout.setVisibility(View.VISIBLE);
        }

        // Each social row follows its own flag, independent of the header.
        if(SharedPreferenceValues.mIsShowTwitter()){
            twitterLayout.setVisibility(View.VISIBLE);
        }else {
            twitterLayout.setVisibility(View.GONE);
        }

        if(SharedPreferenceValues.mIsShowFacebook()){
            facebookLayout.setVisibility(View.VISIBLE);
        }else {
            facebookLayout.setVisibility(View.GONE);
        }

        logoutLayout = viewToLoad.findViewById(R.id.logoutLayout);

        userProfileImage = viewToLoad.findViewById(R.id.userProfileImage);
        userName = viewToLoad.findViewById(R.id.userName);
        userEmail = viewToLoad.findViewById(R.id.userEmail);

        // These lookups fill the fields that updateViewChange touches on every call. An id missing
        // from the layout would leave its field null, and that method would fail.
        eventCalendarIndicatorLayout = viewToLoad.findViewById(R.id.eventCalendarIndicatorLayout);
        unitCareerIndicatorLayout = viewToLoad.findViewById(R.id.unitCareerIndicatorLayout);
        unitGoalsIndicatorLayout = viewToLoad.findViewById(R.id.unitGoalsIndicatorLayout);
        resourceLibIndicatorLayout = viewToLoad.findViewById(R.id.resourceLibIndicatorLayout);
        imageLibraryIndicatorLayout = viewToLoad.findViewById(R.id.imageLibraryIndicatorLayout);
        groupMessageIndicatorLayout = viewToLoad.findViewById(R.id.groupMessageIndicatorLayout);
        chatIndicatorLayout = viewToLoad.findViewById(R.id.chatIndicatorLayout);
        specialRecognitionIndicatorLayout = viewToLoad.findViewById(R.id.specialRecognitionIndicatorLayout);

        contactWithAccessIndicatorLayout = viewToLoad.findViewById(R.id.contactWithAccessIndicatorLayout);
        deniedIndicatorLayout = viewToLoad.findViewById(R.id.deniedIndicatorLayout);
        pendingRequestIndicatorLayout = viewToLoad.findViewById(R.id.pendingRequestIndicatorLayout);
        tmWithoutAccessIndicatorLayout = viewToLoad.findViewById(R.id.tmWithoutAccessIndicatorLayout);
        addNewContactIndicatorLayout = viewToLoad.findViewById(R.id.addNewContactIndicatorLayout);

        facebookIndicatorLayout = viewToLoad.findViewById(R.id.facebookIndicatorLayout);
        twitterIndicatorLayout = viewToLoad.findViewById(R.id.twitterIndicatorLayout);

        logoutLayout = viewToLoad.findViewById(R.id.logoutLayout);

        eventCalendarImage = viewToLoad.findViewById(R.id.eventCalendarImage);
        eventCalendarImageActive = viewToLoad.findViewById(R.id.eventCalendarImageActive);
        unitCareerImage = viewToLoad.findViewById(R.id.unitCareerImage);
        unitCareerImageActive = viewToLoad.findViewById(R.id.unitCareerImageActive);
        unitGoalsImage = viewToLoad.findViewById(R.id.unitGoalsImage);
        unitGoalsImageActive = viewToLoad.findViewById(R.id.unitGoalsImageActive);
        resourceLibraryImage = viewToLoad.findViewById(R.id.resourceLibraryImage);
        resourceLibraryImageActive = viewToLoad.findViewById(R.id.resourceLibraryImageActive);
        imageLibraryImage = viewToLoad.findViewById(R.id.imageLibraryImage);
        imageLibraryImageActive = viewToLoad.findViewById(R.id.imageLibraryImageActive);
        groupMessageImage = viewToLoad.findViewById(R.id.groupMessageImage);
        groupMessageImageActive = viewToLoad.findViewById(R.id.groupMessageImageActive);
        chatImage = viewToLoad.findViewById(R.id.chatImage);
        chatImageActive = viewToLoad.findViewById(R.id.chatImageActive);
        specialRecognitionImage = viewToLoad.findViewById(R.id.specialRecognitionImage);
        specialRecognitionImageActive = viewToLoad.findViewById(R.id.specialRecognitionImageActive);

        contactWithAccessImage = viewToLoad.findViewById(R.id.contactWithAccessImage);
        contactWithAccessImageActive = viewToLoad.findViewById(R.id.contactWithAccessImageActive);
        deniedAccessImage = viewToLoad.findViewById(R.id.deniedAccessImage);
        deniedAccessImageActive = viewToLoad.findViewById(R.id.deniedAccessImageActive);
        pendingRequestImage = viewToLoad.findViewById(R.id.pendingRequestImage);
        pendingRequestImageActive = viewToLoad.findViewById(R.id.pendingRequestImageActive);
        tmWithoutAccessImage = viewToLoad.findViewById(R.id.tmWithoutAccessImage);
        tmWithoutAccessImageActive = viewToLoad.findViewById(R.id.tmWithoutAccessImageActive);
        addNewContactImage = viewToLoad.findViewById(R.id.addNewContactImage);
        addNewContactImageActive = viewToLoad.findViewById(R.id.addNewContactImageActive);

        facebookImage = viewToLoad.findViewById(R.id.facebookImage);
        facebookImageActive = viewToLoad.findViewById(R.id.facebookImageActive);
        twitterImage = viewToLoad.findViewById(R.id.twitterImage);
        twitterImageActive = viewToLoad.findViewById(R.id.twitterImageActive);

        logoutImage = viewToLoad.findViewById(R.id.logoutImage);
        logoutImageActive = viewToLoad.findViewById(R.id.logoutImageActive);

        eventCalendarLbl = viewToLoad.findViewById(R.id.eventCalendarLbl);
        unitCareerPathLbl = viewToLoad.findViewById(R.id.unitCareerPathLbl);
        unitGoalsLbl = viewToLoad.findViewById(R.id.unitGoalsLbl);
        resourceLibraryLbl = viewToLoad.findViewById(R.id.resourceLibraryLbl);
        imageLibraryLbl = viewToLoad.findViewById(R.id.imageLibraryLbl);
        groupMessageLbl = viewToLoad.findViewById(R.id.groupMessageLbl);
        chatLbl = viewToLoad.findViewById(R.id.chatLbl);
        specialRecognitionLbl = viewToLoad.findViewById(R.id.specialRecognitionLbl);
        contactWithAccessLbl = viewToLoad.findViewById(R.id.contactWithAccessLbl);
        deniedAccessLbl = viewToLoad.findViewById(R.id.deniedAccessLbl);
        pendingRequestLbl = viewToLoad.findViewById(R.id.pendingRequestLbl);
        tmWithoutAccessLbl = viewToLoad.findViewById(R.id.tmWithoutAccessLbl);
        addNewContactLbl = viewToLoad.findViewById(R.id.addNewContactLbl);
        facebookLbl = viewToLoad.findViewById(R.id.facebookLbl);
        twitterLbl = viewToLoad.findViewById(R.id.twitterLbl);
        logoutLbl = viewToLoad.findViewById(R.id.logoutLbl);
    }


}
