/*
 * Displays the documents of one category as a list or a grid, chosen by resourceViewType, and
 * opens a tapped document in an external viewer. onCreateView inflates the matching layout, looks
 * up views, attaches the item-click listener and starts the request. The success listener stores
 * the result in a field that the click listeners later index by position. While the fragment is
 * resumed, a broadcast receiver for the "AddImageLib" action reruns the request; it is registered
 * on each resume and unregistered on each pause.
 */
package com.pelvonix.myunitbuzz.controller.resource_library;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ResourceLibraryAdapter;
import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetAllDocumentsByCategoryId;

import java.util.Vector;

@SuppressLint("ValidFragment")
public class ResourceLibraryMainFragment extends Fragment {

    private View viewToLoad;
    private ListView resourceLibraryListView;
    private GridView resourceLibraryGridView;
    private ResourceLibraryAdapter resourceLibraryListViewAdapter;
    private AnyTextView noDocumentFoundText;
    Context mContext;
    private MaterialProgress materialProgress;
    /**
     * Filled by the success callback and read by both click listeners, which index it by the
     * clicked position; it stays null until the first result arrives.
     */
    Vector<GetAllDocumentsByCategoryIdModel> getAllDocumentsByCategoryIdModelVector;
    String categoryId = "";
    /**
     * Default kept by the no-argument constructor. Only "List" and "Grid" (case ignored) lead to a
     * layout.
     */
    String resourceViewType = "List";
    /**
     * These three fields are scratch values, overwritten on every item click.
     */
    private String documentCategoryId;
    private String documentFilePath;
    private String documentFileName = "";
    private BroadcastReceiver receiver;

    /**
     * getActivity() returns null before the fragment is attached, so mContext is null after this
     * constructor until onCreateView sets it.
     */
    public ResourceLibraryMainFragment() {
        mContext = getActivity();
    }

    /**
     * Android recreates fragments through the no-argument constructor, so after recreation
     * categoryId falls back to empty and the view type falls back to "List".
     */
    @SuppressLint("ValidFragment")
    public ResourceLibraryMainFragment(Context context, String categoryId, String resourceViewType) {
        this.mContext = context;
        this.categoryId = categoryId;
        this.resourceViewType = resourceViewType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the no-argument constructor, whose getActivity() ran before attachment; by the
        // time onCreateView runs, the fragment is attached.
        if (mContext == null) {
            mContext = getActivity();
        }

        // Any value other than List or Grid leaves viewToLoad unset, so the type must be one of
        // these two.
        if (resourceViewType.equalsIgnoreCase("List")) {
            viewToLoad = inflater.inflate(R.layout.resource_library_list_layout, container, false);
        } else if (resourceViewType.equalsIgnoreCase("Grid")) {
            viewToLoad = inflater.inflate(R.layout.resource_library_grid_layout, container, false);
        }

        // initialization runs first because it creates materialProgress and the view references
        // that the listeners and the request use.
        initialization();
        setOnClickListeners();
        getResourceLibraryList();
        return viewToLoad;
    }

    private void setOnClickListeners() {
        if (resourceViewType.equalsIgnoreCase("List")) {
            resourceLibraryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position maps straight into the stored vector, which matches the
                    // adapter's rows because both come from the same success result.
                    documentCategoryId = getAllDocumentsByCategoryIdModelVector.get(position).getDocumentCategoryId();
                    // Builds the full address from a fixed base plus the model's relative file
                    // path.
                    documentFilePath = "https://s3.amazonaws.com/example-documents/" + getAllDocumentsByCategoryIdModelVector.get(position).getFilePath();
                    documentFileName = getAllDocumentsByCategoryIdModelVector.get(position).getDocumentFileName();
                    if (Utils.isValidString(documentFilePath)){
                        // A name without a dot, such as "report", only shows a toast. "report.pdf"
                        // is opened through ACTION_VIEW, and the system picks an app to show it.
                        if (documentFileName.contains(".")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(documentFilePath));
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, R.string.cant_open_this_file, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        if (resourceViewType.equalsIgnoreCase("Grid")) {
            resourceLibraryGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Same handling as the list listener, applied to the grid.
                    documentCategoryId = getAllDocumentsByCategoryIdModelVector.get(position).getDocumentCategoryId();
                    documentFilePath = "https://s3.amazonaws.com/example-documents/" + getAllDocumentsByCategoryIdModelVector.get(position).getFilePath();
                    documentFileName = getAllDocumentsByCategoryIdModelVector.get(position).getDocumentFileName();
                    if (Utils.isValidString(documentFilePath)){
                        if (documentFileName.contains(".")) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(documentFilePath));
                            startActivity(intent);
                        } else {
                            Toast.makeText(mContext, R.string.cant_open_this_file, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

    }

    /**
     * Called at view creation and again on each broadcast. Each call shows progress and creates a
     * new service object.
     */
    private void getResourceLibraryList() {

        materialProgress.showProgress();
        GetAllDocumentsByCategoryId getAllDocumentsByCategoryId = new GetAllDocumentsByCategoryId();
        getAllDocumentsByCategoryId.getAllDocumentsByCid(mContext, SharedPreferenceValues.mGetUserId(), categoryId);
        getAllDocumentsByCategoryId.setOnResultListener(onGetAllDocumentsByCategoryId);


    }

    private void initialization() {
        // A new MaterialProgress is bound to mContext for each view creation; it must exist before
        // getResourceLibraryList shows it.
        materialProgress = new MaterialProgress(mContext);
        if (resourceViewType.equalsIgnoreCase("List")) {
            resourceLibraryListView = viewToLoad.findViewById(R.id.resourceLibraryListView);
        } else if (resourceViewType.equalsIgnoreCase("Grid")) {
            resourceLibraryGridView = viewToLoad.findViewById(R.id.resourceLibraryGridView);
        }
        noDocumentFoundText = viewToLoad.findViewById(R.id.noDocumentFoundText);
    }

    GetAllDocumentsByCategoryId.OnGetAllDocumentsByCategoryId onGetAllDocumentsByCategoryId = new GetAllDocumentsByCategoryId.OnGetAllDocumentsByCategoryId() {
        @Override
        public void onResultSuccess(Vector<GetAllDocumentsByCategoryIdModel> getAllDocumentsByCategoryIdModelVector) {
            materialProgress.hideProgress();

            ResourceLibraryMainFragment.this.getAllDocumentsByCategoryIdModelVector = new Vector<>();
            // The field is replaced by the received vector, which may be null, and the click
            // listeners read it from then on.
            ResourceLibraryMainFragment.this.getAllDocumentsByCategoryIdModelVector = getAllDocumentsByCategoryIdModelVector;

            // A null or empty result hides whichever view is active and shows noDocumentFoundText.
            if (getAllDocumentsByCategoryIdModelVector != null && getAllDocumentsByCategoryIdModelVector.size() > 0) {
                if (resourceViewType.equalsIgnoreCase("List")) {
                    // The same adapter class serves both layouts, with the mode passed as its
                    // third argument.
                    resourceLibraryListViewAdapter = new ResourceLibraryAdapter(mContext, getAllDocumentsByCategoryIdModelVector, "List", materialProgress);
                    resourceLibraryListView.setAdapter(resourceLibraryListViewAdapter);
                    resourceLibraryListView.setVisibility(View.VISIBLE);
                    noDocumentFoundText.setVisibility(View.GONE);
                } else if (resourceViewType.equalsIgnoreCase("Grid")) {
                    resourceLibraryListViewAdapter = new ResourceLibraryAdapter(mContext, getAllDocumentsByCategoryIdModelVector, "Grid", materialProgress);
                    resourceLibraryGridView.setAdapter(resourceLibraryListViewAdapter);
                    resourceLibraryGridView.setVisibility(View.VISIBLE);
                    noDocumentFoundText.setVisibility(View.GONE);
                }
            } else {
                if (resourceViewType.equalsIgnoreCase("List")) {
                    resourceLibraryListView.setVisibility(View.GONE);
                    noDocumentFoundText.setVisibility(View.VISIBLE);
                } else if (resourceViewType.equalsIgnoreCase("Grid")) {
                    resourceLibraryGridView.setVisibility(View.GONE);
                    noDocumentFoundText.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public void onResultFail(int errorCode, String request, String headers, String message) {
            materialProgress.hideProgress();
            // On failure the views keep their previous contents and visibility.
            Utils.responseError(mContext, errorCode, request, headers, message);

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means broadcasts reload the list only
        // while the fragment is in the foreground.
        registerReceiver();
    }

    private void registerReceiver() {
        // The receiver is created once and reused, so onPause unregisters the same instance that
        // onResume registered.
        if (receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    getResourceLibraryList();
                }
            };
        }
        // Any broadcast with the "AddImageLib" action reloads the list through
        // getResourceLibraryList.
        mContext.registerReceiver(receiver, new IntentFilter("AddImageLib"));
    }


    @Override
    public void onPause() {
        super.onPause();
        // receiver is non-null whenever onResume has run, since registerReceiver creates it before
        // registering it.
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

}
