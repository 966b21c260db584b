/*
 * Fetches the active chat members for a user with an asynchronous GET and forwards the parsed List
 * to one listener. The caller registers an OnGetActiveChatTeammembersList, then calls
 * getActiveChatTeammembersList. That method builds headers for the address and GET method, passes
 * userId to the Singleton service, and enqueues the call. The callback treats exactly 200 as
 * success and sends every other status, and every transport error, through
 * UtilsClass.invalidRequset and then onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Requests the active chat members for userId by GET. The parsed list goes to the listener
 * unchanged and may be empty.
 */
public class GetActiveChatTeammembersList {
    public interface OnGetActiveChatTeammembersList {
        void onResultFail(int code, String url, String header, String errormessage);
        /**
         * On a 200 reply this may receive null as well as an empty list, because the body is
         * forwarded without a check.
         */
        void onResultSuccess(List<GetActiveTeamMemberModel> response);

    }

    /**
     * Read when the reply arrives. A null value at that moment means the result is dropped with no
     * error.
     */
    OnGetActiveChatTeammembersList onGetActiveChatTeammembersList;

    /**
     * A null argument keeps the existing listener.
     */
    public void setOnResultListener(OnGetActiveChatTeammembersList mlistener) {
        if (mlistener != null) {
            this.onGetActiveChatTeammembersList = mlistener;

        }
    }

    /**
     * How userId is placed in the request is decided by the Singleton service method. This method
     * only passes it on and returns before the reply.
     */
    public void getActiveChatTeammembersList(final Context mContext, String userId) {
        final HeaderUtils headerUtils = new HeaderUtils();
        Call<List<GetActiveTeamMemberModel>> mCall = Singleton.getInstance(mContext,true)
            .GetActiveChatTeammembersList(headerUtils.getHeaders(mContext, "https://api.backend.example/android/1.4.2//MyUnitBuzz/GetActiveChatTeammembersList", ApplicationConfig.GET_METHOD), userId);

        mCall.enqueue(new Callback<List<GetActiveTeamMemberModel>>() {
            @Override
            public void onResponse(Call<List<GetActiveTeamMemberModel>> call, Response<List<GetActiveTeamMemberModel>> response) {
                // A 204 or other non-200 success code is reported as a failure with that code.
                if (response.code() == 200) {
                    if (onGetActiveChatTeammembersList != null) {
                        try {
                            // The try/catch prints any exception the listener throws instead of
                            // letting it leave onResponse.
                            onGetActiveChatTeammembersList.onResultSuccess(response.body());
                        } catch (Exception e){e.printStackTrace(); }
                    }
                } else {
                    // Runs before the listener check, so each non-200 reply is reported even when
                    // nobody is listening.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetActiveChatTeammembersList != null)
                        onGetActiveChatTeammembersList
                                .onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }


            @Override
            public void onFailure(Call<List<GetActiveTeamMemberModel>> call, Throwable t) {
                // Transport and parse failures have no status, so the call's hash code is passed
                // as the code. String.valueOf makes a missing message arrive as "null".
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetActiveChatTeammembersList != null)
                    onGetActiveChatTeammembersList
                            .onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });

    }

}
