/*
 * Fetches special recognitions for a user as a Vector of models and reports them through an
 * OnGetAllSpecialRecognitions listener. getAllSpecialRecognitions builds GET headers with
 * HeaderUtils, creates the Call through Singleton with UserId and isDirector, and enqueues it. A
 * 200 reply is handed to onResultSuccess inside a try/catch. Every other status and every
 * transport error is sent to UtilsClass.invalidRequset and then, if a listener is set, to
 * onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetAllSpecialRecognitionsModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllSpecialRecognitions {

    OnGetAllSpecialRecognitions onGetAllSpecialRecognitions;

    /**
     * A null listener is ignored, leaving any earlier one active.
     */
    public void setOnResultListener(OnGetAllSpecialRecognitions onGetAllSpecialRecognitions){
        if (onGetAllSpecialRecognitions!=null){
            this.onGetAllSpecialRecognitions=onGetAllSpecialRecognitions;
        }
    }

    /**
     * isDirector is a String and is forwarded unchanged; no conversion or validation happens here.
     */
    public void getAllSpecialRecognitions(final Context mContext , String UserId, String isDirector){



        final  HeaderUtils headerUtils=new HeaderUtils();
        // UserId and isDirector are passed after the headers in this order.
        final  Call<Vector<GetAllSpecialRecognitionsModel>> specialRecognitionsCall = Singleton.getInstance(mContext,true).GetAllSpecialRecognitions(headerUtils.getHeaders(mContext,"https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetAllSpecialRecognitions", ApplicationConfig.GET_METHOD),UserId,isDirector);

        specialRecognitionsCall.enqueue(new Callback<Vector<GetAllSpecialRecognitionsModel>>() {
            @Override
            public void onResponse(Call<Vector<GetAllSpecialRecognitionsModel>> call, Response<Vector<GetAllSpecialRecognitionsModel>> response) {
                // A reply counts as success only when its code is exactly 200.
                if (response.code() == 200) {
                    if (onGetAllSpecialRecognitions != null) {
                        try {
                            // If the listener throws while handling the result, the exception is
                            // printed and swallowed.
                            onGetAllSpecialRecognitions.onResultSuccess(response.body());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    new UtilsClass().invalidRequset(mContext,call.request().toString(),response.message());
                    if (onGetAllSpecialRecognitions !=null){
                        // For a status such as 401, errorCode is 401 and the message is the
                        // response's status text.
                        onGetAllSpecialRecognitions.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(),response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<Vector<GetAllSpecialRecognitionsModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext,call.request().toString(),t.getMessage());
                if (onGetAllSpecialRecognitions !=null){
                    // Transport errors have no status, so errorCode is the call's hash code, and
                    // String.valueOf gives "null" for a missing message.
                    onGetAllSpecialRecognitions.onResultFail(call.hashCode(),call.request().toString(),call.request().headers().toString(),String.valueOf(t.getMessage()));
                }
            }
        });

    }


    public interface OnGetAllSpecialRecognitions{
        /**
         * Receives response.body() directly, with no null check here.
         */
        void onResultSuccess(Vector<GetAllSpecialRecognitionsModel> getAllSpecialRecognitionsModels);
        void onResultFail(int errorCode,String requestObject,String requestHeaders, String errorMassage);
    }

}
