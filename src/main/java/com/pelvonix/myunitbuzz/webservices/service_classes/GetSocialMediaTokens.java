/*
 * Posts the signed-in user's SignInModel to the social-media-tokens endpoint and reads the whole
 * reply body as text for the listener, leaving parsing to it. getSocialMediaTokens returns at
 * once. The Retrofit callback then reports HTTP 200 through onResultSuccess, and any other status,
 * a failed read or a transport failure through onResultFail.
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

/**
 * Fetches the signed-in user's details and social media tokens again, and passes the raw response
 * text to the listener.
 */
public class GetSocialMediaTokens {
    /**
     * Read at answer time; it stays null until a non-null listener is set, and until then answers
     * are only logged.
     */
    OnGetSocialMediaTokens onGetSocialMediaTokens;

    public interface OnGetSocialMediaTokens {
        void onResultSuccess(String response);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    public void setOnResultListener(OnGetSocialMediaTokens results) {
        if (results != null) {
            onGetSocialMediaTokens = results;
        }
    }

    public void getSocialMediaTokens(final Context mContext, SignInModel signInModel) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).GetSocialMediaTokens(headerUtils.getHeaders(mContext, ApplicationConfig.GET_SOCIAL_MEDIA_TOKENS, ApplicationConfig.POST_METHOD), signInModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    if (onGetSocialMediaTokens != null) {
                        try {
                            // string() reads the body to its end and closes it, so the body cannot
                            // be read a second time.
                            onGetSocialMediaTokens.onResultSuccess(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            onGetSocialMediaTokens.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), String.valueOf(e.getMessage()));
                        }
                    }
                } else {
                    // Non-200 statuses are logged first, then reported with the HTTP code and
                    // status message.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetSocialMediaTokens != null) {
                        onGetSocialMediaTokens.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetSocialMediaTokens != null) {
                    // Transport failures carry the call's hash code as errorCode, an arbitrary
                    // int, and the text "null" when the throwable has no message.
                    onGetSocialMediaTokens.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
