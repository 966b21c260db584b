/*
 * Requests the account list for one user id, sending a fixed comma-separated field list and the
 * caller's access token, and reports the parsed FacebookAccountsResponse to a registered listener.
 * No header map is built here; the user id, field list and token are the only inputs. The listener
 * is read when the async callback runs, so with none registered, success is dropped and failure
 * only reaches invalidRequset.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.FacebookAccountsResponse;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFacebookAccounts {

    OnGetFacebookAccounts onGetFacebookAccounts;
    /**
     * A null argument is ignored and keeps any listener that is already set.
     */
    public void setOnResultListener(OnGetFacebookAccounts mListener) {
        if (mListener != null) {
            onGetFacebookAccounts = mListener;
        }
    }

    public interface OnGetFacebookAccounts {
        void onResultSuccess(FacebookAccountsResponse facebookAccountsResponse);
        void onResultFail(int resultCode, String requestUrl, String requestHeader, String responsePacket);
    }

    public void getFacebookAccounts(final Context mContext, String userId, String accessToken) {
        // The second argument fixes which fields are asked for on each account, so changing it
        // changes what the server returns.
        Singleton.getInstance(mContext, true).getFacebookAccounts(
                userId, "access_token,category,name,id", accessToken)
                .enqueue(new Callback<FacebookAccountsResponse>() {
                    @Override
                    public void onResponse(Call<FacebookAccountsResponse> call, Response<FacebookAccountsResponse> response) {
                        // Unlike the category fetchers, an exception thrown by onResultSuccess is
                        // not caught here and propagates out of the callback.
                        if (response.code() == 200){
                            if (onGetFacebookAccounts != null){
                                onGetFacebookAccounts.onResultSuccess(response.body());
                            }
                        }else {
                            new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                            if (onGetFacebookAccounts != null)
                                onGetFacebookAccounts.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<FacebookAccountsResponse> call, Throwable t) {
                        // A transport failure reports call.hashCode() as resultCode, because no
                        // HTTP status exists, and wraps the message in String.valueOf.
                        new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                        if (onGetFacebookAccounts != null)
                            onGetFacebookAccounts.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                    }
                });
    }
}
