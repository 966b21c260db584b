/*
 * Holds an access token and a contact id as two Strings, each null until its setter stores a value
 * and returned unchanged by its getter.
 */
package com.pelvonix.myunitbuzz.core;

public class UserAccessModel
{
    //region ==== Variables ====
    //==============================================================================
    //
    //	Variables
    //
    //==============================================================================
    private String AccessToken;
    private String ContactId;
    //endregion
    //============= Getter Setter ================//
    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        // this. is optional here because the parameter's lower-case name differs from the field's.
        this.AccessToken = accessToken;
    }

    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        this.ContactId = contactId;
    }
}
