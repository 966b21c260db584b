package com.pelvonix.myunitbuzz.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.util.Vector;

/**
 * Images of one image library category, as list rows or grid cells ("List" or "Grid"); each item
 * shows the image and its file name. Item clicks are handled by ImageLibraryMainFragment.
 */
public class ImageLibraryAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    Vector<GetMyUnitBuzzImagebyCategoryModel> imageModelVector;
    String listOrGrid;

    public ImageLibraryAdapter(Context context, Vector<GetMyUnitBuzzImagebyCategoryModel> imageModelVector, String listOrGrid) {
        this.mContext = context;
        this.imageModelVector = imageModelVector;
        this.listOrGrid = listOrGrid;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return imageModelVector.size();
    }

    @Override
    public GetMyUnitBuzzImagebyCategoryModel getItem(int position) {
        return imageModelVector.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (listOrGrid.equalsIgnoreCase("Grid")) {
            view = inflater.inflate(R.layout.image_library_grid_item, null);
        } else {
            view = inflater.inflate(R.layout.image_library_list_item, null);
        }
        ImageView imageLibraryImage = (ImageView) view.findViewById(R.id.imageLibraryImage);
        AnyTextView imageLibraryName = (AnyTextView) view.findViewById(R.id.imageLibraryName);

        imageLibraryName.setText(Utils.validateString(imageModelVector.get(position).getImageFileName()));
        // Same base address as the fragment's preview of the tapped image.
        Glide.with(mContext).load("https://files.example/images/" + imageModelVector.get(position).getFilePath())
                .asBitmap().error(R.drawable.image_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageLibraryImage);
        return view;
    }
}
