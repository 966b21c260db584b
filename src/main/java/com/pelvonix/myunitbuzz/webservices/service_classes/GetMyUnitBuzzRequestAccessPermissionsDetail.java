/*
 * Builds headers, obtains the detail call from Singleton with the three identifying strings and
 * enqueues it, so getGetMyUnitBuzzRequestAccessPermissionsDetail returns before any result. When
 * the response arrives, HTTP 200 delivers the GetMyUnitBuzzRequestAccessModel body to
 * onResultSuccess inside a try block. Any other status goes to UtilsClass.invalidRequset with the
 * response message and then to onResultFail with that code, the request text and its headers. A
 * transport failure takes the same two steps, with the call's hashCode in place of a status code.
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

/**
 * Requests the access-permission detail for one request access id, where the request came from and
 * an access status, and hands the model to one listener.
 */
public class GetMyUnitBuzzRequestAccessPermissionsDetail {

    /**
     * The one listener slot; it stays null until setOnResultListener receives a non-null value and
     * is checked in every branch, so with no listener set only invalidRequset sees failures and a
     * success goes nowhere.
     */
    OnGetMyUnitBuzzRequestAccessPermissionsDetail onGetMyUnitBuzzRequestAccessPermissionsDetail;

    public interface OnGetMyUnitBuzzRequestAccessPermissionsDetail {
        public void onResultSuccess(GetMyUnitBuzzRequestAccessModel model);
        public void onResultFail(int statusCode, String url, String headers, String message);
    }

    public void setOnResultListener(OnGetMyUnitBuzzRequestAccessPermissionsDetail listener) {
        // Null is ignored; a later non-null listener overwrites the earlier one.
        if (listener != null) onGetMyUnitBuzzRequestAccessPermissionsDetail = listener;
    }


    /**
     * The three strings are sent in the order requestAccessId, requestAccessFrom, accessStatus, and
     * that order has to match the parameters of GetMyUnitBuzzRequestAccessPermissionsDetail.
     */
    public void getGetMyUnitBuzzRequestAccessPermissionsDetail(final Context mContext, final String requestAccessId, final String requestAccessFrom, final String accessStatus) {
        HeaderUtils headerUtils = new HeaderUtils();
        Call<GetMyUnitBuzzRequestAccessModel> call = Singleton.getInstance(mContext,true).GetMyUnitBuzzRequestAccessPermissionsDetail(headerUtils
                        .getHeaders(mContext, "https://service.example/android/1.4.2//MyUnitBuzz/GetMyUnitBuzzRequestAccessPermissionsDetail", ApplicationConfig.GET_METHOD), requestAccessId,requestAccessFrom,accessStatus);
        call.enqueue(new Callback<GetMyUnitBuzzRequestAccessModel>() {
            @Override
            public void onResponse(Call<GetMyUnitBuzzRequestAccessModel> call, Response<GetMyUnitBuzzRequestAccessModel> response) {
                // Each failure branch reads call.request() for the URL and header text, so the
                // listener gets the request that was actually sent.
                switch (response.code()) {

                    case 200:
                        if (onGetMyUnitBuzzRequestAccessPermissionsDetail != null) {
                            try {
                                // An exception from the listener is printed and swallowed, so it
                                // neither reaches Retrofit nor triggers onResultFail.
                                onGetMyUnitBuzzRequestAccessPermissionsDetail.onResultSuccess(response.body());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                        // A 404, for example, arrives here with code 404, the request string, its
                        // headers and response.message().
                        if (onGetMyUnitBuzzRequestAccessPermissionsDetail != null)
                            onGetMyUnitBuzzRequestAccessPermissionsDetail.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                        break;
                }
            }

            @Override
            public void onFailure(Call<GetMyUnitBuzzRequestAccessModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                // String.valueOf turns a null throwable message into the text "null" for the
                // listener, while invalidRequset receives the raw value.
                if (onGetMyUnitBuzzRequestAccessPermissionsDetail != null)
                    onGetMyUnitBuzzRequestAccessPermissionsDetail.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });
    }
}
