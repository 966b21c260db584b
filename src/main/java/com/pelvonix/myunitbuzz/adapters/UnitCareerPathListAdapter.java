/*
 * Renders team members as a sectioned list whose grouping depends on orderByTag. Models flagged as
 * headers become section rows and every other model becomes a member row. With "Position", headers
 * show a career-progress label; with "Name", they show an initial letter. Member rows load a
 * profile image from a fixed storage base URL plus the model's image path, and show the full name
 * and career progress. Each call to getView inflates a new row for the matching layout.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.util.Vector;

public class UnitCareerPathListAdapter extends BaseAdapter {

    Context mContext;
    Vector<GetActiveTeamMemberModel> activeTeamMemberModelVector;
    /**
     * Compared without regard to case against "Position" and "Name" only. For any other value
     * getView returns the incoming convertView unchanged.
     */
    String orderByTag = "";
    LayoutInflater inflater;

    public UnitCareerPathListAdapter(Context context, Vector<GetActiveTeamMemberModel> getActiveTeamMemberModel, String orderByTag) {
        super();
        this.activeTeamMemberModelVector = getActiveTeamMemberModel;
        this.mContext = context;
        this.orderByTag = orderByTag;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return activeTeamMemberModelVector.size();
    }

    @Override
    public GetActiveTeamMemberModel getItem(int position) {
        return activeTeamMemberModelVector.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Starts as the recycled view so the unmatched-tag case has something to return; both
        // matched branches replace it with a freshly inflated row.
        View tempView = view;
        // Position mode: header models carry the group's career-progress text.
        if (orderByTag.equalsIgnoreCase("Position")) {  //headers are career progress groups
            if (activeTeamMemberModelVector.get(position) != null && activeTeamMemberModelVector.get(position).isHeader()) {
                    tempView = inflater.inflate(R.layout.unit_career_path_header_layout, null);
                    AnyTextView headerText = (AnyTextView) tempView.findViewById(R.id.categoryHeader);
                    headerText.setText(activeTeamMemberModelVector.get(position).getCarrierProgress());
                } else {
                    tempView = inflater.inflate(R.layout.unit_career_path_body_layout, null);
                    CircleImageView careerPathImage = (CircleImageView) tempView.findViewById(R.id.careerPathImage);
                    AnyTextView careerPathNameText = (AnyTextView) tempView.findViewById(R.id.careerPathNameText);
                    AnyTextView careerPathDesignationText = (AnyTextView) tempView.findViewById(R.id.careerPathDesignationText);
                    if (Utils.isValidString(activeTeamMemberModelVector.get(position).getImage_Path())) {
                        // The stored image path is appended to a fixed storage base URL. When the
                        // download fails, Glide falls back to the default image.
                        String profileImgUrl = "https://s3.amazonaws.com/example-bucket/" + activeTeamMemberModelVector.get(position).getImage_Path();
                        Glide.with(mContext).load(profileImgUrl)
                                .asBitmap().error(R.drawable.image_default)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(careerPathImage);
                    } else {
                        // Without a usable path, a placeholder is shown and no network load is
                        // made.
                        careerPathImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_with_circle));
                    }

                    // The full name is shown only when a last name is present; otherwise only the
                    // first name is shown, so no trailing space appears.
                    if (Utils.isValidString(activeTeamMemberModelVector.get(position).getLast_Name())) {
                        careerPathNameText.setText(activeTeamMemberModelVector.get(position).getFirst_Name() + " " + activeTeamMemberModelVector.get(position).getLast_Name());
                    } else {
                        careerPathNameText.setText(activeTeamMemberModelVector.get(position).getFirst_Name());
                    }

                    // Without career progress, the designation keeps its layout default.
                    if (Utils.isValidString(activeTeamMemberModelVector.get(position).getCarrierProgress())) {
                        careerPathDesignationText.setText(activeTeamMemberModelVector.get(position).getCarrierProgress());
                    }

                }
        } else if (orderByTag.equalsIgnoreCase("Name")) { //A, B, C, D, E.....
            // Name mode: a header shows one initial, taken from the last name and falling back to
            // the first name.
            if (activeTeamMemberModelVector.get(position) != null && activeTeamMemberModelVector.get(position).isHeader()) {
                    tempView = inflater.inflate(R.layout.unit_career_path_header_layout, null);
                    AnyTextView headerText = (AnyTextView) tempView.findViewById(R.id.categoryHeader);
                    if (Utils.isValidString(activeTeamMemberModelVector.get(position).getLast_Name())) {
                        // Only the last name's first character is tested; for "smith" the header
                        // reads "S".
                        String letter = "" + activeTeamMemberModelVector.get(position).getLast_Name().charAt(0);

                        // Because the tested string is a single character, the pattern matches
                        // only a digit. A leading digit, as in "7up", is shown as is; any other
                        // character is upper-cased.
                        if (!(letter.matches("^[0-9]*$"))) {
                            headerText.setText(String.valueOf(activeTeamMemberModelVector.get(position).getLast_Name().charAt(0)).toUpperCase());
                        } else {
                            headerText.setText("" + activeTeamMemberModelVector.get(position).getLast_Name().charAt(0));
                        }

                    } else if (Utils.isValidString(activeTeamMemberModelVector.get(position).getFirst_Name())) {
                        // Reached only when the last name is not usable; a first name "ana" gives
                        // "A". When neither name is usable, the header keeps its layout text.
                        headerText.setText(String.valueOf(activeTeamMemberModelVector.get(position).getFirst_Name().charAt(0)).toUpperCase());
                    }
                } else {
                    // Member rows in Name mode are built the same way as in Position mode.
                    tempView = inflater.inflate(R.layout.unit_career_path_body_layout, null);
                    CircleImageView careerPathImage = (CircleImageView) tempView.findViewById(R.id.careerPathImage);
                    AnyTextView careerPathNameText = (AnyTextView) tempView.findViewById(R.id.careerPathNameText);
                    AnyTextView careerPathDesignationText = (AnyTextView) tempView.findViewById(R.id.careerPathDesignationText);
                    if (Utils.isValidString(activeTeamMemberModelVector.get(position).getImage_Path())) {
                        String profileImgUrl = "https://s3.amazonaws.com/example-bucket/"
                                + activeTeamMemberModelVector.get(position).getImage_Path();

                        Glide.with(mContext).load(profileImgUrl)
                                .asBitmap().error(R.drawable.image_default)
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(careerPathImage);
                    } else {
                        careerPathImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.img_with_circle));
                    }

                    if (Utils.isValidString(activeTeamMemberModelVector.get(position).getLast_Name())) {
                        careerPathNameText.setText(activeTeamMemberModelVector.get(position).getFirst_Name() + " "
                                + activeTeamMemberModelVector.get(position).getLast_Name());
                    } else {
                        careerPathNameText.setText(activeTeamMemberModelVector.get(position).getFirst_Name());
                    }

                    if (Utils.isValidString(activeTeamMemberModelVector.get(position).getCarrierProgress())) {
                        careerPathDesignationText.setText(activeTeamMemberModelVector.get(position).getCarrierProgress());
                    }
                }
        }
        // Can be the original convertView, possibly null, when orderByTag matched neither mode.
        return tempView;
    }
}
