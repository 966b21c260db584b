/*
 * Renders a selectable list of library documents inside a dialog and lets the user show or hide
 * the ticked ones for team members. getView builds each row, picks an icon from the file extension
 * and restores the checkbox from dataSets. Each tick adds or removes the row's ids in
 * isCheckedArrayList and isRemovalArrayList and toggles showOptionImage. Tapping that image calls
 * showPopupWindow, which scans dataSets to choose which menu item to offer; confirming sends an
 * add or a delete request. A successful add or delete triggers a library reload, and that reload's
 * success broadcasts "AddImageLib" and dismisses commonDialog.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyCheckBox;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;
import com.pelvonix.myunitbuzz.utils.widget.DialogFragment.CommonDialog;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.AddMyUnitbuzzDocument;
import com.pelvonix.myunitbuzz.webservices.service_classes.DeleteMyUnitBuzzDocument;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetDocumentLibraryByCategoryId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * This is a AddImageFromLibrary Adapter.
 */



public class AddImageFromLibraryAdapter extends BaseAdapter {

    /**
     * Per-row scratch values that each getView call overwrites, so outside getView they hold the
     * data of the row rendered last.
     */
    String resourceFilePath = "";
    String fileName = "";
    String fileExtension;
    String statusStr = "";
    /**
     * Backing rows, which getCount, getView and the checkbox listeners all index by position.
     */
    Vector<GetAllDocumentsByCategoryIdModel> categoryIdModelVector = new Vector<>();
    Context mContext;
    ImageView showOptionImage;
    /**
     * Row state keyed by position as a string, each value holding "ID", "IS_SELECTED" and
     * "IS_CHECKED". It outlives row views, so a checkbox keeps its tick when the list rebuilds
     * that row, and showPopupWindow reads it to choose the menu.
     */
    private HashMap<String, HashMap<String, String>> dataSets;
    /**
     * Document library ids of ticked rows, in tick order. They are sent as the document id list
     * when adding, and whether the list is empty decides whether showOptionImage is visible.
     */
    ArrayList<String> isCheckedArrayList = new ArrayList<>();
    /**
     * Ids from getMyUnitBuzzDocId of ticked rows, updated on the same ticks as isCheckedArrayList
     * and sent when removing.
     */
    ArrayList<String> isRemovalArrayList = new ArrayList<>();
    Vector<String> isSelectedArrayList = new Vector<>();
    Vector<String> isUnSelectedArrayList = new Vector<>();
    /**
     * Every getView call overwrites this, so the add request and both reloads send the category id
     * of whichever row was rendered last.
     */
    String documentCategoryId = "";
    private PopupMenu popup;
    private CommonDialog commonDialog;
    private MaterialProgress materialProgress;
    LayoutInflater inflater;

    /**
     * AddImageFromLibraryAdapter class constructor
     *
     * @param mContext   Context - from the activity
     * @param categoryIdModelVector Vector<GetAllDocumentsByCategoryIdModel>
     */

    public AddImageFromLibraryAdapter(Context mContext, Vector<GetAllDocumentsByCategoryIdModel> categoryIdModelVector, MaterialProgress materialProgress, String dummyData, ImageView showOptionImage, CommonDialog commonDialog) {
        // Stores the caller's Vector reference, so later changes the caller makes to that Vector
        // show up in getCount and getView.
        this.categoryIdModelVector = categoryIdModelVector;
        this.mContext = mContext;
        this.showOptionImage = showOptionImage;
        this.materialProgress = materialProgress;
        // The inflater is created once from the passed context and reused for every row.
        inflater = (LayoutInflater.from(mContext));
        dataSets = new HashMap<>();
        this.commonDialog = commonDialog;
    }

    /**
     * This method returns the size of the list.
     */
    @Override
    public int getCount() {
        // The row count follows the backing Vector.
        return categoryIdModelVector.size();
    }

    /**
     * This method uses to provide the position item
     *
     * @param i -> int
     */
    @Override
    public GetAllDocumentsByCategoryIdModel getItem(int i) {
        return null;
    }

    /**
     * This method uses to provide the id of the position
     *
     * @param i -> int
     * @return long
     */
    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * This method returns the activity view to display for the item
     *
     * @param i              Int -> The AdapterView position that is requesting a view.
     * @param view           View (Optional) -> to recycle, if not null
     * @param viewGroup View
     * @return View (activity view)
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and the recycled view is not reused, so nothing from
        // an earlier row's widgets carries over; the checkbox state comes back only through
        // dataSets.
        view = inflater.inflate(R.layout.dialog_add_from_library_adapter, null);

        CircleImageView libraryImage = (CircleImageView) view.findViewById(R.id.resourceLibraryImg);
        AnyTextView resourceName = (AnyTextView) view.findViewById(R.id.resourceName);
        final AnyCheckBox checkBox = (AnyCheckBox) view.findViewById(R.id.resourceListItemCheckbox);
        LinearLayout listItemLayout = (LinearLayout) view.findViewById(R.id.listItemLayout);

        resourceName.setText(Utils.validateString(categoryIdModelVector.get(i).getDocumentFileName()));

        resourceFilePath = Utils.validateString(categoryIdModelVector.get(i).getFilePath());
        fileName = Utils.validateString(categoryIdModelVector.get(i).getDocumentFileName());
        documentCategoryId = Utils.validateString(categoryIdModelVector.get(i).getDocumentCategoryId());

        // The extension starts at the last dot and includes it, so "notes/report.final.PDF" gives
        // ".PDF", which the case-insensitive checks below match as a PDF. A path without any dot
        // gets "Invalid" and falls through to the default icon.
        if (resourceFilePath.contains(".")) {
            fileExtension = resourceFilePath.substring(resourceFilePath.lastIndexOf("."));

        } else {
            fileExtension = "Invalid";
        }

        Log.i("fileExtension "," fileExtension :: "+fileExtension);

        // The progress indicator is hidden each time a row is rendered, so it closes as soon as
        // the list draws its first row.
        materialProgress.hideProgress();

        // Because every check uses equalsIgnoreCase, the upper-case entries match the same text as
        // the lower-case ones. An extension that matches no group, "Invalid" included, gets
        // image_active_icon.
        if (fileExtension.equalsIgnoreCase(".png") || fileExtension.equalsIgnoreCase(".jpg") ||
                fileExtension.equalsIgnoreCase(".jpeg") || fileExtension.equalsIgnoreCase(".gif") ||
                fileExtension.equalsIgnoreCase(".bmp") || fileExtension.equalsIgnoreCase(".tif") ||
                fileExtension.equalsIgnoreCase(".JPG") || fileExtension.equalsIgnoreCase(".JPEG") ||
                fileExtension.equalsIgnoreCase(".BMP") || fileExtension.equalsIgnoreCase(".GIF") ||
                fileExtension.equalsIgnoreCase(".PNG") || fileExtension.equalsIgnoreCase(".TIF") ||
                fileExtension.equalsIgnoreCase(".TIFF")) {

            libraryImage.setImageResource(R.drawable.img_icon_new);

        } else if (fileExtension.equalsIgnoreCase(".doc") || fileExtension.equalsIgnoreCase(".docx") || fileExtension.equalsIgnoreCase(".txt") ||
                fileExtension.equalsIgnoreCase(".xls") || fileExtension.equalsIgnoreCase(".xlsx") || fileExtension.equalsIgnoreCase(".ppt") ||
                fileExtension.equalsIgnoreCase(".pptx") || fileExtension.equalsIgnoreCase(".xps") || fileExtension.equalsIgnoreCase(".pps") ||
                fileExtension.equalsIgnoreCase(".wma") || fileExtension.equalsIgnoreCase(".pub") || fileExtension.equalsIgnoreCase(".js") ||
                fileExtension.equalsIgnoreCase(".swf") || fileExtension.equalsIgnoreCase(".xml") || fileExtension.equalsIgnoreCase(".html") ||
                fileExtension.equalsIgnoreCase(".htm") || fileExtension.equalsIgnoreCase(".rtf")) {

            libraryImage.setImageResource(R.drawable.document_icon_new);

        } else if (fileExtension.equalsIgnoreCase(".pdf")) {

            libraryImage.setImageResource(R.drawable.pdf_new);

        } else if (fileExtension.equalsIgnoreCase(".mpg") ||
                fileExtension.equalsIgnoreCase(".au") ||
                fileExtension.equalsIgnoreCase(".aac") ||
                fileExtension.equalsIgnoreCase(".aif") ||
                fileExtension.equalsIgnoreCase(".gsm") ||
                fileExtension.equalsIgnoreCase(".mid") ||
                fileExtension.equalsIgnoreCase(".mp3") ||
                fileExtension.equalsIgnoreCase(".rm") ||
                fileExtension.equalsIgnoreCase(".wav") ||
                fileExtension.equalsIgnoreCase(".ogg")) {

            libraryImage.setImageResource(R.drawable.audio_icon_new);

        } else if (fileExtension.equalsIgnoreCase(".mpeg") ||
                fileExtension.equalsIgnoreCase(".avi")) {

            libraryImage.setImageResource(R.drawable.video_icon_new);

        } else {
            libraryImage.setImageResource(R.drawable.image_active_icon);
        }


        // Rows whose model reports isSelected as "true", in any case, get the highlight
        // background; other rows keep the layout's default.
        if(categoryIdModelVector.get(i).getIsSelected().equalsIgnoreCase("true")){

            listItemLayout.setBackgroundColor(mContext.getResources().getColor(R.color.item_background_color));
            isSelectedArrayList.add(categoryIdModelVector.get(i).getIsSelected());

        }else{

            isUnSelectedArrayList.add(categoryIdModelVector.get(i).getIsSelected());
        }


        // Every row render gives the same image a new listener, and each one only opens the popup
        // anchored on the tapped view.
        showOptionImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }

        });

        // Restores the tick saved for this position before its map is replaced. A position seen
        // for the first time keeps the layout's default checkbox state.
        HashMap<String, String> mapData = dataSets.get(String.valueOf(i));

        if (mapData != null && mapData.size() > 0) {

            checkBox.setChecked(Boolean.parseBoolean(mapData.get("IS_CHECKED")));
        }

        // The entry is rebuilt on every render, so IS_SELECTED follows the model's current value
        // and IS_CHECKED matches what the checkbox now shows.
        mapData = new HashMap<>();
        mapData.put("ID", String.valueOf(categoryIdModelVector.get(i)));
        mapData.put("IS_SELECTED", categoryIdModelVector.get(i).getIsSelected());
        mapData.put("IS_CHECKED", String.valueOf(checkBox.isChecked()));
        dataSets.put(String.valueOf(i), mapData);

        // The listener captures the position i, so it always updates the dataSets entry and the
        // model at that index.
        checkBox.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                AnyCheckBox cb = (AnyCheckBox) view;
                // The tick is recorded on the model as well as in dataSets.
                categoryIdModelVector.get(i).setCheckboxChecked(cb.isChecked());
                categoryIdModelVector.get(i).getIsSelected();

                if (cb.isChecked()) {

                    // The entry always exists here because it was put into dataSets for this
                    // position during the same getView call.
                    HashMap<String, String> mapData = dataSets.get(String.valueOf(i));

                    mapData.put("IS_CHECKED", "true");
                    dataSets.put(String.valueOf(i), mapData);

                    // Ticking adds both ids. Unticking removes one matching occurrence of each,
                    // because ArrayList.remove takes an object here, so a tick followed by an
                    // untick leaves each list as it was.
                    isCheckedArrayList.add(categoryIdModelVector.get(i).getDocumentLibraryId());
                    isRemovalArrayList.add(categoryIdModelVector.get(i).getMyUnitBuzzDocId());

                } else {

                    HashMap<String, String> mapData = dataSets.get(String.valueOf(i));
                    mapData.put("IS_CHECKED","false");
                    dataSets.put(String.valueOf(i), mapData);

                    isCheckedArrayList.remove(categoryIdModelVector.get(i).getDocumentLibraryId());
                    isRemovalArrayList.remove(categoryIdModelVector.get(i).getMyUnitBuzzDocId());
                }

                // The options image stays visible only while at least one row is ticked.
                if (isCheckedArrayList.size() > 0) {

                    showOptionImage.setVisibility(View.VISIBLE);

                } else {

                    showOptionImage.setVisibility(View.GONE);
                }

            }
        });

        return view;
    }

    /*
    This method to display popup.
     */
    private void showPopupWindow(View view) {

        // isSelected becomes true if any ticked row has IS_SELECTED other than "false", and
        // isUnSelected becomes true if any ticked row has IS_SELECTED "false". Unticked rows are
        // ignored.
        boolean isSelected = false;
        boolean isUnSelected = false;

        if (dataSets != null && dataSets.size() > 0) {

            for (Map.Entry<String, HashMap<String, String>> entry : dataSets.entrySet()) {

                HashMap<String, String> mapData = entry.getValue();

                String isCheckedString = UtilsClass.validateString(mapData.get("IS_CHECKED").toString());

                if (isCheckedString.equalsIgnoreCase("true")) {

                    String isSelectedString = UtilsClass.validateString(mapData.get("IS_SELECTED").toString());

                    if (isSelectedString.equalsIgnoreCase("false")) {

                        isUnSelected = true;

                    } else {

                        isSelected = true;
                    }
                }
            }
        }

        // A new popup is built on each tap, anchored to the tapped view.
        popup = new PopupMenu(mContext, view);
        popup.getMenuInflater().inflate(R.menu.resource_add_from_library_menu, popup.getMenu());

        // With nothing ticked both flags are false, so both blocks run and the second wins,
        // leaving only "don't show" visible. If only rows with IS_SELECTED other than "false" are
        // ticked, only "don't show" is visible; if only rows with "false" are ticked, only "show"
        // is visible. A mix of both skips both blocks and keeps the visibility set in the menu
        // resource.
        if (!isSelected) {

            popup.getMenu().findItem(R.id.showToTheTeamMember).setVisible(true);
            popup.getMenu().findItem(R.id.dontShowToTheTeamMember).setVisible(false);
        }

        if (!isUnSelected) {

            popup.getMenu().findItem(R.id.showToTheTeamMember).setVisible(false);
            popup.getMenu().findItem(R.id.dontShowToTheTeamMember).setVisible(true);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Each action first asks for confirmation; answering no does nothing and leaves
                // the ticks and id lists unchanged.
                if (item.getItemId() == R.id.showToTheTeamMember) {

                    UtilsClass.commonAlertDialog(false, mContext, mContext.getString(R.string.want_to_show_text), mContext.getString(R.string.show_to_the_team_member), true, new CommonDialogClickListener() {
                        @Override
                        public void onYesBtnClickListener() {

                            // The add request carries the current user id, the shared
                            // documentCategoryId and isCheckedArrayList itself, the same list
                            // object that the checkboxes keep changing.
                            materialProgress.showProgress();
                            GetAllDocumentsByCategoryIdModel getAllDocumentsByCategoryIdModel = new GetAllDocumentsByCategoryIdModel();
                            getAllDocumentsByCategoryIdModel.setUserId(SharedPreferenceValues.mGetUserId());
                            getAllDocumentsByCategoryIdModel.setDocumentCategoryId(documentCategoryId);
                            getAllDocumentsByCategoryIdModel.setMyUnitBuzzDocIdList(isCheckedArrayList);

                            AddMyUnitbuzzDocument addMyUnitbuzzDocument = new AddMyUnitbuzzDocument();
                            addMyUnitbuzzDocument.addAllMyUnitBuzzDocuments(mContext, getAllDocumentsByCategoryIdModel);
                            addMyUnitbuzzDocument.setOnResultListener(onAddMyUnitbuzzDocument);
                        }

                        @Override
                        public void onNoBtnClickListener() {

                        }
                    });

                } else if (item.getItemId() == R.id.dontShowToTheTeamMember) {

                    UtilsClass.commonAlertDialog(false, mContext, mContext.getString(R.string.dont_want_to_show_text), mContext.getString(R.string.don_t_show_to_the_team_member), true, new CommonDialogClickListener() {
                        @Override
                        public void onYesBtnClickListener() {

                            materialProgress.showProgress();
                            GetAllDocumentsByCategoryIdModel getAllDocumentsByCategoryIdModel = new GetAllDocumentsByCategoryIdModel();
                            // The delete request sends only the removal ids; no user id or
                            // category id is set on it.
                            getAllDocumentsByCategoryIdModel.setMyUnitBuzzDocIdList(isRemovalArrayList);

                            DeleteMyUnitBuzzDocument deleteMyUnitBuzzDocument = new DeleteMyUnitBuzzDocument();
                            deleteMyUnitBuzzDocument.deleteAllMyUnitBuzzDocuments(mContext, getAllDocumentsByCategoryIdModel);
                            deleteMyUnitBuzzDocument.setOnResultListener(onDeleteMyUnitBuzzDocument);
                        }

                        @Override
                        public void onNoBtnClickListener() {

                        }
                    });
                }

                // Returning false reports the menu click as not consumed by this listener.
                return false;
            }
        });

        popup.show();
    }

    /*
    Handles the result of adding the selected documents.
     */
    AddMyUnitbuzzDocument.OnAddMyUnitbuzzDocument onAddMyUnitbuzzDocument = new AddMyUnitbuzzDocument.OnAddMyUnitbuzzDocument() {
        @Override
        public void onResultSuccess(String response) {

            // Only a body equal to "true", ignoring case, counts as success; any other body, null
            // included, shows the generic error snackbar.
            if (response != null && response.equalsIgnoreCase("true")) {

                GetDocumentLibraryByCategoryId getDocumentLibraryByCategoryId = new GetDocumentLibraryByCategoryId();
                getDocumentLibraryByCategoryId.getDocumentLibraryByCategoryId(mContext, SharedPreferenceValues.mGetUserId(), documentCategoryId);
                getDocumentLibraryByCategoryId.setOnResultListener(onGetDocumentLibByCategoryId);

                // The spinner is hidden as soon as the reload request is issued, and
                // onGetDocumentLibByCategoryId hides it again when that request ends.
                materialProgress.hideProgress();

            } else {

                materialProgress.hideProgress();
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }

        }

        @Override
        public void onResultFail(int responseCode, String request, String headers, String message) {

            // On failure the status code, request, headers and message go to Utils.responseError
            // after the spinner is closed.
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, request, headers, message);
        }
    };

    /*
    Handles the result of removing the selected documents.
     */
    DeleteMyUnitBuzzDocument.OnDeleteMyUnitBuzzDocument onDeleteMyUnitBuzzDocument = new DeleteMyUnitBuzzDocument.OnDeleteMyUnitBuzzDocument() {
        @Override
        public void onResultSuccess(String response) {

            if (response != null){

                // Double quotes are stripped first, so a JSON string body such as "\"ok\"" is
                // compared as ok against the success resource, ignoring case.
                String responseString = response.replaceAll("\"", "");
                if (responseString.equalsIgnoreCase(mContext.getString(R.string.success))) {

                    GetDocumentLibraryByCategoryId getDocumentLibraryByCategoryId = new GetDocumentLibraryByCategoryId();
                    getDocumentLibraryByCategoryId.getDocumentLibraryByCategoryId(mContext, SharedPreferenceValues.mGetUserId(), documentCategoryId);
                    getDocumentLibraryByCategoryId.setOnResultListener(onGetDocumentLibByCategoryId);

                    materialProgress.hideProgress();

                } else {

                    // A body that does not match and a null body both end in the same error
                    // snackbar.
                    materialProgress.hideProgress();
                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                }
            } else {

                materialProgress.hideProgress();
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }

        }

        @Override
        public void onResultFail(int responseCode, String request, String headers, String message) {

            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, request, headers, message);
        }
    };

    /*
   Handles the result of getting the document library by category id.
    */
    GetDocumentLibraryByCategoryId.OnGetDocumentLibByCategoryId onGetDocumentLibByCategoryId = new GetDocumentLibraryByCategoryId.OnGetDocumentLibByCategoryId() {
        @Override
        public void onResultSuccess(Vector<GetAllDocumentsByCategoryIdModel> response) {

            // The reloaded list in the response is not used here. A broadcast with action
            // "AddImageLib" is sent through the context, and then the dialog is dismissed.
            materialProgress.hideProgress();

            Intent intent = new Intent("AddImageLib");
            mContext.sendBroadcast(intent);
            commonDialog.dismiss();

        }

        @Override
        public void onResultFail(int responseCode, String request, String headers, String message) {

            // A failed reload closes the spinner and reports the error, but the dialog stays open.
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, request, headers, message);
        }
    };

}
