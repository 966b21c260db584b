/*
 * Shows a Facebook post list for the logged-in user and lets the user page through it, switch
 * between their accounts and publish a new post with an optional attachment. onCreateView requests
 * the user's accounts; validateFacebookAccounts then loads the user's own feed through
 * getFaceBookFeedsList, and onGetFacebookFeeds hands the first page to validateFacebookFeeds. Both
 * validateFacebookFeeds and GetContacts keep only posts whose author id equals categoryId and
 * append them to facebookFeedsListVectorFinal, the Vector the adapter displays. setListeners arms
 * a scroll listener with the next-page URL, and the GetContacts AsyncTask fetches that URL,
 * appends the page and re-arms the listener. Publishing goes through AttachmentDialog, then
 * documentUpload when a file is attached, then UpdateFacebookFeed; picker results come back
 * through ActivityResultBus into onActivityResult.
 */
package com.pelvonix.myunitbuzz.controller.social_media;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.ActivityResultBus;
import com.pelvonix.myunitbuzz.adapters.FacebookFeedAdapter;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.OnAttachmentAdded;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.HttpHandler;
import com.pelvonix.myunitbuzz.core.ActivityResultEvent;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.FacebookAccounts;
import com.pelvonix.myunitbuzz.core.FacebookAccountsResponse;
import com.pelvonix.myunitbuzz.core.FacebookFeed;
import com.pelvonix.myunitbuzz.core.FacebookFeedRequest;
import com.pelvonix.myunitbuzz.core.FacebookFeeds;
import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.DocumentUpload;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetFacebookAccounts;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetFacebookFeeds;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetFacebookGroups;
import com.pelvonix.myunitbuzz.webservices.service_classes.UpdateFacebookFeeds;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookFeedsFragment extends Fragment {

    /**
     * Root view inflated in onCreateView; initialization looks up the feed screen's widgets in it.
     */
    View viewToLoad ;

    ListView facebookFeedsList;
    FacebookFeedAdapter facebookFeedAdapter;
    /**
     * Unfiltered posts from the most recent page only, cleared before each page is loaded; the
     * GetContacts background thread writes it and the UI thread reads it.
     */
    Vector<FacebookFeeds> facebookFeedsListVector = new Vector<>();
    /**
     * Filtered posts from every page loaded so far; the adapter is built on this same instance, so
     * clearing it also empties what the list shows.
     */
    Vector<FacebookFeeds> facebookFeedsListVectorFinal = new Vector<>();
    ImageView   menuBar;
    ImageView drawerMenuBtn;
    TextView facebookCategorytitle;
    PopupMenu popupMenu;
    /**
     * Next-page URL read by the scroll listener; onPostExecute sets it to null, and setListeners
     * stores a new one only when the response has a "next" link.
     */
    String nextPageFeeds;
    /**
     * True while a GetContacts task is running, so the repeated onScroll calls at the list bottom
     * start only one request.
     */
    private boolean flag_loading = false;
    /**
     * Author id whose posts are kept and the target that new posts are published to; for the
     * user's own feed it holds the Facebook username.
     */
    String categoryId;
    /**
     * Token saved by getFaceBookFeedsList; UpdateFacebookFeed uses it to publish to categoryId.
     */
    String accessToken;
    String categoryName;
    /**
     * The next-page URL handed to GetContacts, not a response body.
     */
    String resultData;
    /**
     * Once false, the scroll listener stops paging; getFaceBookFeedsList sets it back to true for
     * each fresh load.
     */
    private boolean flag_isHavingContent = true;
    /**
     * "paging" object from the last parsed page; onPostExecute reads it and then clears it so a
     * later page can't reuse a stale link.
     */
    JSONObject facebookPagingDatas;
    /**
     * Entry count of the last parsed page; paging continues only while it is above zero.
     */
    int dataSize;
    MaterialProgress materialProgress;
    Context mContext;
    FloatingActionButton addNewFeed;
    mub_LoginDetails mubLoginDetails;
    AnyTextView noDataFoundText;
    /**
     * Stays true until an account is picked from the menu; while true, the title is taken from the
     * author of the first post.
     */
    private boolean isFirstFeedEntry=true;
    /**
     * Also the label of menu item 100, which reloads the user's own feed.
     */
    private String firstFeedName;

     /**
      * Message text held across the asynchronous document upload so it can be posted once the
      * upload finishes.
      */
     String facebookFeedMessage;

    //Attachment dialogs
    private final int ATTACHMENT = 2;
    /**
     * Created anew on each tap of addNewFeed; onActivityResult and onDetach act on the most recent
     * instance.
     */
    AttachmentDialog attachmentDialog;
    /**
     * This field and the others up to messageFaceBook are set only by the attachmentDialog()
     * method.
     */
    ImageView   attachmentAdd;
    ImageView   imgAttachmentPreview;
    ImageView   imgClearAttachment;
    LinearLayout viewAttachmentLayout;
    AnyTextView popUpClose;
    AnyTextView attachmentFileName;
    AnyTextView postFacebookFeed;
    MaterialEditText messageFaceBook;
    /**
     * Request code for the camera and storage permission request made from onCreateView.
     */
    private final int REQUEST_STORAGE_PERMISSION = 163;

    /**
     * mContext and mubLoginDetails stay null when this constructor is used, and onCreateView reads
     * both.
     */
    public FaceBookFeedsFragment()
    {

    }

    /**
     * The context is cast to Activity and to DashboardActivity further on, so it must be the
     * hosting DashboardActivity.
     */
    public FaceBookFeedsFragment(Context context,mub_LoginDetails mubLoginDetails)
    {
        this.mContext = context;
        this.mubLoginDetails = new mub_LoginDetails();
        this.mubLoginDetails = mubLoginDetails;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        viewToLoad = inflater.inflate(R.layout.facebook_feeds,container,false);

        // initialization must come first: getFacebookAccounts shows materialProgress, its
        // callbacks touch menuBar and popupMenu, and setOnClickListeners needs the same views.
        initialization();
        getFacebookAccounts();
        setOnClickListeners();
        // The result is ignored; asking up front means the camera and storage are already allowed
        // by the time the user picks an attachment.
        checkCameraPermission(mContext,REQUEST_STORAGE_PERMISSION);

        return viewToLoad;
    }

    /**
     * Will trigger if app level permission are not given.
     * Mainly for below Marshmallow devices it will not trigger
     * */
    public boolean checkCameraPermission(Context activity, int requestCode) {
        // Before API 23 permissions are granted at install time, so the method returns true
        // without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (permissions.size() > 0) {
                // The request is made through mContext, so mContext must be an Activity; the
                // user's answer goes to that activity's permission callback.
                ActivityCompat.requestPermissions((Activity) mContext,
                        permissions.toArray(new String[permissions.size()]),
                        requestCode);
                return false;
            }
        }
        return true;
    }

    /**
     * Requests the user's groups; on success onGetFacebookGroups starts the account request.
     */
    private void getFacebookGroups() {
        materialProgress.showProgress();
        GetFacebookGroups getFacebookGroups = new GetFacebookGroups();
        getFacebookGroups.getFacebookGroupsList(mContext,mubLoginDetails.getFacebookUsername(),mubLoginDetails.getFacebookAccessToken());
        // The listener is attached after the request has started, so the result must arrive later
        // than this line to reach it.
        getFacebookGroups.setOnResultListener(onGetFacebookGroups);
    }

    /**
     * Shows progress and requests the accounts the user manages. A response with no error goes to
     * validateFacebookAccounts, which keeps the progress running while the feed loads. A null
     * response or one carrying an error hides the list and shows the no-data text.
     */
    private void getFacebookAccounts() {
        materialProgress.showProgress();
        GetFacebookAccounts getFacebookAccounts = new GetFacebookAccounts();
        getFacebookAccounts.getFacebookAccounts(mContext,mubLoginDetails.getFacebookUsername(),mubLoginDetails.getFacebookAccessToken());
        getFacebookAccounts.setOnResultListener(new GetFacebookAccounts.OnGetFacebookAccounts() {
            @Override
            public void onResultSuccess(FacebookAccountsResponse facebookAccountsResponse) {
                if (facebookAccountsResponse != null && facebookAccountsResponse.getError() == null) {
                    menuBar.setVisibility(View.VISIBLE);
                    validateFacebookAccounts(facebookAccountsResponse);
                } else {
                    materialProgress.hideProgress();
                    facebookFeedsList.setVisibility(View.GONE);
                    noDataFoundText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResultFail(int errorCode, String request, String headers, String message) {
                materialProgress.hideProgress();
                menuBar.setVisibility(View.GONE);
                facebookCategorytitle.setText(R.string.facebook);
                // Each error code picks a fixed message. Codes 1 and 2 show the server's own
                // message when it is non-empty and a generic one otherwise; any other code gets
                // the generic retrieval message.
                if (errorCode == 190) {
                    Utils.SnackBar(mContext, mContext.getString(R.string.errorRetrievingPost));
                } else if (errorCode == 200) {
                    Utils.SnackBar(mContext, mContext.getString(R.string.accessTemporarilyDisabled));
                } else if (errorCode == 403) {
                    Utils.SnackBar(mContext, mContext.getString(R.string.accessTemporarilyDisabled));
                } else if (errorCode == 1 || errorCode == 2) {
                    if (Utils.isValidString(message)) {
                        Utils.SnackBar(mContext, Utils.validateString(message));
                    } else {
                        Utils.SnackBar(mContext, mContext.getString(R.string.somethingWrong));
                    }
                } else {
                    Utils.SnackBar(mContext, mContext.getString(R.string.problemRetrievingPost));
                }
            }
        });
    }

    /**
     * Callback for getFacebookGroups; a response with no error leads on to the account request.
     */
    GetFacebookGroups.OnGetFacebookGroups onGetFacebookGroups = new GetFacebookGroups.OnGetFacebookGroups() {
        @Override
        public void onResultSuccess(FacebookAccountsResponse facebookAccountsResponse) {
            materialProgress.hideProgress();

            if (facebookAccountsResponse != null && facebookAccountsResponse.getError() == null) {
                menuBar.setVisibility(View.VISIBLE);
                getFacebookAccounts();
            } else {
                materialProgress.hideProgress();
                facebookFeedsList.setVisibility(View.GONE);
                noDataFoundText.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResultFail(int errorCode, String request, String headers, String message) {
            materialProgress.hideProgress();
            menuBar.setVisibility(View.GONE);
            facebookCategorytitle.setText(R.string.facebook);
            if (errorCode == 190) {
                Utils.SnackBar(mContext, mContext.getString(R.string.errorRetrievingPost));
            } else if (errorCode == 200) {
                Utils.SnackBar(mContext, mContext.getString(R.string.accessTemporarilyDisabled));
            } else if (errorCode == 1 || errorCode == 2) {
                if (Utils.isValidString(message)) {
                    Utils.SnackBar(mContext, Utils.validateString(message));
                } else {
                    Utils.SnackBar(mContext, mContext.getString(R.string.somethingWrong));
                }
            } else {
                Utils.SnackBar(mContext, mContext.getString(R.string.problemRetrievingPost));
            }
        }
    };

    /**
     * Both branches load the user's own feed, with an empty page name and the username as id. Only
     * when at least one account exists is the menu filled and kept visible; for example, three
     * accounts add menu items with ids 0, 1 and 2.
     */
    private void validateFacebookAccounts(FacebookAccountsResponse facebookAccountsResponse) {
        if (facebookAccountsResponse.getData() != null && facebookAccountsResponse.getData().size() > 0) {
            getFaceBookFeedsList("", mubLoginDetails.getFacebookUsername(), mubLoginDetails.getFacebookAccessToken());
            menuBar.setVisibility(View.VISIBLE);

            updatePopupMenu(facebookAccountsResponse);

        } else {
            // The progress hidden here is shown again at once by getFaceBookFeedsList.
            materialProgress.hideProgress();
            menuBar.setVisibility(View.GONE);
            getFaceBookFeedsList("", mubLoginDetails.getFacebookUsername(), mubLoginDetails.getFacebookAccessToken());

        }
    }

    /**
     * Callback for the first page of a feed load, whether it is the user's own feed or an account
     * chosen from the menu.
     */
    GetFacebookFeeds.OnGetFacebookFeeds onGetFacebookFeeds = new GetFacebookFeeds.OnGetFacebookFeeds() {
        @Override
        public void onResultSuccess(final FacebookFeed facebookFeed) {
            materialProgress.hideProgress();
            if (facebookFeed != null && facebookFeed.getData() != null && facebookFeed.getData().size() >0) {
                // The findItem check keeps menu item 100 from being added again when the feed is
                // reloaded.
                if (isFirstFeedEntry){
                    facebookCategorytitle.setText(mContext.getResources().getString(R.string.facebook) + " - " + facebookFeed.getData().get(0).getFrom().getName());
                    firstFeedName = facebookFeed.getData().get(0).getFrom().getName();
                    if (popupMenu.getMenu().findItem(100) == null)
                        popupMenu.getMenu().add(0, 100, 0, firstFeedName);
                }
                // The page is filtered and shown first; paging is armed only if the response
                // carries a non-empty next link.
                validateFacebookFeeds(facebookFeed);
                if (facebookFeed.getPaging() != null && facebookFeed.getPaging().getNext() != null)
                {
                    if(Utils.isValidString(facebookFeed.getPaging().getNext()))
                      setListeners(facebookFeed.getPaging().getNext());
                }

            } else {

                // An empty or missing page only resets the title, so any posts already listed stay
                // on screen.
                facebookCategorytitle.setText(mContext.getResources().getString(R.string.facebook));

            }
        }

        @Override
        public void onResultFail(int errorCode, String request, String headers, String message) {
            materialProgress.hideProgress();
            if (errorCode == 190) {
                Utils.SnackBar(mContext, mContext.getString(R.string.errorRetrievingPost));
            } else if (errorCode == 200) {
                Utils.SnackBar(mContext, mContext.getString(R.string.accessTemporarilyDisabled));
            } else if (errorCode == 403) {
                Utils.SnackBar(mContext, mContext.getString(R.string.accessTemporarilyDisabled));
            } else if (errorCode == 1 || errorCode == 2) {
                if (Utils.isValidString(message)) {
                    Utils.SnackBar(mContext, Utils.validateString(message));
                } else {
                    Utils.SnackBar(mContext, mContext.getString(R.string.somethingWrong));
                }
            } else {
                Utils.SnackBar(mContext, mContext.getString(R.string.problemRetrievingPost));
            }
        }
    };

    /**
     * Saves the URL in the field rather than in the listener, so onPostExecute can clear or
     * replace it; each call replaces the previous scroll listener.
     */
    private void setListeners(final String nextPageFeeds) {
        this.nextPageFeeds = nextPageFeeds;
        facebookFeedsList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True when the last visible row reaches the end. For example, with 25 rows, the
                // first visible at index 18 and 7 visible, 18 + 7 = 25 ≥ 25, so the check passes.
                if (firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount > 0) {

                    // firstVisibleItem > 0 requires the list to have been scrolled, so a short
                    // list that fits on screen does not page on its own.
                    if((firstVisibleItem > 0) && flag_isHavingContent){

                        if (flag_loading == false) {
                         // An empty or null URL means there are no more pages, so paging is
                         // switched off until the next fresh load.
                         if(Utils.isValidString(FaceBookFeedsFragment.this.nextPageFeeds)) {
                             if(UtilsClass.checkInternetToast(mContext)) {
                                 // Set before the task starts so that scroll calls arriving before
                                 // onPostExecute skip the request.
                                 flag_loading = true;
                                 try {
                                     parseJsonResponse(FaceBookFeedsFragment.this.nextPageFeeds);
                                 } catch (Exception e) {
                                     e.printStackTrace();
                                 }
                             }
                         }
                         else {
                            flag_isHavingContent = false;
                        }
                        }

                    }
                }
            }
        });

    }


    /**
     * Despite its name it parses nothing: it stores the next-page URL in resultData and starts
     * GetContacts. Empty input starts nothing.
     */
    public void parseJsonResponse(String httpHandlerResult) {
        try {

            if(Utils.isValidString(httpHandlerResult)){
                this.resultData = httpHandlerResult;
                new GetContacts().execute();
            }

        } catch (Exception en) {
            en.printStackTrace();
        }
    }

    /**
     * Loads one further page. doInBackground fetches resultData off the main thread and parses it
     * into facebookFeedsListVector. onPostExecute runs on the UI thread, filters that page onto
     * the adapter's list and re-arms paging.
     */
    private class GetContacts extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            if(materialProgress != null)
            {
                materialProgress.showProgress();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler sh = new HttpHandler();

            if(Utils.isValidString(resultData)) {
                // Making a request to url and getting response
                String jsonStr = sh.makeServiceCall(resultData);
                // Cleared before parsing so that a failed or empty fetch leaves no posts from an
                // earlier page to be appended a second time.
                facebookFeedsListVector.clear();

                if (jsonStr != null && jsonStr.length() > 0) {
                    try {
                        facebookFeedsListVector.clear();

                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // getJSONArray throws if "data" is not an array; the catch below then
                        // leaves the vector empty, and onPostExecute stops paging.
                        if (jsonObj.has("data") && jsonObj.getJSONArray("data") != null) {

                            JSONArray facebookFeeds = jsonObj.getJSONArray("data");
                            dataSize = facebookFeeds.length();

                            // The paging object is kept for onPostExecute, which decides from it
                            // whether another page exists.
                            if (jsonObj.has("paging") && jsonObj.getJSONObject("paging") != null) {

                                facebookPagingDatas = jsonObj.getJSONObject("paging");
                            }

                            facebookFeedsListVector.clear();

                            facebookFeedsListVector.addAll(FacebookFeeds.fromJson(facebookFeeds));

                            if (facebookFeedsListVector.size() == 0)
                                flag_isHavingContent = false;
                        }

                    } catch (Exception final_e) {
                        final_e.printStackTrace();
                    }
                } else {
                    // A Toast has to be shown on the UI thread; getActivity() is null once the
                    // fragment is detached, so no toast is shown then.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext,
                                        "Couldn't get json from server. Check LogCat for possible errors!",
                                        Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Dismiss the progress dialog

            if(materialProgress != null)
            {
                materialProgress.hideProgress();
            }
            try {
                flag_loading = false;

                if( facebookFeedsListVector != null ){

                    if (facebookFeedsListVector.size() == 0) {
                        flag_isHavingContent = false;
                    } else if (facebookFeedsListVector != null && facebookFeedsListVector.size() > 0) {
                        for (int i = 0; i < facebookFeedsListVector.size(); i++) {
                            if (categoryId.equalsIgnoreCase(facebookFeedsListVector.get(i).getFrom().getId())) {
                                facebookFeedsListVectorFinal.add(facebookFeedsListVector.get(i));
                            }
                        }

                        if (facebookFeedsListVector.size() > 0) {

                            // The adapter is created once and keeps the same Vector, so later
                            // pages only need notifyDataSetChanged.
                            if (facebookFeedAdapter == null) {
                                facebookFeedAdapter = new FacebookFeedAdapter(mContext, categoryId,facebookFeedsListVectorFinal);
                                facebookFeedsList.setAdapter(facebookFeedAdapter);
                            }

                            facebookFeedAdapter.notifyDataSetChanged();
                        }
                    }
                }
                else{
                    flag_isHavingContent = false;
                }


                // Cleared so that, if this page has no "next" link, the armed listener finds an
                // empty URL and switches paging off.
                nextPageFeeds = null;
                // dataSize > 0 means a non-empty page was parsed; only then is a "next" link
                // followed.
                if (facebookPagingDatas != null && dataSize > 0) {
                    try {
                        if (facebookPagingDatas.has("next") && facebookPagingDatas.getString("next") != null) {
                            setListeners(facebookPagingDatas.getString("next"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                facebookPagingDatas = null;

            } catch (Exception exception) {
                exception.printStackTrace();
                flag_loading = false;
                flag_isHavingContent = false;
            }
        }

    }


    /**
     * Adds one menu item per account, using the account's index as its id, and handles taps. Each
     * tap first clears the shown list, then id 100 reloads the user's own feed and any other item
     * reloads the account whose name matches the tapped title.
     */
    private void updatePopupMenu(final FacebookAccountsResponse facebookAccountsResponse) {
        if (facebookAccountsResponse.getData() != null && facebookAccountsResponse.getData().size() > 0) {
            for (int i = 0; i < facebookAccountsResponse.getData().size(); i++) {
                popupMenu.getMenu().add(0, i, 0, facebookAccountsResponse.getData().get(i).getName());
            }
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                facebookFeedsListVectorFinal.clear();

                // Item 100 is labelled with firstFeedName; the title is set here because
                // isFirstFeedEntry may already be false after an earlier account pick.
                if (item.getItemId() == 100) {
                    facebookCategorytitle.setText(mContext.getResources().getString(R.string.facebook) + " - " + firstFeedName);
                    getFaceBookFeedsList("", mubLoginDetails.getFacebookUsername(), mubLoginDetails.getFacebookAccessToken());

                }

                Log.i("Item id ", " Clicked" + item.getItemId());

                // Accounts are matched by name, ignoring case, so if two accounts share a name
                // each one triggers a load and categoryId ends up as the last match.
                for (int i=0;i<facebookAccountsResponse.getData().size();i++)
                {
                    if (facebookAccountsResponse.getData().get(i).getName().equalsIgnoreCase(item.toString()))
                    {
                        materialProgress.showProgress();
                        // Turned off so that the title set just below is not replaced by the
                        // author of the first post.
                        isFirstFeedEntry = false;
                        facebookCategorytitle.setText(mContext.getResources().getString(R.string.facebook) + " - " + facebookAccountsResponse.getData().get(i).getName());
                        categoryId = facebookAccountsResponse.getData().get(i).getId();
                        // Each account page is loaded with its own access token, which is then
                        // also used for publishing to it.
                        getFaceBookFeedsList(facebookAccountsResponse.getData().get(i).getName(), facebookAccountsResponse.getData().get(i).getId(), facebookAccountsResponse.getData().get(i).getAccess_token());
                    }
                }

                popupMenu.dismiss();
                // The menu is dismissed explicitly above, and the listener returns false.
                return false;
            }
        });
    }

    /**
     * Saves the name, id and token that publishing and the reload after a post depend on, and
     * turns paging back on. It does not clear the shown list; callers that switch feeds clear
     * facebookFeedsListVectorFinal first.
     */
    private void getFaceBookFeedsList(final String pageName, String id, final String accessToken) {
        this.categoryName = pageName;
        this.categoryId = id;
        this.accessToken = accessToken;
        flag_isHavingContent = true;
        materialProgress.showProgress();

        GetFacebookFeeds getFacebookFeeds = new GetFacebookFeeds();
        getFacebookFeeds.getFacebookFeeds(mContext,id,accessToken);
        getFacebookFeeds.setOnResultListener(onGetFacebookFeeds);
    }

    /**
     * Uses the same author filter as onPostExecute, but for the first page that arrives through
     * GetFacebookFeeds; it appends to the shown list and does not replace it.
     */
    private void validateFacebookFeeds(FacebookFeed facebookFeed) {
        if (facebookFeed.getData().size() > 0) {
            facebookFeedsListVector.clear();
            facebookFeedsListVector.addAll(facebookFeed.getData());
            for (int i = 0; i < facebookFeedsListVector.size(); i++) {
                if (categoryId.equalsIgnoreCase(facebookFeedsListVector.get(i).getFrom().getId())) {
                    facebookFeedsListVectorFinal.add(facebookFeedsListVector.get(i));
                }
            }
            // The adapter is built on the shared Vector the first time, and later results only
            // notify it.
            if (facebookFeedAdapter == null) {
                facebookFeedAdapter = new FacebookFeedAdapter(mContext, categoryId, facebookFeedsListVectorFinal);
                facebookFeedsList.setAdapter(facebookFeedAdapter);
            }
            facebookFeedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Wires the account menu, the navigation drawer and the new-post button.
     */
    private void setOnClickListeners() {
        menuBar.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                popupMenu.show();
            }
        });

        drawerMenuBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                ((DashboardActivity)mContext).openDrawer();
            }
        });
        addNewFeed.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                // The dialog reports the file bytes, name, extension, encoded content and message;
                // only the name, content and message are used here.
                attachmentDialog = new AttachmentDialog(mContext, new OnAttachmentAdded() {
                    @Override
                    public void attachmentAdded(byte[] attachmentBitmapByte, String attachmentFileName, String filExtenstion, String documentContent, String message) {

                        facebookFeedMessage = message;
                        // Non-blank document content means a file was attached: it is uploaded
                        // first, and the post is published only when the upload succeeds.
                        if (documentContent != null && documentContent.trim().length() > 0) {
                            /**
                             * If the file is attached then below code will be executed.
                             * This will first do the document upload using def as documentUpload API
                             *
                             * This def will also trigger Update Facebook Feeds upon successfully document uploaded
                             * */
                            materialProgress.showProgress();
                            DocumentUploadModel documentUploadModel = new DocumentUploadModel();
                            documentUploadModel.setFileName(attachmentFileName);
                            // File type label sent with the upload, taken from a string resource.
                            documentUploadModel.setFileType(getString(R.string.mub));
                            documentUploadModel.setIsOverwrite("false");
                            documentUploadModel.setUserId(SharedPreferenceValues.mGetUserId());
                            documentUploadModel.setFile(documentContent);
                            documentUpload(documentUploadModel);
                        } else {

                            /**
                             * If the file is not attached then below code will be executed.
                             * */

                            UpdateFacebookFeed(attachmentFileName, documentContent, message,null);
                        }

                    }

                });
                attachmentDialog.show();
            }
        });

    }

    /**
     * Publishes message to categoryId using the saved accessToken, with linkUrl as the link (null
     * when there is no attachment); attachmentFileName and documentContent are not read here. On
     * success it dismisses the dialog and shows a confirmation, and confirming clears both lists
     * and reloads the current feed from its first page.
     */
    private void UpdateFacebookFeed(String attachmentFileName, String documentContent, String message,String linkUrl) {

        materialProgress.showProgress();
        FacebookFeedRequest facebookFeedRequest = new FacebookFeedRequest();
        facebookFeedRequest.setLink(linkUrl);
        UpdateFacebookFeeds updateFacebookFeeds = new UpdateFacebookFeeds();
        updateFacebookFeeds.updateFacebookFeeds(mContext, categoryId, accessToken, message, facebookFeedRequest);
        updateFacebookFeeds.setOnResultListener(new UpdateFacebookFeeds.OnGetFacebookFeeds() {
            @Override
            public void onResultSuccess(FacebookFeed facebookFeed) {
                attachmentDialog.dismiss();
                materialProgress.hideProgress();
                UtilsClass.commonAlertDialog(true, mContext, mContext.getResources().getString(R.string.wallUpdatedSuccessfully), mContext.getResources().getString(R.string.facebook), true, new CommonDialogClickListener() {
                    @Override
                    public void onYesBtnClickListener() {
                        facebookFeedsListVectorFinal.clear();
                        facebookFeedsListVector.clear();
                        // Reuses the name, id and token of the feed being viewed, so the reload
                        // shows the same feed including the new post.
                        getFaceBookFeedsList(categoryName, categoryId, accessToken);
                    }

                    @Override
                    public void onNoBtnClickListener() {

                    }
                });
            }

            @Override
            public void onResultFail(int errorCode, String request, String headers, String message) {
                materialProgress.hideProgress();
                Utils.responseError(mContext, errorCode, request, headers, message);
            }
        });

    }

    /**
     * Uploads the encoded file. On success it posts the saved message with a link built from a
     * fixed prefix and the absolute path returned by the upload. The progress shown before the
     * upload stays on screen until UpdateFacebookFeed's callback hides it.
     */
    private void documentUpload(final DocumentUploadModel documentUploadModel) {
        DocumentUpload documentUpload = new DocumentUpload();
        documentUpload.documentUpload(mContext, documentUploadModel);
        documentUpload.setOnResultListener(new DocumentUpload.OnDocumentUpload() {
            @Override
            public void onResultSuccess(DocumentUploadModel documentUploadResponse) {

                UpdateFacebookFeed(documentUploadModel.getFileName(),documentUploadModel.getFile(),facebookFeedMessage,"https://s3.amazonaws.com/example-bucket/" + documentUploadResponse.getAbspath());
            }

            @Override
            public void onResultFail(int errorCode, String request, String headers, String message) {

                materialProgress.hideProgress();
                Utils.responseError(mContext, errorCode, request, headers, message);
            }
        });
    }

    /**
     * Looks up the feed screen's widgets and creates the progress indicator and the account menu,
     * which the network callbacks rely on.
     */
    private void initialization() {
        facebookFeedsList = (ListView)viewToLoad.findViewById(R.id.facebookFeedsList);
        menuBar = (ImageView)viewToLoad.findViewById(R.id.menuBar);
        materialProgress = new MaterialProgress(mContext);
        drawerMenuBtn = (ImageView)viewToLoad.findViewById(R.id.drawerMenuBtn);
        facebookCategorytitle = (TextView)viewToLoad.findViewById(R.id.facebookCategorytitle);
        noDataFoundText = (AnyTextView)viewToLoad.findViewById(R.id.noDataFoundText);
        addNewFeed = (FloatingActionButton)viewToLoad.findViewById(R.id.addNewFeed);

        // Only owners start with the post button and the menu showing, though a successful account
        // fetch makes the menu visible for anyone.
        if (SharedPreferenceValues.mIsOwner()) {
            addNewFeed.setVisibility(View.VISIBLE);
            menuBar.setVisibility(View.VISIBLE);
        } else {
            addNewFeed.setVisibility(View.GONE);
            menuBar.setVisibility(View.GONE);
        }
            // Anchored to menuBar, so the menu opens from that icon; it is created here so the
            // callbacks can add items to it later.
            popupMenu = new PopupMenu(mContext,menuBar);

    }
    /**
     * Builds a publish dialog in place, separate from the AttachmentDialog class. Its attachment
     * button opens a picker offering internal storage, gallery or camera, each started with the
     * ATTACHMENT request code, and popUpClose dismisses the dialog.
     */
    public void attachmentDialog() {
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.facebook_feed_publish);
        // Window size and background can only take effect once the content view is set, so they
        // follow setContentView.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);

        attachmentAdd = (ImageView) dialog.findViewById(R.id.attachmentAdd);
        imgAttachmentPreview = (ImageView) dialog.findViewById(R.id.imgAttachmentPreview);
        imgClearAttachment = (ImageView) dialog.findViewById(R.id.imgClearAttachment);
        viewAttachmentLayout = (LinearLayout) dialog.findViewById(R.id.viewAttachmentLayout);
        popUpClose = (AnyTextView) dialog.findViewById(R.id.popUpClose);
        attachmentFileName = (AnyTextView) dialog.findViewById(R.id.attachmentFileName);
        postFacebookFeed = (AnyTextView) dialog.findViewById(R.id.postFacebookFeed);
        messageFaceBook = (MaterialEditText) dialog.findViewById(R.id.messageFaceBook);

        attachmentAdd.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {

                final Dialog attachmentPickerDialog = new Dialog(mContext);
                attachmentPickerDialog.setContentView(R.layout.new_event_attachment_dialog);
                AnyButton openIntStorage = (AnyButton) attachmentPickerDialog.findViewById(R.id.select_from_int_storageBtn);
                AnyButton openExtStorage = (AnyButton) attachmentPickerDialog.findViewById(R.id.fromGalleryBtn);
                AnyButton openTakePhoto = (AnyButton) attachmentPickerDialog.findViewById(R.id.take_pphotoBtn);
                AnyButton cancel = (AnyButton) attachmentPickerDialog.findViewById(R.id.cancelBtn);
                TextView titleTv = (TextView) attachmentPickerDialog.findViewById(R.id.tv_title);
                titleTv.setText(mContext.getString(R.string.select_image));
                cancel.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        attachmentPickerDialog.cancel();
                    }
                });

                /**
                 * If the user select from internal storage
                 * */
                openIntStorage.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        attachmentPickerDialog.cancel();
                        openImageChooserFromInternalStorage(ATTACHMENT);
                    }
                });

                /**
                 * If user select From Gallery
                 * */
                openExtStorage.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        attachmentPickerDialog.cancel();
                        openImageChooserFromGallery(ATTACHMENT);
                    }
                });

                /**
                 * If user take a photo
                 * */
                openTakePhoto.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View v) {
                        attachmentPickerDialog.cancel();
                        openTakePicture(ATTACHMENT);
                    }
                });

                attachmentPickerDialog.show();
            }
        });


        popUpClose.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Started from the activity rather than the fragment, so the result reaches the activity and
     * comes back here through ActivityResultBus.
     */
    void openImageChooserFromInternalStorage( int attachment) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) mContext).startActivityForResult(Intent.createChooser(intent,
                mContext.getString(R.string.select_picture)), attachment);

    }

    /**
     * Starts the same image-content intent as the internal-storage option, with the same request
     * code.
     */
    void openImageChooserFromGallery(int attachment) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        ((Activity) mContext).startActivityForResult(Intent.createChooser(intent,
                mContext.getString(R.string.select_picture)), attachment);

    }
    /**
     * Camera capture started with no output URI, through the activity, like the pickers.
     */
    private void openTakePicture(int attachment) {
        final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((Activity) mContext).startActivityForResult(intent, attachment);
    }

    /**
     * Registers the subscriber while the fragment is started, so activity results posted on the
     * bus reach it.
     */
    @Override
    public void onStart() {
        super.onStart();
        ActivityResultBus.getInstance().register(mActivityResultSubscriber);

    }
    @Override
    public void onStop() {
        // Unregistering pairs with the registration in onStart, so no results are delivered while
        // the fragment is stopped.
        super.onStop();
        ActivityResultBus.getInstance().unregister(mActivityResultSubscriber);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismissing a dialog that is still showing keeps its window from outliving the fragment's
        // host.
        if (attachmentDialog != null && attachmentDialog.isShowing()) {
            attachmentDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the current AttachmentDialog, which is created only after
        // addNewFeed has been tapped.
        attachmentDialog.onActivityResult(requestCode,resultCode,data);
    }

    private Object mActivityResultSubscriber = new Object() {
        @Subscribe
        public void onActivityResultReceived(ActivityResultEvent event) {
            int requestCode = event.getRequestCode();
            int resultCode = event.getResultCode();
            android.content.Intent data = event.getData();
            onActivityResult(requestCode, resultCode, data);
        }
    };
}
