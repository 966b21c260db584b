/*
 * Posts a UnitBuzzGoalsModel to the goals save endpoint and passes the outcome to one registered
 * listener. Call setOnResultListener before saveMyUnitBuzzGoals, because the result arrives later
 * through Retrofit's enqueue callback, which reads the field only at that time. Headers come from
 * HeaderUtils for the endpoint path and the POST method, and the request goes through the client
 * returned by Singleton. Only status 200 counts as success. Every other status and every transport
 * failure goes first to invalidRequset and then to onResultFail.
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

public class SaveMyUnitBuzzGoals {

    OnSaveMyUnitBuzzGoals onSaveMyUnitBuzzGoals;

    /**
     * A null argument is ignored. A listener that is already set stays in place and cannot be
     * cleared through this method.
     */
    public void setOnResultListener(OnSaveMyUnitBuzzGoals onSaveMyUnitBuzzGoalsObj) {
        if (onSaveMyUnitBuzzGoalsObj != null) {
            onSaveMyUnitBuzzGoals = onSaveMyUnitBuzzGoalsObj;
        }
    }

    public interface OnSaveMyUnitBuzzGoals {
        void onResultSuccess(UnitBuzzGoalsModel unitBuzzGoalsModel);
        void onResultFail(int rCode,String requestString,String headerString,String errorString);
    }

    public void saveMyUnitBuzzGoals(final Context mContext, UnitBuzzGoalsModel unitBuzzGoalsModel) {
        HeaderUtils mHeader = new HeaderUtils();
        Call<UnitBuzzGoalsModel> call = Singleton.getInstance(mContext,true).saveMyUnitBuzzGoals(mHeader.getHeaders(mContext, "/MyUnitBuzz/SaveMyUnitBuzzGoals",ApplicationConfig.POST_METHOD),unitBuzzGoalsModel);
        call.enqueue(new Callback<UnitBuzzGoalsModel>() {
            @Override
            public void onResponse(Call<UnitBuzzGoalsModel> call, Response<UnitBuzzGoalsModel> response) {
                // Only an exact 200 is success. A 201 or 204 takes the else branch and reaches
                // onResultFail with that code.
                if (response.code() == 200) {
                    if (onSaveMyUnitBuzzGoals != null) {
                        onSaveMyUnitBuzzGoals.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onSaveMyUnitBuzzGoals != null) {
                        onSaveMyUnitBuzzGoals.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UnitBuzzGoalsModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onSaveMyUnitBuzzGoals != null) {
                    // No HTTP status exists here, so rCode is the Call object's hash code rather
                    // than a status code. String.valueOf turns a null message into the text
                    // "null".
                    onSaveMyUnitBuzzGoals.onResultFail(call.hashCode(),call.request().toString(),call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
