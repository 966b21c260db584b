/*
 * Fetches, asynchronously, a list of request-access contact matches for a first or last name and
 * hands the outcome to a registered listener. The caller sets the listener first and then calls
 * the fetch method. The Retrofit callback routes a 200 response to onResultSuccess and every other
 * response or transport failure to onResultFail.
 */
package com.pelvonix.myunitbuzz.core;

import android.content.Context;

import com.pelvonix.myunitbuzz.utils.ApplicationConfig;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.web_services.HeaderUtils;
import com.pelvonix.myunitbuzz.webservices.web_services.Singleton;

import java.io.IOException;
import java.util.Vector;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetContactAutoCompleteForRequestAccesses {

	/**
	 * A null argument is ignored, so it cannot clear a listener that is already set.
	 */
	public void setOnResultListener(OnGetContactAutoCompleteForRequestAccesses onResultListener) {
		if (onResultListener != null)
			this.onGetContactAutoCompleteForRequestAccesses = onResultListener;
	}

	public interface OnGetContactAutoCompleteForRequestAccesses {
		public void onResultSuccess(Vector<GetMyUnitBuzzRequestAccessModel> mData);

		public void onResultFail(int responseCode, String errorBody, String headers, String errorMessage);
	}

	OnGetContactAutoCompleteForRequestAccesses onGetContactAutoCompleteForRequestAccesses;

	/**
	 * Reads the error body text once; returns null when there is no error body or reading it
	 * throws IOException.
	 */
	private static String readErrorBody(Response<?> response) {
		try {
			return response.errorBody() != null ? response.errorBody().string() : null;
		} catch (IOException e) {
			return null;
		}
	}

	public void getContactAutoCompleteForRequestAccesses(final Context mContext, String FirstOrLastName, String UserId, String LanguageId) {
		HeaderUtils headerUtils = new HeaderUtils();
		Singleton.getInstance(mContext, false).
				GetContactAutoCompleteForRequestAccesses(headerUtils.
								getHeaders(mContext, "https://api.service.example/android/1.4.2//App/ContactAutoCompleteForRequestAccesses", ApplicationConfig.GET_METHOD),
						FirstOrLastName, UserId, LanguageId).
				enqueue(new Callback<Vector<GetMyUnitBuzzRequestAccessModel>>() {

					@Override
					public void onResponse(Call<Vector<GetMyUnitBuzzRequestAccessModel>> call, Response<Vector<GetMyUnitBuzzRequestAccessModel>> response) {
						// Only exactly 200 counts as success, so other 2xx codes take the failure
						// path; a 200 body may still be null.
						if (response.code() == 200) {
							if (onGetContactAutoCompleteForRequestAccesses != null) {
								// Exceptions thrown by the listener are caught and printed so they
								// do not escape the callback.
								try {
									onGetContactAutoCompleteForRequestAccesses.onResultSuccess(response.body());
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} else {
							new UtilsClass().invalidRequset(mContext, call.request().toString(), response.message());
							if (onGetContactAutoCompleteForRequestAccesses != null)
								onGetContactAutoCompleteForRequestAccesses.onResultFail(response.code(), readErrorBody(response), call.request().headers().toString(), response.message());

						}
					}

					@Override
					public void onFailure(Call<Vector<GetMyUnitBuzzRequestAccessModel>> call, Throwable e) {
						// On transport failure, responseCode receives call.hashCode() rather than
						// an HTTP status and errorBody receives the request text; String.valueOf
						// turns a null message into "null".
						new UtilsClass().invalidRequset(mContext, call.request().toString(), e.getMessage());
						if (onGetContactAutoCompleteForRequestAccesses != null)
							onGetContactAutoCompleteForRequestAccesses.onResultFail(call.hashCode(), call.request().toString(), call.request().headers().toString(), String.valueOf(e.getMessage()));

					}
				});
	}

}
