/*
 * Carries a chat group or broadcast list both ways. A caller fills in the group name, picture,
 * type, active flag, user, contact group and contact list before the call. It reads the group id,
 * name, picture and contact id back from the answer. Fields that have only a setter can be filled
 * for a request but cannot be read back through this class.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.ArrayList;

/**
 * Chat group (or broadcast list) sent to CreateMessageChatGroup and AddTeamMemberToChatGroup, and
 * returned by the first.
 */
public class CreateChatMessageModel {
    /**
     * The group id has both a getter and a setter, so an id read from one answer can be set again
     * on the object for a later call.
     */
    private String MyUnitBuzzGroupId;
    private String MyUnitBuzzGroupName;
    private String MyUnitBuzzGroupProfilePicture;
    private String ContactId;
    private String MyUnitBuzzGroupType;
    private String IsActive;
    private String UserId;
    private String ContactGroupId;
    /**
     * The contacts are a list of id strings. The setter keeps the list object it is given, so any
     * later change the caller makes to that list also shows up here.
     */
    private ArrayList<String> ContactIdList;

    public String getMyUnitBuzzGroupId() {
        return MyUnitBuzzGroupId;
    }

    public void setMyUnitBuzzGroupId(String myUnitBuzzGroupId) {
        this.MyUnitBuzzGroupId = myUnitBuzzGroupId;
    }

    public String getMyUnitBuzzGroupName() {
        return MyUnitBuzzGroupName;
    }

    public void setMyUnitBuzzGroupName(String myUnitBuzzGroupName) {
        this.MyUnitBuzzGroupName = myUnitBuzzGroupName;
    }

    public String getMyUnitBuzzGroupProfilePicture() {
        return MyUnitBuzzGroupProfilePicture;
    }

    public void setMyUnitBuzzGroupProfilePicture(String myUnitBuzzGroupProfilePicture) {
        this.MyUnitBuzzGroupProfilePicture = myUnitBuzzGroupProfilePicture;
    }

    public String getContactId() {
        return ContactId;
    }

    public void setContactId(String contactId) {
        this.ContactId = contactId;
    }

    public void setMyUnitBuzzGroupType(String myUnitBuzzGroupType) {
        this.MyUnitBuzzGroupType = myUnitBuzzGroupType;
    }

    public void setIsActive(String isActive) {
        this.IsActive = isActive;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public void setContactGroupId(String contactGroupId) {
        this.ContactGroupId = contactGroupId;
    }

    public void setContactIdList(ArrayList<String> contactIdList) {
        this.ContactIdList = contactIdList;
    }
}
