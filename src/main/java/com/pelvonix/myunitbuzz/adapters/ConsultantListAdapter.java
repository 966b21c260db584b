/*
 * Lists team members with live text filtering and, on group or broadcast pages, checkboxes for
 * choosing several of them. The caller's list is kept as the full set, and a working copy is what
 * filter rebuilds and what getCount, getItem and getView read. Selections are stored as contact
 * ids, seeded from the contacts passed to the second constructor and updated by each row's
 * checkbox listener. Because selection is tracked by id rather than position, checked members stay
 * checked across filtering.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyCheckBox;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.util.ArrayList;
import java.util.List;

public class ConsultantListAdapter extends BaseAdapter {

    MaterialProgress materialProgress;
    /**
     * Selected contact ids; getSelectedItems hands out this same list.
     */
    ArrayList<String> isCheckedArrayList = new ArrayList<>();
    Context mContext;
    LayoutInflater layoutInflater;
    List<GetActiveTeamMemberModel> contact;
    /**
     * Working list that is displayed and rebuilt by filter.
     */
    private List<GetActiveTeamMemberModel> messagesListVector;
    /**
     * The caller's list, kept by reference as the unfiltered source.
     */
    private List<GetActiveTeamMemberModel> messagesListVectorMain;
    String pageType = "";

    public ConsultantListAdapter(Context context, List<GetActiveTeamMemberModel> messagesListVector, String pageType) {
        // The working list is a separate copy, so filter can clear it without emptying the
        // caller's list.
        this.messagesListVector = new ArrayList<>();
        this.messagesListVectorMain = messagesListVector;
        this.messagesListVector.addAll(this.messagesListVectorMain);
        this.mContext = context;
        this.pageType = pageType;
        layoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Same as the first constructor, but also marks the given contacts as selected.
     */
    public ConsultantListAdapter(Context context, List<GetActiveTeamMemberModel> contact, List<GetActiveTeamMemberModel> messagesListVector, String pageType) {
        this.messagesListVector = new ArrayList<>();
        this.messagesListVectorMain = messagesListVector;
        this.messagesListVector.addAll(this.messagesListVectorMain);

        this.mContext = context;
        this.pageType = pageType;
        layoutInflater = LayoutInflater.from(mContext);
        this.contact = contact;

        // preselect the contacts that were passed in
        if (contact != null && contact.size() > 0) {
            // A null or empty contact list leaves nothing preselected.
            for (GetActiveTeamMemberModel selected : contact) {
                isCheckedArrayList.add(selected.getContact_Id());
            }
        }
    }

    /**
     * Returns the working list itself, so its positions match the rows on screen.
     */
    public List<GetActiveTeamMemberModel> getFilteredList() {
        return messagesListVector;
    }

    /**
     * charText must not be null, since it is lowercased before any check.
     */
    public void filter(String charText) {
        charText = charText.toLowerCase();
        // If either list is null, nothing is filtered, though the adapter is still notified.
        if (messagesListVector != null && messagesListVectorMain != null) {
            // A non-empty query keeps members whose name or email contains it, ignoring case; for
            // example, "ann" matches "Joanna Smith" because "joanna smith" contains "ann".
            if (charText.length() > 0) {
                messagesListVector.clear();
                for (GetActiveTeamMemberModel adapterModel : messagesListVectorMain) {
                    String adapterPersonName = "";
                    String adapterEmailAddress = "";
                    // The name is built the same way getView shows it: "first last", whichever
                    // part is valid, or empty.
                    if (Utils.isValidString(adapterModel.getFirst_Name())) {
                        if (Utils.isValidString(adapterModel.getLast_Name())) {
                            adapterPersonName = Utils.validateString(adapterModel.getFirst_Name()) + " " + Utils.validateString(adapterModel.getLast_Name());
                        } else {
                            adapterPersonName = Utils.validateString(adapterModel.getFirst_Name());
                        }
                    } else if (Utils.isValidString(adapterModel.getLast_Name())) {
                        adapterPersonName = Utils.validateString(adapterModel.getLast_Name());
                    } else {
                        adapterPersonName = "";
                    }

                    if (Utils.isValidString(adapterModel.getEmail_Address())) {
                        adapterEmailAddress = Utils.validateString(adapterModel.getEmail_Address());
                    } else {
                        adapterEmailAddress = "";
                    }

                    adapterPersonName = adapterPersonName.toLowerCase();
                    adapterEmailAddress = adapterEmailAddress.toLowerCase();

                    if (adapterPersonName.contains(charText) || adapterEmailAddress.contains(charText)) {
                        messagesListVector.add(adapterModel);
                    }
                }
                notifyDataSetChanged();
            } else {
                // An empty query restores the full list in its original order.
                messagesListVector.clear();
                messagesListVector.addAll(messagesListVectorMain);
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return messagesListVector.size();
    }

    @Override
    public Object getItem(int position) {
        return messagesListVector.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the recycled view is ignored.
        final View v = layoutInflater.inflate(R.layout.consultant_list_adapter, null);

        CircleImageView consultantImage = (CircleImageView) v.findViewById(R.id.consultantImage);
        AnyTextView consultantPersonName = (AnyTextView) v.findViewById(R.id.consultantPersonName);
        AnyTextView consultantEmailAddress = (AnyTextView) v.findViewById(R.id.consultantEmailAddress);
        AnyCheckBox consultantSelectionCheckBox = (AnyCheckBox) v.findViewById(R.id.consultantSelectionCheckBox);

        materialProgress = new MaterialProgress(mContext);
        String firstName = messagesListVector.get(position).getFirst_Name();
        String lastName = messagesListVector.get(position).getLast_Name();
        String email = messagesListVector.get(position).getEmail_Address();
        String imagePath = messagesListVector.get(position).getImage_Path();

        if (Utils.isValidString(firstName)) {
            if (Utils.isValidString(lastName)) {
                consultantPersonName.setText(Utils.validateString(firstName) + " " + Utils.validateString(lastName));
            } else {
                consultantPersonName.setText(Utils.validateString(firstName));
            }
        } else if (Utils.isValidString(lastName)) {
            consultantPersonName.setText(Utils.validateString(lastName));
        }

        if (Utils.isValidString(email)) {
            consultantEmailAddress.setText(Utils.validateString(email));
        }

        // Without a valid path the layout's default image stays; a failed download shows
        // image_default.
        if (Utils.isValidString(imagePath)) {
            Glide.with(mContext)
                    .load("https://media.example/" + imagePath)
                    .asBitmap().error(R.drawable.image_default)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(consultantImage);
        }

        // Checkboxes appear only when pageType is "group" or "broadcast", ignoring case.
        if (pageType.equalsIgnoreCase("group") || pageType.equalsIgnoreCase("broadcast")) {
            consultantSelectionCheckBox.setVisibility(View.VISIBLE);
            final String id = messagesListVector.get(position).getContact_Id();
            // The checked state is set before the listener is attached to this new row, so
            // restoring it here does not add or remove ids.
            if (isCheckedArrayList.contains(id)) {
                consultantSelectionCheckBox.setChecked(true);
            } else {
                consultantSelectionCheckBox.setChecked(false);
            }
            consultantSelectionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        isCheckedArrayList.add(id);
                    } else {
                        // remove is called with a String, so it removes the first matching id
                        // rather than an index.
                        isCheckedArrayList.remove(id);
                    }
                }
            });
        } else {
            consultantSelectionCheckBox.setVisibility(View.GONE);
        }


        return v;
    }

    /**
     * Returns the live list, not a copy, so later checks and any changes by the caller show up in
     * both places.
     */
    public ArrayList<String> getSelectedItems() {
        return isCheckedArrayList;
    }
}
