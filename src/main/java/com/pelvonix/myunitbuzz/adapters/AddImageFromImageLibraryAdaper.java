/*
 * Backs a dialog list of image-library entries, one row per model in the vector passed to the
 * constructor. Each row shows a thumbnail and a name, is highlighted when its IsSelected value is
 * "true", and has a checkbox whose state is kept in dataSets by position. Checking a row adds its
 * IDs to two lists, and the option image stays visible while any image ID is checked. That image
 * opens a popup to show or hide the checked images; after confirmation an add or delete request is
 * sent, and on success the category's image library is fetched again before an AddImageLib
 * broadcast is sent and the dialog is dismissed. The category ID used by the requests is the one
 * set by the most recent getView call.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.core.AddMyUnitBuzzImageLibraryModel;
import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyCheckBox;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;
import com.pelvonix.myunitbuzz.utils.widget.DialogFragment.CommonDialog;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.AddMyUnitBuzzImageLibrary;
import com.pelvonix.myunitbuzz.webservices.service_classes.DeleteMyUnitBuzzImage;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetDocumentLibraryByCategoryId;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetImageLibByCategoryId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class AddImageFromImageLibraryAdaper extends BaseAdapter {
    LayoutInflater inflater;
    Context mContext;
    /**
     * Set from the last dot of the row's URL during getView and only written to the log.
     */
    String fileExtension;
    /**
     * Overwritten by every getView call, so they describe whichever row was bound last.
     */
    String resourceFilePath = "", fileName = "";
    ImageView showOptionImage;
    private MaterialProgress materialProgress;
    /**
     * Replaced by the constructor argument, which is kept by reference; getCount and every row
     * read from it.
     */
    Vector<GetMyUnitBuzzImagebyCategoryModel> categoryIdModelVectorImage = new Vector<>();
    /**
     * Keyed by the row position as a string; each value holds ID, IS_SELECTED and IS_CHECKED, all
     * as strings, so a row's checkbox state survives when getView builds the row again.
     */
    private HashMap<String, HashMap<String, String>> dataSets;
    private PopupMenu popup;
    /**
     * Last status string received by the add callback.
     */
    String statusStr = "";
    /**
     * Image IDs of the checked rows; the show request sends this list, and its size decides
     * whether the option image is visible.
     */
    ArrayList<String> isCheckedArrayList = new ArrayList<>();
    /**
     * MyUnitBuzz image IDs of the checked rows, kept in step with isCheckedArrayList; the hide
     * request sends this list.
     */
    ArrayList<String> isRemovalArrayList = new ArrayList<>();
    /**
     * Each getView call appends the row's IsSelected string to one of these two vectors, depending
     * on whether it equals "true".
     */
    Vector<String> isSelectedArrayList = new Vector<>();
    Vector<String> isUnSelectedArrayList = new Vector<>();
    private CommonDialog commonDialog;

    /**
     * Category of the row bound last; both the add and delete requests and the follow-up library
     * lookup send it.
     */
    String documentCategoryId = "";

    /**
     * Keeps references to the caller's vector, progress view, option image and dialog; dataSets
     * starts empty, so no row starts out checked.
     */
    public AddImageFromImageLibraryAdaper(
            Context context,
            Vector<GetMyUnitBuzzImagebyCategoryModel> categoryIdModelVectorImagePaas,
            MaterialProgress materialProgressPass,
            ImageView showOptionImagePass, CommonDialog commonDialogPass
    ) {
        mContext = context;
        categoryIdModelVectorImage = categoryIdModelVectorImagePaas;
        showOptionImage = showOptionImagePass;
        materialProgress = materialProgressPass;
        inflater = LayoutInflater.from(mContext);
        dataSets = new HashMap<>();
        commonDialog = commonDialogPass;
    }

    @Override
    public int getCount() {
        return categoryIdModelVectorImage.size();
    }

    @Override
    public GetAllDocumentsByCategoryIdModel getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row layout is inflated for every call, so all per-row state has to be restored
        // from dataSets and the model.
        final View view = inflater.inflate(R.layout.dialog_add_from_library_adapter, null);
        final CircleImageView resourceLibraryImg = (CircleImageView) view
                .findViewById(R.id.resourceLibraryImg);
        AnyTextView resourceName = (AnyTextView) view.findViewById(R.id.resourceName);
        final AnyCheckBox resourceListItemCheckbox = (AnyCheckBox) view.findViewById(R.id.resourceListItemCheckbox);
        final LinearLayout listItemLayout = (LinearLayout) view.findViewById(R.id.listItemLayout);

        resourceName.setText(Utils.validateString(categoryIdModelVectorImage.get(position).getImageFileName()));
        // The thumbnail URL is a fixed base address with the model's relative file path appended.
        resourceFilePath = Utils.validateString("https://s3.amazonaws.com/example-bucket/" + categoryIdModelVectorImage.get(position).getFilePath());
        fileName = Utils.validateString(categoryIdModelVectorImage.get(position).getImageFileName());
        documentCategoryId = Utils.validateString(categoryIdModelVectorImage.get(position).getCategoryId());

        if (resourceFilePath != null) {
            // The extension keeps its leading dot, e.g. a path ending in "photos/pic.jpg" gives
            // ".jpg"; a URL without a dot gives "invalid".
            if (resourceFilePath.contains(".")) {
                fileExtension = resourceFilePath.substring(resourceFilePath.lastIndexOf("."));
            } else {
                fileExtension = "invalid";
            }
        }

        // Glide loads the URL as a bitmap into the round image view, shows the default drawable if
        // loading fails and caches the source data on disk.
        Glide.with(mContext)
                .load(resourceFilePath)
                .asBitmap()
                .error(R.drawable.image_default)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(resourceLibraryImg);

        Log.i("fileExtension ", " fileExtension :: " + fileExtension);

        // Binding a row hides the progress indicator, so a list redraw also ends any loading
        // spinner.
        materialProgress.hideProgress();
        // Only the exact text "true", in any letter case, counts as selected; every other value
        // leaves the row's default background.
        if (categoryIdModelVectorImage.get(position).getIsSelected().equalsIgnoreCase("true")) {
            listItemLayout.setBackgroundColor(mContext.getResources()
                    .getColor(R.color.item_background_color));
            isSelectedArrayList.add(categoryIdModelVectorImage.get(position).getIsSelected());
        } else {
            isUnSelectedArrayList.add(categoryIdModelVectorImage.get(position).getIsSelected());
        }

        // The same shared option image gets a new listener on each bind; all of them just open the
        // popup.
        showOptionImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
        // The stored state is restored before the new map is built, because the new map copies the
        // checkbox's current state. For example, if row 3 was checked, dataSets "3" holds
        // IS_CHECKED "true", the checkbox is set checked, and the replacement map again stores
        // "true".
        HashMap<String, String> dataCompare = dataSets.get(String.valueOf(position));

        if (dataCompare != null && dataCompare.size() > 0) {
            resourceListItemCheckbox.setChecked(Boolean.parseBoolean(dataCompare.get("IS_CHECKED")));
        }

        HashMap<String, String> dataRes = new HashMap<>();
        // Stores the model object's string form, not one of its ID fields.
        dataRes.put("ID", String.valueOf(categoryIdModelVectorImage.get(position)));
        // IS_SELECTED is refreshed from the model on each bind, and showPopupWindow reads it to
        // tell shown images from hidden ones.
        dataRes.put("IS_SELECTED", categoryIdModelVectorImage.get(position).getIsSelected());
        dataRes.put("IS_CHECKED", String.valueOf(resourceListItemCheckbox.isChecked()));
        dataSets.put(String.valueOf(position), dataRes);

        resourceListItemCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnyCheckBox cb = (AnyCheckBox) v;
                // The model's checkbox flag is updated as well as dataSets, so both stay in step
                // with the tap.
                categoryIdModelVectorImage.get(position).setCheckboxChecked(cb.isChecked());
                categoryIdModelVectorImage.get(position).getIsSelected();
                if (cb.isChecked()) {
                    // The map is always present here, because getView stored it for this position
                    // before attaching the listener.
                    HashMap<String, String> map = dataSets.get(String.valueOf(position));
                    map.put("IS_CHECKED", "true");
                    dataSets.put(String.valueOf(position), map);
                    isCheckedArrayList.add(categoryIdModelVectorImage.get(position).getImageId());
                    isRemovalArrayList.add(categoryIdModelVectorImage.get(position).getMyUnitBuzzImageId());
                } else {
                    HashMap<String, String> map = dataSets.get(String.valueOf(position));
                    map.put("IS_CHECKED", "false");
                    dataSets.put(String.valueOf(position), map);
                    // ArrayList.remove(Object) removes only the first equal entry, so unchecking
                    // undoes exactly one earlier add.
                    isCheckedArrayList.remove(categoryIdModelVectorImage.get(position).getImageId());
                    isRemovalArrayList.remove(categoryIdModelVectorImage.get(position).getMyUnitBuzzImageId());
                }
                // Only isCheckedArrayList is tested; the option image is hidden as soon as no
                // image ID is left in it.
                if (isCheckedArrayList.size() > 0) {
                    showOptionImage.setVisibility(View.VISIBLE);
                } else {
                    showOptionImage.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Builds the popup from the checked rows in dataSets: rows whose IS_SELECTED is "false" count
     * as hidden, all others count as shown. The two menu items are then made visible or hidden
     * from these two flags.
     */
    private void showPopupWindow(View v) {
        // Track whether the checked items include shown and/or hidden images
        boolean isSelected = false;
        boolean isUnSelected = false;
        if (dataSets != null && dataSets.size() > 0) {
            for (Map.Entry<String, HashMap<String, String>> entry : dataSets.entrySet()) {
                HashMap<String, String> mapValue = entry.getValue();
                // Rows never bound by getView have no entry, so only rows that were on screen can
                // be counted as checked.
                if (UtilsClass.validateString(mapValue.get("IS_CHECKED").toString()).equalsIgnoreCase("true")) {
                    if (UtilsClass.validateString(mapValue.get("IS_SELECTED").toString()).equalsIgnoreCase("false")) {
                        isUnSelected = true;
                    } else {
                        isSelected = true;
                    }
                }
            }
        }
        popup = new PopupMenu(mContext, v);
        popup.getMenuInflater().inflate(R.menu.resource_add_from_library_menu, popup.getMenu());
        // With only hidden images checked, isSelected stays false and just the show item is
        // visible; with only shown images checked, just the hide item is visible. With nothing
        // checked, both blocks run and the second wins, leaving the hide item; with both kinds
        // checked, neither block runs and the menu resource's own visibility stands.
        if (isSelected == false) {
            popup.getMenu().findItem(R.id.showToTheTeamMember).setVisible(true);
            popup.getMenu().findItem(R.id.dontShowToTheTeamMember).setVisible(false);
        }
        if (isUnSelected == false) {
            popup.getMenu().findItem(R.id.showToTheTeamMember).setVisible(false);
            popup.getMenu().findItem(R.id.dontShowToTheTeamMember).setVisible(true);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Each action first asks for confirmation; the request is sent only from the Yes
                // handler, and No does nothing.
                if (item.getItemId() == R.id.showToTheTeamMember) {
                    UtilsClass.commonAlertDialog(false, mContext,
                            mContext.getString(R.string.want_to_show_text),
                            mContext.getString(R.string.show_to_the_team_member), true,
                            new CommonDialogClickListener() {
                                @Override
                                public void onYesBtnClickListener() {
                                    materialProgress.showProgress();
                                    AddMyUnitBuzzImageLibraryModel addMyUnitBuzzImageLibraryModel = new AddMyUnitBuzzImageLibraryModel();
                                    addMyUnitBuzzImageLibraryModel.setUserId(SharedPreferenceValues.mGetUserId());
                                    addMyUnitBuzzImageLibraryModel.setCategoryId(documentCategoryId);
                                    // The live list of checked image IDs is handed to the model,
                                    // so later checkbox taps change that same list.
                                    addMyUnitBuzzImageLibraryModel.setMyUnitBuzzImageIdList(isCheckedArrayList);

                                    AddMyUnitBuzzImageLibrary library = new AddMyUnitBuzzImageLibrary();
                                    library.AddMyUnitBuzzImageLibrary(mContext, addMyUnitBuzzImageLibraryModel);
                                    // Success or failure of the add request arrives at
                                    // onAddMyUnitBuzzImageLibrary.
                                    library.setOnResultListener(onAddMyUnitBuzzImageLibrary);
                                }

                                @Override
                                public void onNoBtnClickListener() {

                                }
                            });
                } else if (item.getItemId() == R.id.dontShowToTheTeamMember) {
                    UtilsClass.commonAlertDialog(false, mContext,
                            mContext.getString(R.string.dont_want_to_show_text),
                            mContext.getString(R.string.don_t_show_to_the_team_member), true,
                            new CommonDialogClickListener() {
                                @Override
                                public void onYesBtnClickListener() {
                                    materialProgress.showProgress();
                                    AddMyUnitBuzzImageLibraryModel addMyUnitBuzzImageLibraryModel = new AddMyUnitBuzzImageLibraryModel();
                                    // Hiding sends MyUnitBuzz image IDs, not the image IDs that
                                    // the show request uses.
                                    addMyUnitBuzzImageLibraryModel.setMyUnitBuzzImageIdList(isRemovalArrayList);
                                    addMyUnitBuzzImageLibraryModel.setCategoryId(documentCategoryId);
                                    addMyUnitBuzzImageLibraryModel.setUserId(SharedPreferenceValues.mGetUserId());

                                    DeleteMyUnitBuzzImage deleteMyUnitBuzzImage = new DeleteMyUnitBuzzImage();
                                    deleteMyUnitBuzzImage.DeleteImageFromLibrary(mContext, addMyUnitBuzzImageLibraryModel);
                                    // The delete result arrives at onDeleteMyUnitBuzzDocument.
                                    deleteMyUnitBuzzImage.setOnResultListener(onDeleteMyUnitBuzzDocument);
                                }

                                @Override
                                public void onNoBtnClickListener() {

                                }
                            });
                }
                // Returning false tells PopupMenu that the click was not consumed here.
                return false;
            }
        });
        popup.show();
    }

    /**
     * Handles the add request: only a status of "true", ignoring case, starts the library lookup;
     * any other status shows the generic error snackbar. Every path hides the progress indicator.
     */
    AddMyUnitBuzzImageLibrary.OnAddMyUnitBuzzImageLibrary onAddMyUnitBuzzImageLibrary = new AddMyUnitBuzzImageLibrary.OnAddMyUnitBuzzImageLibrary() {
        @Override
        public void onResultSuccess(String statusStr) {
            AddImageFromImageLibraryAdaper.this.statusStr = statusStr;
            if (statusStr != null && statusStr.equalsIgnoreCase("true")) {
                GetImageLibByCategoryId getImageLibByCategoryId = new GetImageLibByCategoryId();
                getImageLibByCategoryId.getAllMyUnitBuzzImagebyCategory(mContext, SharedPreferenceValues.mGetUserId(), documentCategoryId);
                // The progress indicator is hidden right after the lookup is started, not when its
                // result arrives.
                getImageLibByCategoryId.setOnResultListener(onGetImageLibByCategoryId);
                materialProgress.hideProgress();
            } else {
                materialProgress.hideProgress();
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int responseCode, String message, String status, String error) {
            materialProgress.hideProgress();
            // Server failures are passed to Utils.responseError together with their code, message,
            // status and error text.
            Utils.responseError(mContext, responseCode, message, status, error);
        }


    };
    /**
     * Runs when the library lookup succeeds after an add or a delete: it hides the progress
     * indicator, broadcasts an intent with action AddImageLib and closes the dialog.
     */
    GetImageLibByCategoryId.OnGetImageLibByCategoryId onGetImageLibByCategoryId = new GetImageLibByCategoryId.OnGetImageLibByCategoryId() {
        @Override
        public void onResultSuccess(Vector<GetMyUnitBuzzImagebyCategoryModel> images) {
            materialProgress.hideProgress();
            Intent i = new Intent("AddImageLib");
            mContext.sendBroadcast(i);
            commonDialog.dismiss();
        }


        @Override
        public void onResultFail(int responseCode, String message, String status, String error) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, message, status, error);
        }
    };

    /**
     * Handles the delete request, whose result arrives as a plain string that may be wrapped in
     * quotes.
     */
    DeleteMyUnitBuzzImage.OnDeleteFromLibrary onDeleteMyUnitBuzzDocument = new DeleteMyUnitBuzzImage.OnDeleteFromLibrary() {
        @Override
        public void onResultSuccess(String string) {
            if (string != null) {
                // Quote marks are stripped before the comparison, so a reply of "\"Success\"" is
                // compared as Success against the success string resource, ignoring case.
                string = string.replaceAll("\"", "");
                if (string.equalsIgnoreCase(mContext.getString(R.string.success))) {
                    // After a removal, the image library of the same user and category is looked
                    // up again, as after an add.
                    GetImageLibByCategoryId getImageLibByCategoryId = new GetImageLibByCategoryId();
                    getImageLibByCategoryId.getAllMyUnitBuzzImagebyCategory(mContext, SharedPreferenceValues.mGetUserId(), documentCategoryId);
                    getImageLibByCategoryId.setOnResultListener(onGetImageLibByCategoryId);
                    materialProgress.hideProgress();
                } else {
                    materialProgress.hideProgress();
                    Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
                }
            } else {
                materialProgress.hideProgress();
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int responseCode, String message, String status, String error) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, message, status, error);
        }
    };
    /**
     * Handles a document-library lookup the same way the image-library lookup is handled: it hides
     * the progress indicator, broadcasts AddImageLib and dismisses the dialog, and on failure
     * reports the error through Utils.responseError.
     */
    GetDocumentLibraryByCategoryId.OnGetDocumentLibByCategoryId onGetDocumentLibByCategoryId = new GetDocumentLibraryByCategoryId.OnGetDocumentLibByCategoryId() {
        @Override
        public void onResultSuccess(Vector<GetAllDocumentsByCategoryIdModel> AllDocumentsByCategoryIdModelVector) {
            materialProgress.hideProgress();
            Intent i = new Intent("AddImageLib");
            mContext.sendBroadcast(i);
            commonDialog.dismiss();
        }

        @Override
        public void onResultFail(int responseCode, String message, String status, String error) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, responseCode, message, status, error);
        }
    };
}
