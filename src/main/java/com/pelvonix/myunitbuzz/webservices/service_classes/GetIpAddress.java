/*
 * Fetches a plain-text body that the listener receives as ipAddress, together with that response's
 * Date header. The first service is tried and a second is used when the first fails. getIpAddress
 * sends the first request, and any non-200 status, exception in its try block, or transport
 * failure starts getIpAddress1 instead. Failures of the first request are never reported to the
 * listener; only getIpAddress1 calls onResultFail. Neither path calls invalidRequset.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetIpAddress {

    OnGetIpAddress onGetIpAddress;

    public void setOnResultListener(OnGetIpAddress mListener) {
        if (mListener != null) {
            onGetIpAddress = mListener;
        }
    }

    public interface OnGetIpAddress {
        /**
         * dateResp is the raw Date header value, or null when the response lacks that header.
         */
        void onResultSuccess(String ipAddress, String dateResp);

        void onResultFail(int resultCode, String requestUrl, String requestHeader, String responsePacket);
    }

    public void getIpAddress(final Context mContext) {
        Singleton.getInstance(mContext, true).GetIpAddress().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The try also covers responseBody.string() and the listener call, so an exception
                // from either, including one thrown by onResultSuccess, starts the second request.
                try {
                    if (response.code() == 200) {

                        ResponseBody responseBody = response.body();
                        String ipAddress = responseBody.string();
                        // OkHttp header lookup ignores case, so "date" here and "Date" in
                        // getIpAddress1 find the same header.
                        String dateResp = response.headers().get("date");

                        if (onGetIpAddress != null)
                            onGetIpAddress.onResultSuccess(ipAddress, dateResp);

                    } else {
                        getIpAddress1(mContext);
                    }

                } catch (Exception e) {
                    getIpAddress1(mContext);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Fall back to the secondary lookup service
                getIpAddress1(mContext);
            }
        });
    }


    /**
     * Last attempt: it has no further fallback, so every failure here goes to onResultFail.
     */
    public void getIpAddress1(Context context){
        Singleton.getInstance(context, true).GetIpAddress1().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                        // A non-200 status from this service is the final outcome; a 503, for
                        // example, is reported with its status message.
                        if (response.code() == 200) {


                            ResponseBody responseBody = response.body();
                            String ipAddress = responseBody.string();
                            String dateResp = response.headers().get("Date");

                            if (onGetIpAddress != null)
                                onGetIpAddress.onResultSuccess(ipAddress, dateResp);

                        } else {

                            if (onGetIpAddress != null)
                                onGetIpAddress.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                        }
                    } catch(Exception e){
                        // After an exception in the try block, the failure is reported with the
                        // HTTP status, which can still be 200 if reading the body failed.
                        e.printStackTrace();
                        if (onGetIpAddress != null)
                            onGetIpAddress.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure reports call.hashCode() as resultCode, and String.valueOf
                // turns a null message into "null".
                if (onGetIpAddress != null)
                    onGetIpAddress.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });


    }

}
