/*
 * Retrieves the documents in one library category for a user as a Vector of
 * GetAllDocumentsByCategoryIdModel. A caller sets one listener with setOnResultListener and then
 * calls getDocumentLibraryByCategoryId. That method builds GET headers with HeaderUtils and
 * enqueues the Singleton request. In the callback, status 200 leads to onResultSuccess with the
 * body. Every other status and every thrown failure leads first to UtilsClass.invalidRequset and
 * then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetDocumentLibraryByCategoryId {
    /**
     * Null until setOnResultListener stores a value. The callbacks read it when they run, so the
     * latest listener wins.
     */
    OnGetDocumentLibByCategoryId onGetDocumentLibByCategoryId;

    public interface OnGetDocumentLibByCategoryId {
        void onResultFail(int code, String request, String headers, String message);

        void onResultSuccess(Vector<GetAllDocumentsByCategoryIdModel> vector);
    }

    /**
     * A null argument is ignored and cannot clear the listener.
     */
    public void setOnResultListener(OnGetDocumentLibByCategoryId onGetDocumentLibByCategoryId) {
        if (onGetDocumentLibByCategoryId != null) {
            this.onGetDocumentLibByCategoryId = onGetDocumentLibByCategoryId;
        }
    }

    /**
     * Returns at once. userId and categoryId are forwarded unchanged, and the outcome arrives
     * later through the listener.
     */
    public void getDocumentLibraryByCategoryId(final Context context, String userId, String categoryId) {
        // The header path string passed here must match whatever HeaderUtils.getHeaders expects
        // for this endpoint. The body is typed as a Vector, so a JSON array is expected.
        Singleton.getInstance(context, true).GetDocumentLibByCategoryId(new HeaderUtils().getHeaders(context, "https://api.service.example/android/1.4.2//MyUnitBuzz/GetDocumentibByCategoryId", ApplicationConfig.GET_METHOD), userId, categoryId).enqueue(new Callback<Vector<GetAllDocumentsByCategoryIdModel>>() {
            @Override
            public void onResponse(Call<Vector<GetAllDocumentsByCategoryIdModel>> call, Response<Vector<GetAllDocumentsByCategoryIdModel>> response) {
                // A 200 with an empty array gives an empty Vector, while any non-200 status, even
                // another 2xx, is a failure.
                if (response.code() == 200) {
                    if (GetDocumentLibraryByCategoryId.this.onGetDocumentLibByCategoryId != null) {
                        // An exception raised by the listener is printed and absorbed inside
                        // onResponse.
                        try {
                            GetDocumentLibraryByCategoryId.this.onGetDocumentLibByCategoryId.onResultSuccess(response.body());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The failure is logged through invalidRequset even when no listener is
                    // registered.
                    new UtilsClass().invalidRequset(context, call.request().toString(), response.message());
                    if (GetDocumentLibraryByCategoryId.this.onGetDocumentLibByCategoryId != null) {
                        GetDocumentLibraryByCategoryId.this.onGetDocumentLibByCategoryId.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<Vector<GetAllDocumentsByCategoryIdModel>> call, Throwable throwable) {
                new UtilsClass().invalidRequset(context, call.request().toString(), throwable.getMessage());
                if (GetDocumentLibraryByCategoryId.this.onGetDocumentLibByCategoryId != null) {
                    // On network or conversion errors, code is call.hashCode() rather than a
                    // status. A null throwable message reaches the listener as "null", although
                    // invalidRequset above gets the raw value.
                    GetDocumentLibraryByCategoryId.this.onGetDocumentLibByCategoryId.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(throwable.getMessage()));
                }
            }
        });
    }
}
