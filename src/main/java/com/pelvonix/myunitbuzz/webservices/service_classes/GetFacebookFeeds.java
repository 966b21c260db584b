/*
 * Fetches the feed of one page using a fixed field list and an access token, then hands the parsed
 * FacebookFeed, or details of the failure, to a registered listener. Failure handling differs from
 * the sibling classes. The listener is told first and invalidRequset is called second. On HTTP
 * errors the header string comes from the response headers, and on transport failures it comes
 * from the request headers.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.FacebookFeed;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFacebookFeeds {

    OnGetFacebookFeeds onGetFacebookFeeds;
    public void setOnResultListener(OnGetFacebookFeeds mListener) {
        if (mListener != null) {
            onGetFacebookFeeds = mListener;
        }
    }

    public interface OnGetFacebookFeeds {
        void onResultSuccess (FacebookFeed feedResponse);
        void onResultFail(int resultCode, String requestUrl, String requestHeader, String responsePacket);
    }

    public void getFacebookFeeds(Context context, String sPageId, String sAccessToken) {
        // The fields requested for each feed item are fixed here as one comma-separated string.
        Singleton.getInstance(context, true).getFacebookFeeds(sPageId, "id,picture,message,created_time,updated_time,link,story,from", sAccessToken).enqueue(new Callback<FacebookFeed>() {
            @Override
            public void onResponse(Call<FacebookFeed> call, Response<FacebookFeed> response) {
                if (response.code() == 200){
                    if (onGetFacebookFeeds != null){
                        onGetFacebookFeeds.onResultSuccess(response.body());
                    }
                }else {
                    if (onGetFacebookFeeds != null){
                        // The response headers are reported here, not the request headers, and
                        // String.valueOf converts them to text.
                        onGetFacebookFeeds.onResultFail(response.code(), call.request().toString(), String.valueOf(response.headers()), response.message());
                    }
                    new UtilsClass().invalidRequset(context, call.request().toString(), response.message());
                }
            }

            @Override
            public void onFailure(Call<FacebookFeed> call, Throwable t) {
                if (onGetFacebookFeeds != null){
                    // A transport failure reports resultCode 0 rather than a call hash and passes
                    // t.getMessage() unwrapped, so responsePacket can be null.
                    onGetFacebookFeeds.onResultFail(0, call.request().toString(), String.valueOf(call.request().headers()), t.getMessage());
                }
                new UtilsClass().invalidRequset(context, call.request().toString(), t.getMessage());
            }
        });
    }
}
