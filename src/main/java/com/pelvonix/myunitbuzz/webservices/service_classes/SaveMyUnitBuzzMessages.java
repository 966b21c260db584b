/*
 * Posts a GroupMessagesListModel to the messages save endpoint and passes the model the server
 * returns to one registered listener. The listener must be set before getSaveMyUnitBuzzMessages is
 * called, since the enqueued callback reads the field only when the response arrives. Headers are
 * built by HeaderUtils for the endpoint path with the POST method, and the call goes through the
 * client from Singleton. A 200 response goes to onResultSuccess. Any other status, and any
 * transport failure, goes to invalidRequset and then to onResultFail.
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

public class SaveMyUnitBuzzMessages {
    OnSaveMyUnitBuzzMessages onSaveMyUnitBuzzMessages;

    /**
     * Null is ignored, so an earlier listener is kept and this method cannot remove it.
     */
    public void setOnResultListener(OnSaveMyUnitBuzzMessages onSaveMyUnitBuzzMessagesObj) {
        if (onSaveMyUnitBuzzMessagesObj != null) {
            onSaveMyUnitBuzzMessages = onSaveMyUnitBuzzMessagesObj;
        }
    }

    public interface OnSaveMyUnitBuzzMessages {
        void onResultSuccess(GroupMessagesListModel groupMessagesListModel);
        void onResultFail(int rCode, String requestString, String headerString, String errorString);
    }

    public void getSaveMyUnitBuzzMessages(final Context mContext, GroupMessagesListModel groupMessagesListModel) {
        HeaderUtils mHeader = new HeaderUtils();
        Call<GroupMessagesListModel> call = Singleton.getInstance(mContext, true).SaveMyUnitBuzzMessages(mHeader.getHeaders(mContext, "/MyUnitBuzz/SaveMyUnitBuzzMessages", ApplicationConfig.POST_METHOD), groupMessagesListModel);
        call.enqueue(new Callback<GroupMessagesListModel>() {
            @Override
            public void onResponse(Call<GroupMessagesListModel> call, Response<GroupMessagesListModel> response) {
                // Success needs exactly 200. For example, a 204 reply goes to the failure path
                // with rCode 204.
                if (response.code() == 200) {
                    if (onSaveMyUnitBuzzMessages != null) {
                        onSaveMyUnitBuzzMessages.onResultSuccess(response.body());
                    }
                } else {
                    // invalidRequset receives the request text and the HTTP message before the
                    // listener is told, and it runs even when no listener is set.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onSaveMyUnitBuzzMessages != null) {
                        onSaveMyUnitBuzzMessages.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GroupMessagesListModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onSaveMyUnitBuzzMessages != null) {
                    // rCode here is the Call's hash code, not a status. A null throwable message
                    // becomes the string "null".
                    onSaveMyUnitBuzzMessages.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
