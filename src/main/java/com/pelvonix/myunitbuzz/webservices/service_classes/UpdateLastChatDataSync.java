/*
 * Tells the chat sync endpoint the last read sync data held in an UpdateLastSyncDataModel, and
 * passes the raw response text to one registered listener. HeaderUtils builds the headers with the
 * POST method, and the call goes through the client from Singleton. The listener must be set
 * before getUpdatedSyncData, because the enqueued callback reads it only when the call ends. A 200
 * response whose body reads into a string goes to onResultSuccess. Read errors, other statuses and
 * transport failures go to onResultFail, and the last two also go to invalidRequset first.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.UpdateLastSyncDataModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateLastChatDataSync {
    OnUpdateLastChatDataSync onUpdateLastChatDataSync;

    /**
     * Null is ignored, so a listener that is already set stays and cannot be removed through this
     * method.
     */
    public void setOnResultListener(OnUpdateLastChatDataSync onUpdateLastChatDataSyncObj) {
        if (onUpdateLastChatDataSyncObj != null) {
            onUpdateLastChatDataSync = onUpdateLastChatDataSyncObj;
        }
    }

    public interface OnUpdateLastChatDataSync {
        void onResultSuccess(String resString);
        void onResultFail(int rCode,String requestString,String headerString,String errorString);
    }

    public void getUpdatedSyncData(final Context mContext, UpdateLastSyncDataModel updateLastSyncDataModel) {
        HeaderUtils mHeader = new HeaderUtils();
        Call<ResponseBody> call = Singleton.getInstance(mContext,true).UpdateLastChatSyncDate(mHeader.getHeaders(mContext, "https://api.service.example/android/1.4.2//MyUnitBuzz/UpdateChatReadSyncDate",ApplicationConfig.POST_METHOD),updateLastSyncDataModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success needs exactly 200. Any other code, such as 204, goes to the else branch
                // with that code.
                if (response.code() == 200) {
                    if (onUpdateLastChatDataSync != null) {
                        // resString is declared outside the try so that the second try block can
                        // use it after the body has been read.
                        String resString;
                        try {
                            // string() consumes and closes the body. A failed read or a null body
                            // is reported through onResultFail.
                            resString = response.body().string();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // rCode is 200 here even though this is a failure, so the listener
                            // must rely on the error string to tell a read failure apart.
                            onUpdateLastChatDataSync.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(), String.valueOf(e.getMessage()));
                            // The return stops onResultSuccess from running after a failure has
                            // been reported, so the listener gets only one of the two calls.
                            return;
                        }
                        // This separate try keeps an exception thrown by the listener's
                        // onResultSuccess from being caught by the read handler above. Such an
                        // exception is only printed and is not turned into onResultFail.
                        try {
                            onUpdateLastChatDataSync.onResultSuccess(resString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onUpdateLastChatDataSync != null) {
                        onUpdateLastChatDataSync.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onUpdateLastChatDataSync != null) {
                    // rCode is the Call's hash code, not an HTTP status. String.valueOf turns a
                    // null message into "null".
                    onUpdateLastChatDataSync.onResultFail(call.hashCode(),call.request().toString(),call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
