/*
 * Posts a CreateChatMessageModel to add a team member to a chat group and passes the SignInModel
 * reply to an OnAddTeamMemberToChatGroup listener. getAddTeamMemberToChatGroup enqueues the
 * request and returns, and the registered listener is looked up when the reply or error arrives.
 * Status 200 calls onResultSuccess with the raw body. Other statuses and transport errors are
 * passed to UtilsClass.invalidRequset and then reported with onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.CreateChatMessageModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddTeamMemberToChatGroup {


    /**
     * Read at callback time; when null, results are skipped apart from the invalidRequset call.
     */
    OnAddTeamMemberToChatGroup onAddTeamMemberToChatGroup;

    /**
     * Null is ignored, keeping whatever listener was set before.
     */
    public void setOnResultListener(OnAddTeamMemberToChatGroup onAddTeamMemberToChatGroup) {
        if (onAddTeamMemberToChatGroup != null) {
            this.onAddTeamMemberToChatGroup = onAddTeamMemberToChatGroup;
        }
    }

    /**
     * mContext is final so the anonymous callback below can use it later.
     */
    public void getAddTeamMemberToChatGroup(final Context mContext, CreateChatMessageModel addTeamMemberToChatGroupModel) {
        Call<SignInModel> subscribeResponseCall;
        HeaderUtils headerUtils = new HeaderUtils();
        subscribeResponseCall = Singleton.getInstance(mContext, true).AddTeamMemberToChatGroup(headerUtils.
                        getHeaders(mContext, "https://api.host.example/android/1.4.2//MyUnitBuzz/AddTeamMemberToChatGroup", ApplicationConfig.POST_METHOD),
                addTeamMemberToChatGroupModel);
        subscribeResponseCall.enqueue(new Callback<SignInModel>() {
            @Override
            public void onResponse(Call<SignInModel> call, Response<SignInModel> response) {
                // Exactly 200 is success; any other status, such as 201, goes to the failure
                // branch.
                if (response.code() == 200) {


                    if (onAddTeamMemberToChatGroup != null) {
                        // The body is not checked for null here, so onResultSuccess may receive
                        // null; an exception thrown by the listener is caught and only printed.
                        try {
                            onAddTeamMemberToChatGroup.

                                    onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onAddTeamMemberToChatGroup != null) {
                        onAddTeamMemberToChatGroup.

                                onResultFail(response.code(), call.request().toString(),

                                        call.request().headers().toString(),
                                        response.message());
                    }
                }


            }

            @Override
            public void onFailure(Call<SignInModel> call, Throwable t) {
                // No HTTP status exists here, so the listener gets the call's hashCode as the code
                // and "null" for a null message.
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onAddTeamMemberToChatGroup != null) {
                    onAddTeamMemberToChatGroup.

                            onResultFail(call.hashCode(), call.request().toString(),
                                    call.request().headers().toString(),
                                    String.valueOf(t.getMessage()));
                }
            }
        });

    }

    public interface OnAddTeamMemberToChatGroup {
        void onResultSuccess(SignInModel responseModel);

        void onResultFail(int code, String request, String headers, String msg);
    }
}
