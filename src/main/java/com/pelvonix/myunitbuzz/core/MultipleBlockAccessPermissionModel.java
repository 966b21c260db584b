/*
 * Carries one grant-or-deny call: the caller's ids, the outcome in Status, two notice flags and
 * the requests it covers. Values are set one by one. Of the top-level fields only Status can be
 * read back, and the nested entries cannot be read at all.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.List;

/**
 * Grants or denies access to several requests at once (MultipleProvideGrantAndDenyAccess).
 */
public class MultipleBlockAccessPermissionModel {
    private String Status;
    private String Comments;
    private String ContactId;
    private String CountryId;
    /**
     * IsSendMail and IsSendText are text rather than booleans, so whatever flag text the caller
     * sets is kept as it is.
     */
    private String IsSendMail;
    private String IsSendText;
    private String LanguageId;
    private String Password;
    private String UserId;
    private List<MubRequestAccessList> MubRequestAccessList;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public void setComments(String comments) {
        this.Comments = comments;
    }

    public void setContactId(String contactId) {
        this.ContactId = contactId;
    }

    public void setCountryId(String countryId) {
        this.CountryId = countryId;
    }

    public void setIsSendMail(String isSendMail) {
        this.IsSendMail = isSendMail;
    }

    public void setIsSendText(String isSendText) {
        this.IsSendText = isSendText;
    }

    public void setLanguageId(String languageId) {
        this.LanguageId = languageId;
    }

    public void setPassword(String password) {
        this.Password = password;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    /**
     * Stores the caller's list itself, not a copy, so entries added to that list afterwards also
     * belong to this model.
     */
    public void setMubRequestAccessList(List<MubRequestAccessList> mubRequestAccessList) {
        this.MubRequestAccessList = mubRequestAccessList;
    }

    /**
     * One request or contact of the list.
     */
    public static class MubRequestAccessList {
        /**
         * Static nested type, so entries are built without an outer model. The outer List field's
         * element type is this class, not the field of the same name.
         */
        private String GetRquestAccessFrom;
        private String MyUnitBuzzRequestAccessId;

        public void setGetRquestAccessFrom(String getRquestAccessFrom) {
            this.GetRquestAccessFrom = getRquestAccessFrom;
        }

        public void setMyUnitBuzzRequestAccessId(String myUnitBuzzRequestAccessId) {
            this.MyUnitBuzzRequestAccessId = myUnitBuzzRequestAccessId;
        }
    }
}
