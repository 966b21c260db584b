/*
 * Checks whether a unit number is already registered, using headers meant for use before login,
 * and reports the answer through one listener. setOnResultListener stores the listener and
 * getCheckUnitNumberRegistered sends the GET request. The method then returns at once, and
 * Retrofit's callback later routes the answer: a 200 response goes to onResultSuccess with the
 * UnitNumberRegisterModel body. Any other status, and any network or conversion failure, is passed
 * to UtilsClass.invalidRequset and then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.UnitNumberRegisterModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCheckNotInUnitWiseRegister {
    /**
     * Null until set. It is read at callback time, so the most recent non-null listener receives
     * the result.
     */
    OnGetCheckNotInUnitWiseRegister onGetCheckNotInUnitWiseRegister;

    public interface OnGetCheckNotInUnitWiseRegister {
        void onResultFail(int code, String request, String headers, String message);

        void onResultSuccess(UnitNumberRegisterModel unitNumberRegisterModel);
    }

    /**
     * Passing null leaves any earlier listener in place.
     */
    public void setOnResultListener(OnGetCheckNotInUnitWiseRegister onGetCheckNotInUnitWiseRegister) {
        if (onGetCheckNotInUnitWiseRegister != null) {
            this.onGetCheckNotInUnitWiseRegister = onGetCheckNotInUnitWiseRegister;
        }
    }

    public void getCheckUnitNumberRegistered(final Context context, String unitNumber) {
        HeaderUtils headerUtils = new HeaderUtils();
        // Headers come from the static GetBeforeLoginHeaders with a relative path and the GET
        // method. unitNumber is sent unchanged as the only request value.
        Singleton.getInstance(context, true).CheckUnitNumberRegister(HeaderUtils.GetBeforeLoginHeaders(context, "/MyUnitBuzz/CheckNotInUnitWiseRegister", ApplicationConfig.GET_METHOD), unitNumber).enqueue(new Callback<UnitNumberRegisterModel>() {
            @Override
            public void onResponse(Call<UnitNumberRegisterModel> call, Response<UnitNumberRegisterModel> response) {
                // A non-200 status, even another 2xx, is treated as a failure.
                if (response.code() == 200) {
                    if (GetCheckNotInUnitWiseRegister.this.onGetCheckNotInUnitWiseRegister != null) {
                        // Listener exceptions are caught and printed, so a faulty success handler
                        // does not crash the callback.
                        try {
                            GetCheckNotInUnitWiseRegister.this.onGetCheckNotInUnitWiseRegister.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The request is reported before the listener check, so it happens even with
                    // no listener.
                    new UtilsClass().invalidRequset(context, call.request().toString(), response.message());
                    if (GetCheckNotInUnitWiseRegister.this.onGetCheckNotInUnitWiseRegister != null) {
                        GetCheckNotInUnitWiseRegister.this.onGetCheckNotInUnitWiseRegister.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<UnitNumberRegisterModel> call, Throwable throwable) {
                new UtilsClass().invalidRequset(context, call.request().toString(), throwable.getMessage());
                if (GetCheckNotInUnitWiseRegister.this.onGetCheckNotInUnitWiseRegister != null) {
                    // code carries call.hashCode() instead of a status here. String.valueOf turns
                    // a null message into "null", while invalidRequset above receives the raw,
                    // possibly null, message.
                    GetCheckNotInUnitWiseRegister.this.onGetCheckNotInUnitWiseRegister.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
