/*
 * Posts a GetTicklerEventsModel to the create-tickler calendar endpoint and returns the server's
 * GetTicklerEventsModel reply to a registered listener. Register an OnCreateTickler with
 * setOnResultListener before getCreateTickler, because the listener is read inside the
 * asynchronous callback. A 200 delivers the reply object; other statuses and transport failures
 * are passed to UtilsClass.invalidRequset and then to onResultFail.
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

public class CreateTickler
{

    OnCreateTickler onCreateTickler;

    /**
     * Null is ignored and the previous listener is kept.
     */
    public void setOnResultListener(OnCreateTickler toCreateTickler)
    {

        if (toCreateTickler != null)
            this.onCreateTickler = toCreateTickler;
    }

    public void getCreateTickler(final Context mContext, GetTicklerEventsModel ticklerEventsModel)
    {
        final HeaderUtils headerUtils = new HeaderUtils();
        // The model is sent as the POST body, and the reply is parsed into the same model type.
        Call<GetTicklerEventsModel> callTickler = Singleton.getInstance(mContext, true).
                CreateTickler(headerUtils.getHeaders(mContext, "/MyUnitBuzzCalendar/CreateTickler", ApplicationConfig.POST_METHOD), ticklerEventsModel);
        callTickler.enqueue(new Callback<GetTicklerEventsModel>() {
            @Override
            public void onResponse(Call<GetTicklerEventsModel> call, Response<GetTicklerEventsModel> response) {

                if (response.code() == 200) {
                    if (onCreateTickler != null) {
                        // There is no try/catch here, so an exception thrown by the listener
                        // leaves onResponse. The body is passed unchecked and can be null.
                        onCreateTickler.onResultSuccess(response.body());
                    }
                } else {
                    // Any status other than 200 goes to invalidRequset, then to onResultFail with
                    // that status.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onCreateTickler != null) {
                        onCreateTickler.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }

                }
            }

            @Override
            public void onFailure(Call<GetTicklerEventsModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onCreateTickler != null) {

                    // Transport failure: the call's hash code stands in the code position, and a
                    // null message becomes "null".
                    onCreateTickler.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
    public interface OnCreateTickler {
        void onResultSuccess(GetTicklerEventsModel getTicklerEventsModel);
        void onResultFail(int code, String callRequest, String callRequestHeader, String errorMessage);
    }
}
