/*
 * Shows a paged list of messages whose status is messageType, fetched from a web service ten at a
 * time and extended as the user scrolls to the end. onCreateView inflates or reuses the layout,
 * then loadLectures binds the views and either reattaches the kept adapter or requests page one.
 * The scroll listener asks for later pages. Each result either replaces or extends
 * groupMessagesListModels, advances pageCount, decides whether more pages remain, and calls
 * setAdapter. pageCount, flag_loading and flag_isHavingContent are shared by the loader, the
 * scroll listener and the result callbacks.
 */
package com.pelvonix.myunitbuzz.controller.groupmessage;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.GroupMessagesListAdapter;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.utils.Logs;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetMessagessListbyMessageStatus;
import com.pelvonix.myunitbuzz.webservices.service_classes.SendExceptions;

import java.util.ArrayList;
import java.util.List;

public class ScheduledMessagesFragment extends Fragment {

    /**
     * Kept across onCreateView calls so the same inflated layout, with its list and adapter, is
     * returned again unless isUpdated asks for a fresh one.
     */
    private View viewToLoad;
    private Context mContext;
    private MaterialProgress materialProgress;
    private ListView scheduledMessagesList;
    private AnyTextView noMessagesText;
    private FloatingActionButton newScheduledMessage;
    private ProgressBar progressBar;

    /**
     * Owned by this fragment and handed to the adapter. A first-page result clears and refills it,
     * and later pages append to it.
     */
    private List<GroupMessagesListModel>groupMessagesListModels = new ArrayList<>();
    /**
     * item_count is the page size sent with every request. pageCount is the page the next request
     * asks for. It is raised by one only after a non-empty page, so a failed page is asked for
     * again.
     */
    private int item_count = 10, pageCount;
    /**
     * flag_loading keeps page requests from overlapping. Once flag_isHavingContent turns false,
     * the scroll listener stops asking for pages.
     */
    private boolean flag_loading = false, flag_isHavingContent = true;
    private String messageType = "";
    private GroupMessagesListAdapter groupMessagesListAdapter;

    /**
     * Leaves mContext null and messageType empty. The dashboard starts afresh instead of letting
     * the framework recreate its screens through this constructor.
     */
    public ScheduledMessagesFragment(){

    }

    /**
     * mContext serves the service call, connectivity toasts, snackbars and the adapter.
     * messageType is sent as the status filter.
     */
    public ScheduledMessagesFragment(Context mContext, String messageType) {
        this.mContext = mContext;
        this.messageType = messageType;
    }

    private boolean _areLecturesLoaded = false;
    /**
     * Static, so one value is shared by every instance. While true, onCreateView inflates a new
     * layout and loadLectures refetches from page one instead of reattaching the kept adapter.
     */
    public static boolean isUpdated = true;
    private boolean IsVisibleToUser = false, _loadOnSwipe = false;

    public void onResume() {
        super.onResume();

        Logs.d("Schedule", "Reached");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        IsVisibleToUser = isVisibleToUser;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);

            if (viewToLoad == null || isUpdated) {
                viewToLoad = inflater.inflate(R.layout.fragment_scheduled_messages, container, false);
            }

            loadLectures();
        } catch (Exception e) {
            new SendExceptions(mContext, e, "CheckCallBaseFragment-160");
        }

        return viewToLoad;
    }

    private boolean isServiceCalled = false;

    private void loadLectures() {

        {
            // Rebinds the widgets on every load, because viewToLoad may have just been inflated
            // anew.
            init();

            if (groupMessagesListAdapter != null && !isUpdated) {
                setAdapter();
            } else {
                // Any reload starts again from the first page, which replaces the list instead of
                // appending to it, and may page on again.
                pageCount = 1;
                flag_isHavingContent = true;
                if (UtilsClass.checkInternetToast(mContext)){
                    getScheduleContent();
                } else {
                    setAdapter();
                }
            }
        }

        setListeners();
    }

    private void setListeners() {
        scheduledMessagesList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // For example, with rows 4 to 9 of ten showing, lastItem is 4 + 6 = 10, which
                // reaches totalItemCount. firstVisibleItem > 0 keeps a list that was never
                // scrolled from paging.
                final int lastItem = firstVisibleItem + visibleItemCount;

                // Load the next page once the list is scrolled to its end
                if (lastItem >= totalItemCount && totalItemCount > 0 && firstVisibleItem > 0) {
                    // flag_loading is raised before the request and lowered on a non-empty page, a
                    // failure or no connection, so repeated scroll callbacks send one request at a
                    // time.
                    if (flag_isHavingContent && !flag_loading) {
                        flag_loading = true;
                        if (UtilsClass.checkInternetToast(mContext)){
                            getScheduleContent();
                        } else {
                            flag_loading = false;
                        }
                    }
                }
            }
        });
    }

    private void getScheduleContent() {

        // Page one shows the blocking progress dialog, and later pages show the small progressBar
        // under the list.
        if (pageCount == 1) {
            materialProgress.showProgress();
        } else {
            progressBar.setVisibility(View.VISIBLE);
        }

        GetMessagessListbyMessageStatus messagesByStatusService = new GetMessagessListbyMessageStatus();
        messagesByStatusService.setOnResultListener(new GetMessagessListbyMessageStatus.OnGetMessagessListbyMessageStatus() {
            @Override
            public void onResultSuccess(GroupMessagesListModel messagesModel) {

                isServiceCalled = true;

                // pageCount has not been advanced yet at this point, so the same indicator that
                // was shown is hidden.
                if (pageCount == 1) {
                    materialProgress.hideProgress();
                } else {
                    progressBar.setVisibility(View.GONE);
                }

                if (messagesModel.getChatMessageList() != null && messagesModel.getChatMessageList().size() > 0) {
                    noMessagesText.setVisibility(View.GONE);
                    flag_loading = false;

                    if (groupMessagesListModels != null) {
                        if (pageCount == 1) {
                            groupMessagesListModels.clear();
                            groupMessagesListModels.addAll(messagesModel.getChatMessageList());
                        } else {
                            groupMessagesListModels.addAll(messagesModel.getChatMessageList());
                        }

                        pageCount++;
                        // Compares the total held, not this page's size. A first page of 7 stops
                        // paging. A first page of 10 followed by 3 more gives 13, so paging goes
                        // on until an empty page arrives.
                        if (groupMessagesListModels.size() < 10) {
                            flag_isHavingContent = false;
                        }

                        setAdapter();
                    }
                } else {
                    // an empty first page replaces the list too
                    if (pageCount == 1) {
                        groupMessagesListModels.clear();
                    }
                    if (groupMessagesListModels.size() == 0) {
                        noMessagesText.setVisibility(View.VISIBLE);
                    }

                    flag_isHavingContent = false;
                }
            }

            @Override
            public void onResultFail(int responseCode, String responseMessage, String ErrorCode, String ErrorDetails) {
                // pageCount is left unchanged and flag_loading is lowered, so the next scroll to
                // the end retries the same page.
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));

                if (pageCount == 1) {
                    materialProgress.hideProgress();
                } else {
                    progressBar.setVisibility(View.GONE);
                }
                flag_loading = false;
            }
        });
        // Page size and page number go to the service as strings, together with the stored user
        // id.
        messagesByStatusService.getGetMessagessListbyMessageStatus(mContext, SharedPreferenceValues.mGetUserId(), messageType, item_count + "", pageCount + "");
    }

    private void setAdapter() {
        // The kept adapter is set again when no page was added (pageCount 1), and only refreshed
        // after a later page (pageCount is already past 2 then), so the list keeps its position;
        // the first page builds a new adapter over the same list.
        if (groupMessagesListAdapter != null && pageCount <= 1) {
            scheduledMessagesList.setAdapter(groupMessagesListAdapter);
            groupMessagesListAdapter.notifyDataSetChanged();
        } else if (groupMessagesListAdapter != null && pageCount > 2) {
            groupMessagesListAdapter.notifyDataSetChanged();
        } else {
            groupMessagesListAdapter = new GroupMessagesListAdapter(mContext, groupMessagesListModels);
            scheduledMessagesList.setAdapter(groupMessagesListAdapter);
        }
    }

    private void init() {
        // The progress dialog is built on the host activity, which must be attached by now.
        materialProgress = new MaterialProgress(getActivity());
        scheduledMessagesList = (ListView) viewToLoad.findViewById(R.id.scheduledMessagesList);
        noMessagesText = (AnyTextView) viewToLoad.findViewById(R.id.noMessagesText);
        newScheduledMessage = (FloatingActionButton) viewToLoad.findViewById(R.id.newScheduledMessage);
        progressBar = (ProgressBar) viewToLoad.findViewById(R.id.progressBar);
    }
}
