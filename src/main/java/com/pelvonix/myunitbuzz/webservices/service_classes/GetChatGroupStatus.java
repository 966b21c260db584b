/*
 * Queries a chat group's status for a user with an asynchronous GET and returns the reply as a
 * list of GroupsListModel to an OnGetChatGroupStatus listener. getChatMessageGroupList builds GET
 * headers through HeaderUtils, calls CheckChatGroupStatus on the Singleton service with userId and
 * groupId, and enqueues the Call. Only status 200 is treated as success. Other statuses and
 * transport errors are logged through UtilsClass.invalidRequset and then passed to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetChatGroupStatus {
    OnGetChatGroupStatus onGetChatGroupStatus;

    /**
     * Null is ignored, so the setter cannot clear a registered listener.
     */
    public void setOnResultListener(OnGetChatGroupStatus onGetChatGroupStatus){
        if (onGetChatGroupStatus!=null){
            this.onGetChatGroupStatus=onGetChatGroupStatus;
        }
    }

    /**
     * userId and groupId go to CheckChatGroupStatus in that order; the method returns before any
     * reply.
     */
    public void getChatMessageGroupList(final Context mContext, String userId, String groupId){

        HeaderUtils headerUtils=new HeaderUtils();
        // A new Call is created on every invocation, so repeated calls run independently but
        // report to the same listener.
        Call<List<com.pelvonix.myunitbuzz.core.GroupsListModel>> call= Singleton.getInstance(mContext,true).CheckChatGroupStatus(headerUtils.getHeaders(mContext, "https://api.service-host.example/android/1.4.2//MyUnitBuzz/CheckChatGroupStatus", ApplicationConfig.GET_METHOD), userId, groupId);
        call.enqueue(new Callback<List<com.pelvonix.myunitbuzz.core.GroupsListModel>>() {
            @Override
            public void onResponse(Call<List<com.pelvonix.myunitbuzz.core.GroupsListModel>> call, Response<List<com.pelvonix.myunitbuzz.core.GroupsListModel>> response) {
                // Any status other than exactly 200, including other 2xx codes, takes the failure
                // branch.
                if (response.code() == 200) {
                    if (onGetChatGroupStatus != null) {
                        try {
                                // An exception raised by the listener's success handler is caught,
                                // printed and not rethrown.
                                onGetChatGroupStatus.onResultSuccess(response.body());

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    new UtilsClass().invalidRequset(mContext,call.request().toString(),response.message());
                    if (onGetChatGroupStatus !=null){
                        // errorCode here is the HTTP status, sent with the request text, the
                        // request headers and the status message.
                        onGetChatGroupStatus.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(),response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<com.pelvonix.myunitbuzz.core.GroupsListModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext,call.request().toString(),t.getMessage());
                if (onGetChatGroupStatus !=null){
                    // A failed exchange gives the call's hash code as errorCode, and a null
                    // message becomes the string "null".
                    onGetChatGroupStatus.onResultFail(call.hashCode(),call.request().toString(),call.request().headers().toString(),String.valueOf(t.getMessage()));
                }
            }
        });
    }


    public interface OnGetChatGroupStatus{
        /**
         * The list is response.body() passed straight through, with no null check.
         */
        void onResultSuccess(List<com.pelvonix.myunitbuzz.core.GroupsListModel> groupsListModels);
        void onResultFail(int errorCode,String requestObject,String requestHeaders, String errorMassage);
    }

}
