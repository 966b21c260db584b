/*
 * Loads the information for one contact id and reports a GetTeamMembersDetailModel through one
 * listener. A caller registers the listener with setOnResultListener, then calls
 * getOnGetContactInformation. That call builds GET headers via HeaderUtils.getHeaders and enqueues
 * the Singleton request, returning immediately. In Retrofit's callback, status 200 reaches
 * onResultSuccess, and any other status or failure reaches UtilsClass.invalidRequset followed by
 * onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetContactInformation {
    /**
     * Null until setOnResultListener gets a non-null value. It is read when a callback runs, not
     * when the request starts.
     */
    OnGetContactInformation onGetContactInformation;

    public interface OnGetContactInformation {
        void onResultFail(int code, String request, String headers, String message);

        void onResultSuccess(GetTeamMembersDetailModel getTeamMembersDetailModel);
    }

    /**
     * A null argument is skipped, so an existing listener survives it.
     */
    public void setOnResultListener(OnGetContactInformation onGetContactInformation) {
        if (onGetContactInformation != null) {
            this.onGetContactInformation = onGetContactInformation;
        }
    }

    public void getOnGetContactInformation(final Context context, String contactId) {
        // contactId is forwarded unchanged. The outcome arrives only later through the listener.
        Singleton.getInstance(context, true).GetContactInformation(new HeaderUtils().getHeaders(context, "https://api.service.example/android/1.4.2//MyUnitBuzz/GetContactInformation", ApplicationConfig.GET_METHOD), contactId).enqueue(new Callback<GetTeamMembersDetailModel>() {
            @Override
            public void onResponse(Call<GetTeamMembersDetailModel> call, Response<GetTeamMembersDetailModel> response) {
                // Any status other than 200, including other 2xx codes, takes the failure branch.
                // The success body may be null.
                if (response.code() == 200) {
                    if (GetContactInformation.this.onGetContactInformation != null) {
                        // An exception from the success handler is printed and dropped instead of
                        // propagating.
                        try {
                            GetContactInformation.this.onGetContactInformation.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The failed request is passed along whether or not a listener exists.
                    new UtilsClass().invalidRequset(context, call.request().toString(), response.message());
                    if (GetContactInformation.this.onGetContactInformation != null) {
                        GetContactInformation.this.onGetContactInformation.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTeamMembersDetailModel> call, Throwable throwable) {
                new UtilsClass().invalidRequset(context, call.request().toString(), throwable.getMessage());
                if (GetContactInformation.this.onGetContactInformation != null) {
                    // Here the int argument is call.hashCode(), not an HTTP status, and a missing
                    // exception message becomes the string "null".
                    GetContactInformation.this.onGetContactInformation.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
