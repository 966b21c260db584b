/*
 * Shows one tab of the invite and access screen and loads that tab's contacts ten per page from a
 * web service. A status string given at construction picks the tab's title, action buttons and
 * empty-list text. List responses land in onGetMubInviteAccessListByUserId, which fills a shared
 * row vector, rebuilds the adapter on page one and advances page_count, while scroll listeners
 * request more until the server total is listed. Search text swaps in autocomplete rows and pauses
 * paging. The grant, provide, deny, block and remove actions send the adapter's selected ids with
 * their request-from values, then reload after the user confirms.
 */
package com.pelvonix.myunitbuzz.controller.invite_access;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.InviteOrAccessListAdapter;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GetContactAutoCompleteForRequestAccesses;
import com.pelvonix.myunitbuzz.core.GetMubInviteAccessListModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzRequestAccessModel;
import com.pelvonix.myunitbuzz.core.MultipleBlockAccessPermissionJsonModel;
import com.pelvonix.myunitbuzz.core.MultipleBlockAccessPermissionModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GeneratePassword;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetMubInviteAccessListByUserId;
import com.pelvonix.myunitbuzz.webservices.service_classes.MultipleBlockAccessPermission;
import com.pelvonix.myunitbuzz.webservices.service_classes.MultipleProvideGrantAndDenyAccess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import okhttp3.ResponseBody;

/**
 * Fields hold the adapter, loaded rows and page number on the fragment instance rather than on its
 * view, so when onCreateView runs again on the same instance it can put the earlier list back
 * without a new request.
 */
public class InviteAccessBaseFragment extends Fragment
{
    /**
     * Tab selector compared case-insensitively with GRANT, DENY, OPEN and ADDREQUEST. It picks the
     * title, the visible action layout and the empty-list message, and it is sent as the status
     * filter with both list and search requests.
     */
    private String statusStr = "";
    private AnyTextView inviteTitleName;
    private ImageView drawerMenuBtn;
    private LinearLayout deniedAccessLayout;
    private AnyButton grantDeniedBtn, removeBtn, grantPendingBtn, denyBtn, blockBtn, provideAccessButtonBtn;
    private MaterialProgress materialProgress;
    private LinearLayout blockContactwithAccessLayout, pendingRequestLayout, teamMembersWithoutAccessLayout;
    private ImageView searchContactBtn;
    private LinearLayout searchLayout, inviteTitleLayout, buttonsLayout;
    private ImageView clearSearchImage;
    private ListView inviteAccessListView;
    /**
     * Package-private and null until a non-empty page one arrives. Its getSelectedItems ids and
     * the getSelectedItemsRequestFromList values at the same positions feed every action request
     * in this class.
     */
    InviteOrAccessListAdapter inviteOrAccessListAdapter;
    private AnyTextView noContactsFound;
    private Context mContext;
    private View viewToLoad;
    /**
     * Last list response, replaced on each successful load; onCreateView reads its total and row
     * list to decide whether the previous adapter can be reattached.
     */
    private GetMubInviteAccessListModel mubInviteAccessListModels;
    private AnyTextView totalContactsCount;
    /**
     * Rows currently listed and handed to the adapter on page one. Later pages append to it and
     * search results replace its contents, and in both cases the existing adapter is only told to
     * refresh.
     */
    private Vector<GetMyUnitBuzzRequestAccessModel> mubInviteAccessListModelsMain;
    /**
     * True while a list request is in flight, so the scroll listeners do not start a second one.
     * It is cleared after a non-empty page is handled or when the request fails.
     */
    private boolean flag_loading = false;
    /**
     * Server total from the last list response; paging stops once the list view holds this many
     * items.
     */
    private int totalCountMain;
    private MaterialEditText et_SearchContact;
    /**
     * page_count is the next page to request and item_count the page size. After pages 1 and 2
     * have arrived, page_count is 3; actions and searches set it back to 1.
     */
    private int page_count = 1, item_count = 10;
    private ProgressBar searchProgress;
    /**
     * Tracks the search bar for the toggle button; getRequestAccessDetails hides the bar and sets
     * this false on every load.
     */
    private boolean isSearchVisible = true;
    /**
     * Status values sent to the services and compared with statusStr; GRANTACCESS and
     * PROVIDEACCESS serve only as updateStatus modes, BLOCK and REMOVE only as blockAccess modes.
     */
    private static String GRANT = "GRANT";
    private static String DENY = "DENY";
    private static String ADDREQUEST = "ADDREQUEST";
    private static String OPEN = "OPEN";
    private static String GRANTACCESS = "GRANTACCESS";
    private static String BLOCK = "BLOCK";
    private static String REMOVE = "REMOVE";
    private static String PROVIDEACCESS = "PROVIDEACCESS";
    /**
     * Request-from values that decide, on remove, whether the selected id is sent as a contact id
     * or as a request-access id.
     */
    private static String Contacts = "Contacts";
    private static String RequestAccess = "RequestAccess";
    /**
     * Static, so one value is shared by every instance; when it is true, onCreateView ignores any
     * restored state and reloads from page one.
     */
    public static boolean  isUpdated = false;

    /**
     * Stores the context used for dialogs, resources, services and the drawer cast, and the tab
     * status that drives every branch below.
     */
    public InviteAccessBaseFragment(Context context, String statusStr) {
        mContext = context;
        this.statusStr = statusStr;
    }

    public InviteAccessBaseFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout must be inflated first because initialization looks up every view in
        // viewToLoad, and the listeners need those views.
        viewToLoad = inflater.inflate(R.layout.fragment_invite_access_base, container, false);
        initialization();
        setOnClickListeners();
        // A network load starts here only when isUpdated is true; otherwise the earlier adapter
        // and response, if any, are reattached as they were.
        if(isUpdated)
        {
            page_count=1;
            getRequestAccessDetails();
        }else{
            // Restoring needs an adapter and a stored response with at least one row, both left on
            // this instance by an earlier load.
            if (inviteOrAccessListAdapter != null
                    && mubInviteAccessListModels != null
                    && mubInviteAccessListModels.getMubRequestAccessList() != null
                    && mubInviteAccessListModels.getMubRequestAccessList().size() > 0) {
                inviteAccessListView.setAdapter(inviteOrAccessListAdapter);
                // Selections kept in the adapter outlive the old view, so the action buttons come
                // back whenever any row is still selected.
                if (inviteOrAccessListAdapter.getSelectedItems().size() > 0) {
                    buttonsLayout.setVisibility(View.VISIBLE);
                }
                if (Utils.isValidString(String.valueOf(mubInviteAccessListModels.getTotalContactCount()))) {
                    // Totals of 0 and 1 take the singular, e.g. "1 contact" or "0 contact", while
                    // 12 gives "12 contacts".
                    if (String.valueOf(mubInviteAccessListModels.getTotalContactCount()).equalsIgnoreCase("1") ||
                            String.valueOf(mubInviteAccessListModels.getTotalContactCount()).equalsIgnoreCase("0"))
                        totalContactsCount.setText(mubInviteAccessListModels.getTotalContactCount() +
                                " contact");
                    else
                        totalContactsCount.setText(mubInviteAccessListModels.getTotalContactCount() +
                                " contacts");
                    // A zero total hides the list, shows the tab's empty message and hides its
                    // action layout, since there is nothing to act on.
                    if (String.valueOf(mubInviteAccessListModels.getTotalContactCount()).equalsIgnoreCase("0")) {
                        inviteAccessListView.setVisibility(View.GONE);
                        noContactsFound.setVisibility(View.VISIBLE);
                        if (statusStr.equalsIgnoreCase(GRANT)) {
                            noContactsFound.setText(R.string.no_contacts_found);
                            blockContactwithAccessLayout.setVisibility(View.GONE);
                        }
                        else if (statusStr.equalsIgnoreCase(DENY))
                        {
                            noContactsFound.setText(R.string.no_list_of_denied);
                            deniedAccessLayout.setVisibility(View.GONE);
                        }
                        else if (statusStr.equalsIgnoreCase(OPEN))
                        {
                            noContactsFound.setText(R.string.no_pending_request);
                            pendingRequestLayout.setVisibility(View.GONE);
                        }
                        else if (statusStr.equalsIgnoreCase(ADDREQUEST)) {
                            noContactsFound.setText(R.string.no_list_of_team_without_access);
                            teamMembersWithoutAccessLayout.setVisibility(View.GONE);
                        }
                    } else {
                        inviteAccessListView.setVisibility(View.VISIBLE);
                        noContactsFound.setVisibility(View.GONE);
                    }
                }
                // buttonsLayout now points at the freshly inflated view, so the adapter receives
                // it again in place of the one passed when it was built.
                inviteOrAccessListAdapter.setLayout(buttonsLayout);
            } else {
                // With no usable stored data, only the empty text and the hidden action layout are
                // set here; list and message visibility stay as the layout defines them and no
                // request is made.
                if (statusStr.equalsIgnoreCase(GRANT)) {
                    noContactsFound.setText(R.string.no_contacts_found);
                    blockContactwithAccessLayout.setVisibility(View.GONE);
                } else if (statusStr.equalsIgnoreCase(DENY)) {
                    noContactsFound.setText(R.string.no_deny_access);
                    deniedAccessLayout.setVisibility(View.GONE);
                } else if (statusStr.equalsIgnoreCase(OPEN)) {
                    noContactsFound.setText(getString(R.string.no_pending_request));
                    pendingRequestLayout.setVisibility(View.GONE);
                } else if (statusStr.equalsIgnoreCase(ADDREQUEST)) {
                    noContactsFound.setText(getString(R.string.no_list_of_team_without_access));
                    teamMembersWithoutAccessLayout.setVisibility(View.GONE);
                }
            }
        }
        return viewToLoad;
    }

    /**
     * Loads page page_count of the current tab, with the results going to
     * onGetMubInviteAccessListByUserId. Callers that want a fresh list set page_count to 1 first;
     * the scroll listeners reach it through additems with the already advanced value.
     */
    private void getRequestAccessDetails() {
        // Every load closes the search bar and keeps isSearchVisible in step, so the next tap on
        // the search button reopens it.
        searchLayout.setVisibility(View.GONE);
        isSearchVisible = false;
        // Set before the request so the scroll listeners ignore further end-of-list events until
        // the response is handled.
        flag_loading = true;
        materialProgress.showProgress();
        GetMubInviteAccessListByUserId getMubInviteAccessListByUserId = new GetMubInviteAccessListByUserId();
        // Sends the signed-in user id from preferences, the tab status, page size 10 and the
        // current page number.
        getMubInviteAccessListByUserId.getInviteAccessList(mContext, SharedPreferenceValues.mGetUserId(), statusStr, item_count, page_count);
        getMubInviteAccessListByUserId.setOnResultListener(onGetMubInviteAccessListByUserId);
    }

    private void setOnClickListeners()
    {
        // Setting empty text fires the watcher below, which reloads the full list when characters
        // were removed.
        clearSearchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_SearchContact.setText("");
            }
        });
        // Provide, grant-pending and grant-denied all open the same password dialog; the mode
        // passed decides its labels and the status sent.
        provideAccessButtonBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(PROVIDEACCESS);
            }
        });
        denyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                denyAccess();
            }
        });
        grantPendingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(GRANT);
            }
        });
        grantDeniedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStatus(GRANTACCESS);
            }
        });
        // Block and remove both go through blockAccess, but only after the user confirms the
        // alert; choosing no does nothing.
        blockBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsClass.commonAlertDialog(false,
                        mContext,
                        mContext.getString(R.string.block_message),
                        mContext.getString(R.string.block_title),
                        true,
                        new CommonDialogClickListener() {
                            @Override
                            public void onYesBtnClickListener() {
                                blockAccess(BLOCK);
                            }

                            @Override
                            public void onNoBtnClickListener() {

                            }
                        });

            }
        });
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsClass.commonAlertDialog(false,
                        mContext,
                        mContext.getString(R.string.remove_message),
                        mContext.getString(R.string.remove_title),
                        true,
                        new CommonDialogClickListener() {
                            @Override
                            public void onYesBtnClickListener() {
                                blockAccess(REMOVE);
                            }

                            @Override
                            public void onNoBtnClickListener() {

                            }
                        });
            }
        });
        et_SearchContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text, even one character, queries the autocomplete service on each
                // change.
                String searchText = s.toString();
                if (searchText.length() > 0) {
                    clearSearchImage.setVisibility(View.VISIBLE);
                    getSearchList(searchText);
                    // Paging is switched off while search results are shown, because they replace
                    // the paged rows and page_count no longer describes them.
                    inviteAccessListView.setOnScrollListener(null);
                } else {
                    clearSearchImage.setVisibility(View.GONE);
                    // A positive before means characters were just deleted, e.g. backspacing the
                    // last letter or tapping clear; setting "" on an already empty field gives
                    // before = 0 and no reload.
                    if (before > 0) {
                        getRequestAccessDetails();
                    }
                    // Paging is reinstalled with the same rule as the default listener attached
                    // below.
                    inviteAccessListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(AbsListView view, int scrollState) {
                        }

                        @Override
                        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                            if (firstVisibleItem + visibleItemCount >= totalItemCount &&
                                    totalItemCount > 0 &&
                                    visibleItemCount > 0 &&
                                    !flag_loading &&
                                    totalItemCount < totalCountMain) {
                                // The flag is set before additems so the many onScroll calls
                                // during one fling cannot queue duplicate requests.
                                flag_loading = true;
                                additems();
                            }
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Default paging listener, active until search text is typed.
        inviteAccessListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more when the last row is on screen and fewer items are listed than the
                // server total: with first 3, visible 7, total 10 and totalCountMain 25, 3 + 7 >=
                // 10 and 10 < 25, so the next page is fetched; at total 25 it stops.
                if (firstVisibleItem + visibleItemCount >= totalItemCount &&
                        totalItemCount > 0 &&
                        visibleItemCount > 0 &&
                        !flag_loading &&
                        totalItemCount < totalCountMain) {
                    flag_loading = true;
                    additems();
                }
            }
        });

        searchContactBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the search bar; isSearchVisible tracks whether it shows.
                if (isSearchVisible)
                {
                    searchLayout.setVisibility(View.GONE);
                    isSearchVisible = false;
                }
                else {
                    searchLayout.setVisibility(View.VISIBLE);
                    et_SearchContact.requestFocus();
                    isSearchVisible = true;
                }
            }
        });
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context must be the DashboardActivity, since the cast fails for any other
                // context; the keyboard is hidden before the drawer opens.
                UtilsClass.hideSoftKeyBoard(((DashboardActivity) mContext).getCurrentFocus(), mContext);
                ((DashboardActivity) mContext).openDrawer();
            }
        });
    }

    /**
     * Opens the deny dialog for the rows selected in the adapter and, on confirm, sends one DENY
     * request covering all of them through MultipleProvideGrantAndDenyAccess. On SUCCESS the user
     * confirms an alert that reloads from page one.
     */
    private void denyAccess() {
        final Dialog commonDialog = new Dialog(mContext);
        commonDialog.setContentView(R.layout.deny_access_feedback_layout);
        // Stretches the dialog to the screen width while its height follows the content.
        commonDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView closeBtn = (ImageView) commonDialog.findViewById(R.id.closeBtn);
        AnyTextView itemCountText = (AnyTextView) commonDialog.findViewById(R.id.tv_itemCount);
        final MaterialEditText etComment = (MaterialEditText) commonDialog.findViewById(R.id.et_comment);
        final CheckBox cbSendPasswordEmail = (CheckBox) commonDialog.findViewById(R.id.cb_sendPasswordEmail);
        AnyButton denyButton = (AnyButton) commonDialog.findViewById(R.id.denyBtnDialog);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonDialog.dismiss();
            }
        });
        denyButton.setVisibility(View.VISIBLE);
        // Shows how many rows will be denied, e.g. "3" for three selected rows.
        itemCountText.setText("" + inviteOrAccessListAdapter.getSelectedItems().size());
        denyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialProgress.showProgress();
                MultipleBlockAccessPermissionModel blockAccessPermissionModel = new MultipleBlockAccessPermissionModel();
                // The signed-in user's contact id and user id from preferences identify who
                // denies; userId is set again below with the same value.
                blockAccessPermissionModel.setContactId(SharedPreferenceValues.mGetContactId());
                blockAccessPermissionModel.setStatus(DENY);
                blockAccessPermissionModel.setUserId(SharedPreferenceValues.mGetUserId());
                // The comment is attached only when validateString leaves a valid string;
                // otherwise the field is left unset.
                String commentStr =  UtilsClass.validateString(etComment.getText().toString());
                if (UtilsClass.isValidString(commentStr)) {
                    blockAccessPermissionModel.setComments(commentStr);
                }
                // The checkbox state is sent as the text "true" or "false".
                blockAccessPermissionModel.setIsSendMail("" + cbSendPasswordEmail.isChecked());
                List<MultipleBlockAccessPermissionModel.MubRequestAccessList> mubRequestAccessLists = new ArrayList<>();
                // For selected ids [a, b] with request-from values [Contacts, RequestAccess], b is
                // found at index 1 and paired with RequestAccess; indexOf returns the first match,
                // so the pairing relies on each id appearing once.
                for (String myUnitBuzzRequestAccessId : inviteOrAccessListAdapter.getSelectedItems()) {
                    MultipleBlockAccessPermissionModel.MubRequestAccessList mubRequestAccessList = new MultipleBlockAccessPermissionModel.MubRequestAccessList();
                    // The request-from list runs parallel to the selected ids.
                    mubRequestAccessList.setGetRquestAccessFrom(inviteOrAccessListAdapter.getSelectedItemsRequestFromList()
                            .get(inviteOrAccessListAdapter.getSelectedItems().indexOf(myUnitBuzzRequestAccessId)));
                    mubRequestAccessList.setMyUnitBuzzRequestAccessId(myUnitBuzzRequestAccessId);
                    mubRequestAccessLists.add(mubRequestAccessList);
                }
                blockAccessPermissionModel.setLanguageId(String.valueOf(SharedPreferenceValues.mGetLanguageId()));
                blockAccessPermissionModel.setCountryId(String.valueOf(SharedPreferenceValues.mGetCountryId()));
                blockAccessPermissionModel.setMubRequestAccessList(mubRequestAccessLists);
                blockAccessPermissionModel.setUserId(SharedPreferenceValues.mGetUserId());
                MultipleProvideGrantAndDenyAccess providGrantAndDenyAccess = new MultipleProvideGrantAndDenyAccess();
                providGrantAndDenyAccess.setOnResultListener(new MultipleProvideGrantAndDenyAccess.OnMultipleProvideGrantAndDenyAccess() {
                    @Override
                    public void onResultSuccess(MultipleBlockAccessPermissionModel multipleBlockAccessPermissionModel) {
                        // Only a SUCCESS status closes the dialog; any other status keeps it open
                        // with the entered comment and shows a generic error.
                        if (multipleBlockAccessPermissionModel.getStatus().equalsIgnoreCase("SUCCESS"))
                        {
                            commonDialog.dismiss();
                            materialProgress.hideProgress();
                            // Reset so the reload after the alert starts at page one and builds a
                            // new adapter over fresh rows.
                            page_count = 1;
                            UtilsClass.commonAlertDialog(true,
                                    mContext,
                                    mContext.getString(R.string.grant_denied_successful),
                                    mContext.getString(R.string.grant_denied),
                                    true,
                                    new CommonDialogClickListener() {
                                        @Override
                                        public void onYesBtnClickListener() {
                                            getRequestAccessDetails();
                                        }

                                        @Override
                                        public void onNoBtnClickListener() {

                                        }
                                    });
                        }else {
                            materialProgress.hideProgress();
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    }

                    @Override
                    public void onResultFail(int code, String message, String status, String description) {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, code, message, status, description);
                    }
                });
                providGrantAndDenyAccess.getMultipleProvideGrantAndDenyAccess(mContext, blockAccessPermissionModel);
            }
        });
        commonDialog.show();
    }

    /**
     * Opens the password dialog for GRANT, PROVIDEACCESS or GRANTACCESS and sends the selected
     * rows with that status, the password and both notify flags in one
     * MultipleProvideGrantAndDenyAccess request. Any other status keeps the layout's default title
     * and button text.
     */
    private void updateStatus(final String status)
    {
        final Dialog deleteDialog = new Dialog(mContext);
        deleteDialog.setContentView(R.layout.grant_access_password_layout);
        deleteDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        ImageView closeBtn = (ImageView) deleteDialog.findViewById(R.id.closeBtn);
        AnyTextView itemCountText = (AnyTextView) deleteDialog.findViewById(R.id.tv_itemCount);
        AnyTextView titleText = (AnyTextView) deleteDialog.findViewById(R.id.tv_titleDialog);
        final MaterialEditText etPassword = (MaterialEditText) deleteDialog.findViewById(R.id.et_password);
        AnyTextView generatePasswordText = (AnyTextView) deleteDialog.findViewById(R.id.generatePassword);
        final CheckBox cbSendPasswordEmail = (CheckBox) deleteDialog.findViewById(R.id.cb_sendPasswordEmail);
        final CheckBox cbSendPasswordText = (CheckBox) deleteDialog.findViewById(R.id.cb_sendPasswordText);
        AnyButton grantButton = (AnyButton) deleteDialog.findViewById(R.id.grantBtn);
        if(status.equalsIgnoreCase(GRANT))
        {
            titleText.setText(R.string.grant);
            grantButton.setText(getString(R.string.grant));
        }else if(status.equalsIgnoreCase(PROVIDEACCESS)){
            titleText.setText(getString(R.string.provide_access));
            grantButton.setText(getString(R.string.provide_access));
        }else if(status.equalsIgnoreCase(GRANTACCESS)){
            titleText.setText(getString(R.string.grant));
            grantButton.setText(getString(R.string.grant));
        }
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog.dismiss();
            }
        });
        itemCountText.setText(UtilsClass.validateString(""+inviteOrAccessListAdapter.getSelectedItems().size()));
        generatePasswordText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the service for a generated password and fills the field with it; the user
                // can still edit it before granting.
                materialProgress.showProgress();
                GeneratePassword.OnGeneratePassword onGeneratePassword = new GeneratePassword.OnGeneratePassword() {
                    @Override
                    public void onResultSuccess(String password) {
                        materialProgress.hideProgress();
                        if (Utils.isValidString(password)) {
                            // Every double-quote character in the returned text is removed before
                            // it goes into the field.
                            password = password.replaceAll("\"", "");
                            etPassword.setText(password);
                        } else {
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    }

                    @Override
                    public void onResultFail(int code, String message, String status, String description) {
                        materialProgress.hideProgress();
                        Utils.responseError(mContext, code, message, status, description);
                    }
                };
                GeneratePassword generatePassword = new GeneratePassword();
                generatePassword.generateNewPassword(mContext);
                generatePassword.setOnResultListener(onGeneratePassword);
            }
        });
        grantButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = new String();
                if (etPassword != null) {
                    password = UtilsClass.validateString(etPassword.getText().toString());
                }
                // The password counts only after validateString and needs at least 6 characters: a
                // 5-character entry shows the minimum-length error, an empty one the required
                // error, and neither sends a request.
                if (password.length() >= 6) {
                    materialProgress.showProgress();
                    MultipleBlockAccessPermissionModel blockAccessPermissionModel = new MultipleBlockAccessPermissionModel();
                    blockAccessPermissionModel.setStatus(status);
                    blockAccessPermissionModel.setPassword(password);
                    // Both notification choices go as "true" or "false" text.
                    blockAccessPermissionModel.setIsSendMail(""+cbSendPasswordEmail.isChecked());
                    blockAccessPermissionModel.setIsSendText(""+cbSendPasswordText.isChecked());
                    blockAccessPermissionModel.setLanguageId(String.valueOf(SharedPreferenceValues.mGetLanguageId()));
                    blockAccessPermissionModel.setCountryId(String.valueOf(SharedPreferenceValues.mGetCountryId()));
                    List<MultipleBlockAccessPermissionModel.MubRequestAccessList> mubRequestAccessLists = new ArrayList<>();
                    for (String myUnitBuzzRequestAccessId : inviteOrAccessListAdapter.getSelectedItems()) {
                        MultipleBlockAccessPermissionModel.MubRequestAccessList mubRequestAccessList = new MultipleBlockAccessPermissionModel.MubRequestAccessList();
                        // The request-from list runs parallel to the selected ids.
                        mubRequestAccessList.setGetRquestAccessFrom(inviteOrAccessListAdapter.getSelectedItemsRequestFromList()
                                .get(inviteOrAccessListAdapter.getSelectedItems().indexOf(myUnitBuzzRequestAccessId)));
                        mubRequestAccessList.setMyUnitBuzzRequestAccessId(myUnitBuzzRequestAccessId);
                        mubRequestAccessLists.add(mubRequestAccessList);
                    }
                    blockAccessPermissionModel.setMubRequestAccessList(mubRequestAccessLists);
                    blockAccessPermissionModel.setUserId(SharedPreferenceValues.mGetUserId());
                    MultipleProvideGrantAndDenyAccess providGrantAndDenyAccess = new MultipleProvideGrantAndDenyAccess();
                    providGrantAndDenyAccess.setOnResultListener(new MultipleProvideGrantAndDenyAccess.OnMultipleProvideGrantAndDenyAccess() {
                        @Override
                        public void onResultSuccess(MultipleBlockAccessPermissionModel multipleBlockAccessPermissionModel) {
                            // The dialog closes and page_count resets on any successful call, but
                            // the confirmation and reload happen only when the response status is
                            // SUCCESS.
                            materialProgress.hideProgress();
                            page_count = 1;
                            deleteDialog.dismiss();
                                if(multipleBlockAccessPermissionModel.getStatus().equalsIgnoreCase("SUCCESS")) {
                                    // PROVIDEACCESS gets its own success message, while GRANT and
                                    // GRANTACCESS share one.
                                    if(status.equalsIgnoreCase(PROVIDEACCESS)) {
                                        UtilsClass.commonAlertDialog(true,
                                                mContext,
                                                getString(R.string.access_provide_success),
                                                getString(R.string.provide_access),
                                                true,
                                                new CommonDialogClickListener() {
                                                    @Override
                                                    public void onYesBtnClickListener() {
                                                        getRequestAccessDetails();
                                                    }

                                                    @Override
                                                    public void onNoBtnClickListener() {

                                                    }
                                                });
                                    }else if(status.equalsIgnoreCase(GRANT) || status.equalsIgnoreCase(GRANTACCESS)){
                                        UtilsClass.commonAlertDialog(true,
                                                mContext,
                                                getString(R.string.grant_and_provide_notification),
                                               getString(R.string.grant),
                                                true,
                                                new CommonDialogClickListener() {
                                                    @Override
                                                    public void onYesBtnClickListener() {
                                                        getRequestAccessDetails();
                                                    }

                                                    @Override
                                                    public void onNoBtnClickListener() {

                                                    }
                                                });
                                    }
                                }
                        }
                        @Override
                        public void onResultFail(int code, String message, String status, String description) {
                            // Unlike a non-SUCCESS response, a failed call leaves the password
                            // dialog open.
                            materialProgress.hideProgress();
                            Utils.responseError(mContext, code, message, status, description);
                        }
                    });
                    providGrantAndDenyAccess.getMultipleProvideGrantAndDenyAccess(mContext, blockAccessPermissionModel);
                } else if (password.length() == 0) {
                    etPassword.setError(getString(R.string.passwordRequired));
                } else if (password.length() > 0 && password.length() < 6) {
                    etPassword.setError(getString(R.string.password_minimum));
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * Handles every list response. A null model only sets the empty text, and a zero total shows
     * the empty state. Otherwise page one replaces the rows and builds a new adapter, a later page
     * appends and refreshes, and then page_count advances and flag_loading clears.
     */
    GetMubInviteAccessListByUserId.OnGetMubInviteAccessListByUserId onGetMubInviteAccessListByUserId
            = new GetMubInviteAccessListByUserId.OnGetMubInviteAccessListByUserId() {

        @Override
        public void onResultSuccess(GetMubInviteAccessListModel mubInviteAccessListModel) {
            materialProgress.hideProgress();
            mubInviteAccessListModels = new GetMubInviteAccessListModel();
            if (mubInviteAccessListModel != null) {
                // Stored for the scroll listeners' stop condition.
                totalCountMain = mubInviteAccessListModel.getTotalContactCount();
                mubInviteAccessListModels = mubInviteAccessListModel;
                if (Utils.isValidString(String.valueOf(mubInviteAccessListModels.getTotalContactCount()))) {
                    if (String.valueOf(mubInviteAccessListModels.getTotalContactCount()).equalsIgnoreCase("1") ||
                            String.valueOf(mubInviteAccessListModels.getTotalContactCount()).equalsIgnoreCase("0"))
                        totalContactsCount.setText(mubInviteAccessListModels.getTotalContactCount() +
                                " contact");
                    else
                        totalContactsCount.setText(mubInviteAccessListModels.getTotalContactCount() +
                                " contacts");

                    // Same empty-state handling as in onCreateView, applied to the fresh response.
                    if (String.valueOf(mubInviteAccessListModels.getTotalContactCount()).
                            equalsIgnoreCase("0")) {
                        inviteAccessListView.setVisibility(View.GONE);
                        noContactsFound.setVisibility(View.VISIBLE);
                        if (statusStr.equalsIgnoreCase(GRANT)) {
                            noContactsFound.setText(getString(R.string.no_contacts_found));
                            blockContactwithAccessLayout.setVisibility(View.GONE);
                        } else if (statusStr.equalsIgnoreCase(DENY)) {
                            noContactsFound.setText(getString(R.string.no_list_of_denied));
                            deniedAccessLayout.setVisibility(View.GONE);
                        } else if (statusStr.equalsIgnoreCase(OPEN)) {
                            noContactsFound.setText(getString(R.string.no_pending_request));
                            pendingRequestLayout.setVisibility(View.GONE);
                        } else if (statusStr.equalsIgnoreCase(ADDREQUEST)) {
                            noContactsFound.setText(getString(R.string.no_list_of_team_without_access));
                            teamMembersWithoutAccessLayout.setVisibility(View.GONE);
                        }
                    } else {
                        inviteAccessListView.setVisibility(View.VISIBLE);
                        noContactsFound.setVisibility(View.GONE);
                        // Rows are appended first; for page one the vector is then cleared and
                        // refilled so only the fresh rows remain, while later pages keep the
                        // append, e.g. 10 rows after page 1 and 20 after page 2.
                        mubInviteAccessListModelsMain.addAll(mubInviteAccessListModel.getMubRequestAccessList());
                        if(page_count == 1)
                        {
                            mubInviteAccessListModelsMain.clear();
                            mubInviteAccessListModelsMain.addAll(mubInviteAccessListModel.getMubRequestAccessList());
                            // Page one always builds a new adapter over the refilled vector and
                            // hides the action buttons.
                            inviteOrAccessListAdapter = new InviteOrAccessListAdapter(mContext,
                                    mubInviteAccessListModelsMain, buttonsLayout, statusStr);
                            buttonsLayout.setVisibility(View.GONE);
                            inviteAccessListView.setAdapter(inviteOrAccessListAdapter);
                        }
                        else if (inviteOrAccessListAdapter != null) {
                            inviteOrAccessListAdapter.notifyDataSetChanged();
                        }
                        // Advances only after a non-empty page, e.g. from 1 to 2, so the next
                        // scroll asks for the following page.
                        page_count++;
                        flag_loading = false;
                    }
                }
            }else{
                if (statusStr.equalsIgnoreCase(GRANT)) {
                    noContactsFound.setText(getString(R.string.no_contacts_found));
                    blockContactwithAccessLayout.setVisibility(View.GONE);
                } else if (statusStr.equalsIgnoreCase(DENY)) {
                    noContactsFound.setText(getString(R.string.no_list_of_denied));
                    deniedAccessLayout.setVisibility(View.GONE);
                } else if (statusStr.equalsIgnoreCase(OPEN)) {
                    noContactsFound.setText(getString(R.string.no_pending_request));
                    pendingRequestLayout.setVisibility(View.GONE);
                } else if (statusStr.equalsIgnoreCase(ADDREQUEST)) {
                    noContactsFound.setText(getString(R.string.no_list_of_team_without_access));
                    teamMembersWithoutAccessLayout.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onResultFail(int code, String message, String status, String description) {
            // Cleared on failure so a later scroll can request the same page again, since
            // page_count was not advanced.
            flag_loading =false;
            materialProgress.hideProgress();
            Utils.responseError(mContext, code, message, status, description);
        }
    };

    /**
     * Sends one entry per selected row to MultipleBlockAccessPermission with the given status,
     * BLOCK or REMOVE. The parameter hides the field of the same name, so inside this method
     * statusStr is the action, not the tab.
     */
    private void blockAccess(final String statusStr) {
        materialProgress.showProgress();
        List<MultipleBlockAccessPermissionJsonModel> blockAccessPermissionModels = new ArrayList<>();
        for (String myUnitBuzzRequestAccessId : inviteOrAccessListAdapter.getSelectedItems()) {
            MultipleBlockAccessPermissionJsonModel blockAccessPermissionModel = new MultipleBlockAccessPermissionJsonModel();
            blockAccessPermissionModel.setUserId(SharedPreferenceValues.mGetUserId());
            blockAccessPermissionModel.setStatus(statusStr);
            // The request-from list runs parallel to the selected ids.
            String requestFrom = inviteOrAccessListAdapter.getSelectedItemsRequestFromList()
                    .get(inviteOrAccessListAdapter.getSelectedItems().indexOf(myUnitBuzzRequestAccessId));
            // Block entries carry the signed-in user's contact id from preferences.
            if(statusStr.equalsIgnoreCase(BLOCK))
            {
                blockAccessPermissionModel.setGetRquestAccessFrom(requestFrom);
                blockAccessPermissionModel.setContactId(SharedPreferenceValues.mGetContactId());
            }else if(statusStr.equalsIgnoreCase(REMOVE)){
                blockAccessPermissionModel.setGetRquestAccessFrom(requestFrom);
                if(blockAccessPermissionModel.getGetRquestAccessFrom().equalsIgnoreCase(Contacts)) {
                    blockAccessPermissionModel.setContactId(myUnitBuzzRequestAccessId);
                }else if(blockAccessPermissionModel.getGetRquestAccessFrom().equalsIgnoreCase(RequestAccess)) {
                    blockAccessPermissionModel.setMyUnitBuzzRequestAccessId(myUnitBuzzRequestAccessId);
                }
            }
            // Runs after either branch, so every entry ends up carrying the selected id as its
            // request-access id.
            blockAccessPermissionModel.setMyUnitBuzzRequestAccessId(myUnitBuzzRequestAccessId);
            blockAccessPermissionModel.setLanguageId(String.valueOf(SharedPreferenceValues.mGetLanguageId()));
            blockAccessPermissionModel.setCountryId(String.valueOf(SharedPreferenceValues.mGetCountryId()));
            blockAccessPermissionModels.add(blockAccessPermissionModel);
        }
        MultipleBlockAccessPermission blockAccessPermission = new MultipleBlockAccessPermission();
        blockAccessPermission.setOnResultListener(new MultipleBlockAccessPermission.OnMultipleBlockAccessPermissionJson() {
            @Override
            public void onResultSuccess(ResponseBody responseBody) {
                try {
                    // The body is read as text and is only checked for containing the success
                    // string resource; any other text is treated as an error.
                    String responseString = responseBody.string();
                    responseString.replaceAll("\"", "");
                    if (responseString.contains(getString(R.string.success))) {
                        materialProgress.hideProgress();
                        page_count = 1;
                        // The list reloads from page one at once, and again when the user confirms
                        // the alert.
                        getRequestAccessDetails();
                        if (statusStr.equalsIgnoreCase(BLOCK)) {
                            UtilsClass.commonAlertDialog(true,
                                    mContext,
                                    getString(R.string.block_success),
                                    getString(R.string.block_title),
                                    true,
                                    new CommonDialogClickListener() {
                                        @Override
                                        public void onYesBtnClickListener() {
                                            getRequestAccessDetails();
                                        }

                                        @Override
                                        public void onNoBtnClickListener() {

                                        }
                                    });
                        }else
                        if (statusStr.equalsIgnoreCase(REMOVE)) {
                            UtilsClass.commonAlertDialog(true,
                                    mContext,
                                    getString(R.string.remove_success),
                                    getString(R.string.remove_title),
                                    true,
                                    new CommonDialogClickListener() {
                                        @Override
                                        public void onYesBtnClickListener() {
                                            getRequestAccessDetails();
                                        }

                                        @Override
                                        public void onNoBtnClickListener() {

                                        }
                                    });
                        }else {
                            materialProgress.hideProgress();
                            Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                        }
                    } else {
                        materialProgress.hideProgress();
                        Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultFail(int code, String message, String status, String description) {
                // Shows a generic snackbar as well as the service error handling.
                materialProgress.hideProgress();
                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
                Utils.responseError(mContext, code, message, status, description);
            }
        });
        blockAccessPermission.getMultipleBlockAccessPermissionJson(mContext, blockAccessPermissionModels);
    }

    /**
     * Queries matching contacts for this tab and, on success, replaces the listed rows with them,
     * refreshing the existing adapter instead of creating one.
     */
    private void getSearchList(String searchText)
    {
        searchProgress.setVisibility(View.VISIBLE);
        GetContactAutoCompleteForRequestAccesses contactAutoCompleteForRequestAccesses = new GetContactAutoCompleteForRequestAccesses();
        contactAutoCompleteForRequestAccesses.setOnResultListener(new GetContactAutoCompleteForRequestAccesses.OnGetContactAutoCompleteForRequestAccesses() {
            @Override
            public void onResultSuccess(Vector<GetMyUnitBuzzRequestAccessModel> getMyUnitBuzzRequestAccessModels) {
                // Reset so that clearing the search later reloads the full list from page one.
                page_count =1;
                searchProgress.setVisibility(View.INVISIBLE);
                mubInviteAccessListModelsMain.clear();
                mubInviteAccessListModelsMain.addAll(getMyUnitBuzzRequestAccessModels);
                inviteOrAccessListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onResultFail(int code, String message, String status, String description) {
                searchProgress.setVisibility(View.INVISIBLE);
                Utils.responseError(mContext, code, message, status, description);
            }
        });
        contactAutoCompleteForRequestAccesses.getContactAutoCompleteForRequestAccesses(mContext, SharedPreferenceValues.mGetUserId(), statusStr, searchText);
    }

    /**
     * Loads the next page; page_count already points at it after the last successful load.
     */
    private void additems() {
        getRequestAccessDetails();
    }

    /**
     * Binds every view from viewToLoad, so it must run after inflation and before
     * setOnClickListeners. The row vector is created only once per instance, which keeps loaded
     * rows when the view is recreated.
     */
    private void initialization()
    {
        materialProgress = new MaterialProgress(mContext);
        inviteTitleLayout = (LinearLayout) viewToLoad.findViewById(R.id.inviteTitleLayout);
        drawerMenuBtn = (ImageView) viewToLoad.findViewById(R.id.drawerMenuBtn);
        totalContactsCount = (AnyTextView) viewToLoad.findViewById(R.id.totalContactsCount);
        inviteTitleName = (AnyTextView) viewToLoad.findViewById(R.id.inviteTitleName);
        searchContactBtn = (ImageView) viewToLoad.findViewById(R.id.searchContactBtn);
        searchLayout = (LinearLayout) viewToLoad.findViewById(R.id.searchLayout);
        clearSearchImage = (ImageView) viewToLoad.findViewById(R.id.clearSearchImage);
        inviteAccessListView = (ListView) viewToLoad.findViewById(R.id.inviteAccessListView);
        noContactsFound = (AnyTextView) viewToLoad.findViewById(R.id.noContactsFound);
        blockContactwithAccessLayout = (LinearLayout) viewToLoad.findViewById(R.id.blockContactwithAccessLayout);
        blockBtn = (AnyButton) viewToLoad.findViewById(R.id.blockBtn);
        deniedAccessLayout = (LinearLayout) viewToLoad.findViewById(R.id.deniedAccessLayout);
        grantDeniedBtn = (AnyButton) viewToLoad.findViewById(R.id.grantDeniedBtn);
        removeBtn = (AnyButton) viewToLoad.findViewById(R.id.removeBtn);
        pendingRequestLayout = (LinearLayout) viewToLoad.findViewById(R.id.pendingRequestLayout);
        grantPendingBtn = (AnyButton) viewToLoad.findViewById(R.id.grantPendingBtn);
        denyBtn = (AnyButton) viewToLoad.findViewById(R.id.denyBtn);
        teamMembersWithoutAccessLayout = (LinearLayout) viewToLoad.findViewById(R.id.teamMembersWithoutAccessLayout);
        buttonsLayout = (LinearLayout) viewToLoad.findViewById(R.id.buttonsLayout);
        provideAccessButtonBtn = (AnyButton) viewToLoad.findViewById(R.id.provideAccessButtonBtn);
        et_SearchContact = (MaterialEditText) viewToLoad.findViewById(R.id.et_SearchContact);
        searchProgress=(ProgressBar) viewToLoad.findViewById(R.id.searchProgress);
        if (mubInviteAccessListModelsMain == null) {
            mubInviteAccessListModelsMain = new Vector<>();
        }
        // Keeps page numbers 1-based for the list service.
        if (page_count == 0) {
            page_count = 1;
        }
        // Only the tab's own action layout is made visible here; the other three keep the layout's
        // visibility.
        if (statusStr.equalsIgnoreCase(GRANT))
        {
            inviteTitleName.setText(mContext.getResources().getText(R.string.contactWithAccess));
            blockContactwithAccessLayout.setVisibility(View.VISIBLE);
        }
        else if (statusStr.equalsIgnoreCase(DENY))
        {
            inviteTitleName.setText(mContext.getResources().getText(R.string.deniedAccess));
            deniedAccessLayout.setVisibility(View.VISIBLE);
        }
        else if (statusStr.equalsIgnoreCase(OPEN))
        {
            inviteTitleName.setText(mContext.getResources().getText(R.string.pendingRequest));
            pendingRequestLayout.setVisibility(View.VISIBLE);
        }
        else if (statusStr.equalsIgnoreCase(ADDREQUEST))
        {
            inviteTitleName.setText(mContext.getResources().getText(R.string.teamMemberWithoutAccess));
            teamMembersWithoutAccessLayout.setVisibility(View.VISIBLE);
        }
    }
}
