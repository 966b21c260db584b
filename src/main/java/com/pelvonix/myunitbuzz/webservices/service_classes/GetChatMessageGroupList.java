/*
 * Loads a user's chat message groups as a list of GroupsListModel and hands them to an
 * OnGetChatMessageGroupList listener. The method asks HeaderUtils for GET headers, gets the Call
 * from the Singleton service and enqueues it, so results arrive asynchronously. A 200 reply goes
 * to onResultSuccess. Other statuses and transport errors are logged with
 * UtilsClass.invalidRequset and then reported through onResultFail. One listener field serves
 * every request, and it is read when each reply arrives.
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

public class GetChatMessageGroupList {
    OnGetChatMessageGroupList onGetChatMessageGroupList;

    /**
     * A null argument is ignored and the existing listener stays registered.
     */
    public void setOnResultListener(OnGetChatMessageGroupList onGetChatMessageGroupList){
        if (onGetChatMessageGroupList!=null){
            this.onGetChatMessageGroupList=onGetChatMessageGroupList;
        }
    }

    /**
     * userId, contactId and groupType are passed on in this order. A new Call is built per
     * invocation.
     */
    public void getChatMessageGroupList(final Context mContext, String userId, String contactId, String groupType){

        HeaderUtils headerUtils=new HeaderUtils();
        // The headers come first, followed by the three String arguments, so their order must
        // match the service method exactly.
        Call<List<GroupsListModel>> call= Singleton.getInstance(mContext,true).GetChatMessageGroupList(headerUtils.getHeaders(mContext, "https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetChatMessageGroupList", ApplicationConfig.GET_METHOD), userId, contactId, groupType);
        call.enqueue(new Callback<List<GroupsListModel>>() {
            @Override
            public void onResponse(Call<List<GroupsListModel>> call, Response<List<GroupsListModel>> response) {
                // Only status 200 leads to onResultSuccess; for example, 204 is reported as a
                // failure.
                if (response.code() == 200) {
                    if (onGetChatMessageGroupList != null) {
                        try {
                                // Exceptions thrown inside the listener's success handler are
                                // printed and swallowed.
                                onGetChatMessageGroupList.onResultSuccess(response.body());

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    // invalidRequset runs before the listener check, so the error is logged even
                    // with no listener.
                    new UtilsClass().invalidRequset(mContext,call.request().toString(),response.message());
                    if (onGetChatMessageGroupList !=null){
                        onGetChatMessageGroupList.onResultFail(response.code(),call.request().toString(),call.request().headers().toString(),response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<GroupsListModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext,call.request().toString(),t.getMessage());
                if (onGetChatMessageGroupList !=null){
                    // With no HTTP response, errorCode is the call's hash code, and String.valueOf
                    // sends "null" when the exception has no message.
                    onGetChatMessageGroupList.onResultFail(call.hashCode(),call.request().toString(),call.request().headers().toString(),String.valueOf(t.getMessage()));
                }
            }
        });
    }

    public interface OnGetChatMessageGroupList{
        /**
         * Receives response.body() unchanged; it may be null.
         */
        void onResultSuccess(List<GroupsListModel> groupsListModels);
        void onResultFail(int errorCode,String requestObject,String requestHeaders, String errorMassage);
    }
}
