/*
 * Fetches the country list with one asynchronous GET through the Retrofit service returned by
 * Singleton and reports the outcome to a single OnGetAllCountry listener. Callers register the
 * listener and then call getAllCountry. The listener field is read only when the reply arrives, so
 * a listener set after the call but before the reply still receives it. A 200 reply hands the body
 * over unchanged; any other status or a transport error goes first to UtilsClass.invalidRequset
 * and then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.RegistrationModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllCountry {
    OnGetAllCountry onGetAllCountry;

    /**
     * Null is ignored, so an earlier listener stays in place and cannot be cleared through this
     * setter.
     */
    public void setOnResultListener(OnGetAllCountry onGetAllCountry){
        if (onGetAllCountry!=null){
            this.onGetAllCountry=onGetAllCountry;
        }
    }
    public void getAllCountry(final Context mContext){


        HeaderUtils headerUtils=new HeaderUtils();
        final Call<List<RegistrationModel>> call= Singleton.getInstance(mContext,true).GetAllCountry(headerUtils.getHeaders(mContext, "https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetAllCountry", ApplicationConfig.GET_METHOD));
        call.enqueue(new Callback<List<RegistrationModel>>() {
            @Override
            public void onResponse(Call<List<RegistrationModel>> call, Response<List<RegistrationModel>> response) {
                // Only exactly 200 counts as success; 201 or 204, for example, take the failure
                // branch.
                if (response.code() == 200) {
                    if (onGetAllCountry != null) {
                        // Unlike the other service classes, this call has no try/catch, so an
                        // exception thrown by the listener leaves onResponse.
                        onGetAllCountry.onResultSuccess(response.body());

                    }
                }else {
                    new UtilsClass().invalidRequset(mContext,call.request().toString(),response.message());
                    if (onGetAllCountry!=null){
                        onGetAllCountry.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(),response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RegistrationModel>> call, Throwable t) {
                // invalidRequset runs even when no listener is registered.
                new UtilsClass().invalidRequset(mContext,call.request().toString(),t.getMessage());
                if (onGetAllCountry!=null){
                    // A transport failure has no HTTP status, so errorCode carries the call's hash
                    // code, and a null exception message arrives as the text "null".
                    onGetAllCountry.onResultFail(call.hashCode(),call.request().toString(),call.request().headers().toString(),String.valueOf(t.getMessage()));
                }


            }
        });
    }


    public interface OnGetAllCountry{
        void onResultSuccess(List<RegistrationModel> countryModels);
        void onResultFail(int errorCode,String requestObject,String requestHeaders, String errorMassage);
    }
}
