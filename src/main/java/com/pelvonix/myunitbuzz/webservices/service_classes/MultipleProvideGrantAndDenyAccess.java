/*
 * Sends one MultipleBlockAccessPermissionModel to the grant-and-deny access endpoint and returns
 * the parsed reply of the same type to an OnMultipleProvideGrantAndDenyAccess listener. The caller
 * registers the listener, then calls getMultipleProvideGrantAndDenyAccess. That method builds GET
 * headers and queues the request on the shared Singleton client. The callback sends a 200 reply to
 * onResultSuccess. Other statuses and transport errors are logged through
 * UtilsClass.invalidRequset and then reported through onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.MultipleBlockAccessPermissionModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MultipleProvideGrantAndDenyAccess {
    /**
     * Read only inside the callback, so its value when the reply arrives decides who is notified.
     */
    OnMultipleProvideGrantAndDenyAccess onMultipleProvideGrantAndDenyAccess;

    public static interface OnMultipleProvideGrantAndDenyAccess {
        void onResultSuccess(MultipleBlockAccessPermissionModel multipleProvideGrantAndDenyAccessModels);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    /**
     * Null is ignored, so a registered listener stays until replaced by a non-null one.
     */
    public void setOnResultListener(OnMultipleProvideGrantAndDenyAccess results) {
        if (results != null) {
            onMultipleProvideGrantAndDenyAccess = results;
        }
    }

    /**
     * Headers are built for ApplicationConfig.GET_METHOD, and the model is passed unchanged as the
     * second argument to the Singleton service method.
     */
    public void getMultipleProvideGrantAndDenyAccess(final Context mContext, MultipleBlockAccessPermissionModel multipleProvideGrantAndDenyAccessModel) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).MultipleProvideGrantAndDenyAccess(headerUtils.getHeaders(mContext, "/MyUnitBuzz/MultipleProvideGrantAndDenyAccess", ApplicationConfig.GET_METHOD), multipleProvideGrantAndDenyAccessModel).enqueue(new Callback<MultipleBlockAccessPermissionModel>() {
            @Override
            public void onResponse(Call<MultipleBlockAccessPermissionModel> call, Response<MultipleBlockAccessPermissionModel> response) {
                if (response.code() == 200) {
                    if (onMultipleProvideGrantAndDenyAccess != null) {
                        // The parsed model is forwarded without a null check, so the listener
                        // should test it before reading fields.
                        onMultipleProvideGrantAndDenyAccess.onResultSuccess(response.body());
                    }
                } else {
                    // Logging happens before the listener is called, so failures are recorded even
                    // when no listener is set.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onMultipleProvideGrantAndDenyAccess != null) {
                        onMultipleProvideGrantAndDenyAccess.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<MultipleBlockAccessPermissionModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onMultipleProvideGrantAndDenyAccess != null) {
                    // With no response, the call's hash code fills errorCode, and String.valueOf
                    // keeps errorMessage non-null.
                    onMultipleProvideGrantAndDenyAccess.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
