/*
 * Posts a GetMyUnitBuzzImagebyCategoryModel to the add-image-from-native-library endpoint and
 * reports the status string of the AddDocumentModel reply. getAddImageFromNativeAppImageLibrary
 * builds POST headers for that path, enqueues the call and returns, and the result reaches the
 * OnAddImageFromNativeAppImageLibrary listener later. Success requires status 200 and a non-null
 * body. Every other outcome becomes onResultFail, and non-200 statuses and transport errors first
 * go through UtilsClass.invalidRequset.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.AddDocumentModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is used for AddImageFromNativeAppImageLibrary.
 */

public class AddImageFromNativeAppImageLibrary {

    /**
     * Null until setOnResultListener gets a non-null listener; each callback checks it before use.
     */
    OnAddImageFromNativeAppImageLibrary onAddImageFromNativeAppImageLibrary;

    /**
     * A null argument leaves the current listener unchanged.
     */
    public void setOnResultListener(OnAddImageFromNativeAppImageLibrary onAddImageFromNativeAppImageLibrary) {
        if (onAddImageFromNativeAppImageLibrary != null) {
            this.onAddImageFromNativeAppImageLibrary = onAddImageFromNativeAppImageLibrary;
        }
    }

    public interface OnAddImageFromNativeAppImageLibrary {
        void onResultSuccess(String responseModel);

        /**
         * For server replies code is the HTTP status, and for transport errors it is the call's
         * hashCode.
         */
        void onResultFail(int code, String request, String headers, String msg);
    }

    /**
     * The listener must be set before the reply arrives for anything to be observed. mContext is
     * final so the anonymous callback can use it.
     */
    public void getAddImageFromNativeAppImageLibrary(final Context mContext, GetMyUnitBuzzImagebyCategoryModel newImage) {
        Call<AddDocumentModel> subscribeResponseCall;
        HeaderUtils headerUtils = new HeaderUtils();
        subscribeResponseCall = Singleton.getInstance(mContext, true).AddImageFromNativeAppImageLibrary(headerUtils.
                        getHeaders(mContext, "/MyUnitBuzz/AddImageFromNativeAppImageLibrary", ApplicationConfig.POST_METHOD),
                newImage);
        subscribeResponseCall.enqueue(new Callback<AddDocumentModel>() {
            @Override
            public void onResponse(Call<AddDocumentModel> call, Response<AddDocumentModel> response) {
                if (response.code() == 200) {

                    if (onAddImageFromNativeAppImageLibrary != null) {
                        // A null body is reported to the listener as a failure. An exception from
                        // the listener is only printed.
                        try {
                            if (response.body() == null) {
                                onAddImageFromNativeAppImageLibrary.onResultFail(response.code(), call.request().toString(),
                                        call.request().headers().toString(), response.message());
                                // Leaves onResponse, so onResultSuccess is not also called after
                                // the failure report.
                                return;
                            }
                            onAddImageFromNativeAppImageLibrary.

                                    onResultSuccess(response.body().getStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    // Runs whether or not a listener is registered.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onAddImageFromNativeAppImageLibrary != null) {
                        onAddImageFromNativeAppImageLibrary.

                                onResultFail(response.code(), call.request().toString(),

                                        call.request().headers().toString(),
                                        response.message());

                    }
                }


            }

            @Override
            public void onFailure(Call<AddDocumentModel> call, Throwable t) {
                // Transport error path. A null exception message reaches the listener as the text
                // "null" through String.valueOf.
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onAddImageFromNativeAppImageLibrary != null) {
                    onAddImageFromNativeAppImageLibrary.

                            onResultFail(call.hashCode(), call.request().toString(),
                                    call.request().headers().toString(),
                                    String.valueOf(t.getMessage()));
                }
            }
        });


    }

}
