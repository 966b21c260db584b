/*
 * Posts a GetMyUnitBuzzRequestAccessModel to the check-exists request status endpoint and hands
 * the status string from the returned SignInModel to one registered listener. A caller first
 * registers an OnCheckEmailAddressExists through setOnResultListener and then calls
 * checkIfEmailAlreadyExists. The Retrofit call from Singleton runs asynchronously, and the
 * listener field is read only when the response or failure arrives. A 200 with a body ends in
 * onResultSuccess; other outcomes reach onResultFail with the request text, its headers and a
 * message.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzRequestAccessModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckEmailAddressExists
{

    /**
     * The one listener for every call made through this instance; it stays null until a non-null
     * one is set, and each callback checks for null before using it.
     */
    OnCheckEmailAddressExists onCheckEmailAddressExists;

    /**
     * A null argument is ignored, so an earlier listener stays in place; this method cannot clear
     * the field.
     */
    public void setOnResultListener(OnCheckEmailAddressExists toCheckEmailAddressExists)
    {

        if (toCheckEmailAddressExists != null)
            this.onCheckEmailAddressExists = toCheckEmailAddressExists;
    }

    public void checkIfEmailAlreadyExists(final Context mContext, GetMyUnitBuzzRequestAccessModel model)
    {
        final HeaderUtils headerUtils = new HeaderUtils();
        // Headers are built for this endpoint path and the POST method, and the model becomes the
        // request body.
        Call<SignInModel> checkEmailAddressExists = Singleton.getInstance(mContext, true).
                CheckEmailAddressExists(
                        headerUtils.getHeaders(mContext, "/MyUnitBuzz/MyUnitBuzzCheckExistsRequestStatus", ApplicationConfig.POST_METHOD), model);
        checkEmailAddressExists.enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {

                // Only exactly 200 counts as success; a 201 or 204, for example, takes the else
                // branch and is reported as a failure.
                if (response.code() == 200) {
                    if (onCheckEmailAddressExists != null) {
                        // A null body goes to onResultFail.
                        try {
                            if (response.body() == null) {
                                onCheckEmailAddressExists.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                                return;
                            }
                            SignInModel signInModel = response.body();
                            // The status value is passed on as the server sent it. If the listener
                            // itself throws, the catch only prints the exception, so no fail
                            // callback follows.
                            onCheckEmailAddressExists.onResultSuccess(signInModel.getStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // invalidRequset gets the request text and HTTP message before the listener is
                    // told, and it runs even when no listener is set.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onCheckEmailAddressExists != null) {
                        onCheckEmailAddressExists.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }

                }
            }

            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onCheckEmailAddressExists != null) {

                    // For transport errors the code argument is the call's hash code, not an HTTP
                    // status. String.valueOf turns a null message into the text "null" rather than
                    // passing null on.
                    onCheckEmailAddressExists.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
    public interface OnCheckEmailAddressExists {
        void onResultSuccess(String message);
        void onResultFail(int code, String callRequest, String callRequestHeader, String errorMessage);
    }
}
