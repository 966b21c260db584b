/*
 * Shows a resource library screen. It loads the current user's document categories from a web
 * service, sorts them by display order and lists them in a side drawer. It places a
 * ResourceLibraryMainFragment for the chosen category into resourceLibraryContainer, in list or
 * grid form. The fields viewType, categoryId, switchTab and categoryListClicked are shared by the
 * click handlers, loadInitialListView and changeFragment, and they decide which category id the
 * child fragment gets and which title is shown. For owners it also offers a dialog that posts a
 * new category, and a floating menu that opens upload dialogs after permission checks. Activity
 * results arrive over an Otto bus while the fragment is started and are passed on to the open
 * upload dialog.
 */
package com.pelvonix.myunitbuzz.controller.resource_library;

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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ActivityResultBus;
import com.pelvonix.myunitbuzz.adapters.ResourceLibraryCategoryListAdapter;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.PopupClickListener;
import com.pelvonix.myunitbuzz.controller.AddImageWithCameraAndGalleryActivity;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.ActivityResultEvent;
import com.pelvonix.myunitbuzz.core.GetCategoryListModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.utils.widget.floatingactionbutton.FloatingActionButton;
import com.pelvonix.myunitbuzz.utils.widget.floatingactionbutton.FloatingActionsMenu;
import com.pelvonix.myunitbuzz.webservices.service_classes.AddDocumentCategory;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetDocumentLibraryCategoryList;
import com.squareup.otto.Subscribe;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * Needs a Context in mContext before onCreateView runs, because initialization and every dialog
 * are built on it. The one-argument constructor supplies it directly, and onAttach fills it
 * otherwise.
 */
public class ResourceLibraryBaseFragment extends Fragment {

    /**
     * Root of the inflated layout; initialization looks up every view through it, so onCreateView
     * must assign it first.
     */
    private View viewToLoad;
    Context mContext;
    private ListView categoryListView;
    private DrawerLayout CategoryDrawerLayout;
    private LinearLayout drawerLayout, addCategoryIcon;
    private FloatingActionButton fabTakePhoto, fabAddFromGallery, fabAddFromInternalStorage, fabAddFromLibrary;
    private LinearLayout fablinear, titleLayout;
    private RelativeLayout listLayout;
    private ImageView listViewBtn, gridViewBtn, pullCategoryListIcon, toggleCategoryListIcon, drawerMenuBtn;
    private FloatingActionsMenu menuMultipleActions;
    private AnyTextView resourceLibraryTitle, noCategoriesFoundText;
    private static final int SD_CARD_REQUEST = 166;
    /**
     * Chosen upload source, one of the four strings captureImage compares against: "Take Photo",
     * "Add From Gallery", "Internal Storage" or "Add From Library".
     */
    private String selectEventType = "";
    /**
     * Name of the category last picked in the drawer; loadInitialListView uses it for the title
     * once categoryListClicked is true.
     */
    String TitleNameSelected = "";
    /**
     * Once a list or grid button is tapped this stays true, and changeFragment then passes
     * categoryId to the child fragment instead of the first category in the vector.
     */
    private boolean switchTab = false;

    private boolean categoryListClicked = false;
    /**
     * Id of the category shown in the container; set to the first sorted category after each
     * successful load and to the picked entry on a drawer tap.
     */
    private String categoryId = "";
    private String pageName = "Resource Library";
    /**
     * Only ever "List" or "Grid"; forwarded to the child fragment and the upload dialogs so they
     * match the current layout.
     */
    private String viewType = "List";
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Sorted copy of the last successful category load; null until the first load succeeds, and
     * indexed by drawer position in onItemClick because the adapter is built from this same
     * vector.
     */
    private Vector<GetCategoryListModel> categoryListModels;
    private GetCategoryListModel getCategoryListModel;
    private ResourceLibraryCategoryListAdapter resourceLibraryListAdapter;
    AlertDialog alertDialog;
    private MaterialEditText categoryNameEditText, descriptionEditText, displayOrderEditText;
    MaterialProgress materialProgress;
    /**
     * Scratch reference reused by the menu listener loops while they switch clickability of child
     * views.
     */
    private View child;
    private AddImageWithCameraAndGalleryActivity addImageDialog;
    private AddImageFromLibraryActivity addImageFromLibraryDialog;
    /**
     * Request codes handed to the activity when it asks for the camera permission; the gallery
     * code is the one used by the Internal Storage and Library options.
     */
    private final int REQUEST_CAMERA_PERMISSION = 163;
    private final int REQUEST_GALLERY_PERMISSION = 169;
    /**
     * Anonymous Otto subscriber built in the constructors; the same instance is registered in
     * onStart and unregistered in onStop.
     */
    private Object mActivityResultSubscriber;

    /**
     * Handles the category list response: it replaces the stored vector with a sorted copy and
     * fills the drawer list. When there is at least one category, it also selects the first one
     * and loads its content.
     */
    GetDocumentLibraryCategoryList.OnGetDocumentLibraryCategoryList onGetDocumentLibraryCategoryList = new GetDocumentLibraryCategoryList.OnGetDocumentLibraryCategoryList() {
        @Override
        public void onResultSuccess(Vector<GetCategoryListModel> getCategoryListModels) {

            // Hides the progress shown by getCategoryList before the list is rebuilt.
            materialProgress.hideProgress();
            categoryListModels = new Vector<>();
            categoryListModels.addAll(getCategoryListModels);

            // Sorts in ascending order by display order parsed as an integer, so each value must
            // be numeric or Integer.parseInt throws. For orders "3", "10", "2" the result is 2, 3,
            // 10, not the text order 10, 2, 3. Collections.sort is stable, so categories with
            // equal orders keep the server's order.
            Collections.sort(categoryListModels, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    GetCategoryListModel model1 = (GetCategoryListModel) obj1;
                    GetCategoryListModel model2 = (GetCategoryListModel) obj2;
                    if (Integer.parseInt(model1.getDisplayOrder()) < Integer.parseInt(model2.getDisplayOrder())) {
                        return -1;
                    } else if (Integer.parseInt(model1.getDisplayOrder()) > Integer.parseInt(model2.getDisplayOrder())) {
                        return 1;
                    } else {
                        return 0;
                    }
                }

            });

            // An empty result shows the no-categories text and returns before categoryId, the
            // title and the child fragment are touched, so the previous selection stays.
            if (categoryListModels != null && categoryListModels.size() > 0) {
                resourceLibraryListAdapter = new ResourceLibraryCategoryListAdapter(mContext, categoryListModels);
                categoryListView.setAdapter(resourceLibraryListAdapter);
                categoryListView.setVisibility(View.VISIBLE);
                noCategoriesFoundText.setVisibility(View.GONE);
            } else {
                categoryListView.setVisibility(View.GONE);
                noCategoriesFoundText.setVisibility(View.VISIBLE);
                // No category to select
                return;
            }

            // Selecting the first sorted category here keeps changeFragment consistent. With
            // switchTab false it reads vector index 0, with switchTab true it reads categoryId,
            // and both now give the same id.
            categoryId = categoryListModels.get(0).getMyDocumentCategoryId();

            String title = getResources().getString(R.string.resourceLibrary) + " - " + categoryListModels.get(0).getMyDocumentCategoryName();
            // Titles longer than 30 characters keep the first 30 and gain "..", so a 41-character
            // title becomes 32 characters. The same rule is repeated in onItemClick and
            // loadInitialListView.
            if (title.length() > 30) {
                StringBuilder myname = new StringBuilder(title.substring(0, 30));
                myname.append("..");
                title = myname.toString();
            }

            resourceLibraryTitle.setText(title);
            // loadInitialListView sets the title again from the same first category, unless a
            // drawer item was clicked earlier; in that case TitleNameSelected is used instead.
            loadInitialListView(categoryListModels);
        }

        @Override
        public void onResultFail(int errorType, String errorTitle, String errorDescription, String errorDetail) {

            // Hides progress and hands the four error parts to the shared error display.
            materialProgress.hideProgress();
            Utils.responseError(mContext, errorType, errorTitle, errorDescription, errorDetail);

        }
    };

    //Add Category result
    AddDocumentCategory.OnAddDocumentCategory onAddDocumentCategory = new AddDocumentCategory.OnAddDocumentCategory() {
        @Override
        public void onResultSuccess(GetCategoryListModel category) {

            // Whatever this callback shows, it first hides the progress started by
            // addImageCategory.
            materialProgress.hideProgress();
            // The fresh model is replaced at once by the server's category. It is kept in the
            // field so the Yes handler below can still read it after this callback returns.
            getCategoryListModel = new GetCategoryListModel();
            getCategoryListModel = category;
            // A null response leaves the add dialog open and shows a generic error snackbar.
            if (category != null) {
                // The add dialog closes before the outcome popup appears; for a duplicate, Yes
                // builds a new dialog filled with the values the server returned.
                alertDialog.dismiss();
                // getIsDuplicate must be non-null here; the comparison ignores case, so "TRUE"
                // also counts as a duplicate.
                if (getCategoryListModel.getIsDuplicate().equalsIgnoreCase("true")) {
                    String titleMsg = getString(R.string.documentCategoryAlreadyExists);
                    UtilsClass.show_confirmationDialog(true, mContext, titleMsg, getString(R.string.newCategoryTitle), false, new PopupClickListener() {
                        @Override
                        public void onYesClickListener() {
                            // showAddCategoryDialog must run before the setText calls, because it
                            // reassigns the three edit text fields to the views of the new dialog.
                            showAddCategoryDialog();
                            categoryNameEditText.setText(Utils.validateString(getCategoryListModel.getMyDocumentCategoryName()));
                            descriptionEditText.setText(Utils.validateString(getCategoryListModel.getDescription()));
                            displayOrderEditText.setText(Utils.validateString(getCategoryListModel.getDisplayOrder()));
                        }

                        @Override
                        public void onNoClickListener() {

                        }
                    });
                } else if (!Utils.validateString(getCategoryListModel.getMyDocumentCategoryId()).equalsIgnoreCase("0")) {
                    // A nonzero id means the server created the category, and Yes reloads the
                    // list, which sorts it again and reselects its first entry. An id of "0" that
                    // is not a duplicate closes the dialog without any popup.
                    String titleMsg = getString(R.string.documentAddedSuccessfully);
                    UtilsClass.show_confirmationDialog(true, mContext, titleMsg, getString(R.string.newCategoryTitle), false, new PopupClickListener() {
                        @Override
                        public void onYesClickListener() {
                            getCategoryList();
                        }

                        @Override
                        public void onNoClickListener() {

                        }
                    });
                }
            } else {
                Utils.SnackBar(mContext, getResources().getString(R.string.somethingWrong));
            }
        }

        @Override
        public void onResultFail(int errorType, String errorTitle, String errorDescription, String errorDetail) {

            materialProgress.hideProgress();
            Utils.responseError(mContext, errorType, errorTitle, errorDescription, errorDetail);
        }

    };

    /**
     * Without a Context argument, mContext starts as the result of getActivity(), which is null
     * before the fragment is attached; onAttach fills it in that case.
     */
    public ResourceLibraryBaseFragment() {
        mContext = getActivity();
        // Otto finds the @Subscribe method on this object and delivers each ActivityResultEvent to
        // it. The method unpacks the event and calls this fragment's onActivityResult.
        mActivityResultSubscriber = new Object() {
            @Subscribe
            public void onActivityResultReceived(ActivityResultEvent event) {
                int requestCode = event.getRequestCode();
                int resultCode = event.getResultCode();
                Intent data = event.getData();
                onActivityResult(requestCode, resultCode, data);
            }
        };
    }

    /**
     * Uses the given context for all views and dialogs; onAttach keeps it rather than the host's
     * context because mContext is then non-null.
     */
    public ResourceLibraryBaseFragment(Context ctx) {
        mContext = ctx;
        mActivityResultSubscriber = new Object() {
            @Subscribe
            public void onActivityResultReceived(ActivityResultEvent event) {
                int requestCode = event.getRequestCode();
                int resultCode = event.getResultCode();
                Intent data = event.getData();
                onActivityResult(requestCode, resultCode, data);
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initialization creates materialProgress and finds the views that
        // getCategoryList and setOnClickListeners use, so it must run first.
        viewToLoad = inflater.inflate(R.layout.resource_library_base_layout, container, false);
        initialization();
        getCategoryList();
        setOnClickListeners();
        return viewToLoad;
    }

    /**
     * Shows progress, starts the request for the current user's categories and attaches the
     * listener; the listener's success and failure callbacks both hide the progress again.
     */
    private void getCategoryList() {
        materialProgress.showProgress();
        GetDocumentLibraryCategoryList getDocumentLibraryCategoryList = new GetDocumentLibraryCategoryList();
        getDocumentLibraryCategoryList.getResourceCategoryList(mContext, SharedPreferenceValues.mGetUserId());
        getDocumentLibraryCategoryList.setOnResultListener(onGetDocumentLibraryCategoryList);
    }

    /**
     * Wires every touch handler and needs initialization to have run, because each call here uses
     * a view that it looked up.
     */
    private void setOnClickListeners() {

        // The menu button casts mContext to DashboardActivity, so this fragment needs that
        // activity as its context.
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

        listViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Setting switchTab makes changeFragment keep the currently selected
                    // categoryId rather than jump to the first category. loadInitialListView then
                    // sets both icons again and replaces the child fragment in list form.
                    viewType = "List";
                    switchTab = true;
                    listViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.listviewselectionicon));
                    gridViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.gridviewicon_white));
                    loadInitialListView(categoryListModels);

                    // To close CategoryList drawer

                    if (CategoryDrawerLayout.isDrawerOpen(Gravity.START)) {
                        CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                    }

            }
        });

        gridViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                    // Works like the list button but with viewType "Grid"; loadInitialListView
                    // afterwards applies gridviewselectionicon, replacing the grid icon set just
                    // above.
                    viewType = "Grid";
                    switchTab = true;
                    listViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.listviewselectionicon_white));
                    gridViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.gridviewicon));
                    loadInitialListView(categoryListModels);
                    // To close CategoryList drawer

                    if (CategoryDrawerLayout.isDrawerOpen(Gravity.START)) {
                        CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                    }

            }
        });

        pullCategoryListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the drawer enables the close icon and disables this one, so only the
                // control for the opposite action responds. The overlay view drawerLayout is then
                // shown or hidden to match the drawer state read right after.
                CategoryDrawerLayout.openDrawer(Gravity.START);
                toggleCategoryListIcon.setEnabled(true);
                pullCategoryListIcon.setEnabled(false);

                if (CategoryDrawerLayout.isDrawerOpen(Gravity.START)) {

                    drawerLayout.setVisibility(View.VISIBLE);
                } else {
                    drawerLayout.setVisibility(View.GONE);
                }

            }
        });

        toggleCategoryListIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reverses the enabled states set by the open icon, and closes the drawer when it
                // is open.
                toggleCategoryListIcon.setEnabled(false);
                pullCategoryListIcon.setEnabled(true);
                if (CategoryDrawerLayout.isDrawerOpen(Gravity.START)) {

                    CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                }


            }
        });

        // drawerLayout here is the LinearLayout overlay, not CategoryDrawerLayout; tapping it
        // closes the drawer and hides the overlay itself.
        drawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CategoryDrawerLayout.isDrawerOpen(Gravity.START)) {

                    CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                    drawerLayout.setVisibility(View.GONE);
                }
            }
        });

        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

                // A drawer tap closes the drawer and records the pick in categoryListClicked and
                // TitleNameSelected for later titles. It replaces the child fragment directly with
                // the picked id, without going through changeFragment. position indexes
                // categoryListModels, which matches the adapter because the adapter was built from
                // it.
                CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                drawerLayout.setVisibility(View.GONE);
                categoryListClicked = true;
                TitleNameSelected = categoryListModels.get(position).getMyDocumentCategoryName();

                String title = getResources().getString(R.string.resourceLibrary) + " - " + TitleNameSelected;
                if (title.length() > 30) {
                    StringBuilder myname = new StringBuilder(title.substring(0, 30));
                    myname.append("..");
                    title = myname.toString();
                }

                categoryId = categoryListModels.get(position).getMyDocumentCategoryId();
                resourceLibraryTitle.setText(title);
                // viewType is only ever set to "List" or "Grid", so one of these two branches
                // always runs.
                if (viewType.equalsIgnoreCase("List")) {
                    getFragmentManager().beginTransaction().replace(R.id.resourceLibraryContainer, new ResourceLibraryMainFragment(mContext, categoryId, "List")).commit();
                } else if (viewType.equalsIgnoreCase("Grid")) {
                    getFragmentManager().beginTransaction().replace(R.id.resourceLibraryContainer, new ResourceLibraryMainFragment(mContext, categoryId, "Grid")).commit();
                }
            }
        });

        fabTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the four upload buttons records its source, collapses the floating menu
                // so the overlay goes away, then calls captureImage with that source.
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

        fabAddFromInternalStorage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectEventType = "Internal Storage";

                if (menuMultipleActions.isExpanded()) {
                    menuMultipleActions.collapse();
                }
                captureImage(selectEventType);

            }
        });

        fabAddFromLibrary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectEventType = "Add From Library";

                if (menuMultipleActions.isExpanded()) {
                    menuMultipleActions.collapse();
                }
                captureImage(selectEventType);
            }
        });

        menuMultipleActions.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu.OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                // While the menu is expanded, the overlay fablinear is shown and the children of
                // listLayout and titleLayout stop taking clicks, so only the menu and the overlay
                // respond.
                fablinear.setVisibility(View.VISIBLE);
                fablinear.setBackgroundColor(getResources().getColor(R.color.light_white_colour));
                for (int i = 0; i < listLayout.getChildCount(); i++) {
                    child = listLayout.getChildAt(i);
                    child.setClickable(false);
                }

                for (int i = 0; i < titleLayout.getChildCount(); i++) {
                    child = titleLayout.getChildAt(i);
                    child.setClickable(false);
                }

                // An open category drawer is closed whenever the menu expands.
                if (CategoryDrawerLayout != null &&
                        menuMultipleActions.isExpanded() &&
                        CategoryDrawerLayout.isDrawerOpen(Gravity.START)) {

                    CategoryDrawerLayout.closeDrawer(Gravity.LEFT);
                }
                // A tap on the overlay collapses the menu and calls onMenuCollapsed directly. That
                // method only sets fixed states, so running it a second time, if collapse also
                // notifies this listener, gives the same result.
                fablinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        menuMultipleActions.collapse();
                        onMenuCollapsed();
                    }
                });
            }

            @Override
            public void onMenuCollapsed() {
                // Restores the closed-drawer state: the overlay is hidden, the buttons are
                // enabled, the pull icon is on and the toggle icon off, and every child of
                // listLayout and titleLayout is clickable again.
                fablinear.setBackgroundColor(getResources().getColor(R.color.transparent));
                fablinear.setVisibility(View.GONE);
                menuMultipleActions.setVisibility(View.VISIBLE);
                listLayout.setEnabled(true);
                titleLayout.setEnabled(true);
                listViewBtn.setEnabled(true);
                gridViewBtn.setEnabled(true);
                pullCategoryListIcon.setEnabled(true);
                toggleCategoryListIcon.setEnabled(false);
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
     * Dispatches on the source string; a source matching none of the four does nothing. Each
     * branch opens its dialog only when the needed permission is already held. Otherwise the check
     * sends a permission request and returns false, so nothing opens on that tap.
     */
    private void captureImage(String selectEventType) {

        if (selectEventType.equalsIgnoreCase("Take Photo")) {
            if (checkCameraPermission(mContext, REQUEST_CAMERA_PERMISSION)) {
                // The dialog gets the current categoryId and viewType, so the upload is tied to
                // the shown category and layout.
                addImageDialog = new AddImageWithCameraAndGalleryActivity(mContext, categoryId, selectEventType, pageName, viewType, "Resource Library", null, null, null, "", "", "");
                addImageDialog.show();
            }
        } else if (selectEventType.equalsIgnoreCase("Add From Gallery")) {

            // Storage permission is checked only on API 23 and above; older versions open the
            // gallery dialog directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkStoragePermission()) {
                    addImageDialog = new AddImageWithCameraAndGalleryActivity(mContext, categoryId, selectEventType, pageName, viewType, "Resource Library", null, null, null, "", "", "");
                    addImageDialog.show();
                }
            } else {
                addImageDialog = new AddImageWithCameraAndGalleryActivity(mContext, categoryId, selectEventType, pageName, viewType, "Resource Library", null, null, null, "", "", "");
                addImageDialog.show();
            }
        } else if (selectEventType.equalsIgnoreCase("Internal Storage")) {

            // Internal Storage and Library both check the camera permission, passing
            // REQUEST_GALLERY_PERMISSION as the request code.
            if (checkCameraPermission(mContext, REQUEST_GALLERY_PERMISSION)) {
                addImageDialog = new AddImageWithCameraAndGalleryActivity(mContext, categoryId, selectEventType, pageName, viewType, "Resource Library", null, null, null, "", "", "");
                addImageDialog.show();
            }
        } else if (selectEventType.equalsIgnoreCase("Add From Library")) {

            if (checkCameraPermission(mContext, REQUEST_GALLERY_PERMISSION)) {
                // The library dialog shares this fragment's materialProgress rather than creating
                // its own.
                addImageFromLibraryDialog = new AddImageFromLibraryActivity(mContext, categoryId, viewType, materialProgress, "ResourceLibrary");
                addImageFromLibraryDialog.show();
            }
        }

    }

    /**
     * Below API 23 permissions are granted at install time, so only newer versions check
     * READ_EXTERNAL_STORAGE. When the permission is missing, it asks through the fragment's own
     * requestPermissions with code 5587, so the result is routed to this fragment, and it returns
     * false.
     */
    private boolean checkStoragePermission() {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
            String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
            if (mContext.checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{READ_EXTERNAL_STORAGE}, 5587);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when the camera permission is held or the device is below API 23. Otherwise it
     * asks through the host activity, so context must be an Activity and the result goes to that
     * activity under requestCode; it then returns false. The check uses mContext while the request
     * uses context, and both callers pass mContext.
     */
    public boolean checkCameraPermission(Context context, int requestCode) {
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= android.os.Build.VERSION_CODES.M) {
            String cameraPermission = "android.permission.CAMERA";
            if (mContext.checkSelfPermission(cameraPermission) != PackageManager.PERMISSION_GRANTED) {
                String[] PERMISSIONS = {cameraPermission};
                ((Activity) context).requestPermissions(PERMISSIONS, requestCode);

                return false;
            } else {
                return true;
            }
        }

        return true;
    }

    /**
     * Builds a new dialog on every call and reassigns alertDialog and the three edit text fields,
     * so the add-category callback and validateDetails act on the most recently built dialog.
     */
    private void showAddCategoryDialog() {
        LayoutInflater factory = LayoutInflater.from(mContext);
        // This local viewToLoad shadows the fragment's root view field; only the dialog layout is
        // used here.
        View viewToLoad = factory.inflate(R.layout.add_category, null);

        alertDialog = new AlertDialog.Builder(mContext).create();

        categoryNameEditText = viewToLoad.findViewById(R.id.categoryNameEditText);
        descriptionEditText = viewToLoad.findViewById(R.id.descriptionEditText);
        displayOrderEditText = viewToLoad.findViewById(R.id.displayOrderEditText);

        Button saveCategoryBtn = viewToLoad.findViewById(R.id.saveCategoryBtn);
        Button cancelCategoryBtn = viewToLoad.findViewById(R.id.cancelCategoryBtn);
        ImageView closeAddCategory = viewToLoad.findViewById(R.id.closeAddCategory);

        closeAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        saveCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Save posts only when the name is valid and Utils.continuousClickCheck() also
                // returns true; the dialog stays open until the response arrives.
                if (validateDetails() && Utils.continuousClickCheck()) {
                    addImageCategory();
                }
            }
        });

        cancelCategoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.setView(viewToLoad);
        alertDialog.show();

    }

    //Add Image Category API Call
    private void addImageCategory() {

        // Builds the request from the dialog fields: id "0" marks a new category, and a blank
        // display order becomes "0", so "" is sent as "0" while "7" stays "7". The listener is
        // attached after the call is issued, the same way as in getCategoryList.
        materialProgress.showProgress();
        GetCategoryListModel category = new GetCategoryListModel();
        category.setUserId(SharedPreferenceValues.mGetUserId());
        category.setDescription(descriptionEditText.getText().toString());
        category.setMyDocumentCategoryId("0");
        if (Utils.isValidString(displayOrderEditText.getText().toString())) {
            category.setDisplayOrder(displayOrderEditText.getText().toString());
        } else {
            category.setDisplayOrder("0");
        }

        category.setMyDocumentCategoryName(categoryNameEditText.getText().toString());

        AddDocumentCategory addDocumentCategory = new AddDocumentCategory();
        addDocumentCategory.addDocumentCategory(mContext, category);
        addDocumentCategory.setOnResultListener(onAddDocumentCategory);
    }

    /**
     * Only the name is required; when it fails the check, the field shows an error, takes focus,
     * and the method returns false.
     */
    private boolean validateDetails() {
        boolean isValid = true;
        if (!UtilsClass.isValidString(categoryNameEditText.getText().toString())) {
            isValid = false;
            categoryNameEditText.setError(getResources().getString(R.string.enterCategoryName));
            categoryNameEditText.requestFocus();
        }
        return isValid;
    }

    private void initialization() {

        // MaterialProgress is built from mContext, so the constructor or onAttach must already
        // have set it before onCreateView.
        materialProgress = new MaterialProgress(mContext);
        resourceLibraryTitle = viewToLoad.findViewById(R.id.resourceLibraryTitle);
        listViewBtn = viewToLoad.findViewById(R.id.listViewBtn);
        gridViewBtn = viewToLoad.findViewById(R.id.gridViewBtn);

        pullCategoryListIcon = viewToLoad.findViewById(R.id.pullCategoryListIcon);
        toggleCategoryListIcon = viewToLoad.findViewById(R.id.toggleCategoryListIcon);
        drawerMenuBtn = viewToLoad.findViewById(R.id.drawerMenuBtn);

        menuMultipleActions = viewToLoad.findViewById(R.id.menuMultipleActions);
        fabAddFromGallery = viewToLoad.findViewById(R.id.fabAddFromGallery);
        fabTakePhoto = viewToLoad.findViewById(R.id.fabTakePhoto);
        fabAddFromInternalStorage = viewToLoad.findViewById(R.id.fabAddFromInternalStorage);
        fabAddFromLibrary = viewToLoad.findViewById(R.id.fabAddFromLibrary);
        fablinear = viewToLoad.findViewById(R.id.fablinear);
        listLayout = viewToLoad.findViewById(R.id.listLayout);
        drawerLayout = viewToLoad.findViewById(R.id.drawerLayout);
        addCategoryIcon = viewToLoad.findViewById(R.id.addCategoryIcon);
        titleLayout = viewToLoad.findViewById(R.id.titleLayout);
        noCategoriesFoundText = viewToLoad.findViewById(R.id.noCategoriesFoundText);

        categoryListView = viewToLoad.findViewById(R.id.categoryListView);
        CategoryDrawerLayout = viewToLoad.findViewById(R.id.CategoryDrawerLayout);

        // Only owners see the upload menu and the add-category icon; the listeners are still
        // attached, but views set to GONE receive no clicks.
        if (SharedPreferenceValues.mIsOwner()) {
            menuMultipleActions.setVisibility(View.VISIBLE);
            addCategoryIcon.setVisibility(View.VISIBLE);
        } else {
            menuMultipleActions.setVisibility(View.GONE);
            addCategoryIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Sets the list and grid icons for the current viewType, shows the matching fragment and
     * updates the title. With no category clicked and an empty vectorObj, the plain title is shown.
     */
    private void loadInitialListView(Vector<GetCategoryListModel> vectorObj) {

        // viewType is either "List" or "Grid", so exactly one branch sets the icons and replaces
        // the child fragment.
        if (viewType.equalsIgnoreCase("List")) {
            listViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.listviewselectionicon));
            gridViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.gridviewicon_white));
            changeFragment(vectorObj, "List");
        } else if (viewType.equalsIgnoreCase("Grid")) {
            listViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.listviewselectionicon_white));
            gridViewBtn.setImageDrawable(getResources().getDrawable(R.drawable.gridviewselectionicon));
            changeFragment(vectorObj, "Grid");
        }
        String title = "";
        // Title priority is a drawer pick first, then the first category in vectorObj, then the
        // plain library name; the plain name is used when vectorObj is null or empty and nothing
        // has been picked.
        if (categoryListClicked) {
            title = getResources().getString(R.string.resourceLibrary) + " - " + TitleNameSelected;

        } else if (vectorObj != null && vectorObj.size() > 0) {
            title = getResources().getString(R.string.resourceLibrary) + " - " + vectorObj.get(0).getMyDocumentCategoryName();
        } else {
            title = getResources().getString(R.string.resourceLibrary);
        }

        if (title.length() > 30) {
            StringBuilder myname = new StringBuilder(title.substring(0, 30));
            myname.append("..");
            title = myname.toString();
        }

        resourceLibraryTitle.setText(title);
    }

    /**
     * Replaces the child fragment in the container. With switchTab false it uses the first entry
     * of vectorObj, so vectorObj must be non-null and non-empty; with switchTab true it uses
     * categoryId and ignores vectorObj. The viewType parameter shadows the field but carries the
     * same value from loadInitialListView.
     */
    private void changeFragment(Vector<GetCategoryListModel> vectorObj, String viewType) {
        if (!switchTab) {

            if (viewType.equalsIgnoreCase("List")) {
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.resourceLibraryContainer, new ResourceLibraryMainFragment(mContext, vectorObj.get(0).getMyDocumentCategoryId(), "List"));
                fragmentTransaction.commit();
            } else if (viewType.equalsIgnoreCase("Grid")) {
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.resourceLibraryContainer, new ResourceLibraryMainFragment(mContext, vectorObj.get(0).getMyDocumentCategoryId(), "Grid"));
                fragmentTransaction.commit();
            }

        } else {

            if (viewType.equalsIgnoreCase("List")) {
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.resourceLibraryContainer, new ResourceLibraryMainFragment(mContext, categoryId, "List"));
                fragmentTransaction.commit();
            } else if (viewType.equalsIgnoreCase("Grid")) {
                fragmentManager = getFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.resourceLibraryContainer, new ResourceLibraryMainFragment(mContext, categoryId, "Grid"));
                fragmentTransaction.commit();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means activity results are received only
        // while the fragment is started.
        ActivityResultBus.getInstance().register(mActivityResultSubscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps a context passed to the constructor; only a missing one is taken from the host.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // An upload dialog that is still open is dismissed when the fragment detaches.
        if (addImageDialog != null && addImageDialog.isShowing()) {
            addImageDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach only a camera and gallery dialog that is still showing, and are dropped
        // otherwise; the dialog is passed itself as the last argument. The library dialog does not
        // receive them.
        if (addImageDialog != null ) {
            if (addImageDialog.isShowing()) {
                addImageDialog.onActivityResult(requestCode, resultCode, data, addImageDialog);
            }
        }
    }
}
