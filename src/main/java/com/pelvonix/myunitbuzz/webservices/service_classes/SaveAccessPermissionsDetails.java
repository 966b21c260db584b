/*
 * Saves access permission details by sending a GetMyUnitBuzzRequestAccessModel with POST headers
 * and returns the SignInModel reply to an OnSaveAccessPermissionsDetails listener. A caller sets
 * the listener, then calls getSaveAccessPermissionsDetails, which queues the request on the shared
 * Singleton client. Status 200 passes the body to onResultSuccess. Other statuses and transport
 * errors are logged through UtilsClass.invalidRequset and reported through onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzRequestAccessModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveAccessPermissionsDetails {
    /**
     * Read when the callback runs; if still null, the listener calls are skipped.
     */
    OnSaveAccessPermissionsDetails onSaveAccessPermissionsDetails;

    public static interface OnSaveAccessPermissionsDetails {
        void onResultSuccess(SignInModel saveAccessPermissionsDetailsModels);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    /**
     * Null arguments are ignored, so the stored listener can only be replaced, not cleared.
     */
    public void setOnResultListener(OnSaveAccessPermissionsDetails results) {
        if (results != null) {
            onSaveAccessPermissionsDetails = results;
        }
    }

    public void getSaveAccessPermissionsDetails(final Context mContext, GetMyUnitBuzzRequestAccessModel saveAccessPermissionsDetailsModel) {
        HeaderUtils headerUtils = new HeaderUtils();
        // Headers are built with ApplicationConfig.POST_METHOD for this path, and the model is
        // passed unchanged to the Singleton service method.
        Singleton.getInstance(mContext, true).SaveAccessPermissionsDetails(headerUtils.getHeaders(mContext, "/MyUnitBuzz/SaveAccessPermissionsDetails", ApplicationConfig.POST_METHOD), saveAccessPermissionsDetailsModel).enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {
                if (response.code() == 200) {
                    if (onSaveAccessPermissionsDetails != null) {
                        // The body is forwarded without a null check, so the listener must handle
                        // a missing SignInModel.
                        onSaveAccessPermissionsDetails.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onSaveAccessPermissionsDetails != null) {
                        // A 400, for example, reaches the listener as errorCode 400 with the
                        // request line, headers and reason message.
                        onSaveAccessPermissionsDetails.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onSaveAccessPermissionsDetails != null) {
                    // The call's hash code fills errorCode because no HTTP status exists, and
                    // String.valueOf turns a null message into "null".
                    onSaveAccessPermissionsDetails.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
