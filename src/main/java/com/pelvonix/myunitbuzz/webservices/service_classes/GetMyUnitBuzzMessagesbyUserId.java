/*
 * Builds headers, obtains the call from Singleton.GetMyUnitBuzzMessagesbyUserId and enqueues it,
 * so getMyUnitBuzzMessagesbyUserId returns before the response arrives. The callback treats only
 * HTTP 200 as success and passes the body to onResultSuccess; any other status and each transport
 * failure go through UtilsClass.invalidRequset first and onResultFail second, with the listener
 * checked for null each time.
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

/**
 * Fetches a user's messages filtered by messageId, delivered as one GroupMessagesListModel.
 */
public class GetMyUnitBuzzMessagesbyUserId {

    /**
     * Read at callback time, so replacing it before the response arrives sends the result to the
     * new listener.
     */
    OnGetMyUnitBuzzMessagesbyUserId onGetMyUnitBuzzMessagesbyUserId;

    public interface OnGetMyUnitBuzzMessagesbyUserId {
        public void onResultSuccess(GroupMessagesListModel model);
        public void onResultFail(int statusCode, String url, String headers, String message);
    }

    public void setOnResultListener(OnGetMyUnitBuzzMessagesbyUserId listener) {
        // A null listener is dropped, not stored.
        if (listener != null) onGetMyUnitBuzzMessagesbyUserId = listener;
    }

    /**
     * userId and messageId are forwarded unchanged in that order; neither is checked for null or
     * empty.
     */
    public void getMyUnitBuzzMessagesbyUserId(final Context mContext, String userId,String messageId) {
        HeaderUtils headerUtils = new HeaderUtils();
        // mContext is captured by the callback as well, because both failure paths pass it to
        // invalidRequset.
        Call<GroupMessagesListModel> call = Singleton.getInstance(mContext,true).GetMyUnitBuzzMessagesbyUserId(headerUtils
                        .getHeaders(mContext, "https://service.example/android/1.4.2//MyUnitBuzz/GetMessagessListbyMessageStatus", ApplicationConfig.GET_METHOD), userId,messageId);
        call.enqueue(new Callback<GroupMessagesListModel>() {
            @Override
            public void onResponse(Call<GroupMessagesListModel> call, Response<GroupMessagesListModel> response) {
                // A status such as 304 or 500 takes the default branch, and that code is passed to
                // onResultFail.
                switch (response.code()) {
                    case 200:
                        if (onGetMyUnitBuzzMessagesbyUserId != null) {
                            try {
                                GroupMessagesListModel model = response.body();
                                // A throwing listener has its exception printed and swallowed; the
                                // switch then breaks normally.
                                onGetMyUnitBuzzMessagesbyUserId.onResultSuccess(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                        if (onGetMyUnitBuzzMessagesbyUserId != null)
                            onGetMyUnitBuzzMessagesbyUserId.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                        break;
                }
            }
            @Override
            public void onFailure(Call<GroupMessagesListModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                // The call's hashCode stands in the statusCode slot because no HTTP response
                // exists on this path.
                if (onGetMyUnitBuzzMessagesbyUserId != null)
                    onGetMyUnitBuzzMessagesbyUserId.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });
    }
}
