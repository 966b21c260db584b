/*
 * Stores facts about the device in a private SharedPreferences file named AndroidDeviceInfo. A
 * caller constructs an instance, puts values in with addDeviceInfo, and writes them with
 * saveAndroidDeviceInfo. The static getters read each value back with any Context. The tablet flag
 * lives in the same file, while the IP address lives in a separate COMMON_CONFIQ file. The
 * constructor also records the Context in a static field, and saveAndroidDeviceInfo and
 * clearAndroidDeviceInfo depend on that field.
 */
package com.pelvonix.myunitbuzz.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class AndroidDeviceInfo {
    public static final String DEVICEINFO_PREFRENCE="AndroidDeviceInfo";
    /**
     * Buffer of pending values. Only the seven keys that saveAndroidDeviceInfo reads ever reach
     * storage.
     */
    private HashMap<String,String> mDeviceInfoHashMap=null;
    public static final String DEVICE_NAME="AndroidDeviceName";
    public static final String DEVICE_MODEL="AndroidDeviceModel";
    public static final String DEVICE_SDKVERSION="AndroidDeviceSdkVersion";
    public static final String DEVICE_OSVERSION="AndroidDeviceOsVersion";
    public static final String DEVICE_MANUFACTURER="AndroidDeviceManufacturer";
    public static final String DEVICE_IMEI_NO="ImeiNo";
    public static final String DEVICE_UNIQUE_ID="UniqueId";
    public static final String IS_TABLET="IS_TABLET";
    /**
     * Set by each constructor call and shared by every instance. clearAndroidDeviceInfo needs an
     * instance to have been constructed first in the process.
     */
    public static Context DEVICEINFOCONTEXT;
    /**
     * Keys for the separate COMMON_CONFIQ file, so clearing the device info file leaves the saved
     * IP address in place.
     */
    public static String IP_ADREESS="IP_ADREESS";
    public static String COMMON_CONFIQ="COMMON_CONFIQ";

    public AndroidDeviceInfo(Context context){
        DEVICEINFOCONTEXT=context;
        mDeviceInfoHashMap=new HashMap<String,String>();
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        cal.after(cal);
    }

    public void addDeviceInfo(String key,String value){
        mDeviceInfoHashMap.put(key,value);
    }
    /**
     * Writes all seven keys at once, including ones never added with addDeviceInfo. commit writes
     * synchronously before returning.
     */
    public void saveAndroidDeviceInfo(){
        SharedPreferences pref=DEVICEINFOCONTEXT.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putString(DEVICE_NAME, mDeviceInfoHashMap.get(DEVICE_NAME));
        editor.putString(DEVICE_MODEL, mDeviceInfoHashMap.get(DEVICE_MODEL));
        editor.putString(DEVICE_SDKVERSION, mDeviceInfoHashMap.get(DEVICE_SDKVERSION));
        editor.putString(DEVICE_OSVERSION, mDeviceInfoHashMap.get(DEVICE_OSVERSION));
        editor.putString(DEVICE_MANUFACTURER, mDeviceInfoHashMap.get(DEVICE_MANUFACTURER));
        editor.putString(DEVICE_IMEI_NO, mDeviceInfoHashMap.get(DEVICE_IMEI_NO));
        editor.putString(DEVICE_UNIQUE_ID, mDeviceInfoHashMap.get(DEVICE_UNIQUE_ID));
        editor.commit();
    }
    /**
     * Clears every key in the device info file, including IS_TABLET.
     */
    public static void clearAndroidDeviceInfo(){
        SharedPreferences pref=DEVICEINFOCONTEXT.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.clear();
        editor.commit();
    }
    public static void saveDeviceType(Context context,boolean isTablet){
        SharedPreferences pref=context.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putBoolean(AndroidDeviceInfo.IS_TABLET, isTablet);
        editor.commit();
    }
    /**
     * Each getter falls back to its own key name when nothing is stored. For example,
     * getDeviceModel before any save returns "AndroidDeviceModel".
     */
    public static String getDeviceModel(Context context){
        SharedPreferences pref=context.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        return pref.getString(AndroidDeviceInfo.DEVICE_MODEL, "AndroidDeviceModel");
    }
    public static String getDeviceName(Context context){
        SharedPreferences pref=context.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        return pref.getString(AndroidDeviceInfo.DEVICE_NAME, "AndroidDeviceName");
    }
    public static String getDeviceOsVersion(Context context){
        SharedPreferences pref=context.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        return pref.getString(AndroidDeviceInfo.DEVICE_OSVERSION, "AndroidDeviceOsVersion");
    }
    public static String getDeviceSdk(Context context){
        SharedPreferences pref=context.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        return pref.getString(AndroidDeviceInfo.DEVICE_SDKVERSION, "AndroidDeviceSdkVersion");
    }
    public static String getDeviceManufacturer(Context context){
        SharedPreferences pref=context.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        return pref.getString(AndroidDeviceInfo.DEVICE_MANUFACTURER, "AndroidDeviceManufacturer");
    }
    public static String getDeviceImeiNo(Context context){
        SharedPreferences pref=context.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        return pref.getString(AndroidDeviceInfo.DEVICE_IMEI_NO, "ImeiNo");
    }
    public static String getDeviceUniqueId(Context context){
        SharedPreferences pref=context.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        return pref.getString(AndroidDeviceInfo.DEVICE_UNIQUE_ID, "UniqueId");
    }
    /**
     * Reports false, meaning not a tablet, until saveDeviceType has stored a value.
     */
    public static boolean getDeviceType(Context context){
        SharedPreferences pref=context.getSharedPreferences(DEVICEINFO_PREFRENCE,Context.MODE_PRIVATE);
        return pref.getBoolean(AndroidDeviceInfo.IS_TABLET, false);
    }
    public static void saveIpAddress(Context context,String ipAddress){
        SharedPreferences pref=context.getSharedPreferences(COMMON_CONFIQ,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=pref.edit();
        editor.putString(IP_ADREESS, ipAddress);
        editor.commit();
    }
    /**
     * Returns null when saveIpAddress has never run.
     */
    public static String mGetIpAddress(Context _Context) {
        SharedPreferences sharedPreferences= _Context.getSharedPreferences(COMMON_CONFIQ,Context.MODE_PRIVATE);
        return sharedPreferences.getString(IP_ADREESS,null);
    }
}
