/*
 * Requests one page of a user's invite-access entries filtered by status and passes the
 * GetMubInviteAccessListModel to one listener. getInviteAccessList builds headers for the
 * request-access path, gets the call from Singleton.GetMubAccessList and enqueues it, so results
 * arrive later through the anonymous callback. HTTP 200 goes to onResultSuccess inside a try
 * block; any other status or a transport failure is reported to UtilsClass.invalidRequset and
 * then, when a listener is set, to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetMubInviteAccessListModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads one window of a user's invite-access entries of one status. Paging is set by pageSize and
 * page.
 */
public class GetMubInviteAccessListByUserId {

    /**
     * Holds the one listener; it is replaced by each non-null setOnResultListener call and read
     * only inside the callback.
     */
    OnGetMubInviteAccessListByUserId onGetMubInviteAccessListByUserId;

    public interface OnGetMubInviteAccessListByUserId {
        public void onResultSuccess(GetMubInviteAccessListModel model);
        public void onResultFail(int statusCode, String url, String headers, String message);
    }

    public void setOnResultListener(OnGetMubInviteAccessListByUserId listener) {
        if (listener != null) onGetMubInviteAccessListByUserId = listener;
    }

    /**
     * pageSize and page go to the service unchanged; nothing here checks their order or
     * sign.
     */
    public void getInviteAccessList(final Context mContext, final String userId, String status,int pageSize,int page) {
        HeaderUtils headerUtils = new HeaderUtils();
        // pageSize and page are ints here and pass in the order userId, status, pageSize, page;
        // with pageSize 20 and page 2 those two numbers are sent as given, with no offset computed
        // locally.
        Call<GetMubInviteAccessListModel> call = Singleton.getInstance(mContext,true).GetMubAccessList(headerUtils
                        .getHeaders(mContext, "https://service.example/android/1.4.2//MyUnitBuzz/GetMyUnitBuzzRequestAccessesListScrollbyScroll",
                                ApplicationConfig.GET_METHOD), userId,status,pageSize,page);
        call.enqueue(new Callback<GetMubInviteAccessListModel>() {
            @Override
            public void onResponse(Call<GetMubInviteAccessListModel> call, Response<GetMubInviteAccessListModel> response) {
                switch (response.code()) {
                    case 200:
                        if (onGetMubInviteAccessListByUserId != null) {
                            try {
                                GetMubInviteAccessListModel model = response.body();
                                // If the listener throws, the exception is printed and swallowed,
                                // and the break that follows means no failure callback comes after
                                // it.
                                onGetMubInviteAccessListByUserId.onResultSuccess(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        // Any code other than 200, including 201 or 204, is treated as a failure
                        // and handed to invalidRequset before the listener hears of it.
                        new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                        if (onGetMubInviteAccessListByUserId != null)
                            onGetMubInviteAccessListByUserId.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                        break;
                }
            }
            @Override
            public void onFailure(Call<GetMubInviteAccessListModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onGetMubInviteAccessListByUserId != null)
                    onGetMubInviteAccessListByUserId.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });
    }
}
