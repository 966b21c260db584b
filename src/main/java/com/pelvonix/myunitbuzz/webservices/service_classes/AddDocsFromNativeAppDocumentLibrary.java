/*
 * Sends an AddDocumentModel as a POST to the add-document-from-native-library endpoint and reports
 * the outcome to one registered listener. A caller registers a listener with setOnResultListener,
 * then calls addDocsFromNativeAppDocumentLibrary. That method enqueues the request and returns at
 * once, and the result arrives later through the Retrofit callback. A 200 response with a body
 * yields the body's status string. Any other status, a null body or a transport error yields
 * onResultFail with the request text, its headers and a message. Non-200 statuses and transport
 * errors are also passed to UtilsClass.invalidRequset before the listener is told.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.AddDocumentModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDocsFromNativeAppDocumentLibrary {

    /**
     * The callbacks read this field when the reply arrives, not when the request is enqueued, so a
     * listener set after the call starts but before it finishes still gets the result. If it is
     * still null, the outcome is dropped except for the invalidRequset call.
     */
    OnAddDocsFromNativeAppDocumentLibrary onAddDocsFromNativeAppDocumentLibrary;

    /**
     * A null argument is ignored, so a listener can be replaced but never cleared; passing null
     * keeps the previous one.
     */
    public void setOnResultListener(OnAddDocsFromNativeAppDocumentLibrary onAddDocsFromNativeAppDocumentLibrary) {
        if (onAddDocsFromNativeAppDocumentLibrary != null) {
            this.onAddDocsFromNativeAppDocumentLibrary = onAddDocsFromNativeAppDocumentLibrary;
        }
    }

    public interface OnAddDocsFromNativeAppDocumentLibrary {
        void onResultSuccess(String responseModel);

        /**
         * code is the HTTP status for server replies but the call's hashCode for transport errors;
         * request and headers are the toString forms of the sent OkHttp request.
         */
        void onResultFail(int code, String request, String headers, String msg);
    }

    /**
     * mContext is final because the anonymous callback below uses it after this method has
     * returned.
     */
    public void addDocsFromNativeAppDocumentLibrary(final Context mContext, AddDocumentModel newDocument) {
        Call<AddDocumentModel> subscribeResponseCall;
        HeaderUtils headerUtils = new HeaderUtils();
        subscribeResponseCall = Singleton.getInstance(mContext, true).AddDocsFromNativeAppDocumentLibrary(headerUtils.

                        getHeaders(mContext, "/MyUnitBuzz/AddDocumentFromNativeAppDocumentLibrary", ApplicationConfig.POST_METHOD),
                newDocument);
        subscribeResponseCall.enqueue(new Callback<AddDocumentModel>() {
            @Override
            public void onResponse(Call<AddDocumentModel> call, Response<AddDocumentModel> response) {
                // Only exactly 200 counts as success; a 201 or 204 reply takes the else branch and
                // is reported as a failure.
                if (response.code() == 200) {

                    if (onAddDocsFromNativeAppDocumentLibrary != null) {
                        // A null body goes to the failure callback. If the listener throws, the
                        // exception is only printed and the listener gets no failure callback.
                        try {
                            AddDocumentModel body = response.body();
                            if (body == null) {
                                onAddDocsFromNativeAppDocumentLibrary.onResultFail(response.code(),
                                        call.request().toString(),
                                        call.request().headers().toString(),
                                        response.message());
                            } else {
                                onAddDocsFromNativeAppDocumentLibrary.

                                        onResultSuccess(body.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onAddDocsFromNativeAppDocumentLibrary != null) {
                        onAddDocsFromNativeAppDocumentLibrary.

                                onResultFail(response.code(), call.request().toString(),

                                        call.request().headers().toString(),
                                        response.message());

                    }
                }


            }

            @Override
            public void onFailure(Call<AddDocumentModel> call, Throwable t) {
                // Handles failures with no HTTP reply at all. String.valueOf turns a null
                // exception message into the text "null", so the listener never gets a null msg.
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onAddDocsFromNativeAppDocumentLibrary != null) {
                    onAddDocsFromNativeAppDocumentLibrary.

                            onResultFail(call.hashCode(), call.request().toString(),
                                    call.request().headers().toString(),
                                    String.valueOf(t.getMessage()));
                }
            }
        });


    }

}
