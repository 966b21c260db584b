/*
 * Fetches the current user's special recognitions each time the view is created and shows them in
 * a ListView. If the request fails or returns nothing, an empty-state text is shown instead. The
 * request sends the user id and the owner flag, and its callback decides which of the two views is
 * visible. The only button opens the navigation drawer of the hosting DashboardActivity.
 */
package com.pelvonix.myunitbuzz.controller.special_recognition;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.SpecialRecognitionListAdapter;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GetAllSpecialRecognitionsModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetAllSpecialRecognitions;

import java.util.Vector;

public class SpecialRecognitionListFragment extends Fragment {

    private Context mContext;
    private ImageView drawerMenuBtn;
    private View viewToLoad;
    private ListView specialRecognitionListView;
    private MaterialProgress materialProgress;
    private LinearLayout linearLayout;
    /**
     * Empty-state text, hidden once a non-empty list arrives.
     */
    private AnyTextView noMkRankText;

    public SpecialRecognitionListFragment() {
    }

    /**
     * mContext must be a DashboardActivity for the drawer button to work. When the system
     * recreates the fragment through the no-arg constructor, onCreateView takes the host activity.
     */
    public SpecialRecognitionListFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This check must come before initialization, which builds MaterialProgress from mContext;
        // loadValues then starts the request.
        if (mContext == null)
            mContext = getActivity();
        viewToLoad = inflater.inflate(R.layout.fragment_special_recognition_list, container, false);
        initialization();
        loadValues();
        setListeners();
        return viewToLoad;
    }

    private void loadValues() {
        getAllSpecialRecognition();
    }

    /**
     * The progress dialog stays up until one of the two callbacks runs.
     */
    private void getAllSpecialRecognition() {
        materialProgress.showProgress();
        GetAllSpecialRecognitions getAllSpecialRecognitions = new GetAllSpecialRecognitions();
        getAllSpecialRecognitions.setOnResultListener(new GetAllSpecialRecognitions.OnGetAllSpecialRecognitions() {
            @Override
            public void onResultSuccess(Vector<GetAllSpecialRecognitionsModel> getAllSpecialRecognitionsModelVector) {
                materialProgress.hideProgress();
                // A null or empty vector is handled like a failure: the list is hidden and the
                // empty text shown. For example, a result with zero items hides the list.
                if (getAllSpecialRecognitionsModelVector != null && getAllSpecialRecognitionsModelVector.size() > 0) {
                    noMkRankText.setVisibility(View.GONE);
                    SpecialRecognitionListAdapter specialRecognitionListAdapter = new SpecialRecognitionListAdapter(mContext, linearLayout, getAllSpecialRecognitionsModelVector);
                    specialRecognitionListView.setAdapter(specialRecognitionListAdapter);
                } else {
                    specialRecognitionListView.setVisibility(View.GONE);
                    noMkRankText.setVisibility(View.VISIBLE);
                }
            }

            // A failure shows the same empty text and no error message, unlike the detail
            // fragment, which reports through Utils.responseError.
            @Override
            public void onResultFail(int responseCode, String status, String responseMessage, String _returnedObject) {
                materialProgress.hideProgress();
                specialRecognitionListView.setVisibility(View.GONE);
                noMkRankText.setVisibility(View.VISIBLE);
            }
        });
        // String.valueOf sends the owner flag as "true" or "false".
        getAllSpecialRecognitions.getAllSpecialRecognitions(mContext, SharedPreferenceValues.mGetUserId(), String.valueOf(SharedPreferenceValues.mIsOwner()));
    }

    private void setListeners() {
        // Tapping the menu button opens the drawer of the host DashboardActivity.
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });
    }

    private void initialization() {
        materialProgress = new MaterialProgress(mContext);
        drawerMenuBtn = (ImageView) viewToLoad.findViewById(R.id.drawerMenuBtn);
        specialRecognitionListView = (ListView) viewToLoad.findViewById(R.id.specialRecognitionListView);
        linearLayout = (LinearLayout) viewToLoad.findViewById(R.id.linearLayout);
        noMkRankText = (AnyTextView) viewToLoad.findViewById(R.id.noMkRankText);
    }

    /**
     * Sends Back down, then up, to the host activity so it handles a full key press; nothing in
     * this file calls it.
     */
    public void pressBack() {
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
