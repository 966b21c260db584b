/*
 * Posts an event query model and hands back the single GetTicklerEventsModel the server returns
 * for it. getTicklerEventById returns at once. In the Retrofit callback, HTTP 200 reaches
 * onResultSuccess, while other statuses and transport failures are logged through invalidRequset
 * and reach onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one event, with all its details, by the model's Id.
 */
public class GetTicklerEventById {
    /**
     * Null until setOnResultListener gets a non-null listener; read only when the answer arrives.
     */
    OnGetTicklerEventById onGetTicklerEventById;

    public interface OnGetTicklerEventById {
        void onResultSuccess(GetTicklerEventsModel getTicklerEventsModel);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    public void setOnResultListener(OnGetTicklerEventById results) {
        if (results != null) {
            onGetTicklerEventById = results;
        }
    }

    public void getTicklerEventById(final Context mContext, GetTicklerEventsModel eventParams) {
        HeaderUtils headerUtils = new HeaderUtils();
        // Unlike the other endpoint paths here, this one is a literal string rather than an
        // ApplicationConfig constant; headers are built for it with POST, and the whole model is
        // the request body.
        Singleton.getInstance(mContext, true).GetTicklerEventById(headerUtils.getHeaders(mContext, "/MyUnitBuzzCalendar/GetTicklerEventById", ApplicationConfig.POST_METHOD), eventParams).enqueue(new Callback<GetTicklerEventsModel>() {
            @Override
            public void onResponse(Call<GetTicklerEventsModel> call, Response<GetTicklerEventsModel> response) {
                if (response.code() == 200) {
                    if (onGetTicklerEventById != null) {
                        onGetTicklerEventById.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetTicklerEventById != null) {
                        // errorCode is the HTTP status, for example 404, sent with the request
                        // line, its headers and the status message.
                        onGetTicklerEventById.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTicklerEventsModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetTicklerEventById != null) {
                    // errorCode is the call's hash code, an arbitrary int, and a throwable with no
                    // message arrives as "null".
                    onGetTicklerEventById.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
