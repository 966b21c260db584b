/*
 * Posts an access request model to the request-access endpoint and hands only the status string of
 * the SignInModel reply to the registered listener. The listener is set first with
 * setOnResultListener. getRequestAccess then returns at once, and the outcome arrives through the
 * Retrofit callback, where only HTTP 200 with a body counts as success.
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

/**
 * Sends an access request (or a contact the owner adds) and passes the status string of the answer
 * to the listener.
 */
public class GetRequestAccessDetails {
    /**
     * Null until setOnResultListener receives a non-null listener; every branch checks it, so a
     * call made without one only logs failures.
     */
    OnRequestAccessModel onRequestAccessModel;

    public interface OnRequestAccessModel {
        void onResultSuccess(String status);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    public void setOnResultListener(OnRequestAccessModel results) {
        if (results != null) {
            onRequestAccessModel = results;
        }
    }

    /**
     * The model is sent as the POST body; headers are built for the request-access path and the
     * POST method.
     */
    public void getRequestAccess(final Context mContext, GetMyUnitBuzzRequestAccessModel requestAccessModel) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).GetRequestAccess(headerUtils.getHeaders(mContext, ApplicationConfig.REQUEST_ACCESS, ApplicationConfig.POST_METHOD), requestAccessModel).enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {
                if (response.code() == 200) {
                    if (onRequestAccessModel != null) {
                        // A 200 with no body is reported as a failure carrying errorCode 200 and
                        // is not passed to invalidRequset, so listeners cannot treat code 200
                        // alone as success.
                        if (response.body() == null) {
                            onRequestAccessModel.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                            return;
                        }
                        onRequestAccessModel.onResultSuccess(response.body().getStatus());
                    }
                } else {
                    // Non-200 answers are logged through invalidRequset before the listener hears
                    // of them, and even when no listener is set.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onRequestAccessModel != null) {
                        onRequestAccessModel.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onRequestAccessModel != null) {
                    // On a transport failure errorCode is the call's hash code, an arbitrary int,
                    // and a null message arrives as the text "null".
                    onRequestAccessModel.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
