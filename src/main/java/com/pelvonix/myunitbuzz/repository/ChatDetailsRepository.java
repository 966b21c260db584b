package com.pelvonix.myunitbuzz.repository;

import android.content.Context;

import com.pelvonix.myunitbuzz.core.ContactAndChatDetails;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.core.mub_MessageDetails;
import com.pelvonix.myunitbuzz.utils.UtilsClass;

import io.realm.Realm;

/**
 * Chat rows in the default Realm: the messages of each conversation (mub_MessageDetails) and the
 * chat list entries (ContactAndChatDetails). Each method opens an instance, works inside a write
 * transaction, then commits and closes it before returning.
 */
public class ChatDetailsRepository {

    /**
     * Stores a message the user is sending under a new local MessageId and returns that id, which
     * the caller uses to mark the message sent once the server has it.
     */
    public int updateChatDetail(Context context, GroupMessagesListModel groupMessagesListModel, String menuType, boolean isNewMessage) {
        Realm.init(context);
        Realm realmObj = Realm.getDefaultInstance();
        realmObj.beginTransaction();
        int messageId = UtilsClass.getNextKey(mub_MessageDetails.class, realmObj);
        mub_MessageDetails messageDetails = realmObj.createObject(mub_MessageDetails.class, messageId);
        messageDetails.setUser_Id(UtilsClass.validateString(groupMessagesListModel.getUserId()));
        messageDetails.setPnmid(groupMessagesListModel.getMyUnitBuzzMessageId());
        messageDetails.setMessage_From(groupMessagesListModel.getFrom());
        messageDetails.setMessage_To(groupMessagesListModel.getTo());
        messageDetails.setMessage_Type(UtilsClass.validateString(groupMessagesListModel.getMessageType()));
        messageDetails.setMessage_Date(UtilsClass.validateString(groupMessagesListModel.getMessageDate()));
        messageDetails.setCreate_Time_Stamp(UtilsClass.getCurrentDateTime());
        messageDetails.setUpdate_Time_Stamp(UtilsClass.getCurrentDateTime());
        messageDetails.setGroupName(groupMessagesListModel.getGroupName());
        messageDetails.setMyUnitBuzz_Long_Message(UtilsClass.validateString(groupMessagesListModel.getMyUnitBuzzLongMessage()));
        messageDetails.setMyUnitBuzz_Message(UtilsClass.validateString(groupMessagesListModel.getMyUnitBuzzMessage()));
        messageDetails.setImage_Name(UtilsClass.validateString(groupMessagesListModel.getImageFileName()));
        messageDetails.setImage_Path(UtilsClass.validateString(groupMessagesListModel.getImageFilePath()));
        messageDetails.setAudio_Name(UtilsClass.validateString(groupMessagesListModel.getAudioFileName()));
        messageDetails.setAudio_Path(UtilsClass.validateString(groupMessagesListModel.getAudioFilePath()));
        // A video message is its link, sent as the long message.
        if ("Video".equalsIgnoreCase(menuType)) {
            messageDetails.setVideo_Path(UtilsClass.validateString(groupMessagesListModel.getMyUnitBuzzLongMessage()));
        }
        realmObj.commitTransaction();
        realmObj.close();
        return messageId;
    }

    /**
     * Creates or updates the chat list entry of the conversation with groupMessagesListModel's To
     * (the other contact, or the group; a received one-to-one message comes with From and To
     * swapped to this side), with the message as its preview. A received message adds one to the
     * unread count.
     */
    public void updateChatUserList(Context context, GroupMessagesListModel groupMessagesListModel, String contactImagePath, String contactName, String listType, boolean isReceived) {
        Realm.init(context);
        Realm realmObj = Realm.getDefaultInstance();
        realmObj.beginTransaction();
        // A group's messages come from several senders, so the entry is found by its To and type.
        ContactAndChatDetails chatDetails = realmObj.where(ContactAndChatDetails.class).equalTo("MessageGroupType", listType)
                .equalTo("ReceiverId", groupMessagesListModel.getTo()).findFirst();
        if (chatDetails == null) {
            chatDetails = realmObj.createObject(ContactAndChatDetails.class, UtilsClass.getNextKey(ContactAndChatDetails.class, realmObj));
            chatDetails.setSenderId(groupMessagesListModel.getFrom());
            chatDetails.setReceiverId(groupMessagesListModel.getTo());
        }
        chatDetails.setMessageGroupType(listType);
        chatDetails.setMessageId(groupMessagesListModel.getMyUnitBuzzMessageId());
        if (UtilsClass.isValidString(contactName)) {
            chatDetails.setContactName(contactName);
        }
        if (UtilsClass.isValidString(contactImagePath)) {
            chatDetails.setContactImagePath(contactImagePath);
        }
        // The preview is the text, else the audio name, else the image name, else the video link.
        if (UtilsClass.isValidString(groupMessagesListModel.getMyUnitBuzzLongMessage())) {
            chatDetails.setLastSendOrReadMessage(groupMessagesListModel.getMyUnitBuzzLongMessage());
        } else if (UtilsClass.isValidString(groupMessagesListModel.getAudioFileName())) {
            chatDetails.setLastSendOrReadMessage(groupMessagesListModel.getAudioFileName());
        } else if (UtilsClass.isValidString(groupMessagesListModel.getImageFileName())) {
            chatDetails.setLastSendOrReadMessage(groupMessagesListModel.getImageFileName());
        } else if (UtilsClass.isValidString(groupMessagesListModel.getVideoFilePath())) {
            chatDetails.setLastSendOrReadMessage(groupMessagesListModel.getVideoFilePath());
        }
        chatDetails.setLastSendOrReadMessageTime(groupMessagesListModel.getMessageDate());
        if (isReceived) {
            chatDetails.setUnReadMessageCount(chatDetails.getUnReadMessageCount() + 1);
        }
        realmObj.commitTransaction();
        realmObj.close();
    }

    /**
     * Stores a message received by push, whose MessageId is the server's id, under a new local
     * MessageId, keeping the server's id as Pnmid: it never replaces another message. A message
     * already stored under that Pnmid is not stored again, and false is returned for it.
     */
    public boolean updateMessageFromPushNotification(Context context, mub_MessageDetails messageDetails, String messageStatus) {
        Realm.init(context);
        Realm realmObj = Realm.getDefaultInstance();
        realmObj.beginTransaction();
        String pnmid = String.valueOf(messageDetails.getMessageId());
        boolean isNew = realmObj.where(mub_MessageDetails.class).equalTo("Pnmid", pnmid).findFirst() == null;
        if (isNew) {
            messageDetails.setPnmid(pnmid);
            messageDetails.setMessageId(UtilsClass.getNextKey(mub_MessageDetails.class, realmObj));
            realmObj.copyToRealmOrUpdate(messageDetails);
        }
        realmObj.commitTransaction();
        realmObj.close();
        return isNew;
    }
}
