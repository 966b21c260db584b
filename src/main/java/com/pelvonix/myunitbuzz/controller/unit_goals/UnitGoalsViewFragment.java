/*
 * Shows the current user's unit goals read-only and leads owners to the editor. onCreateView binds
 * the views, starts a fetch for the user id in mubLoginDetails and wires the clicks. The fetch
 * result decides whether the goals HTML is rendered in a WebView with JavaScript off or the
 * no-goals label is shown instead. The fetched model is kept so the edit button can hand it to
 * UnitGoalsFragment, which replaces back to this fragment after a save.
 */
package com.pelvonix.myunitbuzz.controller.unit_goals;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.UnitBuzzGoalsModel;
import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.utils.Logs;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetMyUnitBuzzGoalsbyUserId;

public class UnitGoalsViewFragment extends Fragment {

    View viewToLoad;
    ImageView drawerMenuBtn;
    WebView ckEditorView;
    Context mContext;
    AnyTextView editGoals, noGoalsFound;
    UnitBuzzGoalsModel unitBuzzGoalsModel;
    mub_LoginDetails mubLoginDetails;
    MaterialProgress materialProgress;
    private ImageView showCaseView;
    /**
     * The hint overlay appears only when this is true and goals were found. UnitGoalsFragment
     * passes false when it returns here after a save.
     */
    private boolean isFirstOpen = false;

    public UnitGoalsViewFragment() {

    }

    public UnitGoalsViewFragment(Context context, mub_LoginDetails mubLoginDetails, boolean isCheck) {
        this.mContext = context;
        this.mubLoginDetails = mubLoginDetails;
        this.isFirstOpen = isCheck;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        viewToLoad = inflater.inflate(R.layout.unit_golas_view, container, false);
        initialization();
        getMyUnitBuzzGoalsbyUserId();
        setOnClickListeners();
        return viewToLoad;
    }

    private void setOnClickListeners() {
        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });
        showCaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCaseView.setVisibility(View.GONE);
            }
        });
        editGoals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the last fetched model, which is still null if the fetch has not
                // succeeded or returned no model. It also passes this fragment's editGoals view,
                // which the editor re-shows after saving.
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.dashboardContainer, new UnitGoalsFragment(mContext, unitBuzzGoalsModel, mubLoginDetails, editGoals));
                fragmentTransaction.commit();
            }
        });
    }

    private void getMyUnitBuzzGoalsbyUserId() {
        materialProgress.showProgress();
        GetMyUnitBuzzGoalsbyUserId getMyUnitBuzzGoalsbyUserId = new GetMyUnitBuzzGoalsbyUserId();
        getMyUnitBuzzGoalsbyUserId.getMyUnitBuzzGoalsbyUserId(mContext, mubLoginDetails.getUserId());
        getMyUnitBuzzGoalsbyUserId.setOnResultListener(new GetMyUnitBuzzGoalsbyUserId.OnGetMyUnitBuzzGoalsbyUserId() {
            @Override
            public void onResultSuccess(UnitBuzzGoalsModel unit_buzz_goals) {
                materialProgress.hideProgress();
                // Replaced outright by the result, which may be null. The null check below then
                // selects the no-goals layout.
                unitBuzzGoalsModel = new UnitBuzzGoalsModel();
                unitBuzzGoalsModel = unit_buzz_goals;
                if (unitBuzzGoalsModel != null && unitBuzzGoalsModel.getMyUnitBuzzGoals() != null) {
                    Logs.i("getMyUnitBuzzGoals", "getMyUnitBuzzGoals" + unitBuzzGoalsModel.getMyUnitBuzzGoals());
                    noGoalsFound.setVisibility(View.GONE);
                    if (isFirstOpen) {
                        showCaseView.setVisibility(View.VISIBLE);
                    } else {
                        showCaseView.setVisibility(View.GONE);
                    }
                    ckEditorView.setVisibility(View.VISIBLE);
                    // JavaScript is turned off before the stored HTML is loaded, so the goals
                    // render as markup only; the base URL is null.
                    ckEditorView.getSettings().setJavaScriptEnabled(false);
                    ckEditorView.loadDataWithBaseURL(null, unitBuzzGoalsModel.getMyUnitBuzzGoals(), "text/html", "UTF-8", null);
                } else {
                    noGoalsFound.setVisibility(View.VISIBLE);
                    showCaseView.setVisibility(View.GONE);
                    ckEditorView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResultFail(int errorCode, String title, String message, String error_description) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, errorCode, title, message, error_description);
            }
        });
    }

    private void initialization() {
        materialProgress = new MaterialProgress(mContext);
        ckEditorView = viewToLoad.findViewById(R.id.ckEditorView);
        editGoals = viewToLoad.findViewById(R.id.editGoals);
        noGoalsFound = viewToLoad.findViewById(R.id.noGoalsFound);
        // Only owners see the edit button, so only they can reach UnitGoalsFragment from here.
        if (SharedPreferenceValues.mIsOwner()) {
            editGoals.setVisibility(View.VISIBLE);
        } else {
            editGoals.setVisibility(View.GONE);
        }
        showCaseView = viewToLoad.findViewById(R.id.showCaseView);
        drawerMenuBtn = viewToLoad.findViewById(R.id.drawerMenuBtn);
        // Same zoom and viewport settings as the editor, but JavaScript is never enabled here and
        // no bridges are added.
        ckEditorView.getSettings().setDisplayZoomControls(false);
        ckEditorView.getSettings().setBuiltInZoomControls(true);
        ckEditorView.setInitialScale(100);
        ckEditorView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        ckEditorView.getSettings().setUseWideViewPort(true);
        ckEditorView.getSettings().setSupportMultipleWindows(true);
    }
}
