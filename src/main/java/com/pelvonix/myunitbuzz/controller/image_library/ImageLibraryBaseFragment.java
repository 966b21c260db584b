/*
 * Shows an image library screen: it fetches the current user's image categories, sorts them by
 * display order, lists them in a side drawer, and hosts an ImageLibraryMainFragment child in
 * R.id.resourceLibraryContainer for one category in list or grid mode. The fields categoryId,
 * viewType, switchTab and categoryListClicked together decide which category the child shows and
 * what the truncated title reads. Users for whom SharedPreferenceValues.mIsOwner() is true also
 * get a floating menu that opens camera, gallery or library add-image dialogs, and an add-category
 * dialog whose success can reload the list. Activity results reach the open add-image dialog
 * through ActivityResultBus, but only between onStart and onStop. mContext must be set, by the
 * constructor or onAttach, before onCreateView runs.
 */
package com.pelvonix.myunitbuzz.controller.image_library;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ActivityResultBus;
import com.pelvonix.myunitbuzz.adapters.ImageCategoryListAdapter;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.PopupClickListener;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.resource_library.AddImageFromLibraryActivity;
import com.pelvonix.myunitbuzz.core.ActivityResultEvent;
import com.pelvonix.myunitbuzz.core.GetCategoryListModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.utils.widget.floatingactionbutton.FloatingActionButton;
import com.pelvonix.myunitbuzz.utils.widget.floatingactionbutton.FloatingActionsMenu;
import com.pelvonix.myunitbuzz.webservices.service_classes.AddImageCategory;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetImageLibraryCategory;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Screen-level fragment; the child ImageLibraryMainFragment is always created with mContext, the
 * chosen category id and the literal "List" or "Grid".
 */
public class ImageLibraryBaseFragment extends Fragment {

    /**
     * viewToLoad is the inflated root that every findViewById in initialization searches; child is
     * only scratch space for the menu listeners' loops over layout children.
     */
    private View viewToLoad, child;

    private ImageView listViewBtn, gridViewBtn, pullCategoryListIcon, drawerMenuBtn;
    private FloatingActionsMenu menuMultipleActions;
    private FloatingActionButton fabAddFromGallery, fabTakePhoto, fabAddFromLibrary;
    private LinearLayout fablinear, drawerLayout, addCategoryIcon, titleLayout;
    private FragmentTransaction fragmentTransaction;
    private FragmentManager fragmentManager;

    /**
     * Set by the take-photo and gallery buttons; the library button passes its event string
     * directly and leaves this field unchanged.
     */
    private String selectEventType = "";
    Context mContext;
    private RelativeLayout listLayout;
    private DrawerLayout CategoryDrawerLayout;
    private AnyTextView resourceLibraryTitle, noCategoriesFoundText;
    /**
     * Holds the sorted category list from the last successful fetch; item positions in
     * categoryListView index into it, so it must stay the list the adapter was built from.
     */
    private List<GetMyUnitBuzzImagebyCategoryModel> categoryListModels;
    private ImageCategoryListAdapter imageLibraryAdapter;
    private ListView categoryListView;
    private GetCategoryListModel getCategoryListModelMain;
    private MaterialEditText categoryNameEditText, descriptionEditText, displayOrderEditText;
    AlertDialog alertDialog;
    MaterialProgress materialProgress;

    private AddImageWithCameraAndGalleryActivity addImageDialog;
    private AddImageFromLibraryActivity addImageFromLibraryDialog;


    /**
     * Name of the category last picked in the drawer; loadInitialListView uses it only while
     * categoryListClicked is true.
     */
    String TitleNameSelected = "";
    List<GetMyUnitBuzzImagebyCategoryModel> listModels;

    /**
     * Both flags start false. switchTab is only ever set to true in this class.
     */
    private boolean switchTab = false, categoryListClicked = false;
    /**
     * Id of the category the child fragment shows; set to the first sorted category after each
     * fetch and to the tapped row on a drawer click, and passed to the add-image dialogs.
     */
    private String categoryId = "";
    /**
     * Passed as the pageName argument of the camera and gallery dialog; the same text is also
     * passed as a separate literal argument.
     */
    private String pageName = "Image Library";
    /**
     * Either "List" or "Grid"; the toggle buttons set it, and it is compared case-insensitively
     * when choosing the child fragment mode.
     */
    private String viewType = "List";


    /**
     * Order matters: initialization must run first because getCategoryList shows materialProgress
     * and the listeners attach to views that initialization looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        viewToLoad = inflater.inflate(R.layout.activity_image_library, container, false);

        // Also hides the floating menu and add-category icon for non-owners, before any listener
        // is attached.
        initialization();
        getCategoryList();
        setOnClickListeners();
        return viewToLoad;
    }

    /**
     * Shows the progress indicator and requests the categories for the stored user id;
     * onGetImageLibraryCategory hides the indicator on both success and failure.
     */
    private void getCategoryList() {
        materialProgress.showProgress();
        GetImageLibraryCategory getImageLibraryCategory = new GetImageLibraryCategory();
        getImageLibraryCategory.getImageLibraryCategory(mContext, SharedPreferenceValues.mGetUserId());
        getImageLibraryCategory.setOnResultListener(onGetImageLibraryCategory);
    }

    /**
     * Result handler for the category fetch; on success it fills the drawer, picks the first
     * category and loads the child fragment, and on failure it hands the status and messages to
     * Utils.responseError.
     */
    GetImageLibraryCategory.OnGetImageLibraryCategory onGetImageLibraryCategory = new GetImageLibraryCategory.OnGetImageLibraryCategory() {
        @Override
        public void onResultSuccess(List<GetMyUnitBuzzImagebyCategoryModel> listModel) {
            materialProgress.hideProgress();

            // The fresh ArrayList is replaced at once by the received list, so a null result
            // leaves categoryListModels null and goes to the empty-state branch below.
            categoryListModels = new ArrayList<>();
            categoryListModels = listModel;
            if (categoryListModels != null) {
                // Display orders are strings compared as parsed integers, so "10" sorts after "9",
                // unlike string order; equal orders return 0 and keep the server's relative order
                // because Collections.sort is stable.
                Collections.sort(categoryListModels, new Comparator<GetMyUnitBuzzImagebyCategoryModel>() {
                    @Override
                    public int compare(GetMyUnitBuzzImagebyCategoryModel e1, GetMyUnitBuzzImagebyCategoryModel e2) {
                        if (Integer.parseInt(e1.getDisplayOrder()) < Integer.parseInt(e2.getDisplayOrder())) {
                            return -1;
                        } else if (Integer.parseInt(e1.getDisplayOrder()) > Integer.parseInt(e2.getDisplayOrder())) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
            }

            // With no categories, the drawer list is hidden, the no-categories text is shown and
            // the method returns, so neither the title nor the child fragment changes.
            if (categoryListModels != null && categoryListModels.size() > 0) {
                imageLibraryAdapter = new ImageCategoryListAdapter(mContext, categoryListModels);
                categoryListView.setAdapter(imageLibraryAdapter);
                categoryListView.setVisibility(View.VISIBLE);
                noCategoriesFoundText.setVisibility(View.GONE);
            } else {
                categoryListView.setVisibility(View.GONE);
                noCategoriesFoundText.setVisibility(View.VISIBLE);
                return;
            }
            // The first category after sorting becomes current, and categoryListClicked is reset
            // so the title shows that first category rather than an earlier drawer pick.
            categoryId = categoryListModels.get(0).getMyImageCategoryId();
            categoryListClicked = false;

            {
                // Titles longer than 30 characters are cut: a 42-character title becomes its first
                // 30 characters plus "..", 32 in all; a title of exactly 30 stays whole.
                String title = getResources().getString(R.string.image_library) + " - " + categoryListModels.get(0).getMyImageCategoryName();
                String increaseSize = title.length() > 30 ? title.substring(0, 30) + ".." : title;
                resourceLibraryTitle.setText(increaseSize);
            }
            // When switchTab is still false, changeFragment reads the id from the list's first
            // element; otherwise it uses categoryId, which was just set to that same first id.
            loadInitialListView(categoryListModels);
        }

        @Override
        public void onResultFail(int httpstatuscode, String error, String alert, String action) {
            // Failure only hides the progress indicator and reports the error; the drawer, title
            // and child fragment stay as they were.
            materialProgress.hideProgress();
            Utils.responseError(mContext, httpstatuscode, error, alert, action);
        }
    };

    /**
     * Wires every control on the screen; called once from onCreateView after the views are looked
     * up.
     */
    private void setOnClickListeners() {
        // Casts mContext to DashboardActivity, so this fragment must be hosted by that activity or
        // the tap throws ClassCastException.
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });
        addCategoryIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddCategoryDialog();
            }
        });

        // The list and grid buttons differ only in viewType and the icons; setting switchTab makes
        // changeFragment use the current categoryId instead of the first list entry, so a picked
        // category survives the mode switch.
        listViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewType = "List";
                switchTab = true;
                listViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.listviewselectionicon));
                gridViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.gridviewicon_white));
                loadInitialListView(categoryListModels);
                // Closes the category drawer if it is open so that the reloaded child is visible.
                if (CategoryDrawerLayout.isDrawerOpen(Gravity.START)) {
                    CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                }
            }
        });
        gridViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewType = "Grid";
                switchTab = true;
                listViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.listviewselectionicon_white));
                gridViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.gridviewselectionicon));
                loadInitialListView(categoryListModels);
                if (CategoryDrawerLayout.isDrawerOpen(Gravity.START)) {
                    CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                }
            }
        });

        // drawerLayout is a LinearLayout shown together with the drawer; tapping it closes the
        // drawer and hides it again.
        pullCategoryListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CategoryDrawerLayout.openDrawer(Gravity.START);
                drawerLayout.setVisibility(View.VISIBLE);
            }
        });
        // Does nothing when the drawer is already closed, so drawerLayout stays visible in that
        // case.
        drawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CategoryDrawerLayout.isDrawerOpen(Gravity.START)) {
                    CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                    drawerLayout.setVisibility(View.GONE);
                }
            }
        });

        // Position i indexes categoryListModels directly, which holds because the adapter was
        // built from that same list.
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                drawerLayout.setVisibility(View.GONE);
                // Marks that the user picked a category, so a later list/grid toggle keeps this
                // name in the title instead of the first category's.
                categoryListClicked = true;
                TitleNameSelected = categoryListModels.get(i).getMyImageCategoryName();
                String title = getResources().getString(R.string.image_library) + " - " + TitleNameSelected;
                String increaseSize = title.length() > 30 ? title.substring(0, 30) + ".." : title;

                categoryId = categoryListModels.get(i).getMyImageCategoryId();
                resourceLibraryTitle.setText(increaseSize);
                // Replaces the child fragment directly for the tapped category instead of going
                // through changeFragment; if viewType matched neither value, only the title would
                // change.
                if (viewType.equalsIgnoreCase("List")) {
                    getFragmentManager().beginTransaction().replace(R.id.resourceLibraryContainer, new ImageLibraryMainFragment(mContext, categoryId, "List")).commit();
                } else if (viewType.equalsIgnoreCase("Grid")) {
                    getFragmentManager().beginTransaction().replace(R.id.resourceLibraryContainer, new ImageLibraryMainFragment(mContext, categoryId, "Grid")).commit();
                }
            }
        });

        // Both gallery and camera taps collapse the menu first, which also removes the overlay
        // through onMenuCollapsed, and then start the permission check and dialog.
        fabTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectEventType = "Take Photo";
                if (menuMultipleActions.isExpanded()) {
                    menuMultipleActions.collapse();
                }
                captureImage(selectEventType);
            }
        });

        fabAddFromGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectEventType = "Add From Gallery";
                if (menuMultipleActions.isExpanded()) {
                    menuMultipleActions.collapse();
                }
                captureImage(selectEventType);
            }
        });

        fabAddFromLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuMultipleActions.isExpanded()) {
                    menuMultipleActions.collapse();
                }
                // The library path passes its event string directly, so selectEventType keeps its
                // previous value.
                captureImage("Add From Library");
            }
        });


        // While the menu is open, an overlay (fablinear) covers the screen and the children of
        // listLayout and titleLayout stop taking clicks; collapsing undoes both.
        menuMultipleActions.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                fablinear.setVisibility(View.VISIBLE);
                fablinear.setBackgroundColor(getResources().getColor(R.color.light_white_colour));
                // Only direct children are made non-clickable; deeper descendants keep their own
                // clickable state.
                for (int i = 0; i < listLayout.getChildCount(); i++) {
                    child = listLayout.getChildAt(i);
                    child.setClickable(false);
                }
                for (int i = 0; i < titleLayout.getChildCount(); i++) {
                    child = titleLayout.getChildAt(i);
                    child.setClickable(false);
                }
                // Closes the category drawer only when the menu reports itself expanded and the
                // drawer is open at the start edge.
                if (CategoryDrawerLayout != null) {
                    if (menuMultipleActions.isExpanded()) {
                        if (CategoryDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                            CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                        }
                    }
                }

                // A new overlay listener is set on every expansion; a tap collapses the menu and
                // then calls onMenuCollapsed itself so the restore steps run right away.
                fablinear.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        menuMultipleActions.collapse();
                        onMenuCollapsed();
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                fablinear.setBackgroundColor(getResources().getColor(R.color.transparent));
                fablinear.setVisibility(View.GONE);
                menuMultipleActions.setVisibility(View.VISIBLE);
                // Enables the layouts and toggle buttons and restores clickability of every direct
                // child, covering every view the expand handler changed and more.
                listLayout.setEnabled(true);
                titleLayout.setEnabled(true);
                listViewBtn.setEnabled(true);
                gridViewBtn.setEnabled(true);
                pullCategoryListIcon.setEnabled(true);
                for (int i = 0; i < listLayout.getChildCount(); i++) {
                    child = listLayout.getChildAt(i);
                    child.setClickable(true);
                }

                for (int i = 0; i < titleLayout.getChildCount(); i++) {
                    titleLayout.getChildAt(i).setClickable(true);
                }
            }

        });
    }


    /**
     * Dispatches on the event string, matched case-insensitively; each path opens its dialog only
     * when its permission check returns true, otherwise the tap returns having only requested
     * permission.
     */
    private void captureImage(String eventType) {
        if (eventType.equalsIgnoreCase("Take Photo")) {
            // The camera and gallery paths build the same AddImageWithCameraAndGalleryActivity
            // dialog and differ only in eventType and the permission checked.
            if (checkCameraPermission(mContext, REQUEST_CAMERA_PERMISSION)) {
                addImageDialog = new AddImageWithCameraAndGalleryActivity(mContext, categoryId, eventType, pageName, viewType, "Image Library", null, null, null, "", "", "");
                addImageDialog.show();
            }
        } else if (eventType.equalsIgnoreCase("Add From Gallery")) {
            if (checkStoragePerimission()) {
                addImageDialog = new AddImageWithCameraAndGalleryActivity(mContext, categoryId, eventType, pageName, viewType, "Image Library", null, null, null, "", "", "");
                addImageDialog.show();
            }
        } else if (eventType.equalsIgnoreCase("Add From Library")) {
            // The library path builds an AddImageFromLibraryActivity dialog and shares this
            // fragment's materialProgress with it.
            if (checkCameraPermission(mContext, REQUEST_GALLERY_PERMISSION)) {
                addImageFromLibraryDialog = new AddImageFromLibraryActivity(mContext, categoryId, viewType, materialProgress, "ImageLibrary");
                addImageFromLibraryDialog.show();
            }
        }

    }

    /**
     * Below API 23 (M) runtime permissions do not exist, so the method returns true without
     * checking.
     */
    private boolean checkStoragePerimission() {
        // The request goes through the fragment's own requestPermissions, so its result is
        // delivered to this fragment rather than the activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int READ_GALLERY_PERMISSION = mContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (READ_GALLERY_PERMISSION != PackageManager.PERMISSION_GRANTED) {
                // If don't have permission so prompt the user.
                this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5587);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Request codes passed to checkCameraPermission so the camera path and the library path can be
     * told apart in the permission result.
     */
    private final int REQUEST_CAMERA_PERMISSION = 0xA3;
    private final int REQUEST_GALLERY_PERMISSION = 0xA9;

    /**
     * Checks the camera permission through mContext and, when it is missing, requests it through
     * the passed context cast to Activity, so that context must be an Activity.
     */
    public boolean checkCameraPermission(Context context, int requestcode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Only the camera permission is checked here, whichever request code is passed; on API
            // 23 and up a refusal returns false, so the caller opens no dialog.
            int READ_CAMERA_PERMISSION = mContext.checkSelfPermission(Manifest.permission.CAMERA);
            if (READ_CAMERA_PERMISSION != PackageManager.PERMISSION_GRANTED) {
                // If don't have permission so prompt the user.
                ((Activity) context).requestPermissions(new String[]{Manifest.permission.CAMERA}, requestcode);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Each call inflates a fresh layout and overwrites the three edit-text fields and alertDialog,
     * so these fields always point at the most recently opened dialog.
     */
    private void showAddCategoryDialog() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.add_category, null);
        // Built with create() and given its view before show(), so the buttons below act on this
        // instance.
        alertDialog = new AlertDialog.Builder(mContext).create();
        categoryNameEditText = (MaterialEditText) dialogView.findViewById(R.id.categoryNameEditText);
        descriptionEditText = (MaterialEditText) dialogView.findViewById(R.id.descriptionEditText);
        displayOrderEditText = (MaterialEditText) dialogView.findViewById(R.id.displayOrderEditText);

        Button saveCategoryBtn = (Button) dialogView.findViewById(R.id.saveCategoryBtn);
        Button cancelCategoryBtn = (Button) dialogView.findViewById(R.id.cancelCategoryBtn);

        ImageView closeAddCategory = (ImageView) dialogView.findViewById(R.id.closeAddCategory);

        closeAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // Saving needs a non-blank category name; the request is sent only when
        // Utils.continuousClickCheck returns true, but a valid entry closes the dialog either way.
        saveCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateDetails()) {
                    if (Utils.continuousClickCheck()) {
                        addImageCategory(categoryId);
                    }
                    alertDialog.dismiss();

                }
            }
        });

        cancelCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(dialogView);
        alertDialog.show();
    }

    /**
     * Builds the new category from the dialog's fields; they must still hold their values, which
     * is why the save handler calls this before dismissing the dialog.
     */
    private void addImageCategory(String categoryIdValue) {
        materialProgress.showProgress();
        GetMyUnitBuzzImagebyCategoryModel newImageCategory = new GetMyUnitBuzzImagebyCategoryModel();
        newImageCategory.setUserId(SharedPreferenceValues.mGetUserId());
        newImageCategory.setDescription(descriptionEditText.getText().toString());

        // A blank display order is sent as "0", so such categories sort with any others whose
        // order is 0.
        if (Utils.isValidString(displayOrderEditText.getText().toString())) {
            newImageCategory.setDisplayOrder(displayOrderEditText.getText().toString());
        } else {
            newImageCategory.setDisplayOrder("0");
        }
        // The new category's id is sent as "0"; the result handler treats a returned id of "0" as
        // no category created.
        newImageCategory.setMyImageCategoryId("0");
        newImageCategory.setMyImageCategoryName(categoryNameEditText.getText().toString());

        AddImageCategory addImageCategory = new AddImageCategory();
        addImageCategory.addImageCategory(mContext, newImageCategory);
        addImageCategory.setOnResultListener(onAddImageCategory);
    }

    /**
     * Result handler for adding a category; it reopens the form on a duplicate and offers to
     * reload the list after a new id comes back.
     */
    AddImageCategory.OnAddImageCategory onAddImageCategory = new AddImageCategory.OnAddImageCategory() {
        @Override
        public void onResultSuccess(final GetCategoryListModel getCategoryListModel) {
            materialProgress.hideProgress();
            // As with the fetch handler, the fresh model is replaced at once, so a null result
            // reaches the else branch and shows a generic snackbar.
            getCategoryListModelMain = new GetCategoryListModel();
            getCategoryListModelMain = getCategoryListModel;
            if (getCategoryListModelMain != null) {
                alertDialog.dismiss();
                // The duplicate flag is compared as text, case-insensitively, so "true" and "TRUE"
                // both count.
                if (getCategoryListModel.getIsDuplicate().equalsIgnoreCase("true")) {
                    UtilsClass.show_confirmationDialog(true, mContext, getString(R.string.documentCategoryAlreadyExists), getString(R.string.newCategoryTitle), false,
                            new PopupClickListener() {
                                @Override
                                public void onYesClickListener() {
                                    // showAddCategoryDialog must run before the setText calls
                                    // because it creates the edit-text fields they fill with the
                                    // returned values.
                                    showAddCategoryDialog();
                                    categoryNameEditText.setText(Utils.validateString(getCategoryListModelMain.getMyDocumentCategoryName()));
                                    descriptionEditText.setText(Utils.validateString(getCategoryListModelMain.getDescription()));
                                    displayOrderEditText.setText(Utils.validateString(getCategoryListModelMain.getDisplayOrder()));
                                }

                                @Override
                                public void onNoClickListener() {

                                }
                            });
                } else {

                    // Only a returned id other than "0" counts as created; its confirmation
                    // reloads the whole category list, and an id of "0" shows nothing.
                    if (!Utils.validateString(getCategoryListModel.getMyDocumentCategoryId()).equalsIgnoreCase("0")) {
                        UtilsClass.show_confirmationDialog(true, mContext, getString(R.string.ImageAddedSuccessfully), getString(R.string.newCategoryTitle), false,
                                new PopupClickListener() {
                                    @Override
                                    public void onYesClickListener() {
                                        getCategoryList();
                                    }

                                    @Override
                                    public void onNoClickListener() {

                                    }
                                });
                    }
                }
            } else {
                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int httpstatuscode, String error, String alert, String action) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, httpstatuscode, error, alert, action);
        }
    };


    /**
     * Only the category name is required; on failure it shows an error on that field and focuses
     * it, and description and display order are never checked.
     */
    private boolean validateDetails() {
        boolean isCorrect = true;
        if (!UtilsClass.isValidString(categoryNameEditText.getText().toString())) {
            isCorrect = false;
            categoryNameEditText.setError(getResources().getString(R.string.enterCategoryName));
            categoryNameEditText.requestFocus();
        }

        return isCorrect;
    }

    /**
     * No-argument constructor; mContext is then taken from onAttach.
     */
    public ImageLibraryBaseFragment() {
    }

    /**
     * Every method here uses mContext. It comes from this constructor, or from onAttach when the
     * fragment is built without one.
     */
    public ImageLibraryBaseFragment(Context context) {
        super();
        mContext = context;
    }

    /**
     * Looks up every view from viewToLoad, so it must run after inflation; it also creates
     * materialProgress, which the network calls and the library dialog use.
     */
    private void initialization() {
        materialProgress = new MaterialProgress(mContext);
        resourceLibraryTitle = (AnyTextView) viewToLoad.findViewById(R.id.resourceLibraryTitle);
        listViewBtn = (ImageView) viewToLoad.findViewById(R.id.listViewBtn);
        gridViewBtn = (ImageView) viewToLoad.findViewById(R.id.gridViewBtn);
        pullCategoryListIcon = (ImageView) viewToLoad.findViewById(R.id.pullCategoryListIcon);

        drawerMenuBtn = (ImageView) viewToLoad.findViewById(R.id.drawerMenuBtn);

        menuMultipleActions = (FloatingActionsMenu) viewToLoad.findViewById(R.id.menuMultipleActions);
        fabAddFromGallery = (FloatingActionButton) viewToLoad.findViewById(R.id.fabAddFromGallery);
        fabTakePhoto = (FloatingActionButton) viewToLoad.findViewById(R.id.fabTakePhoto);
        fabAddFromLibrary = (FloatingActionButton) viewToLoad.findViewById(R.id.fabAddFromLibrary);
        fablinear = (LinearLayout) viewToLoad.findViewById(R.id.fablinear);

        listLayout = (RelativeLayout) viewToLoad.findViewById(R.id.listLayout);
        drawerLayout = (LinearLayout) viewToLoad.findViewById(R.id.drawerLayout);
        addCategoryIcon = (LinearLayout) viewToLoad.findViewById(R.id.addCategoryIcon);
        titleLayout = (LinearLayout) viewToLoad.findViewById(R.id.titleLayout);
        noCategoriesFoundText = (AnyTextView) viewToLoad.findViewById(R.id.noCategoriesFoundText);
        categoryListView = (ListView) viewToLoad.findViewById(R.id.categoryListView);
        CategoryDrawerLayout = (DrawerLayout) viewToLoad.findViewById(R.id.CategoryDrawerLayout);
        // Non-owners never see the floating add-image menu or the add-category icon, so none of
        // the add paths can be reached for them.
        if (SharedPreferenceValues.mIsOwner()) {
            menuMultipleActions.setVisibility(View.VISIBLE);
            addCategoryIcon.setVisibility(View.VISIBLE);
        } else {
            menuMultipleActions.setVisibility(View.GONE);
            addCategoryIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the toggle icons, replaces the child fragment for the current viewType, and resets
     * the title. If no category has been picked and listModel is null or empty, the title shows no
     * category name.
     */
    private void loadInitialListView(List<GetMyUnitBuzzImagebyCategoryModel> listModel) {

        // Draws the same icon pair as the toggle buttons, so the icons match viewType even on the
        // first load after a fetch.
        if (viewType.equalsIgnoreCase("List")) {
            listViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.listviewselectionicon));
            gridViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.gridviewicon_white));
            changeFragment(listModel, "List");
        } else if (viewType.equalsIgnoreCase("Grid")) {
            listViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.listviewselectionicon_white));
            gridViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.gridviewselectionicon));
            changeFragment(listModel, "Grid");
        }
        // The title starts as the bare library name and only gains " - name" when a category is
        // known.
        String title = getResources().getString(R.string.image_library);
        if (categoryListClicked) {
            title = getResources().getString(R.string.image_library) + " - " + TitleNameSelected;
        } else if (listModel != null && !listModel.isEmpty()) {
            title = getResources().getString(R.string.image_library) + " - " + listModel.get(0).getMyImageCategoryName();

        }
        // Uses the same 30-character cut as the fetch handler and the drawer click.
        String increaseSize = title.length() > 30 ? title.substring(0, 30) + ".." : title;
        resourceLibraryTitle.setText(increaseSize);
    }

    /**
     * Before switchTab is set, the child shows listModel's first category, which requires a
     * non-empty list; after any toggle it shows categoryId.
     */
    private void changeFragment(List<GetMyUnitBuzzImagebyCategoryModel> listModel, final String type) {
        // switchTab never returns to false, so after the first toggle every later call uses
        // categoryId, including the reload after a new fetch, where categoryId has just been set
        // to the first category.
        if (!switchTab) {
            if (type.equalsIgnoreCase("List")) {
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.resourceLibraryContainer, new ImageLibraryMainFragment(mContext, listModel.get(0).getMyImageCategoryId(), "List"));
                fragmentTransaction.commit();
            } else if (type.equalsIgnoreCase("Grid")) {
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.resourceLibraryContainer, new ImageLibraryMainFragment(mContext, listModel.get(0).getMyImageCategoryId(), "Grid"));
                fragmentTransaction.commit();
            }

        } else {
            // The four branches differ only in the category id source and the mode string; a type
            // matching neither leaves the child fragment unchanged.
            if (type.equalsIgnoreCase("List")) {
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.resourceLibraryContainer, new ImageLibraryMainFragment(mContext, categoryId, "List"));
                fragmentTransaction.commit();
            } else if (type.equalsIgnoreCase("Grid")) {

                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();

                fragmentTransaction.replace(R.id.resourceLibraryContainer, new ImageLibraryMainFragment(mContext, categoryId, "Grid"));
                fragmentTransaction.commit();
            }
        }
    }


    /**
     * Registering only while started means results posted to the bus while the fragment is stopped
     * are not delivered here.
     */
    @Override
    public void onStart() {
        super.onStart();
        ActivityResultBus.getInstance().register(mActivityResultSubscriber);
    }

    /**
     * Unregistering in the matching stop callback keeps register and unregister calls paired
     * across start and stop cycles.
     */
    @Override
    public void onStop() {
        super.onStop();
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber);
    }

    /**
     * A context given to the constructor wins; the attached context is used only when none was
     * given.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * Closes a showing camera or gallery dialog when the fragment detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (addImageDialog != null && addImageDialog.isShowing())
            addImageDialog.dismiss();
    }


    private Object mActivityResultSubscriber = new Object() {
        @Subscribe
        public void onActivityResultReceived(ActivityResultEvent event) {
            int requestCode = event.getRequestCode();
            int resultCode = event.getResultCode();
            Intent data = event.getData();
            onActivityResult(requestCode, resultCode, data);
        }
    };

    /**
     * Results are passed on only while the camera/gallery dialog is showing; otherwise they are
     * dropped, and the library dialog never receives them here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (addImageDialog != null && addImageDialog.isShowing())
            addImageDialog.onActivityResult(requestCode, resultCode, data, addImageDialog);
    }


}
