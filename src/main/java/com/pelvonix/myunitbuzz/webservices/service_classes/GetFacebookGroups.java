/*
 * Loads the group list for one user, reuses FacebookAccountsResponse as the response model, and
 * delivers the result to a registered listener. On a non-200 status it reads the raw error body
 * text and passes that text, not the status message, to both invalidRequset and onResultFail.
 * Transport failures report resultCode 0 and the throwable's message.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.FacebookAccountsResponse;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFacebookGroups {

    OnGetFacebookGroups onGetFacebookGroups;
    public void setOnResultListener(OnGetFacebookGroups mListener) {
        if (mListener != null) {
            onGetFacebookGroups = mListener;
        }
    }

    public interface OnGetFacebookGroups {
        void onResultSuccess(FacebookAccountsResponse facebookGroupResponse);
        void onResultFail(int resultCode, String requestUrl, String requestHeader, String responsePacket);
    }

    public void getFacebookGroupsList(final Context mContext, String userId, String accessToken) {
        // A fixed comma-separated field list is sent for each group, and the access token goes as
        // its own argument.
        Singleton.getInstance(mContext, true).getFacebookGroups(userId, "name,privacy,id,administrator,bookmark_order,unread,access_token", accessToken).enqueue(new Callback<FacebookAccountsResponse>() {
            @Override
            public void onResponse(Call<FacebookAccountsResponse> call, Response<FacebookAccountsResponse> response) {
                if (response.code() == 200) {
                    if (onGetFacebookGroups != null) {
                        onGetFacebookGroups.onResultSuccess(response.body());
                    }
                } else {
                    // Anything thrown while reading or reporting the error body is caught and
                    // printed, and in that case no failure callback is made.
                    try {
                        // The error body can only be read once
                        String errorBody = response.errorBody().string();
                        // The errorBody string is passed both to invalidRequset and to the
                        // listener.
                        new UtilsClass().invalidRequset(mContext, call.request().toString(), errorBody);
                        onGetFacebookGroups.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), errorBody);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<FacebookAccountsResponse> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetFacebookGroups != null) {
                    // resultCode 0 marks a transport failure here; t.getMessage() is passed
                    // without String.valueOf, so it can be null.
                    onGetFacebookGroups.onResultFail(0, call.request().toString(), call.request().headers().toString(), t.getMessage());
                }
            }
        });
    }
}
