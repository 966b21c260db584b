/*
 * Posts a GetAllDocumentsByCategoryIdModel to the delete-document-by-id endpoint and reports the
 * status string of the reply to a registered listener. Set an OnDeleteMyUnitBuzzDocument through
 * setOnResultListener before calling deleteAllMyUnitBuzzDocuments; the field is read when the
 * callback fires. A 200 whose body parses ends in onResultSuccess with that status. A 200 without
 * a body, a non-200 status or a transport failure ends in onResultFail, and the last two also
 * reach UtilsClass.invalidRequset.
 */
package com.pelvonix.myunitbuzz.webservices.service_classes;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteMyUnitBuzzDocument
{

    /**
     * Listener shared by every request sent through this instance; it stays null until set.
     */
    OnDeleteMyUnitBuzzDocument onDeleteMyUnitBuzzDocument;

    /**
     * A null argument does not overwrite an existing listener.
     */
    public void setOnResultListener(OnDeleteMyUnitBuzzDocument toDeleteMyUnitBuzzDocument)
    {

        if (toDeleteMyUnitBuzzDocument != null)
            this.onDeleteMyUnitBuzzDocument = toDeleteMyUnitBuzzDocument;
    }

    public void deleteAllMyUnitBuzzDocuments(final Context mContext, GetAllDocumentsByCategoryIdModel model)
    {

        final HeaderUtils headerUtils = new HeaderUtils();
        // One request per call, with the given model as the POST body and the same type parsed
        // from the reply.
        Call<GetAllDocumentsByCategoryIdModel> documentsByCategoryIdModelCall = Singleton.getInstance(mContext, true).
                DeleteAllMyUnitBuzzDocuments(headerUtils.getHeaders(mContext, "/MyUnitBuzz/DeleteMyUnitBuzzDocumentById", ApplicationConfig.POST_METHOD),model);

        documentsByCategoryIdModelCall.enqueue(new Callback<GetAllDocumentsByCategoryIdModel>() {
            @Override
            public void onResponse(Call<GetAllDocumentsByCategoryIdModel> call, Response<GetAllDocumentsByCategoryIdModel> response) {

                // Exactly 200 is success; a 204, for instance, is handled in the else branch.
                if (response.code() == 200) {
                    if (onDeleteMyUnitBuzzDocument != null) {
                        // An empty body is reported through onResultFail; an exception thrown by
                        // the listener is caught here.
                        try {
                            GetAllDocumentsByCategoryIdModel unitBuzzDocument = response.body();
                            if (unitBuzzDocument == null) {
                                onDeleteMyUnitBuzzDocument.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                                // The return skips onResultSuccess, so the listener gets exactly
                                // one callback for this response.
                                return;
                            }
                            // The status string is passed as received; this method does not
                            // inspect it.
                            onDeleteMyUnitBuzzDocument.onResultSuccess(unitBuzzDocument.getStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A non-200 status goes to invalidRequset before the listener, whether or not
                    // a listener exists.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onDeleteMyUnitBuzzDocument != null) {
                        onDeleteMyUnitBuzzDocument.onResultFail(response.code(), call.request().toString(), call.request().headers().toString(), response.message());
                    }

                }
            }

            @Override
            public void onFailure(Call<GetAllDocumentsByCategoryIdModel> call, Throwable t) {
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onDeleteMyUnitBuzzDocument != null) {

                    // The code argument is the call's hash code, not an HTTP status, so listeners
                    // cannot read it as one.
                    onDeleteMyUnitBuzzDocument.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(t.getMessage()));
                }
            }
        });
    }
    public interface OnDeleteMyUnitBuzzDocument {
        void onResultSuccess(String message);
        void onResultFail(int code, String callRequest, String callRequestHeader, String errorMessage);
    }
}
