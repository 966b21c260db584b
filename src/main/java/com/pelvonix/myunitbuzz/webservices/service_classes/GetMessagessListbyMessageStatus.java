/*
 * Sends a paged GET for a user's group messages filtered by status and passes the parsed
 * GroupMessagesListModel to one registered listener. The caller sets a listener and then calls
 * getGetMessagessListbyMessageStatus, which builds headers, gets the call from Singleton and
 * enqueues it, so the method returns before any result arrives. The callback sends an HTTP 200 to
 * onResultSuccess and routes any other status or transport failure through
 * UtilsClass.invalidRequset before onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMessagessListbyMessageStatus {

    /**
     * Read when the callback runs, not when the call is made, so a listener set after enqueueing
     * still gets the result.
     */
    OnGetMessagessListbyMessageStatus onGetMessagessListbyMessageStatus;

    public interface OnGetMessagessListbyMessageStatus {
        public void onResultSuccess(GroupMessagesListModel model);
        public void onResultFail(int statusCode, String url, String headers, String message);
    }

    public void setOnResultListener(OnGetMessagessListbyMessageStatus listener) {
        // Null is ignored, so this cannot clear the listener; a later non-null one replaces the
        // earlier one.
        if (listener != null) onGetMessagessListbyMessageStatus = listener;
    }


    public void getGetMessagessListbyMessageStatus(final Context mContext, final String userId, final String status, final String pageSize,
                                                   final String page) {
        HeaderUtils headerUtils = new HeaderUtils();
        Call<GroupMessagesListModel> call = Singleton.getInstance(mContext,true).GetMessagessListbyMessageStatus(headerUtils
                        .getHeaders(mContext, "https://service.example/android/1.4.2//MyUnitBuzz/GetMessagessListbyMessageStatus", ApplicationConfig.GET_METHOD),
                userId,status,pageSize,page);
        call.enqueue(new Callback<GroupMessagesListModel>() {
            @Override
            public void onResponse(Call<GroupMessagesListModel> call, Response<GroupMessagesListModel> response) {
                switch (response.code()) {
                    // Only 200 is success: a 204, for example, falls to default and reaches
                    // onResultFail with code 204.
                    case 200:
                        if (onGetMessagessListbyMessageStatus != null) {
                            // Exceptions thrown by the listener are printed and swallowed here, so
                            // they do not leave onResponse.
                            try {
                                onGetMessagessListbyMessageStatus.onResultSuccess(response.body());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                        if (onGetMessagessListbyMessageStatus != null)
                            onGetMessagessListbyMessageStatus.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                        break;
                }
            }

            @Override
            public void onFailure(Call<GroupMessagesListModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                // No HTTP status exists on this path, so the call's hashCode fills the statusCode
                // slot, and String.valueOf turns a null message into the text "null".
                if (onGetMessagessListbyMessageStatus != null)
                    onGetMessagessListbyMessageStatus.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });
    }
}
