/*
 * Fetches the languages for a country code as a list of RegistrationModel and passes it to one
 * listener. setOnResultListener stores the listener, and getIsUserAvailable sends the GET request
 * through the Singleton instance with headers from HeaderUtils.getHeaders. A 200 response goes to
 * onResultSuccess. Any other status, or a thrown failure, is sent to UtilsClass.invalidRequset and
 * then to onResultFail.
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

public class GetCountryLanguagesByCountryCode {
    /**
     * Null until set. It is checked inside each callback, not when the request is made.
     */
    OnGetCountryLanguagesByCountryCode onGetCountryLanguagesByCountryCode;

    public interface OnGetCountryLanguagesByCountryCode {
        void onResultFail(int code, String request, String headers, String message);

        void onResultSuccess(List<RegistrationModel> list);
    }

    /**
     * Null is ignored, so a listener, once set, can only be replaced.
     */
    public void setOnResultListener(OnGetCountryLanguagesByCountryCode onGetCountryLanguagesByCountryCode) {
        if (onGetCountryLanguagesByCountryCode != null) {
            this.onGetCountryLanguagesByCountryCode = onGetCountryLanguagesByCountryCode;
        }
    }

    public void getIsUserAvailable(final Context context, String countryCode) {
        // countryCode is the only value sent, forwarded unchanged.
        Singleton.getInstance(context, true).GetCountryLanguagesByCountryCode(new HeaderUtils().getHeaders(context, "/MyUnitBuzz/GetCountryLanguagesbyCountryCode", ApplicationConfig.GET_METHOD), countryCode).enqueue(new Callback<List<RegistrationModel>>() {
            @Override
            public void onResponse(Call<List<RegistrationModel>> call, Response<List<RegistrationModel>> response) {
                // Exactly 200 is required, and the list may be null or empty.
                if (response.code() == 200) {
                    if (GetCountryLanguagesByCountryCode.this.onGetCountryLanguagesByCountryCode != null) {
                        // Unlike the other handlers here, this call has no try/catch, so an
                        // exception thrown by the listener propagates out of onResponse.
                        GetCountryLanguagesByCountryCode.this.onGetCountryLanguagesByCountryCode.onResultSuccess(response.body());
                    }
                } else {
                    // The request and message are reported before the listener check, so this runs
                    // even without a listener.
                    new UtilsClass().invalidRequset(context, call.request().toString(), response.message());
                    if (GetCountryLanguagesByCountryCode.this.onGetCountryLanguagesByCountryCode != null) {
                        GetCountryLanguagesByCountryCode.this.onGetCountryLanguagesByCountryCode.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RegistrationModel>> call, Throwable throwable) {
                new UtilsClass().invalidRequset(context, call.request().toString(), throwable.getMessage());
                if (GetCountryLanguagesByCountryCode.this.onGetCountryLanguagesByCountryCode != null) {
                    // On transport failure, code is call.hashCode() and the message is the text
                    // "null" when the throwable has none.
                    GetCountryLanguagesByCountryCode.this.onGetCountryLanguagesByCountryCode.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
