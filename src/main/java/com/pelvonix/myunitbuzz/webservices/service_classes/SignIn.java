/*
 * Sends a SignInModel to the sign-in endpoint and returns the raw response body as a string to one
 * registered listener. Unlike the calls that use getHeaders, its headers come from
 * HeaderUtils.GetBeforeLoginHeaders. The listener must be set before signIn runs, because the
 * asynchronous callback reads it only on completion. Success means status 200 and a body read into
 * a string. Other statuses and transport failures go through invalidRequset and then onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignIn {
    OnSignIn onSignIn;

    /**
     * A null argument leaves the current listener unchanged, so there is no way to clear it here.
     */
    public void setOnResultListener(OnSignIn onSignInObj) {
        if (onSignInObj != null) {
            onSignIn = onSignInObj;
        }
    }

    public interface OnSignIn {
        void onResultSuccess(String resString);
        void onResultFail(int rCode,String requestString,String headerString,String errorString);
    }

    public void signIn(final Context mContext, SignInModel signInModel) {
        HeaderUtils mHeader = new HeaderUtils();
        Call<ResponseBody> call = Singleton.getInstance(mContext,true).SignIn(mHeader.GetBeforeLoginHeaders(mContext, "https://api.service.example/android/1.4.2//MyUnitBuzz/SignIn",ApplicationConfig.POST_METHOD),signInModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only status 200 leads to reading the body. Any other code, such as 201, is
                // handled as a failure.
                if (response.code() == 200) {
                    if (onSignIn != null) {
                        try {
                            // string() reads the whole body and closes it, so the body cannot be
                            // read again. If reading fails, the IOException is printed and reported
                            // through onResultFail.
                            onSignIn.onResultSuccess(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // rCode is 200 in this branch even though the result is a failure. A
                            // read error on a 200 response therefore reaches onResultFail with
                            // code 200, and the listener must tell it apart by the error string.
                            onSignIn.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(), String.valueOf(e.getMessage()));
                        }
                    }
                } else {
                    // This path does not read the body. The HTTP status message is what is logged
                    // and passed on.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onSignIn != null) {
                        onSignIn.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onSignIn != null) {
                    // With no response available, rCode carries the Call's hash code.
                    // String.valueOf keeps a null message from reaching the listener as null.
                    onSignIn.onResultFail(call.hashCode(),call.request().toString(),call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
