/*
 * Keeps login records for the app's users in the default Realm as mub_LoginDetails rows, and reads
 * them back. updateLoggedInUserDetail turns a login JSON response into one row and marks it
 * active. It first clears the active flag on every other row, so the two readers that take the
 * first active row find the user it just wrote. Each method opens its own Realm instance, does its
 * work inside one transaction, and closes the instance before returning. The readers hand back
 * detached copies, or a blank object, because managed objects cannot be used once the instance is
 * closed.
 */
package com.pelvonix.myunitbuzz.repository;

import android.content.Context;

import com.google.firebase.crash.FirebaseCrash;
import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class UserDetailsRepository {


    /**
     * Writes the whole login response in one transaction. Any JSONException from a missing key or
     * a wrong type lands in the catch, which cancels the transaction. In that case even the
     * deactivation of the other rows is undone.
     */
    public static void updateLoggedInUserDetail(Context context, JSONObject jsonObject) {
        Realm realmObj = null;
        try {
            // Realm must be initialised with a context before getDefaultInstance can build its
            // default configuration.
            Realm.init(context);
            realmObj = Realm.getDefaultInstance();
            // If this thread's instance already has an open transaction, none of the writes below
            // run.
            if (realmObj != null && !realmObj.isInTransaction()) {
                realmObj.beginTransaction();
                RealmResults<mub_LoginDetails> loginDetailsList = realmObj.where(mub_LoginDetails.class).findAll();
                if (loginDetailsList != null && loginDetailsList.size() > 0) {
                    // Every row is deactivated before the current user's row is written, so the
                    // row saved below ends as the single active one among the rows seen here.
                    for (mub_LoginDetails loginDetails : loginDetailsList) {
                        loginDetails.setActive(false);
                    }
                }
                // The lookup is keyed by UserId, so logging in again as the same user updates that
                // user's row instead of adding a second one.
                mub_LoginDetails loginDetails = realmObj.where(mub_LoginDetails.class).equalTo("UserId", jsonObject.getJSONObject("MyUnitBuzzContacts").getInt("UserId")).findFirst();
                if(loginDetails==null){
                    // The new row's primary key comes from UtilsClass.getNextKey and is separate
                    // from the UserId stored just below.
                    loginDetails=realmObj.createObject(mub_LoginDetails.class, UtilsClass.getNextKey(mub_LoginDetails.class, realmObj));
                }
                loginDetails.setUserId(jsonObject.getJSONObject("MyUnitBuzzContacts").getInt("UserId"));
                // UnitNumber is read from the top-level object, while the contact fields come from
                // the nested MyUnitBuzzContacts object.
                loginDetails.setUnitNumber(UtilsClass.validateString(jsonObject.getString("UnitNumber")));
                if (jsonObject.getJSONObject("MyUnitBuzzContacts") != null) {
                    loginDetails.setEmailAddress(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("EmailAddress")));
                }
                loginDetails.setPhoneNumber(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("PhoneNumber")));
                loginDetails.setStatus(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("Status")));
                if (jsonObject.getJSONObject("MyUnitBuzzContacts") != null && Utils.isValidString(jsonObject.get("MyUnitBuzzContacts").toString())) {
                    loginDetails.setFirstName(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("FirstName")));
                    loginDetails.setLastName(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("LastName")));
                    loginDetails.setIsOwner(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("IsOwner")));
                    loginDetails.setImagePath(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzContacts").getString("ImagePath")));
                }
                // Optional sections are skipped when absent, and the row may be reused. A stored
                // value from an earlier login therefore stays as it was. For example, if a user
                // first logs in with FacebookSettings and later logs in without them, the old
                // Facebook fields are kept.
                if (jsonObject.has("MyUnitBuzzUserSetting") && Utils.isValidString(jsonObject.get("MyUnitBuzzUserSetting").toString())) {
                    loginDetails.setTimeZone(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzUserSetting").getString("TimeZone")));
                    loginDetails.setContactDisplay(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzUserSetting").getString("ContactDisplay")));
                    loginDetails.setLanguageId(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzUserSetting").getString("LanguageId")));
                    loginDetails.setCountryId(UtilsClass.validateString(jsonObject.getJSONObject("MyUnitBuzzUserSetting").getString("CountryId")));
                }

                if (jsonObject.has("UserAccess") && Utils.isValidString(jsonObject.get("UserAccess").toString())) {
                    loginDetails.setAccessToken(UtilsClass.validateString(jsonObject.getJSONObject("UserAccess").getString("AccessToken")));
                    loginDetails.setContactId(UtilsClass.validateString(jsonObject.getJSONObject("UserAccess").getString("ContactId")));
                }

                if (jsonObject.has("GoogleSettings") && Utils.isValidString(jsonObject.get("GoogleSettings").toString())) {
                    loginDetails.setGoogleUsername(UtilsClass.validateString(jsonObject.getJSONObject("GoogleSettings").getString("GoogleUsername")));
                    loginDetails.setGoogleToken(UtilsClass.validateString(jsonObject.getJSONObject("GoogleSettings").getString("GoogleToken")));
                    loginDetails.setGoogleTokenSecret(UtilsClass.validateString(jsonObject.getJSONObject("GoogleSettings").getString("GoogleTokenSecret")));
                    loginDetails.setGoogleUserId(UtilsClass.validateString(jsonObject.getJSONObject("GoogleSettings").getString("GoogleUserId")));
                }

                if (jsonObject.has("FacebookSettings") && Utils.isValidString(jsonObject.get("FacebookSettings").toString())) {
                    loginDetails.setFacebookUsername(UtilsClass.validateString(jsonObject.getJSONObject("FacebookSettings").getString("FacebookUsername")));
                    loginDetails.setFacebookAccessToken(UtilsClass.validateString(jsonObject.getJSONObject("FacebookSettings").getString("FacebookAccessToken")));
                    loginDetails.setFacebookId(UtilsClass.validateString(jsonObject.getJSONObject("FacebookSettings").getString("FacebookId")));
                    loginDetails.setFacebookPageName(UtilsClass.validateString(jsonObject.getJSONObject("FacebookSettings").getString("FacebookPageName")));
                }

                if (jsonObject.has("TwitterSettings") && Utils.isValidString(jsonObject.get("TwitterSettings").toString())) {
                    loginDetails.setTwitterUsername(UtilsClass.validateString(jsonObject.getJSONObject("TwitterSettings").getString("TwitterUsername")));
                    loginDetails.setTwitterToken(UtilsClass.validateString(jsonObject.getJSONObject("TwitterSettings").getString("TwitterToken")));
                    loginDetails.setTwitterTokenSecret(UtilsClass.validateString(jsonObject.getJSONObject("TwitterSettings").getString("TwitterTokenSecret")));
                }
                loginDetails.setActive(true);
                // The remember-me flag is copied from SharedPreferenceValues as it is at the time
                // of the save.
                loginDetails.setRememberMe(SharedPreferenceValues.mIsRememberMe());
                loginDetails.setDeleted(false);
            }
            if (realmObj != null && !realmObj.isClosed()) {
                realmObj.commitTransaction();
                realmObj.close();
            }
        } catch (Exception e) {
            // A transaction is cancelled only if one is still open, so the instance can always be
            // closed afterwards.
            if (realmObj != null && !realmObj.isClosed()) {
                if (realmObj.isInTransaction()) {
                    realmObj.cancelTransaction();
                }
                realmObj.close();
            }
            FirebaseCrash.report(e);
        }
    }

    /**
     * Returns a detached copy of the first active row. If there is no active row, or its UserId is
     * 0 or below, it returns a new empty mub_LoginDetails instead. Callers should check getUserId
     * rather than test for null.
     */
    public static mub_LoginDetails getActiveUserDetail(Context context) {
        mub_LoginDetails loginDetails = null;
        Realm.init(context);
        Realm realmObj = Realm.getDefaultInstance();
        if (realmObj != null && !realmObj.isInTransaction()) {
            realmObj.beginTransaction();
            loginDetails = realmObj.where(mub_LoginDetails.class).equalTo("IsActive", true).findFirst();
            if(loginDetails!=null&&loginDetails.getUserId()>0) {
                // copyFromRealm detaches the object, so it stays usable after the close below.
                loginDetails = realmObj.copyFromRealm(loginDetails);
            }else{
                loginDetails = new mub_LoginDetails();
            }
        }
        if (realmObj != null && !realmObj.isClosed()) {
            realmObj.commitTransaction();
            realmObj.close();
        }
        return loginDetails;
    }



    /**
     * Collects each stored email address once, across all login rows. For example, rows holding a,
     * b and a give [a, b]. That list then goes through findDuplicates, so the order returned
     * follows the HashSet, not the storage order.
     */
    public static ArrayList<String> getEmailAddressList(Context context) {
        ArrayList<String> emailAddressLists = null;
        Realm.init(context);
        Realm realmObj = Realm.getDefaultInstance();
        if (realmObj != null && !realmObj.isInTransaction()) {
            realmObj.beginTransaction();
            RealmResults<mub_LoginDetails> getEmailAddresses = realmObj.where(mub_LoginDetails.class).findAll();
            emailAddressLists =new ArrayList<>();
            if (getEmailAddresses != null && getEmailAddresses.size() > 0) {
                for (int i = 0; i < getEmailAddresses.size(); i++) {

                        if(emailAddressLists.size()==0)
                        {
                            emailAddressLists.add(getEmailAddresses.get(i).getEmailAddress());
                        }
                        else
                        {
                            if(!emailAddressLists.contains(getEmailAddresses.get(i).getEmailAddress()))
                            {
                                emailAddressLists.add(getEmailAddresses.get(i).getEmailAddress());
                            }
                        }

                    }
            }

        }
        if (realmObj != null && !realmObj.isClosed()) {
            realmObj.commitTransaction();
            realmObj.close();
        }

        return findDuplicates(emailAddressLists);
    }

    /**
     * Same as getActiveUserDetail, but the row must also have IsRememberMe set. An active user who
     * did not choose remember-me gets the blank object.
     */
    public static mub_LoginDetails getRememberUserDetail(Context context) {
        mub_LoginDetails loginDetails = null;
        Realm.init(context);
        Realm realmObj = Realm.getDefaultInstance();
        if (realmObj != null && !realmObj.isInTransaction()) {
            realmObj.beginTransaction();
            loginDetails = realmObj.where(mub_LoginDetails.class).equalTo("IsActive", true).equalTo("IsRememberMe", true).findFirst();
            if(loginDetails!=null&&loginDetails.getUserId()>0) {
                loginDetails = realmObj.copyFromRealm(loginDetails);
            }else{
                loginDetails = new mub_LoginDetails();
            }
        }
        if (realmObj != null && !realmObj.isClosed()) {
            realmObj.commitTransaction();
            realmObj.close();
        }
        return loginDetails;
    }

    /**
     * Removes duplicate entries from the given list in place and returns that same list. For
     * example, [x, y, x] becomes two entries, x and y, in HashSet order. The original order is not
     * kept, and a null entry stays only once.
     */
    public static ArrayList<String> findDuplicates(ArrayList<String> listContainingDuplicates)
    {

        Set<String> set = new HashSet<String>();

        set.addAll(listContainingDuplicates);

        listContainingDuplicates.clear();
        listContainingDuplicates.addAll(set);

        return listContainingDuplicates;
    }
}
