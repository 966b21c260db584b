/*
 * Fetches one user's preference model from the calendar service by user id and delivers it to an
 * OnGetUserPreferencebyUserId listener. setOnResultListener stores the listener, and
 * getUserPreferencebyUserId builds GET headers and queues the call on the shared Singleton client.
 * The anonymous Callback sends a 200 reply to onResultSuccess. Any other status, or a transport
 * error, is first logged through UtilsClass.invalidRequset and then reported through onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetUserPreferencebyUserIdModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserPreferencebyUserId {
    /**
     * Package-visible and null until a listener is registered; while null, results are dropped,
     * though failures are still logged.
     */
    OnGetUserPreferencebyUserId onGetUserPreferencebyUserId;

    public static interface OnGetUserPreferencebyUserId {
        void onResultSuccess(GetUserPreferencebyUserIdModel getUserPreferencebyUserIdModels);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    /**
     * Null leaves the current listener in place.
     */
    public void setOnResultListener(OnGetUserPreferencebyUserId results) {
        if (results != null) {
            onGetUserPreferencebyUserId = results;
        }
    }

    public void getUserPreferencebyUserId(final Context mContext, String userId) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).GetUserPreferencebyUserId(headerUtils.getHeaders(mContext, "https://api.example/android/1.4.2//MyUnitBuzzCalendar/GetUserPreferencebyUserId", ApplicationConfig.GET_METHOD), userId).enqueue(new Callback<GetUserPreferencebyUserIdModel>() {
            @Override
            public void onResponse(Call<GetUserPreferencebyUserIdModel> call, Response<GetUserPreferencebyUserIdModel> response) {
                if (response.code() == 200) {
                    if (onGetUserPreferencebyUserId != null) {
                        // An exception thrown inside the listener's onResultSuccess is caught and
                        // only printed, so it does not propagate out of the Retrofit callback.
                        try {
                            // The parsed model is passed on as is, with no null check on the body.
                            onGetUserPreferencebyUserId.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetUserPreferencebyUserId != null) {
                        // A 404, for example, arrives here as errorCode 404 together with the
                        // request line, its headers and the HTTP reason message.
                        onGetUserPreferencebyUserId.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUserPreferencebyUserIdModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetUserPreferencebyUserId != null) {
                    // For transport failures the call's hash code fills errorCode, so it cannot be
                    // compared with HTTP statuses.
                    onGetUserPreferencebyUserId.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
