/*
 * Shows a full-screen, untitled dialog listing the library items of one category. On creation it
 * inflates the layout, wires the back icon, then requests either documents or images depending on
 * the root string passed in. The matching listener either fills the list with the adapter for that
 * kind of item or shows the empty-state text. The progress widget comes from the caller and is
 * passed on to each adapter, along with this dialog and the hidden options icon.
 */
package com.pelvonix.myunitbuzz.controller.resource_library;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.AddImageFromImageLibraryAdaper;
import com.pelvonix.myunitbuzz.adapters.AddImageFromLibraryAdapter;
import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.DialogFragment.CommonDialog;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetDocumentLibraryByCategoryId;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetImageLibByCategoryId;

import java.util.Vector;

/**
 * A CommonDialog rather than an Activity: the caller builds it with a category id, a view type, a
 * progress widget and a root, and Android runs onCreate when it is first shown.
 */
public class AddImageFromLibraryActivity extends CommonDialog {

    private ImageView backIconImg;
    Context mContext;
    private AddImageFromLibraryAdapter addImageFromLibraryAdapter;
    private MaterialProgress materialProgress;
    private ListView addFromLibraryListView;
    private PopupMenu popup;
    private ImageView showOptionImage;
    private AnyTextView noDocumentsFound;
    private AddImageFromImageLibraryAdaper addImageFromImageLibraryAdaper;
    /**
     * Selects the data source. "ResourceLibrary" loads documents and "ImageLibrary" loads images,
     * compared ignoring case. Any other value starts no request and leaves the progress indicator
     * showing.
     */
    private String root;

    String CategoryId = "";
    /**
     * Passed only to the document adapter; the image adapter is built without it.
     */
    String viewType = "";

    private boolean isShowToTeamMember = false;
    /**
     * Self reference kept in a field so the anonymous listeners below can hand the dialog to the
     * adapters.
     */
    CommonDialog commonDialog = this;
    private boolean isDontShowToTeamMember = false;
    private boolean showBothOptionsToTeamMember = false;


    /**
     * Only stores the arguments, because no views exist yet. root must not be null, since
     * getDocLibraryListByCategoryId calls equalsIgnoreCase on it.
     */
    public AddImageFromLibraryActivity(Context context, String categoryId, String viewType, MaterialProgress materialProgress, String root) {
        super(context);
        mContext = context;
        this.root = root;
        this.CategoryId = categoryId;
        this.viewType = viewType;
        this.materialProgress = materialProgress;


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_add_from_library);
        this.setCanceledOnTouchOutside(false);
        // Stretches the window to the full screen; with the transparent background below, only the
        // layout's own drawing is visible.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        // The order matters: views are looked up before listeners are attached and before the
        // request, whose callbacks touch the list view and noDocumentsFound.
        initialization();
        setOnClickListeners();
        getDocLibraryListByCategoryId();


    }


    /**
     * Shows progress, then starts the request for the stored user id and CategoryId. Each call
     * creates a fresh service object, and whichever listener callback runs hides the progress
     * again.
     */
    private void getDocLibraryListByCategoryId() {

        materialProgress.showProgress();
        if(root.equalsIgnoreCase("ResourceLibrary")) {
            GetDocumentLibraryByCategoryId getDocumentLibraryByCategoryId = new GetDocumentLibraryByCategoryId();
            getDocumentLibraryByCategoryId.getDocumentLibraryByCategoryId(mContext, SharedPreferenceValues.mGetUserId(), CategoryId);
            getDocumentLibraryByCategoryId.setOnResultListener(onGetDocumentLibByCategoryId);
        }else if(root.equalsIgnoreCase("ImageLibrary")){
            GetImageLibByCategoryId getImageLibByCategoryId = new GetImageLibByCategoryId();
            getImageLibByCategoryId.getAllMyUnitBuzzImagebyCategory(mContext,SharedPreferenceValues.mGetUserId(),CategoryId);
            getImageLibByCategoryId.setOnResultListener(onGetImageLibByCategoryId);
        }


    }

    GetDocumentLibraryByCategoryId.OnGetDocumentLibByCategoryId onGetDocumentLibByCategoryId = new GetDocumentLibraryByCategoryId.OnGetDocumentLibByCategoryId() {
        @Override
        public void onResultSuccess(Vector<GetAllDocumentsByCategoryIdModel> getAllDocumentsByCategoryIdModelVector) {
            materialProgress.hideProgress();
            // Null and empty results take the same branch. For example, a vector of size 0 hides
            // the list and shows noDocumentsFound.
            if (getAllDocumentsByCategoryIdModelVector != null && getAllDocumentsByCategoryIdModelVector.size() > 0){
                materialProgress.showProgress();
                noDocumentsFound.setVisibility(View.GONE);
                addFromLibraryListView.setVisibility(View.VISIBLE);
                // A new adapter is built for every result and replaces any earlier one on the
                // list.
                addImageFromLibraryAdapter = new AddImageFromLibraryAdapter(mContext, getAllDocumentsByCategoryIdModelVector, materialProgress,viewType,showOptionImage,commonDialog);
                addFromLibraryListView.setAdapter(addImageFromLibraryAdapter);
            }else{
                addFromLibraryListView.setVisibility(View.GONE);
                noDocumentsFound.setVisibility(View.VISIBLE);

            }

        }

        @Override
        public void onResultFail(int errorCode, String request, String headers, String message) {
            materialProgress.hideProgress();
            // Error reporting is left to Utils.responseError with the raw request details; the
            // list and empty-state views keep whatever state they had.
            Utils.responseError(mContext, errorCode, request, headers, message);
        }
    };

    /**
     * Mirrors the document listener but builds the image adapter.
     */
    GetImageLibByCategoryId.OnGetImageLibByCategoryId onGetImageLibByCategoryId = new GetImageLibByCategoryId.OnGetImageLibByCategoryId() {
        @Override
        public void onResultSuccess(Vector<GetMyUnitBuzzImagebyCategoryModel> getMyUnitBuzzImagebyCategoryModelVector) {
            materialProgress.hideProgress();
            if (getMyUnitBuzzImagebyCategoryModelVector != null && getMyUnitBuzzImagebyCategoryModelVector.size() > 0){
                materialProgress.showProgress();
                noDocumentsFound.setVisibility(View.GONE);
                addFromLibraryListView.setVisibility(View.VISIBLE);
                addImageFromImageLibraryAdaper = new AddImageFromImageLibraryAdaper(mContext, getMyUnitBuzzImagebyCategoryModelVector, materialProgress,showOptionImage,commonDialog);
                addFromLibraryListView.setAdapter(addImageFromImageLibraryAdaper);
            }else{
                addFromLibraryListView.setVisibility(View.GONE);
                noDocumentsFound.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResultFail(int errorCode, String request, String headers, String message) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, errorCode, request, headers, message);
        }
    };



    private void setOnClickListeners() {
        backIconImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Touches outside the dialog were disabled in onCreate, so this icon is the
                // on-screen way to close it.
                dismiss();
            }
        });

    }


    private void initialization() {
        backIconImg = findViewById(R.id.backIconImg);
        showOptionImage = findViewById(R.id.showOptionImage);
        // Starts hidden; the same view is later handed to whichever adapter is created.
        showOptionImage.setVisibility(View.GONE);
        addFromLibraryListView = findViewById(R.id.addFromLibraryListView);
        noDocumentsFound = findViewById(R.id.noDocumentsFound);
    }
}
