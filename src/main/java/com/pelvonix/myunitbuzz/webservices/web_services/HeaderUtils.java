package com.pelvonix.myunitbuzz.webservices.web_services;

import android.content.Context;

import com.pelvonix.myunitbuzz.utils.AndroidDeviceInfo;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request headers. Before sign-in only the device id is known; afterwards the access
 * token, user id and contact id that sign-in stored go with it. A value not stored yet is sent
 * empty.
 */
public class HeaderUtils {

    public Map<String, String> getHeaders(Context context, String path, String method) {
        Map<String, String> headers = GetBeforeLoginHeaders(context, path, method);
        headers.put("AccessToken", UtilsClass.validateString(SharedPreferenceValues.mGetAccessToken()));
        headers.put("UserId", UtilsClass.validateString(SharedPreferenceValues.mGetUserId()));
        headers.put("ContactId", UtilsClass.validateString(SharedPreferenceValues.mGetContactId()));
        return headers;
    }

    public static Map<String, String> GetBeforeLoginHeaders(Context context, String path, String method) {
        Map<String, String> headers = new HashMap<>();
        headers.put("DeviceId", UtilsClass.validateString(AndroidDeviceInfo.getDeviceImeiNo(context)));
        return headers;
    }
}
