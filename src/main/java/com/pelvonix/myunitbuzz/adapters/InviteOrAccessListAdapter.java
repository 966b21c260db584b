/*
 * Feeds a list of access-request entries, binding each entry's picture, name, e-mail and phone
 * into a new row and opening a detail fragment when the row is tapped. For entries that are not
 * owners, a checkbox records the selection in two parallel lists, request ids and their
 * request-from values, kept at matching indexes and read back through the two getters. The buttons
 * layout is shown while at least one id is selected. filter rebuilds the displayed Vector from a
 * copy taken at construction and refreshes the list. Selections survive filtering because they are
 * stored by id rather than by position.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.invite_access.InviteAccessBaseFragment;
import com.pelvonix.myunitbuzz.controller.invite_access.InviteAccessDetailFragment;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzRequestAccessModel;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyCheckBox;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.util.ArrayList;
import java.util.Vector;

public class InviteOrAccessListAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater inflater;
    Vector<GetMyUnitBuzzRequestAccessModel> mubInviteAccessListModelsOrigial; // to filter
    Vector<GetMyUnitBuzzRequestAccessModel> mubInviteAccessListModelsTemp; // to filter
    /**
     * Ids of checked entries. Index i here pairs with index i of requestAccessFromArrayList, so
     * both lists must always be changed together.
     */
    ArrayList<String> isCheckedArrayList = new ArrayList<String>();
    ArrayList<String> requestAccessFromArrayList = new ArrayList<String>();
    private LinearLayout buttonsLayout;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;
    private String statusStr;

    public InviteOrAccessListAdapter(Context context, Vector<GetMyUnitBuzzRequestAccessModel> mubAccountsListModel, LinearLayout buttonsLayout, String statusStr) {
        mContext = context;
        this.buttonsLayout = buttonsLayout;
        this.statusStr = statusStr;
        mubInviteAccessListModelsOrigial = new Vector<>();
        // The caller's Vector is kept by reference, so filter's clear and refill change that same
        // Vector. The full set is preserved only in the copy made on the next line.
        mubInviteAccessListModelsTemp = mubAccountsListModel;
        mubInviteAccessListModelsOrigial.addAll(mubInviteAccessListModelsTemp);
        inflater = LayoutInflater.from(mContext);
    }

    public void setLayout(LinearLayout buttonsLayout) {
        this.buttonsLayout = buttonsLayout;
    }

    @Override
    public int getCount() {
        return mubInviteAccessListModelsTemp.size();
    }

    @Override
    public GetMyUnitBuzzRequestAccessModel getItem(int position) {
        return mubInviteAccessListModelsTemp.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    private void changeFragment(GetMyUnitBuzzRequestAccessModel model) {
        // The context must be a DashboardActivity, otherwise this cast throws ClassCastException.
        fragmentManager = ((DashboardActivity) mContext)
                .getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The four animations are enter and exit, then the pop enter and pop exit used when
        // returning through the back stack.
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right,
                R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // Resets the shared static flag before the detail fragment is shown.
        InviteAccessBaseFragment.isUpdated = false;
        // Adding the transaction to the back stack makes Back return to this list instead of
        // leaving the dashboard.
        fragmentTransaction.replace(R.id.dashboardContainer, new InviteAccessDetailFragment(mContext, model, statusStr)).addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is not reused. Each row starts from
        // layout defaults, and its checkbox state comes only from isCheckedArrayList.
        View view = inflater.inflate(R.layout.resource_library_list_items, null);
        CircleImageView inviteAccessImage = view.findViewById(R.id.inviteAccessImage);
        AnyTextView tenantName = view.findViewById(R.id.contactPersonName);
        AnyTextView tenantEmailAddress = view.findViewById(R.id.contactEmailAddress);
        AnyTextView tenantContact = view.findViewById(R.id.contactPhoneNumber);
        AnyCheckBox accessProvidingCheckBox = view.findViewById(R.id.accessProvidingCheckBox);
        LinearLayout specificTenantLayout = view.findViewById(R.id.linearLayout);
        if (mubInviteAccessListModelsTemp != null) {
            specificTenantLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is captured when the row is bound, so it indexes the displayed list
                    // as filtered at that time.
                    changeFragment(mubInviteAccessListModelsTemp.get(position));
                }
            });
            if (Utils.isValidString(mubInviteAccessListModelsTemp.get(position).getImagePath())) {
                // The stored image path is appended to a fixed base URL. On load failure Glide
                // shows image_default, and SOURCE keeps the downloaded original in the disk cache.
                String propertiesImageUrl = "https://storage.example/images/" + mubInviteAccessListModelsTemp.get(position).getImagePath();
                Glide.with(mContext).load(propertiesImageUrl).asBitmap().error
                        (R.drawable.image_default).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(inviteAccessImage);
            } else {
                inviteAccessImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_with_circle));
            }
            // The last name is appended after one space only when it is a valid string. For
            // example, first name Dana with no last name shows just Dana.
            if (Utils.isValidString(mubInviteAccessListModelsTemp.get(position).getLastName())) {
                tenantName.setText(UtilsClass.validateString(mubInviteAccessListModelsTemp.get(position).getFirstName()) + " " + UtilsClass.validateString(mubInviteAccessListModelsTemp.get(position).getLastName()));
            } else {
                tenantName.setText(UtilsClass.validateString(mubInviteAccessListModelsTemp.get(position).getFirstName()));
            }
            if (Utils.isValidString(UtilsClass.validateString(mubInviteAccessListModelsTemp.get(position).getEmailAddress()))) {
                tenantEmailAddress.setText(mubInviteAccessListModelsTemp.get(position).getEmailAddress());
                tenantEmailAddress.setVisibility(View.VISIBLE);
            } else {
                tenantEmailAddress.setVisibility(View.GONE);
            }
            if (Utils.isValidString(mubInviteAccessListModelsTemp.get(position).getPhoneNumber())) {
                tenantContact.setText(UtilsClass.validateString(mubInviteAccessListModelsTemp.get(position).getPhoneNumber()));
                tenantContact.setVisibility(View.VISIBLE);
            } else {
                tenantContact.setVisibility(View.GONE);
            }

            // Rows whose owner flag is not a valid string keep the checkbox as the layout defines
            // it and get no listener. A flag equal to true, ignoring case, hides the checkbox.
            if (Utils.isValidString(mubInviteAccessListModelsTemp.get(position).getIsOwner())) {
                if (mubInviteAccessListModelsTemp.get(position).getIsOwner().equalsIgnoreCase("true")) {
                    accessProvidingCheckBox.setVisibility(View.GONE);
                } else {
                    accessProvidingCheckBox.setVisibility(View.VISIBLE);


                    final String id = mubInviteAccessListModelsTemp.get(position).getMyUnitBuzzRequestAccessId();
                    final String requestAccessfrom = mubInviteAccessListModelsTemp.get(position).getGetRquestAccessFrom();
                    // setChecked runs before the listener is attached, so restoring the saved
                    // state does not fire the callback and add the id a second time.
                    if (isCheckedArrayList.contains(id)) {
                        accessProvidingCheckBox.setChecked(true);
                    } else {
                        accessProvidingCheckBox.setChecked(false);
                    }
                    accessProvidingCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                            if (isChecked) {
                                isCheckedArrayList.add(id);
                                requestAccessFromArrayList.add(requestAccessfrom);
                            } else {
                                // The paired request-from entry is removed at the id's index,
                                // which must be read before the id itself is removed on the next
                                // line. indexOf returns an int, so this calls remove by index,
                                // while the next line removes the String by value.
                                requestAccessFromArrayList.remove(isCheckedArrayList.indexOf(id));
                                isCheckedArrayList.remove(id);
                            }
                            // The buttons stay visible while any id is selected. For example,
                            // checking two rows and then unchecking one leaves them shown.
                            if (isCheckedArrayList.size() > 0) {
                                buttonsLayout.setVisibility(View.VISIBLE);
                            } else {
                                buttonsLayout.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }
        return view;
    }

    /**
     * Returns the adapter's own list, so a caller that changes it also changes the selection the
     * rows read.
     */
    public ArrayList<String> getSelectedItems() {
        return isCheckedArrayList;
    }

    public ArrayList<String> getSelectedItemsRequestFromList() {
        return requestAccessFromArrayList;
    }

    // Keeps entries whose first name, last name or e-mail contains the text
    public void filter(String charText) {
        // charText must not be null, since it is lowercased before validateString is applied.
        charText = UtilsClass.validateString(charText.toLowerCase());
        mubInviteAccessListModelsTemp.clear();

        // Matching is a case-insensitive substring test on lowercased fields.
        if (charText.length() > 0) {
            for (GetMyUnitBuzzRequestAccessModel mubPropertiesListModel : mubInviteAccessListModelsOrigial) {
                // The else-if chain adds each entry at most once even when several fields match.
                // For example, text "an" matching both first name Dana and last name Ryan adds
                // that entry once.
                if (UtilsClass.validateString(mubPropertiesListModel.getFirstName()).toLowerCase().contains(charText)) {
                    mubInviteAccessListModelsTemp.add(mubPropertiesListModel);
                } else if (UtilsClass.validateString(mubPropertiesListModel.getLastName()).toLowerCase().contains(charText)) {
                    mubInviteAccessListModelsTemp.add(mubPropertiesListModel);
                } else if (UtilsClass.validateString(mubPropertiesListModel.getEmailAddress()).toLowerCase().contains(charText)) {
                    mubInviteAccessListModelsTemp.add(mubPropertiesListModel);
                }
            }
        } else {
            // Empty text restores every entry from the copy, in its original order.
            mubInviteAccessListModelsTemp.addAll(mubInviteAccessListModelsOrigial);
        }
        // Redraws the list so getCount and getView read the rebuilt Vector.
        notifyDataSetChanged();
    }
}
