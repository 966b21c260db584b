/*
 * Lists the user's active team members, grouped under section headers either by career position or
 * by the first letter of their name. onCreateView binds views and starts a GetActiveTeamMembers
 * request for the signed-in user id. The result listener then builds a flat vector mixing header
 * rows and member rows and hands it to UnitCareerPathListAdapter. The sort mode lives in
 * orderByTag: the popup menu changes it before requesting the list again, onSaveInstanceState
 * preserves it, and the item click handler uses it to pick the vector whose indexes match the list
 * rows. Tapping a row replaces the dashboard container with UnitCareerPathDetailFragment for that
 * row's contact id.
 */
package com.pelvonix.myunitbuzz.controller.unit_carrer_path;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.UnitCareerPathListAdapter;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetActiveTeamMembers;

import java.util.Collections;
import java.util.Vector;

public class UnitCareerPathFragment extends Fragment {
    Context mContext;
    MaterialProgress materialProgress;
    private View viewToLoad;
    private ImageView drawerMenuBtn, optionMenuBtn;
    private AnyTextView noTeamMembersFound;
    private ListView careerPathListView;
    /**
     * teamPositionModelVector and teamMemberNameModelVector are rebuilt from scratch on each
     * result for their own mode, and list positions index straight into whichever one matches
     * orderByTag, header rows included.
     */
    private Vector<GetActiveTeamMemberModel> teamMemberDetailVector, teamPositionModelVector, teamMemberNameModelVector;
    UnitCareerPathListAdapter unitCareerPathListAdapter;
    String consultantName = "";
    String list_Name = "";
    /**
     * Sort mode, "Position" or "Name", always compared ignoring case; any other value makes the
     * result callback build no list and the item click do nothing.
     */
    private String orderByTag = "Position";

    /**
     * Used by callers that choose the initial sort mode. A fragment recreated by the system comes
     * back through the no-argument constructor, with orderByTag restored from the saved state
     * instead.
     */
    public UnitCareerPathFragment(Context mContext, String orderByTag) {
        this.mContext = mContext;
        this.orderByTag = orderByTag;
    }

    /**
     * getActivity() is still null while the fragment is being constructed, so onCreateView fills
     * in mContext once the fragment is attached.
     */
    public UnitCareerPathFragment() {
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        // Restores the mode saved by onSaveInstanceState, so a recreated fragment keeps the user's
        // last choice instead of falling back to Position.
        if (savedInstanceState != null) {
            orderByTag = savedInstanceState.getString("orderByTag", orderByTag);
        }
        viewToLoad = inflater.inflate(R.layout.fragment_unit_career_path, container, false);
        // Views are bound before the request starts because the result callback writes into them.
        initialization();

        getTeamMembersList(orderByTag);
        setOnClickListeners();
        return viewToLoad;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderByTag", orderByTag);
    }

    /**
     * Linear scan that keeps position names distinct regardless of case. A null entry matches only
     * a null value, and a non-null entry never matches null because equalsIgnoreCase(null) returns
     * false.
     */
    private static boolean containsIgnoreCase(Vector<String> values, String value) {
        for (String v : values) {
            if (v == null ? value == null : v.equalsIgnoreCase(value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows the progress indicator, starts the request for the signed-in user's members and
     * registers the listener. The listener groups the result by the orderByTag field, so callers
     * set that field first.
     */
    private void getTeamMembersList(String orderByTag) {
        materialProgress.showProgress();
        GetActiveTeamMembers getActiveTeamMembers = new GetActiveTeamMembers();
        getActiveTeamMembers.getActiveMembersList(mContext, SharedPreferenceValues.mGetUserId());
        getActiveTeamMembers.setOnResultListener(onGetActiveTeamMembers);
    }

    private void setOnClickListeners() {
        optionMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });

        // Requires the host to be DashboardActivity, since mContext is cast to it to open the
        // navigation drawer.
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });
        careerPathListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes the same vector that was handed to the adapter, so
                // header rows count as positions and each member row maps to that member's contact
                // id.
                if (orderByTag.equalsIgnoreCase("Position")) {
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.dashboardContainer, new UnitCareerPathDetailFragment(mContext, teamPositionModelVector.get(position).getContact_Id(), orderByTag));
                    fragmentTransaction.commit();
                } else if (orderByTag.equalsIgnoreCase("Name")) {
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.dashboardContainer, new UnitCareerPathDetailFragment(mContext, teamMemberNameModelVector.get(position).getContact_Id(), orderByTag));
                    fragmentTransaction.commit();
                }
            }
        });
    }

    /**
     * Picking a sort option stores the new mode and fetches the list from the server again; the
     * new grouping appears only when that result arrives. Returning false reports the menu click
     * as not consumed.
     */
    void showPopupWindow(View view) {
        PopupMenu popup = new PopupMenu(mContext, view);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.listview_type, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.sortByName) {
                    orderByTag = "Name";
                    getTeamMembersList(orderByTag);

                } else if (item.getItemId() == R.id.sortByPosition) {
                    orderByTag = "Position";
                    getTeamMembersList(orderByTag);

                }
                return false;
            }
        });
        popup.show();
    }

    private void initialization() {
        // The progress dialog is built from mContext, which onCreateView has already filled in
        // before calling here.
        materialProgress = new MaterialProgress(mContext);
        drawerMenuBtn = (ImageView) viewToLoad.findViewById(R.id.drawerMenuBtn);
        optionMenuBtn = (ImageView) viewToLoad.findViewById(R.id.optionMenuBtn);
        careerPathListView = (ListView) viewToLoad.findViewById(R.id.careerPathListView);
        noTeamMembersFound = (AnyTextView) viewToLoad.findViewById(R.id.noTeamMembersFound);
    }

    /**
     * Result callback for GetActiveTeamMembers; both paths first hide the progress indicator
     * started in getTeamMembersList.
     */
    GetActiveTeamMembers.OnGetActiveTeamMembers onGetActiveTeamMembers = new GetActiveTeamMembers.OnGetActiveTeamMembers() {
        @Override
        public void onResultSuccess(Vector<GetActiveTeamMemberModel> getActiveTeamMemberModelVector) {
            materialProgress.hideProgress();
            teamMemberDetailVector = new Vector<>();
            teamMemberDetailVector = getActiveTeamMemberModelVector;
            // A null or empty result switches the screen to the no-members message; otherwise the
            // mode selects one of the two groupings.
            if (getActiveTeamMemberModelVector != null && getActiveTeamMemberModelVector.size() > 0) {
                if (orderByTag.equalsIgnoreCase("Position")) {
                    Vector<String> positionVector = new Vector<>();
                    teamPositionModelVector = new Vector<>();
                    for (int i = 0; i < getActiveTeamMemberModelVector.size(); i++) {
                        // Distinctness ignores case, like the matching below, so values differing
                        // only in case share a single header.
                        if (!containsIgnoreCase(positionVector, getActiveTeamMemberModelVector.get(i).getCarrierProgress())) {
                            positionVector.add(getActiveTeamMemberModelVector.get(i).getCarrierProgress());
                        }
                    }
                    // Natural String order is case-sensitive, so capitalised values sort first:
                    // the distinct values Manager, director and Associate become Associate,
                    // Manager, director.
                    Collections.sort(positionVector);
                    // For each sorted position, a header row carrying only the position name is
                    // followed by a copy of every member whose position equals it ignoring case,
                    // keeping the server's order within the group. For example, members X
                    // (Manager), Y (director) and Z (Manager) become header Manager, X, Z, then
                    // header director, Y.
                    for (int i = 0; i < positionVector.size(); i++) {
                        GetActiveTeamMemberModel activeTeamMemberModel1 = new GetActiveTeamMemberModel();
                        activeTeamMemberModel1.setHeader(true);
                        activeTeamMemberModel1.setCarrierProgress(positionVector.get(i));
                        teamPositionModelVector.add(activeTeamMemberModel1);
                        for (int j = 0; j < getActiveTeamMemberModelVector.size(); j++) {
                            if (getActiveTeamMemberModelVector.get(j).getCarrierProgress().toLowerCase().equalsIgnoreCase(positionVector.get(i).toLowerCase())) {
                                GetActiveTeamMemberModel activeTeamMemberModel = new GetActiveTeamMemberModel();
                                activeTeamMemberModel.setHeader(false);
                                activeTeamMemberModel.setCarrierProgress(getActiveTeamMemberModelVector.get(j).getCarrierProgress());
                                activeTeamMemberModel.setImage_Path(getActiveTeamMemberModelVector.get(j).getImage_Path());
                                activeTeamMemberModel.setFirst_Name(getActiveTeamMemberModelVector.get(j).getFirst_Name());
                                activeTeamMemberModel.setLast_Name(getActiveTeamMemberModelVector.get(j).getLast_Name());
                                activeTeamMemberModel.setContact_Id(getActiveTeamMemberModelVector.get(j).getContact_Id());

                                teamPositionModelVector.add(activeTeamMemberModel);
                            }
                        }
                    }
                    // A non-empty result always yields at least one header, so this branch runs
                    // whenever members exist.
                    if (teamPositionModelVector != null && teamPositionModelVector.size() > 0) {
                        unitCareerPathListAdapter = new UnitCareerPathListAdapter(mContext, teamPositionModelVector, orderByTag);
                        careerPathListView.setAdapter(unitCareerPathListAdapter);
                        careerPathListView.setVisibility(View.VISIBLE);
                        noTeamMembersFound.setVisibility(View.GONE);
                    }

                } else if (orderByTag.equalsIgnoreCase("Name")) {
                    // Collects one uppercase initial per member, taken from the first name when
                    // Utils.isValidString accepts it and from the last name otherwise; a member
                    // with neither adds no initial.
                    Vector<String> listItems = new Vector<>();
                    teamMemberNameModelVector = new Vector<>();
                    for (int i = 0; i < getActiveTeamMemberModelVector.size(); i++) {
                        if (Utils.isValidString(getActiveTeamMemberModelVector.get(i).getFirst_Name())) {
                            // Checking both cases keeps one entry per letter. Digits are added the
                            // same way as letters, so a first name starting with 7 gets its own 7
                            // section.
                            if (!listItems.contains(String.valueOf(getActiveTeamMemberModelVector.get(i).getFirst_Name().toUpperCase().charAt(0))) &&
                                    !listItems.contains(String.valueOf(getActiveTeamMemberModelVector.get(i).getFirst_Name().toLowerCase().charAt(0)))) {
                                if (!String.valueOf(getActiveTeamMemberModelVector.get(i).getFirst_Name().charAt(0)).matches("^[0-9]*$")) {
                                    listItems.add(String.valueOf(getActiveTeamMemberModelVector.get(i).getFirst_Name().toUpperCase().charAt(0)));
                                } else {
                                    listItems.add(String.valueOf(getActiveTeamMemberModelVector.get(i).getFirst_Name().toUpperCase().charAt(0)));
                                }
                            }
                        } else if (Utils.isValidString(getActiveTeamMemberModelVector.get(i).getLast_Name())) {
                            if (!listItems.contains(String.valueOf(getActiveTeamMemberModelVector.get(i).getLast_Name().toUpperCase().charAt(0))) &&
                                    !listItems.contains(String.valueOf(getActiveTeamMemberModelVector.get(i).getLast_Name().toLowerCase().charAt(0))) &&
                                    !listItems.contains(getActiveTeamMemberModelVector.get(i).getLast_Name().toUpperCase().charAt(0))) {
                                if (!String.valueOf(getActiveTeamMemberModelVector.get(i).getLast_Name().charAt(0)).matches("^[0-9]*$")) {
                                    listItems.add(String.valueOf(getActiveTeamMemberModelVector.get(i).getLast_Name().toUpperCase().charAt(0)));
                                } else {
                                    listItems.add(String.valueOf(getActiveTeamMemberModelVector.get(i).getLast_Name().toUpperCase().charAt(0)));
                                }
                            }
                        }
                    }
                    // CASE_INSENSITIVE_ORDER sorts the initials alphabetically, with digits before
                    // letters, so 7, B, A becomes 7, A, B.
                    Collections.sort(listItems, String.CASE_INSENSITIVE_ORDER);
                    for (int i = 0; i < listItems.size(); i++) {
                        // Header rows store the letter in both name fields for the adapter to
                        // display. The member rows that follow are copies matched by the same
                        // first-name-else-last-name rule used to build the initials, so first name
                        // anna and a member with only the last name Avery both land under A.
                        GetActiveTeamMemberModel activeTeamMemberModel1 = new GetActiveTeamMemberModel();
                        activeTeamMemberModel1.setHeader(true);
                        activeTeamMemberModel1.setFirst_Name(listItems.get(i));
                        activeTeamMemberModel1.setLast_Name(listItems.get(i));
                        teamMemberNameModelVector.add(activeTeamMemberModel1);
                        for (int j = 0; j < getActiveTeamMemberModelVector.size(); j++) {
                            if (Utils.isValidString(getActiveTeamMemberModelVector.get(j).getFirst_Name())) {
                                if (String.valueOf(getActiveTeamMemberModelVector.get(j).getFirst_Name().charAt(0)).toLowerCase().equalsIgnoreCase(String.valueOf(listItems.get(i).charAt(0)).toLowerCase())) {
                                    GetActiveTeamMemberModel activeTeamMemberModel = new GetActiveTeamMemberModel();
                                    activeTeamMemberModel.setHeader(false);
                                    activeTeamMemberModel.setImage_Path(getActiveTeamMemberModelVector.get(j).getImage_Path());
                                    activeTeamMemberModel.setFirst_Name(getActiveTeamMemberModelVector.get(j).getFirst_Name());
                                    activeTeamMemberModel.setLast_Name(getActiveTeamMemberModelVector.get(j).getLast_Name());
                                    activeTeamMemberModel.setContact_Id(getActiveTeamMemberModelVector.get(j).getContact_Id());
                                    activeTeamMemberModel.setCarrierProgress(getActiveTeamMemberModelVector.get(j).getCarrierProgress());
                                    teamMemberNameModelVector.add(activeTeamMemberModel);
                                }
                            } else {
                                if (Utils.isValidString(getActiveTeamMemberModelVector.get(j).getLast_Name())) {
                                    if (String.valueOf(getActiveTeamMemberModelVector.get(j).getLast_Name().charAt(0)).toLowerCase().equalsIgnoreCase(String.valueOf(listItems.get(i).charAt(0)).toLowerCase())) {
                                        GetActiveTeamMemberModel activeTeamMemberModel = new GetActiveTeamMemberModel();
                                        activeTeamMemberModel.setHeader(false);
                                        activeTeamMemberModel.setImage_Path(getActiveTeamMemberModelVector.get(j).getImage_Path());
                                        activeTeamMemberModel.setFirst_Name(getActiveTeamMemberModelVector.get(j).getFirst_Name());
                                        activeTeamMemberModel.setLast_Name(getActiveTeamMemberModelVector.get(j).getLast_Name());
                                        activeTeamMemberModel.setContact_Id(getActiveTeamMemberModelVector.get(j).getContact_Id());
                                        activeTeamMemberModel.setCarrierProgress(getActiveTeamMemberModelVector.get(j).getCarrierProgress());
                                        teamMemberNameModelVector.add(activeTeamMemberModel);
                                    }
                                }
                            }
                        }
                    }
                    // Shows the list only when rows were built, which needs at least one member
                    // with a name that Utils.isValidString accepts.
                    if (teamMemberNameModelVector != null && teamMemberNameModelVector.size() > 0) {
                        unitCareerPathListAdapter = new UnitCareerPathListAdapter(mContext, teamMemberNameModelVector, orderByTag);
                        careerPathListView.setAdapter(unitCareerPathListAdapter);
                        careerPathListView.setVisibility(View.VISIBLE);
                        noTeamMembersFound.setVisibility(View.GONE);
                    }
                }
            } else {
                careerPathListView.setVisibility(View.GONE);
                noTeamMembersFound.setVisibility(View.VISIBLE);
            }

        }

        // Leaves the list and the no-members text as they were and passes the response code,
        // status and payloads to Utils.responseError.
        @Override
        public void onResultFail(int responseCode, String status, String responseData, String response) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, status, responseData, response);
        }
    };
}
