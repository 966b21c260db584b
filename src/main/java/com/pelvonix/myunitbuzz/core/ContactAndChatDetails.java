/*
 * Stores one chat-list row as a Realm object. ChatsFragment queries all rows, sorts them by the
 * LastSendOrReadMessageTime column in descending order and works on detached copies. From a copy
 * it reads the receiver, name, image path, group type and ChatId to open the conversation. Calling
 * a setter on a managed row needs an open Realm write transaction; on a detached copy the change
 * stays in that copy and is not stored.
 */
package com.pelvonix.myunitbuzz.core;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One row of the chat list (Realm): a conversation between SenderId and ReceiverId (a contact, a
 * group or a broadcast list), with its last message and unread count.
 */
public class ContactAndChatDetails extends RealmObject {
    /**
     * As the primary key, ChatId must be unique across all rows. ChatsFragment passes it on as
     * text, through String.valueOf, to the conversation screen.
     */
    @PrimaryKey
    private int ChatId;
    private String MessageId;
    private String MessageConversationId;
    private String SenderId;
    private String ReceiverId;
    private String ContactName;
    private String ContactImagePath;
    private String LastSendOrReadMessage;
    /**
     * The time is stored as text, so the descending sort that ChatsFragment asks for follows the
     * characters of this string. The query names the column as the literal
     * "LastSendOrReadMessageTime", so renaming this field also means changing that string.
     */
    private String LastSendOrReadMessageTime;
    private String MessageGroupType;
    private int UnReadMessageCount;

    public int getChatId() {
        return ChatId;
    }

    public void setMessageId(String messageId) {
        this.MessageId = messageId;
    }

    public void setSenderId(String senderId) {
        this.SenderId = senderId;
    }

    public String getReceiverId() {
        return ReceiverId;
    }

    public void setReceiverId(String receiverId) {
        this.ReceiverId = receiverId;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        this.ContactName = contactName;
    }

    public String getContactImagePath() {
        return ContactImagePath;
    }

    public void setContactImagePath(String contactImagePath) {
        this.ContactImagePath = contactImagePath;
    }

    public String getLastSendOrReadMessage() {
        return LastSendOrReadMessage;
    }

    public void setLastSendOrReadMessage(String lastSendOrReadMessage) {
        this.LastSendOrReadMessage = lastSendOrReadMessage;
    }

    public String getLastSendOrReadMessageTime() {
        return LastSendOrReadMessageTime;
    }

    public void setLastSendOrReadMessageTime(String lastSendOrReadMessageTime) {
        this.LastSendOrReadMessageTime = lastSendOrReadMessageTime;
    }

    public String getMessageGroupType() {
        return MessageGroupType;
    }

    public void setMessageGroupType(String messageGroupType) {
        this.MessageGroupType = messageGroupType;
    }

    public int getUnReadMessageCount() {
        return UnReadMessageCount;
    }

    public void setUnReadMessageCount(int unReadMessageCount) {
        this.UnReadMessageCount = unReadMessageCount;
    }
}
