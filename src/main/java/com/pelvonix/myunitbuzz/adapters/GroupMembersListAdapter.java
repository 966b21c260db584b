/*
 * Shows each active team member as a row containing the full name and the email address. Every
 * displayed value passes through UtilsClass.validateString first. A fresh row is inflated for each
 * position, and every id is 0.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;

import java.util.List;

public class GroupMembersListAdapter extends BaseAdapter {
    List<GetActiveTeamMemberModel> groupsListModel;
    Context mContext;
    LayoutInflater layoutInflater;

    public GroupMembersListAdapter(Context context, List<GetActiveTeamMemberModel> groupsListModel1) {
        // The inflater is fetched as the context's layout inflater system service.
        layoutInflater = (LayoutInflater)context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        this.mContext = context;
        // The caller's list is stored by reference, so later changes to it show up after
        // notifyDataSetChanged.
        this.groupsListModel=groupsListModel1;
    }
    @Override
    public int getCount() {
        return groupsListModel.size();
    }
    @Override
    public Object getItem(int position) {
        return groupsListModel.get(position);
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The row is inflated anew on every call with no parent; convertView is not reused.
        View gridView=layoutInflater.inflate(R.layout.group_members_list_layout,null);

        CircleImageView imageView = (CircleImageView) gridView.findViewById(R.id.consultantImageView);
        AnyTextView name=(AnyTextView)gridView.findViewById(R.id.tv_consultantName);
        AnyTextView email=(AnyTextView)gridView.findViewById(R.id.tv_consultantEmail);

        // The first and last names are each validated and then joined by one space, so a first
        // name "A" and last name "B" display as "A B".
        String userName=UtilsClass.validateString(groupsListModel.get(position).getFirst_Name())+" "+UtilsClass.validateString(groupsListModel.get(position).getLast_Name());
        name.setText(userName);
        email.setText(UtilsClass.validateString(groupsListModel.get(position).getEmail_Address()));

        return  gridView;
    }
}
