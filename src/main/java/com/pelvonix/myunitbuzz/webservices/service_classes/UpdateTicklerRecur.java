/*
 * Posts a GetTicklerEventsModel to the calendar's tickler recurrence update endpoint and passes
 * the model the server returns to one registered listener. HeaderUtils builds the headers for that
 * path with the POST method, and the call goes through the client from Singleton. Set the listener
 * before getUpdateTicklerRecur, since the asynchronous callback reads it only when the response
 * arrives. A 200 response goes to onResultSuccess. Every other status and every transport failure
 * goes to invalidRequset and then to onResultFail.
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

public class UpdateTicklerRecur {
    OnUpdateTicklerRecur onUpdateTicklerRecur;

    /**
     * A null argument is ignored, leaving any existing listener in place.
     */
    public void setOnResultListener(OnUpdateTicklerRecur onUpdateTicklerRecurObj) {
        if (onUpdateTicklerRecurObj != null) {
            onUpdateTicklerRecur = onUpdateTicklerRecurObj;
        }
    }

    public interface OnUpdateTicklerRecur {
        void onResultSuccess(GetTicklerEventsModel getTicklerEventsModel);
        void onResultFail(int rCode, String requestString, String headerString, String errorString);
    }

    public void getUpdateTicklerRecur(final Context mContext, GetTicklerEventsModel getTicklerEventsModel) {
        HeaderUtils mHeader = new HeaderUtils();
        Call<GetTicklerEventsModel> call = Singleton.getInstance(mContext, true).UpdateTicklerRecur(mHeader.getHeaders(mContext, "/MyUnitBuzzCalendar/UpdateTicklerRecur", ApplicationConfig.POST_METHOD), getTicklerEventsModel);
        call.enqueue(new Callback<GetTicklerEventsModel>() {
            @Override
            public void onResponse(Call<GetTicklerEventsModel> call, Response<GetTicklerEventsModel> response) {
                // Only exactly 200 counts as success. A 204 reaches onResultFail with rCode 204.
                if (response.code() == 200) {
                    if (onUpdateTicklerRecur != null) {
                        onUpdateTicklerRecur.onResultSuccess(response.body());
                    }
                } else {
                    // The request text and the HTTP message are logged through invalidRequset even
                    // when no listener is set.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onUpdateTicklerRecur != null) {
                        onUpdateTicklerRecur.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetTicklerEventsModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onUpdateTicklerRecur != null) {
                    // No status exists on a transport failure, so rCode is the Call's hash code. A
                    // null message becomes the text "null".
                    onUpdateTicklerRecur.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
