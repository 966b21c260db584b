/*
 * Posts a GetMyUnitBuzzImagebyCategoryModel to the add-image-category endpoint and hands the
 * reply, parsed as a GetCategoryListModel, to the registered OnAddImageCategory listener. Because
 * the request and reply types differ, the listener receives category-list data, not the image
 * model it sent. addImageCategory builds POST headers for the path, enqueues the call and returns.
 * Status 200 then leads to onResultSuccess. Non-200 replies and transport errors are passed to
 * invalidRequset before onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetCategoryListModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddImageCategory {
    /**
     * Read at callback time, so it must be set before the reply arrives for the listener to see
     * any result.
     */
    OnAddImageCategory onAddImageCategory;

    /**
     * Ignores null, which means the listener cannot be removed through this setter.
     */
    public void setOnResultListener(OnAddImageCategory onAddImageCategory) {
        if (onAddImageCategory != null) {
            this.onAddImageCategory = onAddImageCategory;
        }
    }

    public void addImageCategory(final Context mContext, GetMyUnitBuzzImagebyCategoryModel getMyUnitBuzzImagebyCategoryModel) {
        Call<GetCategoryListModel> subscribeResponseCall;
        HeaderUtils headerUtils = new HeaderUtils();
        subscribeResponseCall = Singleton.getInstance(mContext, true).AddImageCategory(headerUtils.getHeaders(mContext, "/MyUnitBuzz/AddImageCategory", ApplicationConfig.POST_METHOD),
                getMyUnitBuzzImagebyCategoryModel);
        subscribeResponseCall.enqueue(new Callback<GetCategoryListModel>() {
            @Override
            public void onResponse(Call<GetCategoryListModel> call, Response<GetCategoryListModel> response) {
                // A 200 reply is the only success case; for example, a 201 is sent to onResultFail
                // with code 201.
                if (response.code() == 200) {
                    if (onAddImageCategory != null) {
                        // response.body() is forwarded unchecked, so onResultSuccess can receive
                        // null, and no try block guards the listener call.
                        onAddImageCategory.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onAddImageCategory != null) {
                        onAddImageCategory.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCategoryListModel> call, Throwable t) {
                // No HTTP status exists on this path, so the call's hashCode is reported as the
                // code.
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onAddImageCategory != null) {
                    onAddImageCategory.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(),
                            String.valueOf(t.getMessage()));
                }
            }
        });
    }

    public interface OnAddImageCategory {
        void onResultSuccess(GetCategoryListModel searchResponseModel);

        /**
         * request and headers are the toString results of the OkHttp request that was sent.
         */
        void onResultFail(int code, String request, String headers, String msg);
    }
}
