/*
 * Requests the documents of one category for a user as a Vector of models and delivers the result
 * through an OnGetAllDocumentsByCategoryId listener. The GET is built from HeaderUtils headers
 * plus UserId and CategoryId. It is enqueued, so getAllDocumentsByCid returns at once and the
 * outcome arrives later in onResponse or onFailure. Status 200 goes to onResultSuccess; every
 * other status and every transport error is reported to UtilsClass.invalidRequset first and then
 * to onResultFail. All calls made on one instance share the same listener field.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllDocumentsByCategoryId {

    OnGetAllDocumentsByCategoryId onGetAllDocumentsByCategoryId;

    /**
     * Passing null keeps the previous listener rather than removing it.
     */
    public void setOnResultListener(OnGetAllDocumentsByCategoryId onGetAllDocumentsByCategoryId){
        if (onGetAllDocumentsByCategoryId!=null){
            this.onGetAllDocumentsByCategoryId=onGetAllDocumentsByCategoryId;
        }
    }

    /**
     * UserId and CategoryId follow the headers in that order; nothing here checks them for null or
     * empty values.
     */
    public void getAllDocumentsByCid(final Context mContext, String UserId, String CategoryId ){

        final  HeaderUtils headerUtils=new HeaderUtils();
        final  Call<Vector<GetAllDocumentsByCategoryIdModel>> documentsCall = Singleton.getInstance(mContext,true).GetAllDocumentsByCategoryId(headerUtils.getHeaders(mContext,"https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetAllMyUnitBuzzDocumentbyCategoryId", ApplicationConfig.GET_METHOD),UserId,CategoryId);
        documentsCall.enqueue(new Callback<Vector<GetAllDocumentsByCategoryIdModel>>() {
            @Override
            public void onResponse(Call<Vector<GetAllDocumentsByCategoryIdModel>> call, Response<Vector<GetAllDocumentsByCategoryIdModel>> response) {
                if (response.code() == 200) {
                    if (onGetAllDocumentsByCategoryId != null) {
                        // Any exception thrown by the listener's success handler is printed and
                        // swallowed, so it never reaches Retrofit's callback.
                        try {
                            onGetAllDocumentsByCategoryId.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    new UtilsClass().invalidRequset(mContext,call.request().toString(),response.message());
                    if (onGetAllDocumentsByCategoryId!=null){
                        // Here errorCode is the real HTTP status, for example 404, sent along with
                        // the request line, its headers and the status message.
                        onGetAllDocumentsByCategoryId.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(),response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<Vector<GetAllDocumentsByCategoryIdModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext,call.request().toString(),t.getMessage());
                if (onGetAllDocumentsByCategoryId!=null){
                    // With no response, errorCode is the call's hash code rather than a status,
                    // and String.valueOf turns a null message into "null".
                    onGetAllDocumentsByCategoryId.onResultFail(call.hashCode(),call.request().toString(),call.request().headers().toString(),String.valueOf(t.getMessage()));
                }
            }
        });
    }


    public interface OnGetAllDocumentsByCategoryId{
        /**
         * Receives response.body() as is; this class does no null check on it.
         */
        void onResultSuccess( Vector<GetAllDocumentsByCategoryIdModel> getAllDocumentsByCategoryIdModels);
        void onResultFail(int errorCode,String requestObject,String requestHeaders, String errorMassage);
    }
}
