/*
 * Fetches the unread chat messages for three caller-supplied values and hands the result to one
 * listener. A caller first registers an OnGetChatUnReadMessagesList through setOnResultListener
 * and then calls getChatUnReadMessagesList. That method builds GET headers with HeaderUtils,
 * issues the request through the Singleton instance and returns before any answer exists. Retrofit
 * later calls back: an HTTP 200 goes to onResultSuccess, while any other status or a transport
 * failure goes first to UtilsClass.invalidRequset and then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetUnReadMessageListModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetChatUnReadMessagesList {
    /**
     * Holds the only listener and stays null until one is set. The callbacks read it when they
     * fire, not when the request is sent, so a listener set after the call still gets the outcome.
     */
    OnGetChatUnReadMessagesList onGetChatUnReadMessagesList;

    public interface OnGetChatUnReadMessagesList {
        void onResultFail(int code, String request, String headers, String message);

        void onResultSuccess(GetUnReadMessageListModel getUnReadMessageListModel);
    }

    /**
     * A null argument is ignored. The current listener can be swapped for another but never
     * cleared.
     */
    public void setOnResultListener(OnGetChatUnReadMessagesList onGetChatUnReadMessagesList) {
        if (onGetChatUnReadMessagesList != null) {
            this.onGetChatUnReadMessagesList = onGetChatUnReadMessagesList;
        }
    }

    public void getChatUnReadMessagesList(final Context context, String firstValue, String secondValue, String thirdValue) {
        // The three values are passed to the request unchanged, in order. Because enqueue is
        // asynchronous, nothing is known about the result when this method returns.
        Singleton.getInstance(context, true).GetChatUnReadMessagesList(new HeaderUtils().getHeaders(context, "https://api.service.example/android/1.4.2//MyUnitBuzz/GetChatUnReadMessagesList", ApplicationConfig.GET_METHOD), firstValue, secondValue, thirdValue).enqueue(new Callback<GetUnReadMessageListModel>() {
            @Override
            public void onResponse(Call<GetUnReadMessageListModel> call, Response<GetUnReadMessageListModel> response) {
                // Only exactly 200 counts as success, so a 204 lands in the failure branch. The
                // body is forwarded as Retrofit gives it and may be null.
                if (response.code() == 200) {
                    if (GetChatUnReadMessagesList.this.onGetChatUnReadMessagesList != null) {
                        // An exception thrown by the listener is printed and swallowed here, so it
                        // never escapes into Retrofit's callback.
                        try {
                            GetChatUnReadMessagesList.this.onGetChatUnReadMessagesList.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // This runs even when no listener is set, and always before onResultFail.
                    new UtilsClass().invalidRequset(context, call.request().toString(), response.message());
                    if (GetChatUnReadMessagesList.this.onGetChatUnReadMessagesList != null) {
                        GetChatUnReadMessagesList.this.onGetChatUnReadMessagesList.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetUnReadMessageListModel> call, Throwable throwable) {
                new UtilsClass().invalidRequset(context, call.request().toString(), throwable.getMessage());
                if (GetChatUnReadMessagesList.this.onGetChatUnReadMessagesList != null) {
                    // On this path the code argument is call.hashCode() rather than an HTTP
                    // status. A null exception message reaches the listener as the four-letter
                    // text "null".
                    GetChatUnReadMessagesList.this.onGetChatUnReadMessagesList.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
