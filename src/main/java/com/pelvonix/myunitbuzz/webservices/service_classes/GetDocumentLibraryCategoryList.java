/*
 * Builds request headers for a GET to the document library category endpoint, sends the call
 * asynchronously through the shared Singleton client, and hands the outcome to whichever listener
 * is registered at that moment. The listener field is read only when Retrofit delivers the
 * response, so it must be set by then; with none set, the result is dropped and only the
 * invalidRequset call still happens on failure. Status 200 passes the parsed Vector to
 * onResultSuccess, while any other status or a transport failure goes to invalidRequset first and
 * then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetCategoryListModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.Map;
import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches the document library categories for one user and reports the outcome through a single
 * listener.
 */
public class GetDocumentLibraryCategoryList {

    /**
     * Null is ignored, so this method cannot clear a listener once it is set; a later non-null
     * listener replaces the earlier one.
     */
    public void setOnResultListener(OnGetDocumentLibraryCategoryList mListener) {
        if (mListener != null) {
            onGetDocumentLibraryCategoryList = mListener;
        }
    }

    OnGetDocumentLibraryCategoryList onGetDocumentLibraryCategoryList;

    public interface OnGetDocumentLibraryCategoryList {
        void onResultSuccess(Vector<GetCategoryListModel> getRespGetCategoryListModelList);

        void onResultFail(int resultCode, String requestUrl, String requestHeader, String responsePacket);
    }

    /**
     * Returns at once; the result arrives later through the Retrofit callback below.
     */
    public void getResourceCategoryList(final Context mContext, String userId) {

        HeaderUtils headerUtils = new HeaderUtils();
        // The header map is computed synchronously before the request is queued and is passed to
        // the service call as-is.
        Map<String, String> headers = headerUtils.getHeaders(mContext, "https://api.teamhub.example/android/1.4.2//TeamHub/GetDocumentLibraryCategory", ApplicationConfig.GET_METHOD);

        Singleton.getInstance(mContext, true).GetDocumentLibraryCategory(headers, userId).enqueue(new Callback<Vector<GetCategoryListModel>>() {
            @Override
            public void onResponse(Call<Vector<GetCategoryListModel>> call, Response<Vector<GetCategoryListModel>> response) {

                // Only exactly 200 counts as success, so a 201 or 204 response takes the failure
                // branch along with its status message.
                if (response.code() == 200) {
                    if (onGetDocumentLibraryCategoryList != null)
                        try {
                            onGetDocumentLibraryCategoryList.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                } else {
                    // For HTTP errors the real status is the resultCode (for example 404), and
                    // responsePacket is the status message, not the body.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetDocumentLibraryCategoryList != null)
                        onGetDocumentLibraryCategoryList.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }

            @Override
            public void onFailure(Call<Vector<GetCategoryListModel>> call, Throwable t) {
                // A transport failure has no HTTP status, so call.hashCode() is passed as
                // resultCode; String.valueOf turns a null message into the text "null".
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetDocumentLibraryCategoryList != null)
                    onGetDocumentLibraryCategoryList.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));

            }
        });
    }
}
