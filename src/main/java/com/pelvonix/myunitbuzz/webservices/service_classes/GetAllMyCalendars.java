/*
 * Loads all calendars of one user with an asynchronous GET and passes the list to an
 * OnGetAllMyCalendars listener. getGetAllMyCalendars builds headers through HeaderUtils, obtains
 * the Call from Singleton and enqueues it, and the result comes back in one of two callbacks.
 * Exactly status 200 is success. Other statuses and transport errors are logged through
 * UtilsClass.invalidRequset and then reported as failures.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetAllMyCalendarsModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAllMyCalendars {

    OnGetAllMyCalendars onGetAllMyCalendars;

    /**
     * A null argument leaves the current listener unchanged.
     */
    public void setOnResultListener(OnGetAllMyCalendars onGetAllMyCalendars){
        if (onGetAllMyCalendars!=null){
            this.onGetAllMyCalendars=onGetAllMyCalendars;
        }
    }

    public void getGetAllMyCalendars(final Context mContext, String UserId){

         final  HeaderUtils headerUtils=new HeaderUtils();
        // UserId is the only request argument after the headers; getHeaders receives the context,
        // a path string and GET_METHOD.
        final Call<List<GetAllMyCalendarsModel>> call= Singleton.getInstance(mContext,true).GetAllMyCalendars(headerUtils.getHeaders(mContext,"/MyUnitBuzzCalendar/GetAllMyCalendars", ApplicationConfig.GET_METHOD),UserId);
        call.enqueue(new Callback<List<GetAllMyCalendarsModel>>() {
            @Override
            public void onResponse(Call<List<GetAllMyCalendarsModel>> call, Response<List<GetAllMyCalendarsModel>> response) {
                if (response.code() == 200) {
                    // The listener is looked up when the reply arrives, not when the call is
                    // enqueued.
                    if (onGetAllMyCalendars !=null) {
                        // Exceptions from onResultSuccess are printed and dropped here.
                        try {
                                onGetAllMyCalendars.onResultSuccess(response.body());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    new UtilsClass().invalidRequset(mContext,call.request().toString(),response.message());
                    if (onGetAllMyCalendars !=null){
                        // A non-200 reply, such as 500, reports its status code, the request text,
                        // the request headers and the status message.
                        onGetAllMyCalendars.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(),response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GetAllMyCalendarsModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext,call.request().toString(),t.getMessage());
                if (onGetAllMyCalendars !=null){
                    // A failed exchange has no HTTP status, so errorCode is the call's hash code.
                    onGetAllMyCalendars.onResultFail(call.hashCode(),call.request().toString(),call.request().headers().toString(),String.valueOf(t.getMessage()));
                }
            }
        });
    }


    public interface OnGetAllMyCalendars{
        /**
         * The list is response.body() passed through directly, with no null check.
         */
        void onResultSuccess(List<GetAllMyCalendarsModel> allMyCalendarsModels);
        void onResultFail(int errorCode,String requestObject,String requestHeaders, String errorMassage);
    }



}
