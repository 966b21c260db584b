/*
 * Requests the positions for a country code and language id from the shared web service client and
 * hands the parsed list to one registered listener. The caller sets the listener with
 * setOnResultListener, then calls getIsUserAvailable, which returns at once. The answer arrives
 * later in the Retrofit callback: HTTP 200 goes to onResultSuccess, while any other status and any
 * transport failure are logged through invalidRequset and reported to onResultFail.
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

/**
 * Loads the positions offered for a country and language.
 */
public class GetPositionbyCountryIdandLanguageId {
    /**
     * Read only when the answer arrives, so a listener set after the call but before the answer
     * still receives it.
     */
    OnGetPositionbyCountryIdandLanguageId onGetPositionbyCountryIdandLanguageId;

    public interface OnGetPositionbyCountryIdandLanguageId {
        void onResultSuccess(List<RegistrationModel> registrationModelList);

        void onResultFail(int errorCode, String requestURl, String headers, String errorMessage);
    }

    public void setOnResultListener(OnGetPositionbyCountryIdandLanguageId results) {
        // A null argument is ignored, so an earlier listener stays in place.
        if (results != null) {
            onGetPositionbyCountryIdandLanguageId = results;
        }
    }

    public void getIsUserAvailable(final Context mContext, String countryCode, int languageId) {
        HeaderUtils headerUtils = new HeaderUtils();
        Singleton.getInstance(mContext, true).GetPositionbyCountryIdandLanguageId(headerUtils.getHeaders(mContext, ApplicationConfig.GET_POSITION_BY_COUNTRYID_AND_LANGUAGEID, ApplicationConfig.GET_METHOD), countryCode, languageId).enqueue(new Callback<List<RegistrationModel>>() {
            @Override
            public void onResponse(Call<List<RegistrationModel>> call, Response<List<RegistrationModel>> response) {
                // Only 200 counts as success; a 201 or 204 takes the failure branch with errorCode
                // 201 or 204.
                if (response.code() == 200) {
                    if (onGetPositionbyCountryIdandLanguageId != null) {
                        onGetPositionbyCountryIdandLanguageId.onResultSuccess(response.body());
                    }
                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetPositionbyCountryIdandLanguageId != null) {
                        onGetPositionbyCountryIdandLanguageId.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<RegistrationModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetPositionbyCountryIdandLanguageId != null) {
                    // No HTTP status exists here, so errorCode is the call's hash code, an
                    // arbitrary int, and a throwable with no message arrives as the text "null".
                    onGetPositionbyCountryIdandLanguageId.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
}
