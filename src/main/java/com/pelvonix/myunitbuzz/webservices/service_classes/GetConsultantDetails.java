/*
 * Requests details for one consultant id and delivers a GetMyUnitBuzzRequestAccessModel to a
 * single listener. After setOnResultListener has stored a listener, getConsultantDetails enqueues
 * a GET call through the Singleton instance, with headers from HeaderUtils.getHeaders. On a 200
 * response the body goes to onResultSuccess. Every other outcome is first passed to
 * UtilsClass.invalidRequset and then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzRequestAccessModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetConsultantDetails {
    /**
     * Stays null until a listener is registered, and both callbacks check it before use.
     */
    OnGetConsultantDetails onGetConsultantDetails;

    public interface OnGetConsultantDetails {
        void onResultFail(int code, String request, String headers, String message);

        void onResultSuccess(GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel);
    }

    /**
     * Ignores null, so once a listener is set it can only be replaced.
     */
    public void setOnResultListener(OnGetConsultantDetails onGetConsultantDetails) {
        if (onGetConsultantDetails != null) {
            this.onGetConsultantDetails = onGetConsultantDetails;
        }
    }

    public void getConsultantDetails(final Context context, String consultantId) {
        // The Singleton method called is GetActiveTeamMemberDetails, with the headers built for
        // the GetContactsTeamBuilding path. consultantId is the only value sent.
        Singleton.getInstance(context, true).GetActiveTeamMemberDetails(new HeaderUtils().getHeaders(context, "/MyUnitBuzz/GetContactsTeamBuilding", ApplicationConfig.GET_METHOD), consultantId).enqueue(new Callback<GetMyUnitBuzzRequestAccessModel>() {
            @Override
            public void onResponse(Call<GetMyUnitBuzzRequestAccessModel> call, Response<GetMyUnitBuzzRequestAccessModel> response) {
                // Success means exactly 200. The body, possibly null, is handed on unchecked.
                if (response.code() == 200) {
                    if (GetConsultantDetails.this.onGetConsultantDetails != null) {
                        // The try keeps an exception from the listener out of Retrofit; it is only
                        // printed.
                        try {
                            GetConsultantDetails.this.onGetConsultantDetails.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The bad response is recorded even when nobody listens.
                    new UtilsClass().invalidRequset(context, call.request().toString(), response.message());
                    if (GetConsultantDetails.this.onGetConsultantDetails != null) {
                        GetConsultantDetails.this.onGetConsultantDetails.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetMyUnitBuzzRequestAccessModel> call, Throwable throwable) {
                new UtilsClass().invalidRequset(context, call.request().toString(), throwable.getMessage());
                if (GetConsultantDetails.this.onGetConsultantDetails != null) {
                    // For transport or conversion errors, code is the call's hash code and the
                    // message is never null, because String.valueOf(null) yields "null".
                    GetConsultantDetails.this.onGetConsultantDetails.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
