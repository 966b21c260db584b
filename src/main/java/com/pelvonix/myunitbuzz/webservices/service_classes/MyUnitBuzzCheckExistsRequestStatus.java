/*
 * Checks the status of an existing access request by sending a GetMyUnitBuzzRequestAccessModel and
 * returns the SignInModel reply to an OnMyUnitBuzzCheckExistsRequestStatus listener.
 * setOnResultListener stores the listener, and getMyUnitBuzzCheckExistsRequestStatus builds GET
 * headers and queues the request on the shared Singleton client. A 200 reply goes to
 * onResultSuccess. Anything else is logged through UtilsClass.invalidRequset and reported through
 * onResultFail.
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

public class MyUnitBuzzCheckExistsRequestStatus {
    /**
     * Null until a listener is registered, in which case results are dropped after any failure
     * logging.
     */
    OnMyUnitBuzzCheckExistsRequestStatus onMyUnitBuzzCheckExistsRequestStatus;

    public static interface OnMyUnitBuzzCheckExistsRequestStatus {
        void onResultSuccess(SignInModel myUnitBuzzCheckExistsRequestStatusModels);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    /**
     * Passing null leaves the previous listener unchanged.
     */
    public void setOnResultListener(OnMyUnitBuzzCheckExistsRequestStatus results) {
        if (results != null) {
            onMyUnitBuzzCheckExistsRequestStatus = results;
        }
    }

    /**
     * The request model is sent as given; nothing in it is checked here.
     */
    public void getMyUnitBuzzCheckExistsRequestStatus(final Context mContext, GetMyUnitBuzzRequestAccessModel checkExistRequestAccessModel) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).MyUnitBuzzCheckExistsRequestStatus(headerUtils.getHeaders(mContext, "/MyUnitBuzz/MyUnitBuzzCheckExistsRequestStatus", ApplicationConfig.GET_METHOD), checkExistRequestAccessModel).enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {
                // Success means exactly 200; any other code, including other 2xx values, goes to
                // the failure branch.
                if (response.code() == 200) {
                    if (onMyUnitBuzzCheckExistsRequestStatus != null) {
                        // The whole SignInModel is handed over, possibly null, for the listener to
                        // interpret.
                        onMyUnitBuzzCheckExistsRequestStatus.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onMyUnitBuzzCheckExistsRequestStatus != null) {
                        onMyUnitBuzzCheckExistsRequestStatus.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onMyUnitBuzzCheckExistsRequestStatus != null) {
                    // The call's hash code stands in for a status code on transport failures, and
                    // a missing exception message becomes "null".
                    onMyUnitBuzzCheckExistsRequestStatus.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
