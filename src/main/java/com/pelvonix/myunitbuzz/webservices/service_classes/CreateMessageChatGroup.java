/*
 * Sends a CreateChatMessageModel to the save-messages endpoint and returns the server's
 * CreateChatMessageModel reply to a registered listener. Call setOnResultListener before
 * getCreateMessageChatGroup; the callback reads the field when the response arrives. On a 200 the
 * whole reply object goes to onResultSuccess. Any other status, or a transport failure, goes to
 * UtilsClass.invalidRequset and then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.CreateChatMessageModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateMessageChatGroup
{

    OnCreateMessageChatGroup onCreateMessageChatGroup;

    /**
     * Null is ignored, so a listener once set can be replaced but not removed.
     */
    public void setOnResultListener(OnCreateMessageChatGroup toCreateMessageChatGroup)
    {

        if (toCreateMessageChatGroup != null)
            this.onCreateMessageChatGroup = toCreateMessageChatGroup;
    }

    public void getCreateMessageChatGroup(final Context mContext, CreateChatMessageModel model)
    {
        final HeaderUtils headerUtils = new HeaderUtils();

        // The same model type is used as the request body and as the response type.
        Call<CreateChatMessageModel> createMessageChatGroup = Singleton.getInstance(mContext, true).
                CreateMessageChatGroup(headerUtils.getHeaders(mContext, "/MyUnitBuzz/SaveMyUnitBuzzMessages", ApplicationConfig.GET_METHOD),model);

        createMessageChatGroup.enqueue(new Callback<CreateChatMessageModel>() {

            @Override
            public void onResponse(Call<CreateChatMessageModel> call, Response<CreateChatMessageModel> response) {

                // Only exactly 200 leads to onResultSuccess.
                if (response.code() == 200) {
                    if (onCreateMessageChatGroup != null) {
                        try {
                            // The body is passed without a null check, so on a 200 with no parsed
                            // body the listener receives null. An exception from the listener is
                            // printed and does not become onResultFail.
                            onCreateMessageChatGroup.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-200 status is passed to invalidRequset first and then to the listener,
                    // if one is set.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onCreateMessageChatGroup != null) {
                        onCreateMessageChatGroup.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }

                }
            }

            @Override
            public void onFailure(Call<CreateChatMessageModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onCreateMessageChatGroup != null) {

                    // The code argument here is the call's hash code, not an HTTP status.
                    onCreateMessageChatGroup.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
    public interface OnCreateMessageChatGroup {
        void onResultSuccess(CreateChatMessageModel result);
        void onResultFail(int code, String callRequest, String callRequestHeader, String errorMessage);
    }
}
