/*
 * Sends a page id, an access token, a message and a FacebookFeedRequest through Singleton's
 * updateFacebookFeed call, and passes the FacebookFeed the server returns to one registered
 * listener. No HeaderUtils headers are built for this request. The listener must be set before
 * updateFacebookFeeds is called, since the callback reads it only on completion. A 200 response
 * goes to onResultSuccess, and everything else goes to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.FacebookFeed;
import com.pelvonix.myunitbuzz.core.FacebookFeedRequest;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateFacebookFeeds {
    OnGetFacebookFeeds onGetFacebookFeeds;

    /**
     * A null argument keeps the existing listener, so it cannot be cleared here.
     */
    public void setOnResultListener(OnGetFacebookFeeds onGetFacebookFeedsObj) {
        if (onGetFacebookFeedsObj != null) {
            onGetFacebookFeeds = onGetFacebookFeedsObj;
        }
    }

    public interface OnGetFacebookFeeds {
        void onResultSuccess(FacebookFeed facebookFeed);
        void onResultFail(int rCode, String requestString, String headerString, String errorString);
    }

    public void updateFacebookFeeds(final Context mContext, String pageId, String accessToken, String message, FacebookFeedRequest facebookFeedRequest) {
        Call<FacebookFeed> call = Singleton.getInstance(mContext,true).updateFacebookFeed(pageId,accessToken,message,facebookFeedRequest);
        call.enqueue(new Callback<FacebookFeed>() {
            @Override
            public void onResponse(Call<FacebookFeed> call, Response<FacebookFeed> response) {
                // Only status 200 counts. A 201, for instance, is reported as a failure with code
                // 201.
                if (response.code() == 200) {
                    if (onGetFacebookFeeds != null) {
                        onGetFacebookFeeds.onResultSuccess(response.body());
                    }
                } else {
                    // Error responses and transport failures are passed to invalidRequset and
                    // reported to the listener through onResultFail.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetFacebookFeeds != null) {
                        onGetFacebookFeeds.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<FacebookFeed> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetFacebookFeeds != null) {
                    // On transport failure rCode is 0, and the message is passed as-is, so the
                    // errorString argument can be null here.
                    onGetFacebookFeeds.onResultFail(0, call.request().toString(), call.request().headers().toString(), t.getMessage());
                }
            }
        });
    }
}
