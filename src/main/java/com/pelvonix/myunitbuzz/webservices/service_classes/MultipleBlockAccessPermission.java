/*
 * Sends a list of block access permission models to the service and hands the raw, unparsed
 * ResponseBody to an OnMultipleBlockAccessPermissionJson listener. A caller sets the listener,
 * then calls getMultipleBlockAccessPermissionJson, which builds GET headers and queues the request
 * on the shared Singleton client. On status 200 the body goes to onResultSuccess. Other statuses
 * and transport errors are logged through UtilsClass.invalidRequset and reported through
 * onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.MultipleBlockAccessPermissionJsonModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultipleBlockAccessPermission {
    /**
     * Null until setOnResultListener stores a listener; the callback checks it before each use.
     */
    OnMultipleBlockAccessPermissionJson onMultipleBlockAccessPermissionJson;

    public static interface OnMultipleBlockAccessPermissionJson {
        /**
         * The body arrives unread, so the implementation must read and close it, as OkHttp
         * requires for every ResponseBody.
         */
        void onResultSuccess(ResponseBody responseBody);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    /**
     * A null argument is ignored and does not clear an existing listener.
     */
    public void setOnResultListener(OnMultipleBlockAccessPermissionJson results) {
        if (results != null) {
            onMultipleBlockAccessPermissionJson = results;
        }
    }

    /**
     * The list goes into the request unchanged; no null or empty check is made here.
     */
    public void getMultipleBlockAccessPermissionJson(final Context mContext, List<MultipleBlockAccessPermissionJsonModel> multipleBlockAccessPermissionJsonModels) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).MultipleBlockAccessPermissionJson(headerUtils.getHeaders(mContext, "/MyUnitBuzz/MultipleBlockAccessPermission", ApplicationConfig.GET_METHOD), multipleBlockAccessPermissionJsonModels).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only 200 is treated as success; a 204 with no content is logged and reported as
                // a failure.
                if (response.code() == 200) {
                    if (onMultipleBlockAccessPermissionJson != null) {
                        onMultipleBlockAccessPermissionJson.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onMultipleBlockAccessPermissionJson != null) {
                        // The HTTP status, request line, request headers and reason message are
                        // passed so the listener can show or log the failed request.
                        onMultipleBlockAccessPermissionJson.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onMultipleBlockAccessPermissionJson != null) {
                    // errorCode here is the call's hash code rather than an HTTP status, and a
                    // null exception message becomes the text "null".
                    onMultipleBlockAccessPermissionJson.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
