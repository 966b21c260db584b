/*
 * Tests UserDetailsRepository storing a signed-in user under Robolectric. signIn builds the JSON
 * answer that updateLoggedInUserDetail reads: unit number, a contacts object and the access token.
 * The tests read the active user, the remembered user and the list of stored email addresses back.
 * Storing the same user id again replaces the earlier record instead of adding a second one.
 */
package com.pelvonix.myunitbuzz.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.mub_LoginDetails;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The signed-in user kept in the app's Realm (the in-memory stand-in) by UserDetailsRepository.
 */
@RunWith(RobolectricTestRunner.class)
public class UserDetailsRepositoryTest {

    /** The parts of a sign-in answer that updateLoggedInUserDetail reads. */
    private static JSONObject signIn(int userId, String email, String firstName) throws Exception {
        // Contact fields read into the stored user; the phone, status, names, owner flag and image
        // path are fixed, and only id, email and first name vary.
        JSONObject contacts = new JSONObject()
                .put("UserId", userId)
                .put("EmailAddress", email)
                .put("PhoneNumber", "5550100")
                .put("Status", "Active")
                .put("FirstName", firstName)
                .put("LastName", "Walker")
                .put("IsOwner", "true")
                .put("ImagePath", "users/ann.png");
        // The unit number sits at the top level, and the access token and contact id are inside
        // UserAccess.
        return new JSONObject()
                .put("UnitNumber", "4711")
                .put("MyUnitBuzzContacts", contacts)
                .put("UserAccess", new JSONObject().put("AccessToken", "token-1").put("ContactId", "301"));
    }

    @Test
    public void signedInUserIsKeptAsActiveAndRemembered() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The sign-in screen saves the remember-me box before the user is stored.
        SharedPreferenceValues.mSaveIsRememberMe(true);

        // The remember-me flag is already saved by this point, so storing the user also records
        // them as remembered.
        UserDetailsRepository.updateLoggedInUserDetail(context, signIn(12, "ann@example.com", "Ann"));

        // The active user combines the fields of the contacts object with the unit number, token
        // and contact id.
        mub_LoginDetails active = UserDetailsRepository.getActiveUserDetail(context);
        assertEquals(12, active.getUserId());
        assertTrue(active.isActive());
        assertEquals("ann@example.com", active.getEmailAddress());
        assertEquals("4711", active.getUnitNumber());
        assertEquals("token-1", active.getAccessToken());
        assertEquals("301", active.getContactId());

        mub_LoginDetails remembered = UserDetailsRepository.getRememberUserDetail(context);
        assertEquals(12, remembered.getUserId());
        assertEquals("ann@example.com", remembered.getEmailAddress());
    }

    @Test
    public void signingInAgainReplacesTheSameUser() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        UserDetailsRepository.updateLoggedInUserDetail(context, signIn(12, "ann@example.com", "Ann"));
        // Both answers use user id 12, so the second replaces the first.
        UserDetailsRepository.updateLoggedInUserDetail(context, signIn(12, "ann.walker@example.com", "Annie"));

        // A single email, the newer one, shows the record was replaced, not duplicated.
        assertEquals(new ArrayList<>(Collections.singletonList("ann.walker@example.com")),
                UserDetailsRepository.getEmailAddressList(context));
        mub_LoginDetails active = UserDetailsRepository.getActiveUserDetail(context);
        assertEquals(12, active.getUserId());
        assertEquals("Annie", active.getFirstName());
    }
}
