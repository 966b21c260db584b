/*
 * Retrieves the active members for a user through an asynchronous GET to the GetActiveTeammembers
 * endpoint, with the reply converted into a Vector. setOnResultListener stores one listener.
 * getActiveMembersList builds GET headers, passes userId to the Singleton service and enqueues the
 * call. The callback then chooses success or failure. Only status 200 leads to onResultSuccess.
 * Any other status, or an error before a response, is reported to UtilsClass.invalidRequset and
 * then onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the active members for userId by GET. The reply is parsed into a Vector and passed to
 * the listener as is.
 */
public class GetActiveTeamMembers {
    public interface OnGetActiveTeamMembers {
        void onResultFail(int code, String url, String header, String errormessage);
        /**
         * Receives the body as parsed, which can be empty or null on a 200 reply.
         */
        void onResultSuccess(Vector<GetActiveTeamMemberModel> response);

    }

    /**
     * Both callbacks read this field at reply time, so replacing it mid-request redirects that
     * request's result to the new listener.
     */
    OnGetActiveTeamMembers onGetActiveTeamMembers;

    /**
     * A null listener is silently ignored.
     */
    public void setOnResultListener(OnGetActiveTeamMembers mlistener) {
        if (mlistener != null) {
            this.onGetActiveTeamMembers = mlistener;

        }
    }

    /**
     * Returns as soon as the call is enqueued; results arrive only through the listener.
     */
    public void getActiveMembersList(final Context mContext, String userId) {
        final HeaderUtils headerUtils = new HeaderUtils();
        Call<Vector<GetActiveTeamMemberModel>> mCall = Singleton.getInstance(mContext,true)
            .GetActiveTeamMembersList(headerUtils.getHeaders(mContext, "https://api.backend.example/android/1.4.2//MyUnitBuzz/GetActiveTeammembers", ApplicationConfig.GET_METHOD), userId);

        mCall.enqueue(new Callback<Vector<GetActiveTeamMemberModel>>() {
            @Override
            public void onResponse(Call<Vector<GetActiveTeamMemberModel>> call, Response<Vector<GetActiveTeamMemberModel>> response) {
                // The strict equality means a 201 reply, for instance, ends in onResultFail(201,
                // ...) after being logged.
                if (response.code() == 200) {
                    if (onGetActiveTeamMembers != null) {
                        try {
                            // A listener exception is caught and printed so it does not escape the
                            // Retrofit callback.
                            onGetActiveTeamMembers.onResultSuccess(response.body());
                        } catch (Exception e){e.printStackTrace(); }
                    }
                } else {
                    // Logs the request text and status message whether or not a listener is
                    // registered.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetActiveTeamMembers != null)
                        onGetActiveTeamMembers
                                .onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }


            @Override
            public void onFailure(Call<Vector<GetActiveTeamMemberModel>> call, Throwable t) {
                // With no HTTP response there is no status, so call.hashCode() is passed as the
                // code. A null message reaches the listener as the string "null".
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetActiveTeamMembers != null)
                    onGetActiveTeamMembers
                            .onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });

    }

}
