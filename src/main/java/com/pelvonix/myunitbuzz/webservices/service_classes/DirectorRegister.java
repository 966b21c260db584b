/*
 * Sends a DirectorRegisterModel to the MubDirectorRegister endpoint as an asynchronous POST, and
 * hands the reply, parsed as the same model type, to one registered listener. Register an
 * OnDirectorRegister before calling getDirectorRegister, because replies arriving with no listener
 * are dropped. A 200 status counts as success. Every other status, and every transport error, is
 * logged through UtilsClass.invalidRequset before onResultFail runs.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.DirectorRegisterModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectorRegister {

    public interface OnDirectorRegister {
        void onResultFail(int code, String url, String header, String errormessage);
        void onResultSuccess(DirectorRegisterModel response);

    }

    /**
     * Shared by both callbacks and read only when a reply arrives; one instance reused for several
     * requests sends every reply to whichever listener is current.
     */
    OnDirectorRegister onDirectorRegister;

    /**
     * A null argument leaves the previous listener in place.
     */
    public void setOnResultListener(OnDirectorRegister mlistener) {
        if (mlistener != null) {
            this.onDirectorRegister = mlistener;

        }
    }

    /**
     * Enqueues the call and returns immediately; nothing is returned to the caller directly.
     */
    public void getDirectorRegister(final Context mContext, DirectorRegisterModel model) {
        final HeaderUtils headerUtils = new HeaderUtils();
        Call<DirectorRegisterModel> mCall = Singleton.getInstance(mContext,true)
                .DirectorRegister(headerUtils.getHeaders(mContext, "/MyUnitBuzz/MubDirectorRegister", ApplicationConfig.POST_METHOD),model);

        mCall.enqueue(new Callback<DirectorRegisterModel>() {
            @Override
            public void onResponse(Call<DirectorRegisterModel> call, Response<DirectorRegisterModel> response) {
                // A 204 or any other non-200 code, even if successful in HTTP terms, is routed to
                // onResultFail.
                if (response.code() == 200) {
                    if (onDirectorRegister != null) {
                        // There is no try/catch here, so an exception thrown by the listener
                        // propagates out of onResponse.
                        onDirectorRegister.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onDirectorRegister != null)
                        onDirectorRegister
                                .onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }


            @Override
            public void onFailure(Call<DirectorRegisterModel> call, Throwable t) {
                // Reached when no HTTP response was obtained. The call's hashCode takes the place
                // of a status code, and a null exception message reaches the listener as "null".
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onDirectorRegister != null)
                    onDirectorRegister
                            .onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });

    }
}
