/*
 * Posts a tickler-event filter model to the upcoming-events calendar endpoint and reports the
 * outcome to a caller-supplied listener. The caller registers an OnGetUpcomingEvents with
 * setOnResultListener, then calls getUpcomingEventList. The request is queued asynchronously on
 * the shared Singleton client, and the callback reads the listener field only when the reply
 * arrives. Non-200 statuses and transport errors are logged through UtilsClass.invalidRequset
 * before the listener is told.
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

public class GetUpcomingEvents {
    /**
     * Starts null and is read at callback time, so a listener set after the call is queued but
     * before the reply arrives still receives the result.
     */
    OnGetUpcomingEvents onGetUpcomingEvents;

    public static interface OnGetUpcomingEvents {
        void onResultSuccess(List<GetTicklerEventsModel> getTicklerEventsResponse);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    /**
     * A null argument is ignored, so passing null cannot clear a listener set earlier.
     */
    public void setOnResultListener(OnGetUpcomingEvents results) {
        if (results != null) {
            onGetUpcomingEvents = results;
        }
    }

    public void getUpcomingEventList(final Context mContext, GetTicklerEventsModel eventParams) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).GetUpcomingEvents(headerUtils.getHeaders(mContext, "/MyUnitBuzzCalendar/GetUpComingEvents", ApplicationConfig.POST_METHOD), eventParams).enqueue(new Callback<List<GetTicklerEventsModel>>() {
            @Override
            public void onResponse(Call<List<GetTicklerEventsModel>> call, Response<List<GetTicklerEventsModel>> response) {
                // Only exactly 200 counts as success; a 201 or 204 takes the failure branch below.
                // The list body is forwarded without a null check.
                if (response.code() == 200) {
                    if (onGetUpcomingEvents != null) {
                        onGetUpcomingEvents.onResultSuccess(response.body());
                    }
                } else {

                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetUpcomingEvents != null) {
                        onGetUpcomingEvents.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetTicklerEventsModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetUpcomingEvents != null) {
                    // With no HTTP status available, the call's hash code fills errorCode, and
                    // String.valueOf turns a missing exception message into the text "null".
                    onGetUpcomingEvents.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
