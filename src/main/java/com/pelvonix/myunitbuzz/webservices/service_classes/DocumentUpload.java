/*
 * Uploads a DocumentUploadModel to the DocumentUpload endpoint by asynchronous POST and delivers
 * the parsed reply to a single listener. The flow has three steps: setOnResultListener stores the
 * listener, documentUpload builds path-specific headers and enqueues the call, and the Retrofit
 * callback picks success or failure. Only status 200 reaches onResultSuccess. Other statuses and
 * transport errors go to UtilsClass.invalidRequset and then onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DocumentUpload {

    public interface OnDocumentUpload {
        void onResultFail(int code, String url, String header, String errormessage);
        void onResultSuccess(DocumentUploadModel response);

    }

    /**
     * Read inside the callbacks at reply time, so it must be set before the reply arrives, not
     * necessarily before the call.
     */
    OnDocumentUpload onDocumentUpload;

    /**
     * Passing null does not unset the listener.
     */
    public void setOnResultListener(OnDocumentUpload mlistener) {
        if (mlistener != null) {
            this.onDocumentUpload = mlistener;

        }
    }

    public void documentUpload(final Context mContext, final DocumentUploadModel mdocumentUploadModel) {
        final HeaderUtils headerUtils = new HeaderUtils();
        Call<DocumentUploadModel> mCall = Singleton.getInstance(mContext,true)
                .DocumentUpload(headerUtils.getHeaders(mContext, "/MyUnitBuzz/DocumentUpload", ApplicationConfig.POST_METHOD),mdocumentUploadModel);

        mCall.enqueue(new Callback<DocumentUploadModel>() {
            @Override
            public void onResponse(Call<DocumentUploadModel> call, Response<DocumentUploadModel> response) {
                // A status such as 201 is treated as failure because the check is for exactly 200.
                if (response.code() == 200) {
                    if (onDocumentUpload != null) {
                        // An exception thrown by the listener's onResultSuccess is caught and
                        // printed here rather than escaping onResponse. A null body is still
                        // passed through unchanged.
                        try {
                            onDocumentUpload.onResultSuccess(response.body());
                        } catch (Exception e){e.printStackTrace(); }
                    }
                } else {
                    // Reports every non-200 reply whether or not a listener exists.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onDocumentUpload != null)
                        onDocumentUpload
                                .onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }


            @Override
            public void onFailure(Call<DocumentUploadModel> call, Throwable t) {
                // With no status available, the call's hash code fills the code argument, and
                // String.valueOf keeps a null message from reaching the listener as a null
                // reference.
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onDocumentUpload != null)
                    onDocumentUpload
                            .onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });

    }
}
