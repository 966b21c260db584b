/*
 * Shows the signed-in user's active chat team members in a searchable list and opens a one-to-one
 * chat with whichever member is tapped. The view is inflated once and reused. Each time the
 * fragment is created or becomes visible, loadLectures looks up the widgets again, fetches the
 * member list when the device is online, and reattaches the listeners. The fetch callback drops
 * the user's own contact and wraps the rest in a ConsultantListAdapter, which the search box
 * filters as the user types. A tap reads the member from the adapter's filtered list, builds a
 * display name, and replaces the dashboard container with a ChatDetailFragment, asking for
 * confirmation first when messages are being forwarded.
 */
package com.pelvonix.myunitbuzz.controller.chat;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ConsultantListAdapter;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetActiveChatTeammembersList;
import com.pelvonix.myunitbuzz.webservices.service_classes.SendExceptions;

import java.util.ArrayList;
import java.util.List;

public class ConsultantsFragment extends Fragment {
    public static String GROUP = "GROUP", BROADCAST = "BROADCAST", NONE = "NONE";

    /**
     * Inflated once and kept for the fragment's lifetime. It stays null until onCreateView first
     * runs, and setUserVisibleHint relies on that null to skip loading before any view exists.
     */
    private View viewToLoad;
    private Context mContext;
    private MaterialProgress materialProgress;
    private ListView consultantsListView;
    /**
     * Holds the members from the last successful fetch, with the user's own entry already removed.
     * The adapter is built on this same list.
     */
    private List<GetActiveTeamMemberModel> getCategoryListModel;
    private ConsultantListAdapter consultantListAdapter;
    private MaterialEditText etSearchConsultant;
    private ImageView clearSearch;
    private ViewPager viewPager;
    private LinearLayout searchLayout;
    /**
     * ContactNameValue holds the display name of the row tapped most recently. It is handed to the
     * ChatDetailFragment as the chat title name.
     */
    private String ContactName, ContactNameValue;
    /**
     * Kept so the next setOnClickListeners call can remove it before adding a fresh watcher.
     * Without that, every reload would attach another watcher and the filter would run once per
     * attached watcher on each keystroke.
     */
    private TextWatcher searchWatcher;
    /**
     * Passed through unchanged to the ConsultantListAdapter.
     */
    private String type;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A ViewPager can deliver the visible hint before onCreateView has run. The viewToLoad
        // check stops init from looking up views on a null view.
        if (isVisibleToUser && viewToLoad != null)
            loadLectures();
    }

    private void loadLectures() {
        // init must come first, because both the fetch callback and setOnClickListeners use the
        // views it looks up. When offline, no fetch is made and the ListView keeps whatever
        // adapter it already had.
        init();

        if (UtilsClass.checkInternetToast(mContext))
            getConsultants();

        setOnClickListeners();
    }

    /**
     * mContext is used for strings, dialogs and the activity cast that reaches the fragment
     * manager. materialProgress is shown during the fetch, and it is passed on together with
     * viewPager to the ChatDetailFragment.
     */
    public ConsultantsFragment(Context mContext, MaterialProgress materialProgress, ViewPager viewPager,
                               String type) {
        this.mContext = mContext;
        this.materialProgress = materialProgress;
        this.viewPager = viewPager;
        this.type = type;
    }

    public ConsultantsFragment() {

    }

    /**
     * Hiding the search bar also clears the text, which makes the watcher pass an empty query to
     * the adapter's filter and hide the clear icon. This needs onCreateView to have run already,
     * since searchLayout is null until init.
     */
    public void toggleSearch() {
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchLayout.setVisibility(View.GONE);
            etSearchConsultant.setText("");
        } else {
            searchLayout.setVisibility(View.VISIBLE);
            etSearchConsultant.requestFocus();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            // Later calls reuse the same view, so the ListView and its adapter survive when the
            // fragment's view is created again.
            if (viewToLoad == null) {
                viewToLoad = inflater.inflate(R.layout.fragment_consultants_group, container, false);

            }
            loadLectures();
        } catch (Exception e) {
            // Any exception from inflating or loading is reported here, and the method still
            // returns viewToLoad. That value is null if inflation itself threw.
            new SendExceptions(mContext, e, "Consultants fragment-184");
        }
        return viewToLoad;
    }

    private void setOnClickListeners() {
        clearSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the search watcher, which resets the filter and hides
                // this icon.
                etSearchConsultant.setText("");
            }
        });

        etSearchConsultant.removeTextChangedListener(searchWatcher);
        searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Before the first successful fetch there is no adapter, so typing neither filters
                // anything nor changes the clear icon.
                if (consultantListAdapter != null) {
                    consultantListAdapter.filter(s.toString());
                    if (s.toString().length() == 0) {
                        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the
                        // field does not shift as the icon appears and disappears.
                        clearSearch.setVisibility(View.INVISIBLE);
                    } else {
                        clearSearch.setVisibility(View.VISIBLE);
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etSearchConsultant.addTextChangedListener(searchWatcher);

        consultantsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // Forward mode applies only when the arguments carry a "Forward" list and
                // ChatsFragment.isForward is set. Otherwise the tap opens the chat straight away.
                if (getArguments() != null && getArguments().getSerializable("Forward") != null && ChatsFragment.isForward) {
                    ArrayList<String> resultList = new ArrayList<>();

                    String msg;
                    ArrayList messagesModelArrayList = (ArrayList) getArguments().getSerializable("Forward");

                    // The wording depends on the count: one message selects
                    // single_forward_message, and two or more select multiple_forward_message.
                    if (messagesModelArrayList.size() == 1) {
                        msg = mContext.getString(R.string.single_forward_message);
                    } else {
                        msg = mContext.getString(R.string.multiple_forward_message);
                    }

                    // The title is forward_msg_title, to_text and the member's first name, joined
                    // by single spaces. The position is used as an index into the adapter's
                    // filtered list, not into the full member list.
                    UtilsClass.commonAlertDialog(false, mContext, msg, mContext.getString(R.string.forward_msg_title) + " "
                                    + getString(R.string.to_text) + " " + consultantListAdapter.getFilteredList().get(position).getFirst_Name(),
                            true, new CommonDialogClickListener() {
                                @Override
                                public void onYesBtnClickListener() {

                                    // The bounds check is repeated inside the callback, so an
                                    // index past the end of the filtered list when Yes is pressed
                                    // does nothing.
                                    if (consultantListAdapter.getFilteredList() != null && consultantListAdapter.getFilteredList().size() > position) {
                                        FragmentTransaction ft = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();

                                        // The name is built like this: both parts valid gives
                                        // "First Last", only one valid gives that part alone, and
                                        // neither gives "". For example, first "Ana" with an empty
                                        // last name yields "Ana".
                                        if (Utils.isValidString(consultantListAdapter.getFilteredList().get(position).getFirst_Name())) {
                                            if (Utils.isValidString(consultantListAdapter.getFilteredList().get(position).getLast_Name())) {
                                                ContactNameValue = Utils.validateString(consultantListAdapter.getFilteredList().get(position).getFirst_Name())
                                                        + " " + Utils.validateString(consultantListAdapter.getFilteredList().get(position).getLast_Name());
                                            } else {
                                                ContactNameValue = Utils.validateString(consultantListAdapter.getFilteredList().get(position).getFirst_Name());
                                            }
                                        } else {
                                            if (Utils.isValidString(consultantListAdapter.getFilteredList().get(position).getLast_Name())) {
                                                ContactNameValue = Utils.validateString(consultantListAdapter.getFilteredList().get(position).getLast_Name());
                                            } else {
                                                ContactNameValue = "";
                                            }
                                        }

                                        Fragment fragment = new ChatDetailFragment(mContext, materialProgress, viewPager, null,
                                                consultantListAdapter.getFilteredList().get(position), null, "INDIVIDUAL",
                                                consultantListAdapter.getFilteredList().get(position).getContact_Id(),
                                                ContactNameValue, false, consultantListAdapter.getFilteredList().get(position).getImage_Path(), "");
                                        // The arguments, including the "Forward" list, are passed
                                        // on so the chat screen receives the messages to forward.
                                        // The direct path below sets no arguments.
                                        fragment.setArguments(getArguments());
                                        // Adding to the back stack lets Back return to this list
                                        // instead of leaving the dashboard screen.
                                        ft.replace(R.id.dashboardContainer, fragment).addToBackStack(null);

                                        ft.commit();
                                    }
                                }

                                @Override
                                public void onNoBtnClickListener() {

                                }
                            });

                } else {
                    // This is the same lookup and name rules as the forward path, but without
                    // confirmation and without passing on the arguments.
                    if (consultantListAdapter.getFilteredList() != null && consultantListAdapter.getFilteredList().size() > position) {
                        FragmentTransaction ft = ((AppCompatActivity) mContext).getSupportFragmentManager().beginTransaction();

                        if (Utils.isValidString(consultantListAdapter.getFilteredList().get(position).getFirst_Name())) {
                            if (Utils.isValidString(consultantListAdapter.getFilteredList().get(position).getLast_Name())) {
                                ContactNameValue = Utils.validateString(consultantListAdapter.getFilteredList().get(position).getFirst_Name())
                                        + " " + Utils.validateString(consultantListAdapter.getFilteredList().get(position).getLast_Name());
                            } else {
                                ContactNameValue = Utils.validateString(consultantListAdapter.getFilteredList().get(position).getFirst_Name());
                            }
                        } else {
                            if (Utils.isValidString(consultantListAdapter.getFilteredList().get(position).getLast_Name())) {
                                ContactNameValue = Utils.validateString(consultantListAdapter.getFilteredList().get(position).getLast_Name());
                            } else {
                                ContactNameValue = "";
                            }
                        }

                        Fragment fragment = new ChatDetailFragment(mContext, materialProgress, viewPager, null,
                                consultantListAdapter.getFilteredList().get(position), null, "INDIVIDUAL",
                                consultantListAdapter.getFilteredList().get(position).getContact_Id(),
                                ContactNameValue, false, consultantListAdapter.getFilteredList().get(position).getImage_Path(), "");
                        ft.replace(R.id.dashboardContainer, fragment).addToBackStack(null);

                        ft.commit();
                    }
                }

            }
        });
    }


    GetActiveChatTeammembersList.OnGetActiveChatTeammembersList onGetActiveChatTeammembersList = new GetActiveChatTeammembersList.OnGetActiveChatTeammembersList() {
        @Override
        public void onResultSuccess(List<GetActiveTeamMemberModel> teamMemberModels) {

            // The progress indicator is hidden before any check, so it closes even when the list
            // comes back empty.
            materialProgress.hideProgress();
            getCategoryListModel = teamMemberModels;

            // A null or empty result creates no adapter, so the ListView keeps any list it showed
            // before.
            if (getCategoryListModel != null && getCategoryListModel.size() > 0) {

                for (int i = 0; i < getCategoryListModel.size(); i++) {

                    // The user's own contact is matched against the stored contact id, ignoring
                    // case, and taken out so the user cannot start a chat with themself.
                    if (getCategoryListModel.get(i).getContact_Id().equalsIgnoreCase(SharedPreferenceValues.mGetContactId())) {
                        getCategoryListModel.remove(i);
                        // re-check the item that moved into this index
                        i--;
                        continue;
                    }

                    if (Utils.isValidString(getCategoryListModel.get(i).getFirst_Name())) {
                        if (Utils.isValidString(getCategoryListModel.get(i).getLast_Name())) {
                            ContactName = Utils.validateString(getCategoryListModel.get(i).getFirst_Name())
                                    + " " + Utils.validateString(getCategoryListModel.get(i).getLast_Name());
                        } else {
                            ContactName = Utils.validateString(getCategoryListModel.get(i).getFirst_Name());
                        }
                    } else {
                        if (Utils.isValidString(getCategoryListModel.get(i).getLast_Name())) {
                            ContactName = Utils.validateString(getCategoryListModel.get(i).getLast_Name());
                        }
                    }
                }

                // A new adapter is built on each successful fetch. The search watcher reads
                // consultantListAdapter at every keystroke, so it always filters the latest list.
                consultantListAdapter = new ConsultantListAdapter(mContext, getCategoryListModel, type);
                consultantsListView.setAdapter(consultantListAdapter);
            }
        }

        @Override
        public void onResultFail(int errorCode, String errorTitle, String errorMessage, String errorDetail) {
            materialProgress.hideProgress();
            // A failure reports the error and leaves the current list in place.
            Utils.responseError(mContext, errorCode, errorTitle, errorMessage, errorDetail);
        }
    };

    private void getConsultants() {
        // Both callback branches hide this indicator once the request finishes.
        materialProgress.showProgress();
        GetActiveChatTeammembersList getActiveChatTeammembersList = new GetActiveChatTeammembersList();
        getActiveChatTeammembersList.getActiveChatTeammembersList(mContext, SharedPreferenceValues.mGetUserId());
        getActiveChatTeammembersList.setOnResultListener(onGetActiveChatTeammembersList);
    }

    private void init() {
        // These views come from fragment_consultants_group. They are looked up again on every
        // load, but because viewToLoad is reused they resolve to the same objects.
        searchLayout = (LinearLayout) viewToLoad.findViewById(R.id.searchLayout);
        etSearchConsultant = (MaterialEditText) viewToLoad.findViewById(R.id.et_SearchConsultant);
        clearSearch = (ImageView) viewToLoad.findViewById(R.id.clearSearch);
        consultantsListView = (ListView) viewToLoad.findViewById(R.id.consultantsListView);
    }

}
