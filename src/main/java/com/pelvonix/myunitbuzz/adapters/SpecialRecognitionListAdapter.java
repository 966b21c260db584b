/*
 * Backs a dashboard list of special-recognition reports. The adapter keeps its own copy of the
 * given models, sorts it by display order and shows each report name in a row. A tap on a row, or
 * on the owner-only sync icon, shows a blocking overlay and calls one of two web services,
 * depending on the report type. On success it swaps the dashboard container to a detail fragment
 * built from either a page-content model or a raw JSON array, and hides the overlay again. On
 * failure it hides the overlay and reports the error.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.special_recognition.SpecialRecognitionDetailFragment;
import com.pelvonix.myunitbuzz.core.GetAllSpecialRecognitionsModel;
import com.pelvonix.myunitbuzz.core.SpecialRecognitionPageContentModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetSpecialRecognitionJsonContent;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetSpecialRecognitionPageContent;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;

public class SpecialRecognitionListAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The adapter's own copy of the caller's models; loadData sorts it in place, so every position
     * used by getItem and the click handlers refers to the sorted order.
     */
    Vector<GetAllSpecialRecognitionsModel> getCategoryListModel;


    //Materials
    private MaterialProgress materialProgress;
    /**
     * Loaded once in the constructor and replayed on whichever sync icon is tapped.
     */
    Animation startRotateAnimation;

    //Views
    private LinearLayout linearLayout, linearLayoutCliclkable;
    /**
     * This field and listSynBtn point at the views of the row bound most recently; setListeners
     * runs in the same getView call, so each row's listeners attach to that row's own views.
     */
    private AnyTextView specialRecognitionReportName;
    private ImageView listSynBtn;

    //Fragment
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    public SpecialRecognitionListAdapter(Context context, LinearLayout linearLayoutCliclkable,
                                         Vector<GetAllSpecialRecognitionsModel> getCategoryListModel) {
        super();
        this.mContext = context;
        // Overlay owned by the hosting screen; it is made visible while a request is pending and
        // hidden on every success or failure path.
        this.linearLayoutCliclkable = linearLayoutCliclkable;
        this.getCategoryListModel = new Vector<>();
        // Copying means later changes to the caller's vector do not change this adapter's count or
        // order.
        this.getCategoryListModel.addAll(getCategoryListModel);
        startRotateAnimation = AnimationUtils.loadAnimation(context, R.anim.sync_rotation);
        // The context must be a DashboardActivity; both this cast and the fragment changes below
        // would throw ClassCastException otherwise.
        materialProgress=new MaterialProgress((DashboardActivity) mContext);
    }

    @Override
    public int getCount() {
        return getCategoryListModel.size();
    }

    @Override
    public Object getItem(int position) {

        return getCategoryListModel.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // A new row is inflated on each call. init must run before loadData and setListeners,
        // because both use the view fields it assigns.
        view = LayoutInflater.from(mContext).inflate(R.layout.special_recognition_listitem, null);
        init(view);
        loadData(position);
        setListeners(position);
        return view;
    }

    private void setListeners(final int position) {

        // Owner-only sync icon: it spins and asks the service for a refreshed report.
        listSynBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                linearLayoutCliclkable.setVisibility(View.VISIBLE);
                v.startAnimation(startRotateAnimation);
                // Report type "1", in any case, takes the page-content service; every other value,
                // including an unexpected one, takes the JSON service.
                if (getCategoryListModel.get(position).getReportType().equalsIgnoreCase("1")) {//load page content
                    materialProgress.showProgress();
                    getPageContent(position);

                } else {//load json content
                    // Sync path: no progress dialog is shown here, only the spinning icon and the
                    // overlay. isSync is true.
                    getJsonContent(true, position);
                }
            }
        });


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                linearLayoutCliclkable.setVisibility(View.VISIBLE);
                if (getCategoryListModel.get(position).getReportType().equalsIgnoreCase("1")) {//load page content
                    materialProgress.showProgress();
                    // Row taps show the progress dialog on both branches and request non-sync
                    // content.
                    getPageContent(position);

                } else {//load json content
                    materialProgress.showProgress();
                    getJsonContent(false, position);
                }
            }
        });

        // An empty listener still makes the overlay clickable, so it absorbs taps while a request
        // is pending and the rows beneath cannot start a second one.
        linearLayoutCliclkable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    //Json CONTENT WEB SERVICE CALL
    private void getJsonContent(boolean isSync, final int position) {
        GetSpecialRecognitionJsonContent specialRecognitionJsonContent = new GetSpecialRecognitionJsonContent();
        specialRecognitionJsonContent.setOnResultListener(new GetSpecialRecognitionJsonContent.OnGetSpecialRecognitionJsonContent() {
            @Override
            public void onResultSuccess(ResponseBody response) {
                try {
                    // Progress is hidden before parsing, so it also disappears when the body turns
                    // out not to be valid JSON.
                    materialProgress.hideProgress();
                    // The body is read once as a string and must be a top-level JSON array; an
                    // object or malformed text throws JSONException.
                    JSONArray jsonArray = new JSONArray(response.string());
                    changeFragmentJsonContent(jsonArray, getCategoryListModel.get(position).getSpecialRecognitionId());
                    linearLayoutCliclkable.setVisibility(View.GONE);
                }catch (JSONException e) {
                    linearLayoutCliclkable.setVisibility(View.GONE);
                    e.printStackTrace();
                } catch (IOException e) {
                    linearLayoutCliclkable.setVisibility(View.GONE);
                    e.printStackTrace();
                }


            }

            @Override
            public void onResultFail(int errorCode, String request, String headers, String message) {
                linearLayoutCliclkable.setVisibility(View.GONE);
                materialProgress.hideProgress();
                Utils.responseError(mContext, errorCode, request, headers, message);
            }
        });
        // The flag is sent as the text "true" or "false" through string concatenation, together
        // with the stored user id and the report's id.
        specialRecognitionJsonContent.getSpecialRecognitionJsonContent(mContext, SharedPreferenceValues.mGetUserId(),
                getCategoryListModel.get(position).getSpecialRecognitionId(), "" + isSync);
    }


    //PAGE CONTENT WEB SERVICE CALL
    private void getPageContent(final int position) {
        GetSpecialRecognitionPageContent specialRecognitionPageContent = new GetSpecialRecognitionPageContent();
        specialRecognitionPageContent.setOnResultListener(new GetSpecialRecognitionPageContent.OnGetSpecialRecognitionPageContent() {
            @Override
            public void onResultSuccess(SpecialRecognitionPageContentModel specialRecognitionPageContentModel) {

                linearLayoutCliclkable.setVisibility(View.GONE);
                materialProgress.hideProgress();
                // A null model hides the overlay and dialog without navigating anywhere.
                if (specialRecognitionPageContentModel != null) {
                    changeFragmentPageContent(specialRecognitionPageContentModel, getCategoryListModel.get(position).getSpecialRecognitionId());
                }
            }

            @Override
            public void onResultFail(int errorCode, String request, String headers, String message) {
                materialProgress.hideProgress();
                linearLayoutCliclkable.setVisibility(View.GONE);
                Utils.responseError(mContext, errorCode, request, headers, message);
            }
        });
        specialRecognitionPageContent.setOnGetSpecialRecognitionPageContent(mContext, SharedPreferenceValues.mGetUserId(),
                getCategoryListModel.get(position).getSpecialRecognitionId());
    }


    /**
     * Replaces the dashboard container with a detail fragment for a page-content report.
     */
    private void changeFragmentPageContent(SpecialRecognitionPageContentModel specialRecognitionPageContentModel, String specialRecognitionId) {
        fragmentManager = ((DashboardActivity) mContext).getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        // Adding to the back stack lets Back pop to this list, playing the last two animations in
        // reverse.
        fragmentTransaction.replace(R.id.dashboardContainer
                , new SpecialRecognitionDetailFragment(mContext, specialRecognitionPageContentModel, specialRecognitionId))
                .addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Same transaction as the page-content case, but the detail fragment receives the parsed JSON
     * array instead.
     */
    private void changeFragmentJsonContent(JSONArray jsonContent, String specialRecognitionId) {
        fragmentManager = ((DashboardActivity) mContext).getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.dashboardContainer,
                new SpecialRecognitionDetailFragment(mContext, jsonContent, specialRecognitionId))
                .addToBackStack(null);

        fragmentTransaction.commit();
    }

    private void loadData(final int position) {
        // Sorting runs on every row bind, before the name is read, so position always indexes the
        // sorted order.
        if (getCategoryListModel != null && getCategoryListModel.size() > 0) {
            //sorting list according to display order

            Collections.sort(getCategoryListModel,
                    new Comparator<GetAllSpecialRecognitionsModel>() {
                        @Override
                        public int compare(GetAllSpecialRecognitionsModel o1, GetAllSpecialRecognitionsModel o2) {
                            // Orders are compared as integers, so "2" sorts before "10", unlike a
                            // string compare. A null or non-numeric order makes parseInt throw
                            // NumberFormatException.
                            if (Integer.parseInt(o1.getDisplayOrder()) < Integer.parseInt(o2.getDisplayOrder())) return -1;
                            else if (Integer.parseInt(o1.getDisplayOrder()) > Integer.parseInt(o2.getDisplayOrder())) return 1;
                            return 0;
                        }
                    });

            specialRecognitionReportName.setText(getCategoryListModel.get(position).getReportName());
        }
    }

    private void init(View view) {
        linearLayout = (LinearLayout) view.findViewById(R.id.linearLayout);
        listSynBtn = (ImageView) view.findViewById(R.id.listSynBtn);

        // Only owners see the sync icon; for others it is GONE and takes no space in the row.
        if (SharedPreferenceValues.mIsOwner()) {
            listSynBtn.setVisibility(View.VISIBLE);
        } else {
            listSynBtn.setVisibility(View.GONE);
        }

        specialRecognitionReportName = (AnyTextView) view.findViewById(R.id.specialRecognitionReportName);
    }
}
