package com.pelvonix.myunitbuzz.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetCategoryListModel;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.util.Vector;

/**
 * List adapter that shows the category name of each document category entry.
 */
public class ResourceLibraryCategoryListAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    Vector<GetCategoryListModel> getCategoryListModel;

    public ResourceLibraryCategoryListAdapter(Context context, Vector<GetCategoryListModel> getCategoryListModel1) {
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        this.getCategoryListModel = getCategoryListModel1;
    }

    @Override
    public int getCount() {
        return getCategoryListModel.size();
    }

    @Override
    public GetCategoryListModel getItem(int i) {
        return getCategoryListModel.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = inflater.inflate(R.layout.resource_library_category_list, null);
        AnyTextView txtTitle = (AnyTextView) rowView.findViewById(R.id.categoryName);
        txtTitle.setText(Utils.validateString(getCategoryListModel.get(position).getMyDocumentCategoryName()));
        return rowView;
    }
}
