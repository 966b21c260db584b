/*
 * Fetches the group messages for one user as a List of GroupMessagesListModel and hands them to
 * one listener. getMessagessListbyUserId builds headers, obtains the call from Singleton with only
 * userId as a parameter, and enqueues it, returning immediately. On HTTP 200 the body list goes to
 * onResultSuccess; any other status, or a transport failure, is first passed to
 * UtilsClass.invalidRequset and then to onResultFail if a listener is set.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMessagessListbyUserId {

    /**
     * The only state; it is set through setOnResultListener and checked for null at each callback,
     * so calling with no listener still sends the request and still reports failures to
     * invalidRequset.
     */
    OnGetMessagessListbyUserId onGetMessagessListbyUserId;

    public interface OnGetMessagessListbyUserId {
        public void onResultSuccess(List<GroupMessagesListModel> model);
        public void onResultFail(int statusCode, String url, String headers, String message);
    }

    public void setOnResultListener(OnGetMessagessListbyUserId listener) {
        if (listener != null) onGetMessagessListbyUserId = listener;
    }

    public void getMessagessListbyUserId(final Context mContext, String userId) {
        HeaderUtils headerUtils = new HeaderUtils();
        Call<List<GroupMessagesListModel>> call = Singleton.getInstance(mContext,true).GetMessagessListbyUserId(headerUtils
                .getHeaders(mContext, "https://service.example/android/1.4.2//MyUnitBuzz/GetMessagessListbyMessageStatus", ApplicationConfig.GET_METHOD),
                userId);
        call.enqueue(new Callback<List<GroupMessagesListModel>>() {
            @Override
            public void onResponse(Call<List<GroupMessagesListModel>> call, Response<List<GroupMessagesListModel>> response) {
                switch (response.code()) {
                    case 200:
                        if (onGetMessagessListbyUserId != null) {
                            try {
                                // The list is handed on exactly as the body returns it; nothing
                                // here copies or filters it.
                                List<GroupMessagesListModel> model = response.body();
                                onGetMessagessListbyUserId.onResultSuccess(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        // This runs before the listener is told, and it runs whether or not a
                        // listener is set.
                        new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                        if (onGetMessagessListbyUserId != null)
                            onGetMessagessListbyUserId.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                        break;
                }
            }
            @Override
            public void onFailure(Call<List<GroupMessagesListModel>> call, Throwable t) {
                // invalidRequset receives the raw message, which can be null, while the listener
                // gets String.valueOf of it.
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetMessagessListbyUserId != null)
                    onGetMessagessListbyUserId.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });
    }
}
