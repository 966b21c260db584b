/*
 * Shows the detail of one special recognition in one of two modes fixed by the constructor: an
 * HTML page in a WebView, or a JSON report drawn as a TableLayout. onCreateView binds the views in
 * initialization, fills them in loadValues and wires the buttons in setListeners, in that order,
 * since the later steps use views found by the first. The sync button, shown only to owners,
 * refetches the same recognition from the web service for its mode and passes the result to the
 * matching refreshLayout overload. In JSON mode, a first-column cell with a nonzero ContactId
 * opens that contact's detail fragment.
 */
package com.pelvonix.myunitbuzz.controller.special_recognition;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.core.SpecialRecognitionPageContentModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetContactInformation;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetSpecialRecognitionJsonContent;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetSpecialRecognitionPageContent;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpecialRecognitionDetailFragment extends Fragment {

    /**
     * CONTENT_TYPE picks the mode, and the constructors set it to JSON_CONTENT (1) or PAGE_CONTENT
     * (2). With the no-arg constructor it stays 0, which matches no branch in loadValues or
     * setListeners. In that case no content is loaded and only the back button gets a listener.
     */
    private int CONTENT_TYPE = 0, JSON_CONTENT = 1, PAGE_CONTENT = 2;
    private Context mContext;
    private ImageView backBtn, synBtn;
    private AnyTextView tv_specialRecognitionTitle, tv_empty, tv_heading, tv_subHeading;
    private View viewToLoad;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private LinearLayout webViewLayout;
    private LinearLayout jsonContentLayout;
    private LinearLayout emptyLayout;
    private WebView webView;
    private Animation startRotateAnimation;
    private MaterialProgress materialProgress;
    /**
     * Page-mode data, replaced by refreshLayout after a sync.
     */
    SpecialRecognitionPageContentModel specialRecognitionPageContentModel;
    private String specialRecognitionId;
    private TableLayout tableLayout;
    /**
     * JSON-mode data. getValues reads only its first object, and refreshLayout replaces it after a
     * sync.
     */
    private JSONArray jsonArray;

    public SpecialRecognitionDetailFragment() {
    }

    /**
     * Page-mode constructor. The context kept here must be a DashboardActivity for the cast in
     * changeFragment to work.
     */
    public SpecialRecognitionDetailFragment(Context context, SpecialRecognitionPageContentModel specialRecognitionPageContentModel, String specialRecognitionId) {
        mContext = context;
        this.specialRecognitionPageContentModel = specialRecognitionPageContentModel;
        CONTENT_TYPE = PAGE_CONTENT;
        this.specialRecognitionId = specialRecognitionId;
    }

    /**
     * JSON-mode constructor, with the same context rule as the page-mode one.
     */
    public SpecialRecognitionDetailFragment(Context mContext, JSONArray jsonArray, String specialRecognitionId) {
        this.mContext = mContext;
        this.jsonArray = jsonArray;
        CONTENT_TYPE = JSON_CONTENT;
        this.specialRecognitionId = specialRecognitionId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewToLoad = inflater.inflate(R.layout.fragment_special_recognition_detail, container, false);
        // The no-arg constructor leaves mContext null, so the host activity is used instead.
        // MaterialProgress, the rotation animation and the table rows are all built from it.
        if (mContext == null)
            mContext = getActivity();
        initialization();
        loadValues();
        setListeners();
        return viewToLoad;
    }

    /**
     * Fills the views from the data held for the current mode. In page mode the content string
     * picks one of three states. The text "New Unit Members", in any letter case, shows the
     * empty_unit_members message. Any other valid text is rendered as HTML, and anything else
     * shows no_reports_found. A null model leaves the screen as it was.
     */
    private void loadValues() {
        if (CONTENT_TYPE == PAGE_CONTENT) {
            if (specialRecognitionPageContentModel != null) {
                String pageContent = UtilsClass.validateString(specialRecognitionPageContentModel.getPageContent());
                if (UtilsClass.isValidString(pageContent) && pageContent.equalsIgnoreCase("New Unit Members")) {
                    tv_empty.setText(R.string.empty_unit_members);
                    emptyLayout.setVisibility(View.VISIBLE);
                    webViewLayout.setVisibility(View.GONE);
                } else if (UtilsClass.isValidString(pageContent) && !pageContent.equalsIgnoreCase("New Unit Members")) {
                    emptyLayout.setVisibility(View.GONE);
                    webView.loadDataWithBaseURL(null, specialRecognitionPageContentModel.getPageContent(), "text/html", "UTF-8", null);
                    webViewLayout.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setText(R.string.no_reports_found);
                    emptyLayout.setVisibility(View.VISIBLE);
                    webViewLayout.setVisibility(View.GONE);
                }
                // The title changes only when a user page name is present; otherwise the text
                // already in the view stays.
                if (UtilsClass.isValidString(specialRecognitionPageContentModel.getUserPageName()))
                    tv_specialRecognitionTitle.setText(specialRecognitionPageContentModel.getUserPageName());
            }
        } else if (CONTENT_TYPE == JSON_CONTENT) {
            // A null array leaves the screen untouched. A JSONException from getValues is only
            // printed, so any views it had already changed keep their new state.
            if (jsonArray != null) {

                try {
                    getValues();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches the JSON report again for the current user and this recognition. The flag is sent as
     * the string "true" or "false", and the sync button always passes true. On success the body is
     * parsed and handed to refreshLayout; on failure the error goes to Utils.responseError. Every
     * path hides the progress dialog and stops the sync rotation.
     */
    private void getJsonContent(boolean isAsyncCall) {
        materialProgress.showProgress();
        GetSpecialRecognitionJsonContent getSpecialRecognitionJsonContent = new GetSpecialRecognitionJsonContent();
        getSpecialRecognitionJsonContent.setOnResultListener(new GetSpecialRecognitionJsonContent.OnGetSpecialRecognitionJsonContent() {
            @Override
            public void onResultSuccess(ResponseBody responseBody) {
                materialProgress.hideProgress();
                try {
                    // string() reads the whole body in one go. The IOException it can throw and a
                    // body that is not a JSON array are both logged and the sync spin stopped, so
                    // the previous table stays.
                    JSONArray jsonArray = new JSONArray(responseBody.string());
                    refreshLayout(jsonArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                    synBtn.clearAnimation();
                } catch (IOException e) {
                    e.printStackTrace();
                    synBtn.clearAnimation();
                }
            }

            @Override
            public void onResultFail(int responseCode, String status, String responseMessage, String _returnedObject) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, responseCode, status, responseMessage, _returnedObject);
                synBtn.clearAnimation();
            }
        });
        getSpecialRecognitionJsonContent.getSpecialRecognitionJsonContent(mContext, SharedPreferenceValues.mGetUserId(), specialRecognitionId, "" + isAsyncCall);
    }

    /**
     * Stores the new array, stops the rotation and redraws. setListeners runs again, and because
     * setOnClickListener replaces the earlier listener, each button still has exactly one.
     */
    private void refreshLayout(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
        synBtn.clearAnimation();
        loadValues();
        setListeners();
    }

    /**
     * Reads the first object of jsonArray. In it, "heading" holds the heading at index 0 and the
     * sub-heading at index 1, "title" lists the column keys, and "data" holds one object per row,
     * keyed by those titles. The heading, titles and cell text are all read into arrays before any
     * view changes, so a missing key among them throws before the screen is touched. A ContactId
     * title gets no entry in titles or contents, which leaves null in those slots.
     */
    private void getValues() throws JSONException {
        JSONObject jsonObject = jsonArray.getJSONObject(0);

        JSONArray headingJsonArray = jsonObject.getJSONArray("heading");
        String heading = UtilsClass.validateString(headingJsonArray.getString(0));
        String subHeading = UtilsClass.validateString(headingJsonArray.getString(1));

        JSONArray titleJsonArray = jsonObject.getJSONArray("title");
        String[] titles = new String[titleJsonArray.length()];
        for (int i = 0; i < titleJsonArray.length(); i++) {
            String title = UtilsClass.validateString(titleJsonArray.getString(i));
            if (!title.equalsIgnoreCase("ContactId")) {
                titles[i] = title;
            }
        }

        // Cells are indexed by row, then by title position. Example: titles ["Name", "Rank",
        // "ContactId"] and two data objects give a 2×3 array whose column 2 stays null.
        String[][] contents = new String[jsonObject.getJSONArray("data").length()][titleJsonArray.length()];
        JSONArray jsonArray1 = jsonObject.getJSONArray("data");

        for (int i = 0; i < jsonArray1.length(); i++) {
            for (int j = 0; j < titleJsonArray.length(); j++) {
                if (!titleJsonArray.getString(j).equalsIgnoreCase("ContactId")) {
                    contents[i][j] = UtilsClass.validateString(jsonArray1.getJSONObject(i).getString(titleJsonArray.getString(j)));
                }
            }
        }

        tv_heading.setText(heading);
        tv_subHeading.setText(subHeading);
        tv_specialRecognitionTitle.setText(heading);
        // The table is rebuilt from scratch on each call, so a sync does not stack new rows under
        // the old ones.
        tableLayout.removeAllViews();
        if (titleJsonArray.length() > 0) {
            TableRow tableRow = new TableRow(mContext);
            // The header and cell loops both stop at length - 1, so the last title's column is
            // never drawn. With the example titles that column is ContactId, which leaves two
            // visible columns: Name and Rank.
            for (int i = 0; i < titleJsonArray.length() - 1; i++) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.tl_title_layout, null);
                AnyTextView anyTextView = (AnyTextView) view.findViewById(R.id.tv_title);
                anyTextView.setText(titles[i]);
                tableRow.addView(view);
            }
            tableLayout.addView(tableRow);

            // Even rows use the normal cell layout and odd rows the highlight layout, so row
            // styles alternate starting with a normal row 0.
            for (int i = 0; i < jsonArray1.length(); i++) {
                TableRow tr = new TableRow(mContext);
                // let's make some cell
                if (i % 2 == 0) {
                    for (int j = 0; j < titleJsonArray.length() - 1; j++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.tl_content_normal_layout, null);
                        AnyTextView anyTextView = (AnyTextView) view.findViewById(R.id.tv_data);
                        // ContactId is read again from the data object for each cell. A row
                        // without it throws here, after the earlier rows are already in the table.
                        final String contactId = jsonArray1.getJSONObject(i).getString("ContactId");
                        // Only the first column becomes a blue link, and only when ContactId is
                        // not "0"; tapping it fetches that contact. Example: a ContactId of "0"
                        // leaves the Name cell plain, while "57" makes it open contact 57.
                        if (j == 0 && !contactId.equalsIgnoreCase("0")) {
                            anyTextView.setTextColor(Color.BLUE);
                            anyTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getContactInformation(contactId);
                                }
                            });
                        }
                        anyTextView.setText(contents[i][j]);
                        tr.addView(view);
                    }
                } else {
                    for (int j = 0; j < titleJsonArray.length() - 1; j++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.tl_content_highlight_layout, null);
                        AnyTextView anyTextView = (AnyTextView) view.findViewById(R.id.tv_data);
                        final String contactId = jsonArray1.getJSONObject(i).getString("ContactId");
                        if ((j == 0) && !(contactId.equalsIgnoreCase("0"))) {
                            anyTextView.setTextColor(Color.BLUE);
                            anyTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getContactInformation(contactId);
                                }
                            });
                        }
                        anyTextView.setText(contents[i][j]);
                        tr.addView(view);
                    }
                }
                tableLayout.addView(tr);
            }
        }

        // The empty message depends only on the number of data rows. With no rows, the header row
        // is still built, but its layout is hidden.
        if (jsonArray1.length() > 0) {
            jsonContentLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            jsonContentLayout.setVisibility(View.GONE);
            tv_empty.setText(R.string.empty_unit_members);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the dashboard container with the contact detail, using slide animations both for
     * entering and for popping. The transaction is added to the back stack, so Back returns to
     * this report. The cast throws unless mContext is a DashboardActivity.
     */
    private void changeFragment(GetTeamMembersDetailModel getTeamMembersDetailModel) {
        fragmentManager = ((DashboardActivity) mContext).getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.dashboardContainer, new SpecialRecognitionContactDetailFragmentFragment(mContext, getTeamMembersDetailModel)).addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * Shows progress while the contact is fetched. Success navigates through changeFragment;
     * failure reports through Utils.responseError and stays on this screen.
     */
    private void getContactInformation(String contactId) {
        materialProgress.showProgress();
        GetContactInformation getContactInformation = new GetContactInformation();
        getContactInformation.setOnResultListener(new GetContactInformation.OnGetContactInformation() {
            @Override
            public void onResultSuccess(GetTeamMembersDetailModel getTeamMembersDetailModel) {
                materialProgress.hideProgress();
                changeFragment(getTeamMembersDetailModel);
            }

            @Override
            public void onResultFail(int responseCode, String status, String responseMessage, String _returnedObject) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, responseCode, status, responseMessage, _returnedObject);
            }
        });
        getContactInformation.getOnGetContactInformation(mContext, contactId);
    }

    /**
     * The sync listener depends on the mode: page mode refetches the HTML and JSON mode refetches
     * the table. Both start the rotation, which the request's callbacks stop.
     */
    private void setListeners() {
        if (CONTENT_TYPE == PAGE_CONTENT) {
            synBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    synBtn.startAnimation(startRotateAnimation);
                    getPageContent();
                }
            });
        } else if (CONTENT_TYPE == JSON_CONTENT) {
            synBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    synBtn.startAnimation(startRotateAnimation);
                    getJsonContent(true);
                }
            });
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pressBack();
            }
        });
    }

    /**
     * Refetches the page content for the current user and this recognition. A null model on
     * success is ignored and the old content stays, but the rotation is still stopped.
     */
    private void getPageContent() {
        materialProgress.showProgress();
        GetSpecialRecognitionPageContent getSpecialRecognitionPageContent = new GetSpecialRecognitionPageContent();
        getSpecialRecognitionPageContent.setOnResultListener(new GetSpecialRecognitionPageContent.OnGetSpecialRecognitionPageContent() {
            @Override
            public void onResultSuccess(SpecialRecognitionPageContentModel specialRecognitionPageContentModel) {
                materialProgress.hideProgress();
                if (specialRecognitionPageContentModel != null) {
                    refreshLayout(specialRecognitionPageContentModel);
                }
                synBtn.clearAnimation();
            }

            @Override
            public void onResultFail(int responseCode, String status, String responseMessage, String _returnedObject) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, responseCode, status, responseMessage, _returnedObject);
                synBtn.clearAnimation();
            }
        });
        getSpecialRecognitionPageContent.setOnGetSpecialRecognitionPageContent(mContext, SharedPreferenceValues.mGetUserId(), specialRecognitionId);
    }

    private void refreshLayout(SpecialRecognitionPageContentModel specialRecognitionPageContentModel) {
        this.specialRecognitionPageContentModel = specialRecognitionPageContentModel;
        synBtn.clearAnimation();
        loadValues();
        setListeners();
    }

    /**
     * Must run first in onCreateView, because every later step uses the views and the
     * MaterialProgress bound here.
     */
    private void initialization() {
        materialProgress = new MaterialProgress(mContext);
        backBtn = (ImageView) viewToLoad.findViewById(R.id.backBtn);
        synBtn = (ImageView) viewToLoad.findViewById(R.id.synBtn);
        tv_specialRecognitionTitle = (AnyTextView) viewToLoad.findViewById(R.id.tv_specialRecognitionTitle);
        webView = (WebView) viewToLoad.findViewById(R.id.webView);
        jsonContentLayout = (LinearLayout) viewToLoad.findViewById(R.id.jsonContentLayout);
        webViewLayout = (LinearLayout) viewToLoad.findViewById(R.id.webViewLayout);
        emptyLayout = (LinearLayout) viewToLoad.findViewById(R.id.emptyLayout);
        startRotateAnimation = AnimationUtils.loadAnimation(mContext, R.anim.sync_rotation);
        tv_heading = (AnyTextView) viewToLoad.findViewById(R.id.tv_heading);
        tv_empty = (AnyTextView) viewToLoad.findViewById(R.id.tv_empty);
        tv_subHeading = (AnyTextView) viewToLoad.findViewById(R.id.tv_subHeading);
        tableLayout = (TableLayout) viewToLoad.findViewById(R.id.tableLayout);

        // Only owners see the sync button, so only they can trigger a refetch.
        if (SharedPreferenceValues.mIsOwner()) {
            synBtn.setVisibility(View.VISIBLE);
        } else
            synBtn.setVisibility(View.GONE);
    }

    /**
     * Sends a full Back press, key down then key up, to the host activity, so it handles the press
     * like the Back key.
     */
    public void pressBack() {
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
