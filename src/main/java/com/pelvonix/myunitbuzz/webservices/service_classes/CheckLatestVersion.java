/*
 * Fetches the latest-version information with a GET that carries before-login headers, and gives
 * the raw response body text to a registered listener. Register an OnCheckLatestVersion through
 * setOnResultListener before calling checkLatestVersion, because the field is read only when the
 * asynchronous callback runs. No model is parsed, so the listener receives the body string exactly
 * as the server sent it. Non-200 statuses and transport failures are passed to
 * UtilsClass.invalidRequset and then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckLatestVersion
{

    /**
     * Listener shared by every call on this instance; it stays null until set.
     */
    OnCheckLatestVersion onCheckLatestVersion;

    /**
     * A null argument leaves the current listener unchanged.
     */
    public void setOnResultListener(OnCheckLatestVersion toCheckLatestVersion)
    {

        if (toCheckLatestVersion != null)
            this.onCheckLatestVersion = toCheckLatestVersion;
    }

    public void checkLatestVersion(final Context mContext)
    {

        // Headers come from the static GetBeforeLoginHeaders with a full address and GET, and no
        // body is sent.
        Call<ResponseBody> GetLatestVersion = Singleton.getInstance(mContext, true).
                GetLatestVersion(HeaderUtils.GetBeforeLoginHeaders(mContext, "https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetLatestVersionCommonAppForAndroid", ApplicationConfig.GET_METHOD));
        GetLatestVersion.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Any status other than 200, including other 2xx codes, is handled as a failure.
                if (response.code() == 200) {
                    if (onCheckLatestVersion != null) {
                        try {
                            // string() reads the whole body once. A read error is printed and
                            // reported through onResultFail.
                            onCheckLatestVersion.onResultSuccess(response.body().string());
                        } catch (IOException e) {
                            e.printStackTrace();
                            // For a body read error the code reported is the call's hash code, the
                            // same convention onFailure uses.
                            onCheckLatestVersion.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(e.getMessage()));
                        }
                    }
                } else {
                    // Runs before the listener check, so the request is passed on even when nobody
                    // listens.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onCheckLatestVersion != null) {
                        onCheckLatestVersion.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onCheckLatestVersion != null) {

                    // Network-level failure: String.valueOf keeps a null message from reaching the
                    // listener as null.
                    onCheckLatestVersion.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
    public interface OnCheckLatestVersion {
        void onResultSuccess(String result);
        void onResultFail(int code, String callRequest, String callRequestHeader, String errorMessage);
    }
}
