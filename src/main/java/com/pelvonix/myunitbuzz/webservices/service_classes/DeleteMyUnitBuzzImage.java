/*
 * Posts an AddMyUnitBuzzImageLibraryModel to the delete-image endpoint and reports the status
 * string of the reply to a registered listener. The reply is parsed as a
 * GetAllDocumentsByCategoryIdModel, but only its status is used. Register an OnDeleteFromLibrary
 * via setOnResultListener before calling DeleteImageFromLibrary; the callback reads the field when
 * the response arrives. Non-200 statuses and transport failures pass through
 * UtilsClass.invalidRequset and then to onResultFail.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.AddMyUnitBuzzImageLibraryModel;
import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteMyUnitBuzzImage
{
    /**
     * Stays null until a listener is set; each callback checks for null before using it.
     */
    OnDeleteFromLibrary onDeleteFromLibrary;

    /**
     * Ignoring null keeps any earlier listener in place.
     */
    public void setOnResultListener(OnDeleteFromLibrary toDeleteFromLibrary)
    {

        if (toDeleteFromLibrary != null)
            this.onDeleteFromLibrary = toDeleteFromLibrary;
    }

    public void DeleteImageFromLibrary (final Context mContext, AddMyUnitBuzzImageLibraryModel model)
    {
        final HeaderUtils headerUtils = new HeaderUtils();
        // The request body and the response use different model types.
        Call<GetAllDocumentsByCategoryIdModel> deleteImageCall = Singleton.getInstance(mContext, true).
                DeleteMyUnitBuzzImage(headerUtils.getHeaders(mContext, "/MyUnitBuzz/DeleteMyUnitBuzzImage", ApplicationConfig.POST_METHOD), model);

        deleteImageCall.enqueue(new Callback<GetAllDocumentsByCategoryIdModel>() {
            @Override
            public void onResponse(Call<GetAllDocumentsByCategoryIdModel> call, Response<GetAllDocumentsByCategoryIdModel> response) {
                // Only status 200 enters the success path.
                if (response.code() == 200) {
                    if (onDeleteFromLibrary != null) {
                        // A null body is reported through onResultFail; the listener's own
                        // exceptions are caught and printed.
                        try {
                            GetAllDocumentsByCategoryIdModel deleteResponse = response.body();
                            if (deleteResponse == null) {
                                onDeleteFromLibrary.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                            } else {
                                // The if/else gives the listener exactly one callback, the same
                                // effect the sibling classes get with an early return.
                                onDeleteFromLibrary.onResultSuccess(deleteResponse.getStatus());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // invalidRequset runs first and also when no listener is set.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onDeleteFromLibrary != null) {
                        onDeleteFromLibrary.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }

                }
            }

            @Override
            public void onFailure(Call<GetAllDocumentsByCategoryIdModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onDeleteFromLibrary != null) {

                    // On transport failure the call's hash code fills the code slot, and a null
                    // message becomes "null".
                    onDeleteFromLibrary.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }

    public interface OnDeleteFromLibrary {
        void onResultSuccess(String result);
        void onResultFail(int code, String callRequest, String callRequestHeader, String errorMessage);
    }
}
