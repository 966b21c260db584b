/*
 * Fetches the goals of one user, identified by an int id, as a UnitBuzzGoalsModel and passes them
 * to one listener. getMyUnitBuzzGoalsbyUserId builds headers from a path beginning at /MyUnitBuzz
 * rather than a full URL, gets the call from Singleton and enqueues it. HTTP 200 goes to
 * onResultSuccess; other statuses and transport failures go to UtilsClass.invalidRequset and then
 * to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.UnitBuzzGoalsModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMyUnitBuzzGoalsbyUserId {

    /**
     * The only state in the class, looked up when the callback fires.
     */
    OnGetMyUnitBuzzGoalsbyUserId onGetMyUnitBuzzGoalsbyUserId;

    public interface OnGetMyUnitBuzzGoalsbyUserId {
        public void onResultSuccess(UnitBuzzGoalsModel model);
        public void onResultFail(int statusCode, String url, String headers, String message);
    }

    public void setOnResultListener(OnGetMyUnitBuzzGoalsbyUserId listener) {
        // Passing null keeps the previous listener.
        if (listener != null) onGetMyUnitBuzzGoalsbyUserId = listener;
    }

    public void getMyUnitBuzzGoalsbyUserId(final Context mContext, int userId) {
        HeaderUtils headerUtils = new HeaderUtils();
        Call<UnitBuzzGoalsModel> call = Singleton.getInstance(mContext,true).GetMyUnitBuzzGoalsbyUserId(headerUtils
                        .getHeaders(mContext, "/MyUnitBuzz/GetMyUnitBuzzGoalsbyUserId", ApplicationConfig.GET_METHOD),
                userId);
        call.enqueue(new Callback<UnitBuzzGoalsModel>() {
            @Override
            public void onResponse(Call<UnitBuzzGoalsModel> call, Response<UnitBuzzGoalsModel> response) {
                switch (response.code()) {
                    case 200:
                        if (onGetMyUnitBuzzGoalsbyUserId != null) {
                            // No try block surrounds this call, so an exception thrown by the
                            // listener escapes onResponse.
                            onGetMyUnitBuzzGoalsbyUserId.onResultSuccess(response.body());
                        }
                        break;
                    default:
                        // invalidRequset is called even when no listener is registered.
                        new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                        if (onGetMyUnitBuzzGoalsbyUserId != null)
                            onGetMyUnitBuzzGoalsbyUserId.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                        break;
                }
            }

            @Override
            public void onFailure(Call<UnitBuzzGoalsModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                // statusCode carries call.hashCode here, and a null throwable message reaches the
                // listener as the string "null".
                if (onGetMyUnitBuzzGoalsbyUserId != null)
                    onGetMyUnitBuzzGoalsbyUserId.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });
    }
}
