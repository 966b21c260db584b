/*
 * Requests the deletion of a message for a user with a GET that carries userId and messageId, and
 * reports the status string of the SignInModel reply to a registered listener. A caller sets an
 * OnDeleteMyUnitBuzzMessages via setOnResultListener and then calls getDeleteMyUnitBuzzMessages.
 * The call is enqueued and the method returns at once, and the result arrives later through the
 * listener. Only a 200 with a body reaches onResultSuccess; other outcomes go to onResultFail,
 * with non-200 statuses and transport failures passed to UtilsClass.invalidRequset first.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteMyUnitBuzzMessages
{
    /**
     * Listener read at callback time, so it must be set before the response arrives.
     */
    OnDeleteMyUnitBuzzMessages onDeleteMyUnitBuzzMessages;

    /**
     * Null is ignored; the existing listener stays.
     */
    public void setOnResultListener(OnDeleteMyUnitBuzzMessages toDeleteMyUnitBuzzMessages)
    {

        if (toDeleteMyUnitBuzzMessages != null)
            this.onDeleteMyUnitBuzzMessages = toDeleteMyUnitBuzzMessages;
    }

    public void getDeleteMyUnitBuzzMessages(final Context mContext, String userId, String messageId)
    {
        final HeaderUtils headerUtils = new HeaderUtils();
        // userId and messageId go straight to the interface method, which decides how they
        // are encoded. They are not checked for null or empty here.
        Call<SignInModel> deleteMyUnitBuzzMessages = Singleton.getInstance(mContext, true).
                DeleteMyUnitBuzzMessages(headerUtils.getHeaders(mContext, "https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetMessagessListbyMessageStatus", ApplicationConfig.GET_METHOD),userId, messageId);

        // enqueue does not block; nothing about the result is known when this method returns.
        deleteMyUnitBuzzMessages.enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {

                // Any status other than exactly 200 is treated as failure.
                if (response.code() == 200) {
                    if (onDeleteMyUnitBuzzMessages != null) {
                        // A null body is reported through onResultFail; an exception from the
                        // listener is printed.
                        try {
                            SignInModel signInModel = response.body();
                            if (signInModel == null) {
                                onDeleteMyUnitBuzzMessages.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                                // The return keeps onResultSuccess from also running after the
                                // fail callback.
                                return;
                            }
                            // The listener receives the status field, not the whole SignInModel.
                            onDeleteMyUnitBuzzMessages.onResultSuccess(signInModel.getStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The request text and HTTP message go to invalidRequset before the listener
                    // is notified.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onDeleteMyUnitBuzzMessages != null) {
                        onDeleteMyUnitBuzzMessages.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }

                }
            }

            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onDeleteMyUnitBuzzMessages != null) {

                    // The code argument is the call's hash code here, not an HTTP status.
                    onDeleteMyUnitBuzzMessages.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }

    public interface OnDeleteMyUnitBuzzMessages {
        void onResultSuccess(String message);
        void onResultFail(int code, String callRequest, String callRequestHeader, String errorMessage);
    }
}
