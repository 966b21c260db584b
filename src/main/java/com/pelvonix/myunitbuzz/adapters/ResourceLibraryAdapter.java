package com.pelvonix.myunitbuzz.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Documents of one resource library category, as list rows or grid cells ("List" or "Grid");
 * each item shows an icon for its file type and the document's file name. Item clicks are
 * handled by ResourceLibraryMainFragment.
 */
public class ResourceLibraryAdapter extends BaseAdapter {

    // File types by extension, the same groups AddImageFromLibraryAdapter shows icons for.
    private static final List<String> IMAGE_TYPES = Arrays.asList(".png", ".jpg", ".jpeg", ".gif", ".bmp", ".tif", ".tiff");
    private static final List<String> DOCUMENT_TYPES = Arrays.asList(".doc", ".docx", ".txt", ".xls", ".xlsx", ".ppt", ".pptx",
            ".xps", ".pps", ".wma", ".pub", ".js", ".swf", ".xml", ".html", ".htm", ".rtf");
    private static final List<String> AUDIO_TYPES = Arrays.asList(".mpg", ".au", ".aac", ".aif", ".gsm", ".mid", ".mp3", ".rm", ".wav", ".ogg");
    private static final List<String> VIDEO_TYPES = Arrays.asList(".mpeg", ".avi");

    Context mContext;
    LayoutInflater inflater;
    Vector<GetAllDocumentsByCategoryIdModel> documentModelVector;
    String listOrGrid;
    private MaterialProgress materialProgress;

    public ResourceLibraryAdapter(Context context, Vector<GetAllDocumentsByCategoryIdModel> documentModelVector, String listOrGrid, MaterialProgress materialProgress) {
        this.mContext = context;
        this.documentModelVector = documentModelVector;
        this.listOrGrid = listOrGrid;
        this.materialProgress = materialProgress;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return documentModelVector.size();
    }

    @Override
    public GetAllDocumentsByCategoryIdModel getItem(int position) {
        return documentModelVector.get(position);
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
            view = inflater.inflate(R.layout.resource_library_document_grid_item, null);
        } else {
            view = inflater.inflate(R.layout.resource_library_document_list_item, null);
        }
        ImageView documentTypeIcon = (ImageView) view.findViewById(R.id.documentTypeIcon);
        AnyTextView documentName = (AnyTextView) view.findViewById(R.id.documentName);

        documentName.setText(Utils.validateString(documentModelVector.get(position).getDocumentFileName()));

        // The extension is taken from the last dot of the file path and keeps the dot, e.g.
        // "files/report.PDF" gives ".pdf"; a path without a dot gets the default icon.
        String filePath = Utils.validateString(documentModelVector.get(position).getFilePath());
        String fileExtension = filePath.contains(".") ? filePath.substring(filePath.lastIndexOf(".")).toLowerCase(Locale.ENGLISH) : "";
        if (IMAGE_TYPES.contains(fileExtension)) {
            documentTypeIcon.setImageResource(R.drawable.img_icon_new);
        } else if (DOCUMENT_TYPES.contains(fileExtension)) {
            documentTypeIcon.setImageResource(R.drawable.document_icon_new);
        } else if (fileExtension.equals(".pdf")) {
            documentTypeIcon.setImageResource(R.drawable.pdf_new);
        } else if (AUDIO_TYPES.contains(fileExtension)) {
            documentTypeIcon.setImageResource(R.drawable.audio_icon_new);
        } else if (VIDEO_TYPES.contains(fileExtension)) {
            documentTypeIcon.setImageResource(R.drawable.video_icon_new);
        } else {
            documentTypeIcon.setImageResource(R.drawable.image_active_icon);
        }

        // As in the other library adapters, the progress ends once the rows are drawn.
        materialProgress.hideProgress();
        return view;
    }
}
