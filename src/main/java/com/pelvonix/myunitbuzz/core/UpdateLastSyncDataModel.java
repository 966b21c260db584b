/*
 * Groups a contact, a user, a device and a list of message ids for one sync call; every field is
 * only set and none is read back here.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.ArrayList;

/**
 * Message ids delivered to this device, sent to UpdateChatReadSyncDate.
 */
public class UpdateLastSyncDataModel {
    private String ContactId;
    private String UserId;
    private String DeviceId;
    private ArrayList<?> MessageList;

    public void setContactId(String contactId) {
        this.ContactId = contactId;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public void setDeviceId(String deviceId) {
        this.DeviceId = deviceId;
    }

    /**
     * Keeps the given list itself, not a copy, with any element type.
     */
    public void setMessageList(ArrayList<?> messageList) {
        this.MessageList = messageList;
    }
}
