/*
 * Requests the page content of one special recognition for a user and hands the parsed
 * SpecialRecognitionPageContentModel to the listener. The caller registers the listener, then
 * calls setOnGetSpecialRecognitionPageContent, which starts the request and returns at once. The
 * Retrofit callback then reports HTTP 200 as success, and every other status or transport failure,
 * logged first through invalidRequset, as failure.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.SpecialRecognitionPageContentModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the page of a special recognition shown as a page.
 */
public class GetSpecialRecognitionPageContent {
    /**
     * Read when the answer arrives; null until a non-null listener is set, and until then answers
     * are only logged.
     */
    OnGetSpecialRecognitionPageContent onGetSpecialRecognitionPageContent;

    public interface OnGetSpecialRecognitionPageContent {
        void onResultSuccess(SpecialRecognitionPageContentModel specialRecognitionPageContentModel);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    public void setOnResultListener(OnGetSpecialRecognitionPageContent results) {
        // Passing null keeps the previous listener.
        if (results != null) {
            onGetSpecialRecognitionPageContent = results;
        }
    }

    /**
     * userId and specialRecognitionId go unchanged into the Singleton call, with headers built for
     * the page-content path and GET.
     */
    public void setOnGetSpecialRecognitionPageContent(final Context mContext, String userId, String specialRecognitionId) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).GetSpecialRecognitionPageContent(headerUtils.getHeaders(mContext, ApplicationConfig.GET_SPECIAL_RECOGNITION_PAGE_CONTENT, ApplicationConfig.GET_METHOD), userId, specialRecognitionId).enqueue(new Callback<SpecialRecognitionPageContentModel>() {
            @Override
            public void onResponse(Call<SpecialRecognitionPageContentModel> call, Response<SpecialRecognitionPageContentModel> response) {
                // Only 200 succeeds; for example, a 204 reaches onResultFail with errorCode 204
                // and the status message.
                if (response.code() == 200) {
                    if (onGetSpecialRecognitionPageContent != null) {
                        onGetSpecialRecognitionPageContent.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetSpecialRecognitionPageContent != null) {
                        onGetSpecialRecognitionPageContent.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<SpecialRecognitionPageContentModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetSpecialRecognitionPageContent != null) {
                    // errorCode is the call's hash code, an arbitrary int rather than an HTTP
                    // status, and a throwable with no message arrives as "null".
                    onGetSpecialRecognitionPageContent.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
