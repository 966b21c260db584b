/*
 * Posts a GetAllDocumentsByCategoryIdModel to the add-document endpoint and reports the status
 * string from the reply, which has the same model type as the request. addAllMyUnitBuzzDocuments
 * enqueues the call and returns at once, and the OnAddMyUnitbuzzDocument listener is notified when
 * the reply or error arrives. A 200 reply with a body gives onResultSuccess. Non-200 replies, a
 * null body and transport errors give onResultFail, and the non-200 and transport cases also go to
 * UtilsClass.invalidRequset.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is used for AddAllMyUnitBuzzDocuments.
 */

public class AddMyUnitbuzzDocument {

    /**
     * Stays null until a non-null listener is registered; every callback checks it first.
     */
    OnAddMyUnitbuzzDocument onAddMyUnitbuzzDocument;

    /**
     * A null argument is ignored, so the listener cannot be cleared this way.
     */
    public void setOnResultListener(OnAddMyUnitbuzzDocument onAddMyUnitbuzzDocument) {
        if (onAddMyUnitbuzzDocument != null) {
            this.onAddMyUnitbuzzDocument = onAddMyUnitbuzzDocument;
        }
    }

    public interface OnAddMyUnitbuzzDocument {
        void onResultSuccess(String responseModel);

        void onResultFail(int code, String request, String headers, String msg);
    }


    /**
     * mContext is final because the asynchronous callbacks use it after this method returns.
     */
    public void addAllMyUnitBuzzDocuments(final Context mContext, GetAllDocumentsByCategoryIdModel getAllDocumentsByCategoryIdModel) {
        Call<GetAllDocumentsByCategoryIdModel> subscribeResponseCall;
        HeaderUtils headerUtils = new HeaderUtils();
        subscribeResponseCall = Singleton.getInstance(mContext, true).AddAllMyUnitBuzzDocuments(headerUtils.
                        getHeaders(mContext, "/MyUnitBuzz/AddMyUnitBuzzDocument", ApplicationConfig.POST_METHOD),
                getAllDocumentsByCategoryIdModel);
        subscribeResponseCall.enqueue(new Callback<GetAllDocumentsByCategoryIdModel>() {
            @Override
            public void onResponse(Call<GetAllDocumentsByCategoryIdModel> call, Response<GetAllDocumentsByCategoryIdModel> response) {
                // Only status 200 is treated as success; for example, a 204 goes to onResultFail
                // with code 204.
                if (response.code() == 200) {

                    if (onAddMyUnitbuzzDocument != null) {
                        // A null body goes to the failure callback. An exception from the listener
                        // is caught and printed.
                        try {
                            if (response.body() == null) {
                                onAddMyUnitbuzzDocument.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                                // Returns so onResultSuccess is not reached after a null-body
                                // failure.
                                return;
                            }
                            onAddMyUnitbuzzDocument.onResultSuccess(response.body().getStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    // Non-200 replies are handed to invalidRequset with the request text and the
                    // HTTP reason message.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onAddMyUnitbuzzDocument != null) {
                        onAddMyUnitbuzzDocument.onResultFail(response.code(), call.request().toString(),

                                call.request().headers().toString(),
                                response.message());

                    }
                }


            }

            @Override
            public void onFailure(Call<GetAllDocumentsByCategoryIdModel> call, Throwable t) {
                // Transport failure: the code passed on is the call's hashCode, and a null message
                // becomes the string "null".
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onAddMyUnitbuzzDocument != null) {
                    onAddMyUnitbuzzDocument.onResultFail(call.hashCode(), call.request().toString(),
                            call.request().headers().toString(),
                            String.valueOf(t.getMessage()));
                }
            }
        });


    }

}
