/*
 * Sends a GET for one user's image library category list, with headers built by HeaderUtils, and
 * reports the parsed List to a registered listener. The callback reads the listener field at
 * response time, so setOnResultListener must have run before the response arrives. A 200 status
 * goes to onResultSuccess inside a try that prints any listener exception. Every other outcome
 * calls invalidRequset and then onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the image library categories for one user; the success list uses the same model type as
 * the per-category images.
 */
public class GetImageLibraryCategory {

    /**
     * Only setOnResultListener writes this field, and only with non-null values.
     */
    OnGetImageLibraryCategory onGetImageLibraryCategory;

    public void setOnResultListener(OnGetImageLibraryCategory mListener) {
        if (mListener != null) {
            onGetImageLibraryCategory = mListener;
        }
    }

    public interface OnGetImageLibraryCategory {
        /**
         * Declared as a List, while the per-category fetch delivers a Vector of the same model.
         */
        void onResultSuccess(List<GetMyUnitBuzzImagebyCategoryModel> getRespONSEMyunitBuzzImageCategory);

        void onResultFail(int resultCode, String requestUrl, String requestHeader, String responsePacket);
    }

    public void getImageLibraryCategory(final Context mContext, String userId) {

        HeaderUtils headerUtils = new HeaderUtils();
        // The header map is computed synchronously, before the request is queued.
        Map<String, String> headers = headerUtils.getHeaders(mContext, "https://api.teamhub.example/android/1.4.2//TeamHub/GetImageLibraryCategory", ApplicationConfig.GET_METHOD);

        Singleton.getInstance(mContext, true).GetImageLibraryCategory(headers, userId).enqueue(new Callback<List<GetMyUnitBuzzImagebyCategoryModel>>() {
            @Override
            public void onResponse(Call<List<GetMyUnitBuzzImagebyCategoryModel>> call, Response<List<GetMyUnitBuzzImagebyCategoryModel>> response) {
                // A 201 or 204 response is treated as a failure, because only 200 is checked.
                if (response.code() == 200) {
                    if (onGetImageLibraryCategory != null)
                        try {
                            onGetImageLibraryCategory.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetImageLibraryCategory != null)
                        onGetImageLibraryCategory.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }

            @Override
            public void onFailure(Call<List<GetMyUnitBuzzImagebyCategoryModel>> call, Throwable t) {
                // On a transport failure the call is logged first; then call.hashCode() is
                // reported as resultCode, and the message goes through String.valueOf, so a null
                // message becomes "null".
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetImageLibraryCategory != null)
                    onGetImageLibraryCategory.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));

            }
        });
    }
}
