/*
 * Requests the deletion of a group for a user with a GET that carries userId and groupId, and
 * reports the status string of the SignInModel reply to a registered listener. Register an
 * OnDeleteParticularGroup with setOnResultListener before getDeleteParticularGroup, because the
 * field is read only inside the asynchronous callback. A 200 with a body ends in onResultSuccess;
 * a 200 without a body, a non-200 status or a transport failure ends in onResultFail. Non-200
 * statuses and transport failures are also passed to UtilsClass.invalidRequset first.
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

public class DeleteParticularGroup
{
    /**
     * Stays null until set; every path checks it before calling.
     */
    OnDeleteParticularGroup onDeleteParticularGroup;

    /**
     * A null argument leaves the current listener unchanged.
     */
    public void setOnResultListener(OnDeleteParticularGroup toDeleteParticularGroup)
    {

        if (toDeleteParticularGroup != null)
            this.onDeleteParticularGroup = toDeleteParticularGroup;
    }

    public void getDeleteParticularGroup(final Context mContext, String userId, String groupId)
    {
        final HeaderUtils headerUtils = new HeaderUtils();
        // userId and groupId are handed to the interface method as given, and this code does not
        // check them for null or empty values.
        Call<SignInModel> deleteParticularGroup = Singleton.getInstance(mContext, true).
                DeleteParticularGroup(headerUtils.getHeaders(mContext, "https://api.service-host.example/android/1.4.2//MyUnitBuzz/DeleteParticularGroup", ApplicationConfig.GET_METHOD),userId, groupId);

        deleteParticularGroup.enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {

                // Only exactly 200 is success; for example a 500 goes to the else branch with that
                // status code.
                if (response.code() == 200) {
                    if (onDeleteParticularGroup != null) {
                        try {
                            // A null body gives the listener the fail callback; an exception from
                            // the listener is printed.
                            SignInModel signInModel = response.body();
                            if (signInModel == null) {
                                onDeleteParticularGroup.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                                // The return stops the success callback, so exactly one callback
                                // fires.
                                return;
                            }
                            // The status string is passed on as the server sent it.
                            onDeleteParticularGroup.onResultSuccess(signInModel.getStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // invalidRequset runs before the listener and also when no listener is set.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onDeleteParticularGroup != null) {
                        onDeleteParticularGroup.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }

                }
            }

            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onDeleteParticularGroup != null) {

                    // For transport errors the call's hash code takes the code position, and
                    // String.valueOf turns a null message into "null".
                    onDeleteParticularGroup.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }

    public interface OnDeleteParticularGroup {
        void onResultSuccess(String message);
        void onResultFail(int code, String callRequest, String callRequestHeader, String errorMessage);
    }
}
