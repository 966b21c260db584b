/*
 * Runs an autocomplete search of contacts and leads for a user and search string, and returns the
 * matches as a Vector of GetTeamMembersDetailModel to one listener. The listener is stored by
 * setOnResultListener. getGetContactsWithLeadAutoComplete builds GET headers, enqueues the request
 * and returns at once. The Retrofit callback sends a 200 body to onResultSuccess. Every other
 * status, and any thrown failure, goes to UtilsClass.invalidRequset and onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetContactsWithLeadAutoComplete {
    /**
     * Null until set. Because the callback reads it late, changing the listener while a search is
     * in flight redirects that search's result.
     */
    OnGetContactsWithLeadAutoComplete onGetContactsWithLeadAutoComplete;

    public interface OnGetContactsWithLeadAutoComplete {
        void onResultFail(int code, String request, String headers, String message);

        void onResultSuccess(Vector<GetTeamMembersDetailModel> vector);
    }

    /**
     * Null input is ignored, so the listener can never be removed through this setter.
     */
    public void setOnResultListener(OnGetContactsWithLeadAutoComplete onGetContactsWithLeadAutoComplete) {
        if (onGetContactsWithLeadAutoComplete != null) {
            this.onGetContactsWithLeadAutoComplete = onGetContactsWithLeadAutoComplete;
        }
    }

    public void getGetContactsWithLeadAutoComplete(final Context context, String userId, String searchString) {
        HeaderUtils headerUtils = new HeaderUtils();
        // This is the only class shown that passes false as the second argument of
        // Singleton.getInstance. userId and searchString go to the request unchanged, so an empty
        // search string is sent as is.
        Singleton.getInstance(context, false).GetContactsWithLeadAutoComplete(headerUtils.getHeaders(context, "https://api.service.example/android/1.4.2//MyUnitBuzz/GetContactsWithLeadAutoComplete", ApplicationConfig.GET_METHOD), userId, searchString).enqueue(new Callback<Vector<GetTeamMembersDetailModel>>() {
            @Override
            public void onResponse(Call<Vector<GetTeamMembersDetailModel>> call, Response<Vector<GetTeamMembersDetailModel>> response) {
                // Only 200 counts as success. The Vector may be empty, or null if Retrofit
                // produced no body.
                if (response.code() == 200) {
                    if (GetContactsWithLeadAutoComplete.this.onGetContactsWithLeadAutoComplete != null) {
                        // The listener may throw, for example while filling a list; the exception
                        // is printed and not rethrown.
                        try {
                            GetContactsWithLeadAutoComplete.this.onGetContactsWithLeadAutoComplete.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The failure is recorded before, and independently of, the listener.
                    new UtilsClass().invalidRequset(context, call.request().toString(), response.message());
                    if (GetContactsWithLeadAutoComplete.this.onGetContactsWithLeadAutoComplete != null) {
                        GetContactsWithLeadAutoComplete.this.onGetContactsWithLeadAutoComplete.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<Vector<GetTeamMembersDetailModel>> call, Throwable throwable) {
                new UtilsClass().invalidRequset(context, call.request().toString(), throwable.getMessage());
                if (GetContactsWithLeadAutoComplete.this.onGetContactsWithLeadAutoComplete != null) {
                    // code is the call's hash code on this path. A null throwable message is
                    // delivered as "null".
                    GetContactsWithLeadAutoComplete.this.onGetContactsWithLeadAutoComplete.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
