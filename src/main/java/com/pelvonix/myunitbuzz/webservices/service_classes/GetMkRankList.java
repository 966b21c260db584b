/*
 * Loads a rank list, as a Vector of UnitNumberRegisterModel, for a language and country, and
 * passes it to one listener. Headers come from the static HeaderUtils.GetBeforeLoginHeaders
 * instead of an instance getHeaders call. The call is enqueued, so getListOfMkRanks returns at
 * once; an HTTP 200 goes to onResultSuccess, and any other status or transport failure goes to
 * UtilsClass.invalidRequset and then onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.UnitNumberRegisterModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetMkRankList {

        /**
         * Single listener slot, checked for null at each callback rather than at request time.
         */
        OnGetMkRankList onGetMkRankList;

    public interface OnGetMkRankList {
        public void onResultSuccess(Vector<UnitNumberRegisterModel> model);
        public void onResultFail(int statusCode, String url, String headers, String message);
    }

    public void setOnResultListener(OnGetMkRankList listener) {
        // A null listener is ignored and leaves any earlier one in place.
        if (listener != null) onGetMkRankList = listener;
    }


    public void getListOfMkRanks(final Context mContext, String languageId, String countryId) {
        // Both string arguments are forwarded unchanged in the order languageId, countryId.
        Call<Vector<UnitNumberRegisterModel>> call = Singleton.getInstance(mContext,true).GetMkRankList(HeaderUtils
                        .GetBeforeLoginHeaders(mContext, "/MyUnitBuzz/GetListOfMkRanks", ApplicationConfig.GET_METHOD), languageId,
                countryId);
        call.enqueue(new Callback<Vector<UnitNumberRegisterModel>>() {
            @Override
            public void onResponse(Call<Vector<UnitNumberRegisterModel>> call, Response<Vector<UnitNumberRegisterModel>> response) {
                switch (response.code()) {
                    case 200:
                        if (onGetMkRankList != null) {
                            // Unlike the try-wrapped success paths in the sibling classes, an
                            // exception thrown by this listener is not caught and propagates out
                            // of onResponse.
                            onGetMkRankList.onResultSuccess(response.body());
                        }
                        break;
                    default:
                        new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                        if (onGetMkRankList != null)
                            onGetMkRankList.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                        break;
                }
            }

            @Override
            public void onFailure(Call<Vector<UnitNumberRegisterModel>> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                // The statusCode argument here is the call's hashCode, since no HTTP response
                // exists.
                if (onGetMkRankList != null)
                    onGetMkRankList.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
            }
        });
    }
}
