/*
 * Asks the service whether an email address is available and reduces the SignInModel reply to its
 * status string for an OnIsUserAvailable listener. The listener is registered through
 * setOnResultListener, and getIsUserAvailable queues a GET on the shared Singleton client. A 200
 * reply with a body yields onResultSuccess with the status. A 200 without a body, a non-200 status
 * or a transport error yields onResultFail; the last two are first logged through
 * UtilsClass.invalidRequset.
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

public class IsUserAvailable {

    /**
     * Null until registered; when still null, the callback skips every listener call.
     */
    OnIsUserAvailable onIsUserAvailable;

    public static interface OnIsUserAvailable {
        void onResultSuccess(String status);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    /**
     * Null arguments are ignored, so an earlier listener cannot be removed this way.
     */
    public void setOnResultListener(OnIsUserAvailable results) {
        if (results != null) {
            onIsUserAvailable = results;
        }
    }

    public void getIsUserAvailable(final Context mContext, String emailAddress) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).IsUserAvailable(headerUtils.getHeaders(mContext, "/MyUnitBuzz/IsUserAvailable", ApplicationConfig.GET_METHOD), emailAddress).enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {
                if (response.code() == 200) {
                    if (onIsUserAvailable != null) {
                        // A null body goes to onResultFail.
                        try {
                            if (response.body() == null) {
                                onIsUserAvailable.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                                // Returning stops getStatus from running on a null body; the
                                // listener still receives code 200 in its failure call.
                                return;
                            }
                            onIsUserAvailable.onResultSuccess(response.body().getStatus());
                        } catch (Exception e) {
                            // Any exception in this block, including one thrown by the listener,
                            // is printed and swallowed, and no further callback follows.
                            e.printStackTrace();
                        }
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onIsUserAvailable != null) {
                        // A status such as 500 reaches the listener with that code after
                        // invalidRequset has logged the request line and message.
                        onIsUserAvailable.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onIsUserAvailable != null) {
                    // String.valueOf yields "null" for a Throwable without a message, so the
                    // listener never receives a null errorMessage.
                    onIsUserAvailable.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
