/*
 * Requests a password reset by POSTing a SignInModel to the ForgotPassword endpoint, and reduces
 * the reply to its status string for the listener. Unlike the path-based getHeaders used by
 * sibling requests, headers here come from the static HeaderUtils.GetBeforeLoginHeaders with a
 * full address string. A 200 reply with a body yields onResultSuccess(status). A 200 reply with no
 * body, any other status, or a transport error yields onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotPassword {
    public interface OnForgotPassword {
        void onResultFail(int code, String url, String header, String errormessage);

        /**
         * Receives only the status field of the parsed SignInModel, not the whole model, and that
         * value may itself be null.
         */
        void onResultSuccess(String response);

    }

    /**
     * Consulted when the reply arrives. If it is still null then, the result is silently
     * discarded.
     */
    OnForgotPassword onForgotPassword;

    /**
     * Null arguments are ignored, so the last non-null listener stays registered.
     */
    public void setOnResultListener(OnForgotPassword mlistener) {
        if (mlistener != null) {
            this.onForgotPassword = mlistener;

        }
    }

    /**
     * The request body is mSignInInfo as given. The method returns before the server answers.
     */
    public void forgotPassword(final Context mContext, SignInModel mSignInInfo) {
        new HeaderUtils();
        Call<SignInModel> mCall = Singleton.getInstance(mContext,true)
            .ForgotPassword(HeaderUtils.GetBeforeLoginHeaders(mContext, "https://api.backend.example/android/1.4.2//MyUnitBuzz/ForgotPassword", ApplicationConfig.POST_METHOD), mSignInInfo);

        mCall.enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {
                if (response.code() == 200) {
                    if (onForgotPassword != null) {
                        try {
                            // A null body goes to onResultFail.
                            if (response.body() == null) {
                                // This path skips invalidRequset, so an empty 200 reply reaches
                                // the listener but is not reported like a non-200 status.
                                onForgotPassword.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                                return;
                            }
                            // Any exception thrown here or in the listener, including from
                            // onResultFail just above, is swallowed by the catch and printed.
                            onForgotPassword.onResultSuccess(response.body().getStatus());
                        } catch (Exception e){e.printStackTrace(); }
                    }
                } else {
                    // Only non-200 statuses are logged here. For example, a 500 reply is logged
                    // and then passed on as onResultFail(500, ...).
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onForgotPassword != null)
                        onForgotPassword
                                .onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }


            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                // Transport failures carry no status, so call.hashCode() is sent as the code. A
                // null message becomes the string "null" for the listener.
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onForgotPassword != null)
                    onForgotPassword
                            .onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });

    }

}
