/*
 * POSTs a GetForwardChatMessageDetailsModel to the ForwarChatMessageDetails endpoint and parses
 * the reply as a SignInModel, so request and response types differ. The caller first registers an
 * OnForwarChatMessageDetails and then calls getForwarChatMessageDetails, which enqueues the call
 * and returns. The callback sends a 200 reply's body, possibly null, to onResultSuccess. Every
 * other outcome is reported to UtilsClass.invalidRequset and then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetForwardChatMessageDetailsModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForwarChatMessageDetails {
    public interface OnForwarChatMessageDetails {
        void onResultFail(int code, String url, String header, String errormessage);
        /**
         * Gets the reply parsed as SignInModel, not the request model type.
         */
        void onResultSuccess(SignInModel response);
    }

    /**
     * Both callbacks read this field when the reply arrives; one listener per instance serves all
     * of its requests.
     */
    OnForwarChatMessageDetails onForwarChatMessageDetails;

    /**
     * A null listener is ignored rather than clearing the current one.
     */
    public void setOnResultListener(OnForwarChatMessageDetails mlistener) {
        if (mlistener != null) {
            this.onForwarChatMessageDetails = mlistener;

        }
    }

    /**
     * Headers are built for the given address and the POST method, and the model is sent as the
     * body unchanged.
     */
    public void getForwarChatMessageDetails(final Context mContext, GetForwardChatMessageDetailsModel forwardChatMessageDetailsModel) {
        final HeaderUtils headerUtils = new HeaderUtils();
        Call<SignInModel> mCall = Singleton.getInstance(mContext,true)
            .ForwarChatMessageDetails(headerUtils.getHeaders(mContext, "https://api.backend.example/android/1.4.2//MyUnitBuzz/ForwarChatMessageDetails", ApplicationConfig.POST_METHOD), forwardChatMessageDetailsModel);

        mCall.enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {
                // Exactly 200 is required, so other 2xx codes reach onResultFail carrying their
                // own status.
                if (response.code() == 200) {
                    if (onForwarChatMessageDetails != null) {
                        try {
                            // Wrapped so a listener exception is printed instead of propagating
                            // out of the Retrofit callback.
                            onForwarChatMessageDetails.onResultSuccess(response.body());
                        } catch (Exception e){e.printStackTrace(); }
                    }
                } else {
                    // Logging happens before the listener check, so it occurs even with no
                    // listener registered.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onForwarChatMessageDetails != null)
                        onForwarChatMessageDetails
                                .onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }


            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                // No HTTP status exists for a transport or parse error, so the code argument
                // receives the call's hash code. The listener gets String.valueOf of the message,
                // which is never a null reference.
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onForwarChatMessageDetails != null)
                    onForwarChatMessageDetails
                            .onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });

    }

}
