/*
 * Asks the GeneratePassword endpoint for a new value by asynchronous GET with no request body, and
 * hands only the status field of the parsed SignInModel to the listener. A caller sets an
 * OnGeneratePassword, then calls generateNewPassword. A 200 reply with a body yields
 * onResultSuccess(status). A 200 reply with no body yields onResultFail directly. Other statuses
 * and transport errors pass through UtilsClass.invalidRequset before onResultFail.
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

public class GeneratePassword {

    public interface OnGeneratePassword {
        void onResultFail(int code, String url, String header, String errormessage);
        /**
         * Receives SignInModel.getStatus() from the reply, which may be null if the server omits
         * that field.
         */
        void onResultSuccess(String newPassword);

    }

    /**
     * Looked up inside the callbacks, so a listener registered after the call but before the reply
     * is still used.
     */
    OnGeneratePassword onGeneratePassword;

    /**
     * Null is ignored, so an earlier listener cannot be removed by passing null.
     */
    public void setOnResultListener(OnGeneratePassword mlistener) {
        if (mlistener != null) {
            this.onGeneratePassword = mlistener;

        }
    }

    /**
     * Sends nothing but headers built for the GET method. The result arrives later through the
     * listener.
     */
    public void generateNewPassword(final Context mContext) {
        final HeaderUtils headerUtils = new HeaderUtils();
        Call<SignInModel> mCall = Singleton.getInstance(mContext,true)
            .GenerateNewPassword(headerUtils.getHeaders(mContext, "https://api.backend.example/android/1.4.2//MyUnitBuzz/GeneratePassword", ApplicationConfig.GET_METHOD));

        mCall.enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {
                if (response.code() == 200) {
                    if (onGeneratePassword != null) {
                        // A null body goes to onResultFail.
                        try {
                            // An empty 200 reply goes to onResultFail with code 200 and without an
                            // invalidRequset report, unlike non-200 statuses below.
                            if (response.body() == null) {
                                onGeneratePassword.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                                return;
                            }
                            // The catch around this call prints any exception from either listener
                            // method instead of letting it leave onResponse.
                            onGeneratePassword.onResultSuccess(response.body().getStatus());
                        } catch (Exception e){e.printStackTrace(); }
                    }
                } else {
                    // For example, a 401 reply is logged here and then delivered as
                    // onResultFail(401, ...).
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGeneratePassword != null)
                        onGeneratePassword
                                .onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }


            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                // When the call never produced a response, the call's hashCode becomes the code
                // and a null message is passed to the listener as "null".
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGeneratePassword != null)
                    onGeneratePassword
                            .onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });

    }

}
