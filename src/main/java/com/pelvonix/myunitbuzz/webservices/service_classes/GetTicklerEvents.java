/*
 * Sends the query in eventParams, with the signed-in headers, through the shared Retrofit client
 * and reports the answer to the listener set beforehand. That client posts its callbacks to the
 * main looper, so onResultSuccess and onResultFail run on the main thread. A 200 answer passes its
 * parsed list on. Any other status, and any transport failure, is first reported through
 * UtilsClass.invalidRequset and then passed to onResultFail with the request's text and headers.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the events of a calendar between the model's Startdate and Enddate.
 */
public class GetTicklerEvents {
    OnGetTicklerEvents onGetTicklerEvents;

    public interface OnGetTicklerEvents {
        void onResultSuccess(List<GetTicklerEventsModel> getTicklerEventsResponse);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    /**
     * A null listener is ignored, so once a listener is set it can be replaced but not cleared.
     */
    public void setOnResultListener(OnGetTicklerEvents results) {
        if (results != null) {
            onGetTicklerEvents = results;
        }
    }

    /**
     * Returns at once. The listener field is read only when the answer arrives, so a listener set
     * after this call but before the answer still hears it.
     */
    public void getGetTicklerEvents(final Context mContext, GetTicklerEventsModel eventParams) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).GetTicklerEvents(headerUtils.getHeaders(mContext, ApplicationConfig.GET_TICKLER_EVENTS, ApplicationConfig.POST_METHOD), eventParams).enqueue(new Callback<List<GetTicklerEventsModel>>() {
            @Override
            public void onResponse(Call<List<GetTicklerEventsModel>> call, Response<List<GetTicklerEventsModel>> response) {
                // Only exactly 200 counts as success; another 2xx code such as 204 takes the
                // failure path.
                if (response.code() == 200) {
                    if (onGetTicklerEvents != null) {
                        onGetTicklerEvents.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetTicklerEvents != null) {
                        onGetTicklerEvents.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetTicklerEventsModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetTicklerEvents != null) {
                    // The call failed before any answer came, so there is no HTTP status and the
                    // call's hash code fills the code argument. A null exception message reaches
                    // the listener as the text "null".
                    onGetTicklerEvents.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
