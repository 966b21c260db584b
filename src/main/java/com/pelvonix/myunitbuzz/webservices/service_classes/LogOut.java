/*
 * Signs a user out by sending the user id, contact id, access token and device id to the sign-out
 * endpoint and reports the SignInModel status to an OnLogOut listener. Headers come from the
 * static HeaderUtils.GetBeforeLoginHeaders. The call is queued on the shared Singleton client. A
 * 200 reply with a body gives onResultSuccess with its status. A 200 without a body, another
 * status or a transport error gives onResultFail, with invalidRequset logging the latter two.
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

public class LogOut {
    /**
     * Read when the reply arrives rather than when logOut is called, so the listener should be set
     * before the response can return.
     */
    OnLogOut onLogOut;

    public static interface OnLogOut {
        void onResultSuccess(String status);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    /**
     * Ignores null, keeping any listener already stored.
     */
    public void setOnResultListener(OnLogOut results) {
        if (results != null) {
            onLogOut = results;
        }
    }

    /**
     * All four values are Strings passed positionally to SignOut in this order, so swapped
     * arguments would compile and send the wrong values.
     */
    public void logOut(final Context mContext, String userId, String contactId, String accessToken, String deviceId) {
        new HeaderUtils();
        Singleton.getInstance(mContext, true).SignOut(HeaderUtils.GetBeforeLoginHeaders(mContext, "https://api.example/android/1.4.2//MyUnitBuzz/SignOut", ApplicationConfig.GET_METHOD), userId, contactId, accessToken, deviceId).enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {
                if (response.code() == 200) {
                    if (onLogOut != null) {
                        // A null body goes to onResultFail.
                        try {
                            if (response.body() == null) {
                                onLogOut.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                                // Without this return, getStatus would throw on the null body, and
                                // the exception would be caught and printed after the failure was
                                // already reported.
                                return;
                            }
                            onLogOut.onResultSuccess(response.body().getStatus());
                        } catch (Exception e) {
                            // Exceptions from the listener are swallowed here as well, so a
                            // failing onResultSuccess leaves no other trace.
                            e.printStackTrace();
                        }
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onLogOut != null) {
                        // A 401, for example, reaches the listener as errorCode 401 with the
                        // request line, headers and reason message.
                        onLogOut.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());

                if (onLogOut != null) {
                    // The call's hash code stands in for a status code on transport failures.
                    onLogOut.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
