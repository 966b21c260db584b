/*
 * Posts a GetCategoryListModel to the add-document-category endpoint and passes the
 * GetCategoryListModel it gets back to a listener registered through setOnResultListener.
 * addDocumentCategory enqueues the call and returns, and the listener field is read only when the
 * reply or error arrives. Status 200 goes to onResultSuccess. Other statuses and transport errors
 * go first through UtilsClass.invalidRequset and then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetCategoryListModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddDocumentCategory {

    /**
     * May stay null; then the listener is skipped and only invalidRequset runs on failures.
     */
    OnAddDocumentCategory onAddDocumentCategory;

    /**
     * Null arguments are ignored, so any earlier listener stays in place.
     */
    public void setOnResultListener(OnAddDocumentCategory onAddDocumentCategory) {
        if (onAddDocumentCategory != null) {
            this.onAddDocumentCategory = onAddDocumentCategory;
        }
    }

    public void addDocumentCategory(final Context mContext, GetCategoryListModel newCategory) {
        Call<GetCategoryListModel> subscribeResponseCall;
        HeaderUtils headerUtils = new HeaderUtils();
        subscribeResponseCall = Singleton.getInstance(mContext, true).AddDocumentCategoryDetails(headerUtils.
                        getHeaders(mContext, "/MyUnitBuzz/AddDocumentCategory", ApplicationConfig.POST_METHOD),
                newCategory);
        subscribeResponseCall.enqueue(new Callback<GetCategoryListModel>() {
            @Override
            public void onResponse(Call<GetCategoryListModel> call, Response<GetCategoryListModel> response) {
                // Any status other than 200, including other 2xx codes, is treated as a failure.
                if (response.code() == 200) {
                    if (onAddDocumentCategory != null) {
                        // The body is passed on without a null check and outside any try block.
                        // The listener must therefore accept null, and an exception it throws
                        // propagates out of onResponse.
                        onAddDocumentCategory.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onAddDocumentCategory != null) {
                        onAddDocumentCategory.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCategoryListModel> call, Throwable t) {
                // Runs for transport errors even when no listener is registered.
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onAddDocumentCategory != null) {
                    // Here code is the call's hashCode, not an HTTP status; a null exception
                    // message arrives as the string "null".
                    onAddDocumentCategory.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(),
                            String.valueOf(t.getMessage()));
                }
            }
        });
    }

    public interface OnAddDocumentCategory {
        void onResultSuccess(GetCategoryListModel searchResponseModel);

        void onResultFail(int code, String request, String headers, String msg);
    }
}
