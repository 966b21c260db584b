/*
 * Fetches the member list of a message group, identified by unit id, user id and group id, with a
 * GET whose headers come from HeaderUtils, and returns one GroupsListModel to a registered
 * listener. The request runs asynchronously through the shared Singleton client, and the listener
 * field is read when the callback fires. Status 200 goes to onResultSuccess, with listener
 * exceptions caught and printed. Other statuses and transport failures go through invalidRequset
 * first and then onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMessageGroupTeamMemberList {

    /**
     * Null leaves the current listener in place, and a later non-null call replaces it.
     */
    public void setOnResultListener(OnGetMessageGroupTeamMemberList mListener) {
        if (mListener != null) {
            onGetMessageGroupTeamMemberList = mListener;
        }
    }

    OnGetMessageGroupTeamMemberList onGetMessageGroupTeamMemberList;

    public interface OnGetMessageGroupTeamMemberList {
        void onResultSuccess(GroupsListModel getResponseGroupsListModel);

        void onResultFail(int resultCode, String requestUrl, String requestHeader, String responsePacket);
    }

    /**
     * The three ids are passed to the service call in this order, and nothing here validates them.
     */
    public void getGetMessageGroupTeamMemberList(final Context mContext, String unitId, String UserId, String groupid) {
        HeaderUtils headerUtils = new HeaderUtils();
        Map<String, String> headers = headerUtils.getHeaders(mContext, "https://api.teamhub.example/android/1.4.2//TeamHub/GetMessageGroupTeamMemberList", ApplicationConfig.GET_METHOD);
        Singleton.getInstance(mContext, true).GetMessageGroupTeamMemberList(headers, unitId, UserId, groupid).enqueue(new Callback<GroupsListModel>() {
            @Override
            public void onResponse(Call<GroupsListModel> call, Response<GroupsListModel> response) {
                // Only exactly 200 counts as success, so a 204, for example, goes to the failure
                // branch with its status message.
                if (response.code() == 200) {
                    if (onGetMessageGroupTeamMemberList != null)
                        try {
                            onGetMessageGroupTeamMemberList.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                } else {
                    // The failure is logged even when no listener is registered.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onGetMessageGroupTeamMemberList != null)
                        onGetMessageGroupTeamMemberList.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                }
            }

            @Override
            public void onFailure(Call<GroupsListModel> call, Throwable t) {
                // On a transport failure, call.hashCode() becomes the resultCode, and a null
                // message is reported as the text "null".
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetMessageGroupTeamMemberList != null)
                    onGetMessageGroupTeamMemberList.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));

            }
        });
    }
}
