/*
 * Posts a GetTicklerEventsModel to the DeleteTicklerEvent endpoint asynchronously and reports the
 * outcome to one listener. The caller registers an OnDeleteTicklerEvent, then calls
 * getDeleteTicklerEvent, which builds headers for the path and POST method, enqueues the call and
 * returns at once. A 200 reply goes to onResultSuccess. Any other status, or a transport error, is
 * passed first to UtilsClass.invalidRequset and then to onResultFail.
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

public class DeleteTicklerEvent {

    /**
     * When a listener is set, each request ends in exactly one call to one of these two methods.
     */
    public interface OnDeleteTicklerEvent {
        void onResultFail(int code, String url, String header, String errormessage);
        void onResultSuccess(GetTicklerEventsModel response);

    }

    /**
     * The callbacks read this field when the reply arrives, not when the request is sent, so a
     * listener set after the call but before the reply still receives it.
     */
    OnDeleteTicklerEvent onDeleteTicklerEvent;

    /**
     * Null is ignored, so an existing listener cannot be cleared this way.
     */
    public void setOnResultListener(OnDeleteTicklerEvent mlistener) {
        if (mlistener != null) {
            this.onDeleteTicklerEvent = mlistener;

        }
    }

    public void getDeleteTicklerEvent(final Context mContext, GetTicklerEventsModel model) {
        final HeaderUtils headerUtils = new HeaderUtils();
        Call<GetTicklerEventsModel> mCall = Singleton.getInstance(mContext,true)
                .DeleteTicklerEvent(headerUtils.getHeaders(mContext, "/MyUnitBuzzCalendar/DeleteTicklerEvent", ApplicationConfig.POST_METHOD),model);

        mCall.enqueue(new Callback<GetTicklerEventsModel>() {
            @Override
            public void onResponse(Call<GetTicklerEventsModel> call, Response<GetTicklerEventsModel> response) {
                // Only exactly 200 counts as success, so a 201 or 204 takes the else branch and
                // reaches onResultFail with that code. A 200 whose body parsed to nothing passes
                // null to onResultSuccess.
                if (response.code() == 200) {
                    if (onDeleteTicklerEvent != null) {
                        onDeleteTicklerEvent.onResultSuccess(response.body());
                    }
                } else {
                    // This runs even when no listener is set, so every non-200 reply is reported.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onDeleteTicklerEvent != null)
                        onDeleteTicklerEvent
                                .onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }


            @Override
            public void onFailure(Call<GetTicklerEventsModel> call, Throwable t) {
                // Connection, timeout and parse errors land here with no HTTP status, so the
                // call's hash code goes in the code slot. String.valueOf turns a null message into
                // the text "null" for the listener, while invalidRequset receives the raw value.
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onDeleteTicklerEvent != null)
                    onDeleteTicklerEvent
                            .onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });

    }
}
