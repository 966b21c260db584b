/*
 * Stores a chat message as a row in the device's Realm. ChatDetailsRepository fills it in two
 * ways. A message being sent is created under a new local key and filled through setters inside a
 * write transaction. A pushed message arrives with the server's id in MessageId, which is copied
 * to Pnmid as text before MessageId is replaced by a new local key and the object is copied in.
 * User_Id, the time stamps and several other fields have only setters.
 */
package com.pelvonix.myunitbuzz.core;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A chat message kept on the device (Realm). MessageId is the key: the server's message id for a
 * received message, a local id for a sent one. isSuccess turns true once the server has the message.
 */
public class mub_MessageDetails extends RealmObject {
    @PrimaryKey
    private int MessageId;
    private String User_Id;
    private String MyUnitBuzz_Message;
    private String Message_Status;
    /**
     * updateChatDetail sets both time stamps from getCurrentDateTime, so they are local
     * "yyyy-MM-dd HH:mm:ss" text that sorts in time order as a string.
     */
    private String Create_Time_Stamp;
    private String Update_Time_Stamp;
    private String ToName;
    private String Message_Date;
    private String Image_Path;
    private String Audio_Path;
    /**
     * For a message sent from the Video menu this holds the link taken from the long message;
     * otherwise updateChatDetail leaves it unset.
     */
    private String Video_Path;
    private String MyUnitBuzz_Long_Message;
    private String Message_From;
    private String Message_To;
    private String Message_Type;
    private String FromName;
    private String GroupName;
    private String Image_Name;
    private String Audio_Name;
    /**
     * updateMessageFromPushNotification queries by the name "Pnmid", so renaming this field breaks
     * its duplicate check. A pushed message with id 42 is stored with Pnmid "42", and a second
     * push of 42 is skipped.
     */
    private String Pnmid;
    private boolean isBroadcastmsg;
    private boolean isSuccess;

    public int getMessageId() {
        return MessageId;
    }

    public void setMessageId(int messageId) {
        this.MessageId = messageId;
    }

    public void setUser_Id(String user_Id) {
        this.User_Id = user_Id;
    }

    public void setMyUnitBuzz_Message(String myUnitBuzz_Message) {
        this.MyUnitBuzz_Message = myUnitBuzz_Message;
    }

    public void setMessage_Status(String message_Status) {
        this.Message_Status = message_Status;
    }

    public void setCreate_Time_Stamp(String create_Time_Stamp) {
        this.Create_Time_Stamp = create_Time_Stamp;
    }

    public void setUpdate_Time_Stamp(String update_Time_Stamp) {
        this.Update_Time_Stamp = update_Time_Stamp;
    }

    public void setToName(String toName) {
        this.ToName = toName;
    }

    public String getMessage_Date() {
        return Message_Date;
    }

    public void setMessage_Date(String message_Date) {
        this.Message_Date = message_Date;
    }

    public String getImage_Path() {
        return Image_Path;
    }

    public void setImage_Path(String image_Path) {
        this.Image_Path = image_Path;
    }

    public String getAudio_Path() {
        return Audio_Path;
    }

    public void setAudio_Path(String audio_Path) {
        this.Audio_Path = audio_Path;
    }

    public String getVideo_Path() {
        return Video_Path;
    }

    public void setVideo_Path(String video_Path) {
        this.Video_Path = video_Path;
    }

    public String getMyUnitBuzz_Long_Message() {
        return MyUnitBuzz_Long_Message;
    }

    public void setMyUnitBuzz_Long_Message(String myUnitBuzz_Long_Message) {
        this.MyUnitBuzz_Long_Message = myUnitBuzz_Long_Message;
    }

    public String getMessage_From() {
        return Message_From;
    }

    public void setMessage_From(String message_From) {
        this.Message_From = message_From;
    }

    public String getMessage_To() {
        return Message_To;
    }

    public void setMessage_To(String message_To) {
        this.Message_To = message_To;
    }

    public String getMessage_Type() {
        return Message_Type;
    }

    public void setMessage_Type(String message_Type) {
        this.Message_Type = message_Type;
    }

    public String getFromName() {
        return FromName;
    }

    public void setFromName(String fromName) {
        this.FromName = fromName;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        this.GroupName = groupName;
    }

    public String getImage_Name() {
        return Image_Name;
    }

    public void setImage_Name(String image_Name) {
        this.Image_Name = image_Name;
    }

    public String getAudio_Name() {
        return Audio_Name;
    }

    public void setAudio_Name(String audio_Name) {
        this.Audio_Name = audio_Name;
    }

    public String getPnmid() {
        return Pnmid;
    }

    public void setPnmid(String pnmid) {
        this.Pnmid = pnmid;
    }

    public void setBroadcastmsg(boolean isBroadcastmsg) {
        this.isBroadcastmsg = isBroadcastmsg;
    }

    public void setSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public boolean isSuccess() {
        return isSuccess;
    }
}
