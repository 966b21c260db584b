/*
 * Retrieves the images of one category for a user as a Vector of models and forwards them to an
 * OnGetAllMyUnitBuzzImagebyCategory listener. getAllMyUnitBuzzImagebyCategory asks HeaderUtils for
 * GET headers, gets the Call from Singleton with UserId and CategoryId, and enqueues it without
 * waiting. A 200 reply reaches onResultSuccess. Any other status, and any transport error, is
 * passed to UtilsClass.invalidRequset and then to onResultFail with the request text and headers.
 * The one listener field is read inside the callbacks and is shared by every request from the
 * instance.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllMyUnitBuzzImagebyCategory {

    OnGetAllMyUnitBuzzImagebyCategory onGetAllMyUnitBuzzImagebyCategory;

    /**
     * Null is ignored, so an earlier listener cannot be removed this way.
     */
    public void setOnResultListener(OnGetAllMyUnitBuzzImagebyCategory onGetAllMyUnitBuzzImagebyCategory){
        if (onGetAllMyUnitBuzzImagebyCategory!=null){
            this.onGetAllMyUnitBuzzImagebyCategory =onGetAllMyUnitBuzzImagebyCategory;
        }
    }

    /**
     * Returns immediately; the outcome is delivered later through the registered listener, if one
     * is set by then.
     */
    public void getAllMyUnitBuzzImagebyCategory(final Context mContext, String UserId, String CategoryId){


        final  HeaderUtils headerUtils=new HeaderUtils();
        // The argument order after the headers is UserId then CategoryId; swapping them would
        // still compile because both are Strings.
        final  Call<Vector<GetMyUnitBuzzImagebyCategoryModel>> imagesCall = Singleton.getInstance(mContext,true).GetAllMyUnitBuzzImagebyCategory(headerUtils.getHeaders(mContext,"https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetAllMyUnitBuzzImagebyCategory", ApplicationConfig.GET_METHOD),UserId,CategoryId);
        imagesCall.enqueue(new Callback<Vector<GetMyUnitBuzzImagebyCategoryModel>>() {
            @Override
            public void onResponse(Call<Vector<GetMyUnitBuzzImagebyCategoryModel>> call, Response<Vector<GetMyUnitBuzzImagebyCategoryModel>> response) {
                if (response.code() == 200) {
                    if (onGetAllMyUnitBuzzImagebyCategory != null) {
                        // The try/catch keeps an exception from the listener's success code out of
                        // Retrofit; the exception is only printed.
                        try {
                            onGetAllMyUnitBuzzImagebyCategory.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    // The failure is logged through invalidRequset whether or not a listener
                    // exists.
                    new UtilsClass().invalidRequset(mContext,call.request().toString(),response.message());
                    if (onGetAllMyUnitBuzzImagebyCategory!=null){
                        // For an HTTP error such as 403, errorCode is 403 and errorMassage is the
                        // response's status message.
                        onGetAllMyUnitBuzzImagebyCategory.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(),response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<Vector<GetMyUnitBuzzImagebyCategoryModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext,call.request().toString(),t.getMessage());
                if (onGetAllMyUnitBuzzImagebyCategory!=null){
                    // With no reply, errorCode holds the call's hash code, and a null exception
                    // message is sent as the string "null".
                    onGetAllMyUnitBuzzImagebyCategory.onResultFail(call.hashCode(),call.request().toString(),call.request().headers().toString(),String.valueOf(t.getMessage()));
                }
            }
        });
    }

    public interface OnGetAllMyUnitBuzzImagebyCategory{
        /**
         * The Vector is response.body() unchanged and may be null.
         */
        void onResultSuccess(Vector<GetMyUnitBuzzImagebyCategoryModel> getMyUnitBuzzImagebyCategoryModels);
        void onResultFail(int errorCode,String requestObject,String requestHeaders, String errorMassage);
    }
}
