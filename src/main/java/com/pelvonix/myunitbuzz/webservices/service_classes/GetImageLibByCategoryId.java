/*
 * Fetches the images of one category for a user through a GET whose headers come from HeaderUtils,
 * and passes the resulting Vector to a registered listener. The call runs asynchronously through
 * the shared Singleton client, and the listener field is read only when the callback runs. Success
 * means exactly status 200. Other statuses and transport failures are logged through
 * invalidRequset before onResultFail is called.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.Map;
import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetImageLibByCategoryId {

    /**
     * Holds its value until it is replaced; a null argument to setOnResultListener leaves it
     * unchanged.
     */
    OnGetImageLibByCategoryId mListener;

    public interface OnGetImageLibByCategoryId {
        void onResultSuccess(Vector<GetMyUnitBuzzImagebyCategoryModel> AllMyUnitbuzzImagebyCategory);

        void onResultFail(int resultCode, String requestUrl, String requestHeader, String responsePacket);
    }

    public void setOnResultListener(OnGetImageLibByCategoryId onGetImageLibByCategoryId) {
        if (onGetImageLibByCategoryId != null) {
            mListener = onGetImageLibByCategoryId;
        }
    }

    /**
     * userId and categoryId go straight to the service call, and nothing here checks them for null
     * or empty values.
     */
    public void getAllMyUnitBuzzImagebyCategory(final Context mContext, String userId, String categoryId) {

        HeaderUtils utils = new HeaderUtils();
        Map<String, String> headers = utils.getHeaders(mContext, "https://api.teamhub.example/android/1.4.2//TeamHub/GetImageLibByCategoryId", ApplicationConfig.GET_METHOD);

        Singleton.getInstance(mContext, true).GetImageLibByCategoryId(headers, userId, categoryId).enqueue(new Callback<Vector<GetMyUnitBuzzImagebyCategoryModel>>() {
            @Override
            public void onResponse(Call<Vector<GetMyUnitBuzzImagebyCategoryModel>> call, Response<Vector<GetMyUnitBuzzImagebyCategoryModel>> response) {
                if (response.code() == 200) {
                    if (mListener != null){
                        try {
                            // Any exception thrown by the listener is caught and printed, so it
                            // stays inside the callback.
                            mListener.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }else {
                    // For HTTP errors the resultCode is the real status (for example 404), and
                    // responsePacket is the status message, not the body.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (mListener != null)
                        mListener.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }

            @Override
            public void onFailure(Call<Vector<GetMyUnitBuzzImagebyCategoryModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                // With no HTTP status available, call.hashCode() is passed as resultCode, and a
                // null message arrives as the text "null".
                if (mListener != null)
                    mListener.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });
    }
}
