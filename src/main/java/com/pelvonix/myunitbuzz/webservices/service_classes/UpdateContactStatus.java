/*
 * Asks the contact status endpoint to apply an access status for a request identified by an id and
 * a source, and passes the result to one registered listener. HeaderUtils builds the headers with
 * the GET method, and the three strings go to Singleton's UpdateContactStatus call. Set the
 * listener before calling getUpdateContactStatus, because the enqueued callback reads it only when
 * the call completes. Status 200 leads to onResultSuccess. Other statuses and transport failures
 * go through invalidRequset and then onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateContactStatus {
    OnUpdateContactStatus onUpdateContactStatus;

    /**
     * Null is ignored, so a previously set listener cannot be cleared through this setter.
     */
    public void setOnResultListener(OnUpdateContactStatus onUpdateContactStatusObj) {
        if (onUpdateContactStatusObj != null) {
            onUpdateContactStatus = onUpdateContactStatusObj;
        }
    }

    public interface OnUpdateContactStatus {
        void onResultSuccess(ResponseBody response_body);
        void onResultFail(int rCode, String requestString, String headerString, String errorString);
    }

    /**
     * Sends requestAccessId, requestAccessFrom and accessStatus to the UpdateContactStatus endpoint.
     * The listener receives the unread ResponseBody.
     */
    public void getUpdateContactStatus(final Context mContext, String requestAccessId, String requestAccessFrom, String accessStatus) {
        HeaderUtils mHeader = new HeaderUtils();
        Call<ResponseBody> call = Singleton.getInstance(mContext, true).UpdateContactStatus(mHeader.getHeaders(mContext, "https://api.service.example/android/1.4.2//MyUnitBuzz/UpdateContactStatus", ApplicationConfig.GET_METHOD), requestAccessId, requestAccessFrom, accessStatus);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only exactly 200 is treated as success. For example, a 204 goes to onResultFail
                // with code 204.
                if (response.code() == 200) {
                    if (onUpdateContactStatus != null) {
                        try {
                            // The body is handed over unread, so the listener owns it and must
                            // read or close it to release the underlying OkHttp connection.
                            onUpdateContactStatus.onResultSuccess(response.body());
                        } catch (Exception e) {
                            // An exception thrown by the listener's onResultSuccess is only
                            // printed. It does not lead to onResultFail.
                            e.printStackTrace();
                        }
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onUpdateContactStatus != null) {
                        onUpdateContactStatus.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onUpdateContactStatus != null) {
                    // rCode is the Call's hash code here, since no HTTP status exists. A null
                    // message is passed as the text "null".
                    onUpdateContactStatus.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
