/*
 * Requests the table of one special recognition for a user, with an isSync flag, and hands the
 * response body to the listener without reading it. getSpecialRecognitionJsonContent returns at
 * once. In the Retrofit callback, HTTP 200 goes to onResultSuccess, and any other status or
 * transport failure goes to onResultFail after logging through invalidRequset.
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

/**
 * Loads the table of a special recognition and passes the unread response body to the listener,
 * which reads it.
 */
public class GetSpecialRecognitionJsonContent {
    OnGetSpecialRecognitionJsonContent onGetSpecialRecognitionJsonContent;

    public interface OnGetSpecialRecognitionJsonContent {
        void onResultSuccess(ResponseBody responseBody);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    public void setOnResultListener(OnGetSpecialRecognitionJsonContent results) {
        if (results != null) {
            onGetSpecialRecognitionJsonContent = results;
        }
    }

    /**
     * userId, specialRecognitionId and isSync are passed to the Singleton call unchanged; headers
     * are built for the JSON-content path and GET.
     */
    public void getSpecialRecognitionJsonContent(final Context mContext, String userId, String specialRecognitionId, String isSync) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).GetSpecialRecognitionJsonContent(headerUtils.getHeaders(mContext, ApplicationConfig.GET_SPECIAL_RECOGNITION_JSON_CONTENT, ApplicationConfig.GET_METHOD), userId, specialRecognitionId, isSync).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (onGetSpecialRecognitionJsonContent != null) {
                        // The listener owns the body: an OkHttp ResponseBody can be read once and
                        // should be closed after reading, and when no listener is set nothing
                        // reads it.
                        onGetSpecialRecognitionJsonContent.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetSpecialRecognitionJsonContent != null) {
                        // For a non-200 status, errorCode is the HTTP code and errorMessage is the
                        // status message.
                        onGetSpecialRecognitionJsonContent.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetSpecialRecognitionJsonContent != null) {
                    // errorCode is the call's hash code here, not an HTTP status; a throwable with
                    // no message arrives as "null".
                    onGetSpecialRecognitionJsonContent.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
