/*
 * Posts an AddMyUnitBuzzImageLibraryModel to add an image-library entry and reports the status
 * string of the reply, which is parsed as a GetAllDocumentsByCategoryIdModel. The caller registers
 * an OnAddMyUnitBuzzImageLibrary listener, then calls AddMyUnitBuzzImageLibrary, which enqueues
 * the request and returns without waiting. Status 200 with a body leads to onResultSuccess with
 * getStatus(). Non-200 replies, null bodies and transport errors lead to onResultFail, and the
 * non-200 and transport cases are first passed to UtilsClass.invalidRequset.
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

public class AddMyUnitBuzzImageLibrary {

    /**
     * Looked up inside the callbacks each time, so replacing it while a request is in flight
     * changes who gets the result.
     */
    OnAddMyUnitBuzzImageLibrary onAddMyUnitBuzzImageLibrary;

    /**
     * Null is ignored, so an existing listener can only be swapped, never removed.
     */
    public void setOnResultListener(OnAddMyUnitBuzzImageLibrary onAddMyUnitBuzzImageLibrary) {
        if (onAddMyUnitBuzzImageLibrary != null) {
            this.onAddMyUnitBuzzImageLibrary = onAddMyUnitBuzzImageLibrary;
        }
    }

    /**
     * Although it shares the class name, this is an ordinary void method, not a constructor, and
     * must be called explicitly on an instance.
     */
    public void AddMyUnitBuzzImageLibrary(final Context mContext, AddMyUnitBuzzImageLibraryModel addMyUnitBuzzImageLibraryModel) {
        Call<GetAllDocumentsByCategoryIdModel> subscribeResponseCall;
        HeaderUtils headerUtils = new HeaderUtils();
        subscribeResponseCall = Singleton.getInstance(mContext, true).AddMyUnitBuzzImageLibrary(headerUtils.
                        getHeaders(mContext, "https://api.host.example/android/1.4.2//MyUnitBuzz/AddMyUnitBuzzImageLibrary", ApplicationConfig.POST_METHOD),
                addMyUnitBuzzImageLibraryModel);
        subscribeResponseCall.enqueue(new Callback<GetAllDocumentsByCategoryIdModel>() {
            @Override
            public void onResponse(Call<GetAllDocumentsByCategoryIdModel> call, Response<GetAllDocumentsByCategoryIdModel> response) {
                // Status must equal 200 exactly; any other code, even 2xx, is handled as a
                // failure.
                if (response.code() == 200) {


                    if (onAddMyUnitBuzzImageLibrary != null) {
                        // A null body is reported through onResultFail. If the listener throws,
                        // the exception is only printed and no further callback follows.
                        try {
                            if (response.body() == null) {
                                onAddMyUnitBuzzImageLibrary.onResultFail(response.code(), call.request().toString(),
                                        call.request().headers().toString(), response.message());
                                // Stops here so the success callback does not follow the failure
                                // report.
                                return;
                            }
                            onAddMyUnitBuzzImageLibrary.

                                    onResultSuccess(response.body().getStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                } else {
                    // Called before the listener check, so it runs even when no listener is set.
                    new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
                    if (onAddMyUnitBuzzImageLibrary != null) {
                        onAddMyUnitBuzzImageLibrary.

                                onResultFail(response.code(), call.request().toString(),

                                        call.request().headers().toString(),
                                        response.message());
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAllDocumentsByCategoryIdModel> call, Throwable t) {
                // The reported code is the call's hashCode because no HTTP status exists;
                // String.valueOf turns a null message into "null".
                new UtilsClass().invalidRequset(mContext, call.request().toString(), t.getMessage());
                if (onAddMyUnitBuzzImageLibrary != null) {
                    onAddMyUnitBuzzImageLibrary.

                            onResultFail(call.hashCode(), call.request().toString(),
                                    call.request().headers().toString(),
                                    String.valueOf(t.getMessage()));
                }
            }
        });


    }

    public interface OnAddMyUnitBuzzImageLibrary {
        void onResultSuccess(String responseModel);

        void onResultFail(int code, String request, String headers, String msg);
    }
}
