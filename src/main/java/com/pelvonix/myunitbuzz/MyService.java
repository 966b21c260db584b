package com.pelvonix.myunitbuzz;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.pelvonix.myunitbuzz.core.GetUnReadMessageListModel;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.core.UpdateLastSyncDataModel;
import com.pelvonix.myunitbuzz.core.mub_MessageDetails;
import com.pelvonix.myunitbuzz.repository.ChatDetailsRepository;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetChatUnReadMessagesList;
import com.pelvonix.myunitbuzz.webservices.service_classes.UpdateLastChatDataSync;

import java.util.ArrayList;

/**
 * AppController starts this at launch and DashboardActivity each time it comes to the front. While
 * a user is signed in, it fetches the chat messages not yet delivered to this device (those whose
 * push no dashboard took), stores them as DashboardActivity stores a push, and marks them
 * delivered. START_STICKY asks the system to recreate it if the process is killed.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (SharedPreferenceValues.isSignIn()) {
            GetChatUnReadMessagesList getChatUnReadMessagesList = new GetChatUnReadMessagesList();
            getChatUnReadMessagesList.setOnResultListener(new GetChatUnReadMessagesList.OnGetChatUnReadMessagesList() {
                @Override
                public void onResultFail(int code, String request, String headers, String message) {
                }

                @Override
                public void onResultSuccess(GetUnReadMessageListModel getUnReadMessageListModel) {
                    ArrayList<String> messageList = new ArrayList<>();
                    for (GroupMessagesListModel message : getUnReadMessageListModel.getChatMessageList()) {
                        messageList.add(message.getMyUnitBuzzMessageId());
                        storeMessage(message);
                    }
                    if (!messageList.isEmpty()) {
                        sendBroadcast(new Intent("REFRESH_CHAT_LIST"));
                        UpdateLastSyncDataModel updateLastSyncDataModel = new UpdateLastSyncDataModel();
                        updateLastSyncDataModel.setContactId(SharedPreferenceValues.mGetContactId());
                        updateLastSyncDataModel.setUserId(SharedPreferenceValues.mGetUserId());
                        updateLastSyncDataModel.setDeviceId(UtilsClass.getImeiNumber(MyService.this));
                        updateLastSyncDataModel.setMessageList(messageList);
                        new UpdateLastChatDataSync().getUpdatedSyncData(MyService.this, updateLastSyncDataModel);
                    }
                }
            });
            getChatUnReadMessagesList.getChatUnReadMessagesList(this, SharedPreferenceValues.mGetUserId(), SharedPreferenceValues.mGetContactId(), UtilsClass.getImeiNumber(this));
        }
        return START_STICKY;
    }

    /**
     * The message and its chat list row (one more unread), as DashboardActivity stores a push with
     * the same fields; a message already stored is left as it is.
     */
    private void storeMessage(GroupMessagesListModel message) {
        String fromName = (UtilsClass.validateString(message.getFirstName()) + " " + UtilsClass.validateString(message.getLastName())).trim();
        mub_MessageDetails messageDetails = new mub_MessageDetails();
        messageDetails.setMessageId(Integer.parseInt(message.getMyUnitBuzzMessageId()));
        messageDetails.setUser_Id(SharedPreferenceValues.mGetUserId());
        messageDetails.setMessage_Status("SEND");
        messageDetails.setMessage_From(message.getFrom());
        messageDetails.setMessage_To(message.getTo());
        messageDetails.setMessage_Type(UtilsClass.validateString(message.getMessageType()));
        messageDetails.setMessage_Date(UtilsClass.validateString(message.getMessageDate()));
        messageDetails.setBroadcastmsg("BROADCAST".equalsIgnoreCase(message.getMessageType()));
        messageDetails.setFromName(fromName);
        messageDetails.setGroupName(message.getGroupName());
        messageDetails.setMyUnitBuzz_Message("");
        messageDetails.setMyUnitBuzz_Long_Message(UtilsClass.validateString(message.getMyUnitBuzzLongMessage()));
        // As for a push: without a video path, a text with a link is the video.
        if (UtilsClass.isValidString(message.getVideoFilePath())) {
            messageDetails.setVideo_Path(message.getVideoFilePath());
        } else if (UtilsClass.validateString(message.getMyUnitBuzzLongMessage()).contains("http")) {
            messageDetails.setVideo_Path(message.getMyUnitBuzzLongMessage());
        }
        messageDetails.setImage_Path(UtilsClass.validateString(message.getImageFilePath()));
        messageDetails.setImage_Name(UtilsClass.validateString(message.getImageFileName()));
        messageDetails.setAudio_Path(UtilsClass.validateString(message.getAudioFilePath()));
        messageDetails.setAudio_Name(UtilsClass.validateString(message.getAudioFileName()));
        messageDetails.setCreate_Time_Stamp(UtilsClass.getCurrentDateTime());
        messageDetails.setUpdate_Time_Stamp(UtilsClass.getCurrentDateTime());
        ChatDetailsRepository chatDetailsRepository = new ChatDetailsRepository();
        if (chatDetailsRepository.updateMessageFromPushNotification(this, messageDetails, "")) {
            // A one-to-one message is listed under the other contact.
            if (SharedPreferenceValues.mGetContactId().equalsIgnoreCase(message.getTo())) {
                message.setTo(message.getFrom());
                message.setFrom(SharedPreferenceValues.mGetContactId());
            }
            message.setVideoFilePath(messageDetails.getVideo_Path());
            message.setMyUnitBuzzMessageId(String.valueOf(messageDetails.getMessageId()));
            chatDetailsRepository.updateChatUserList(this, message, "", "GROUP".equalsIgnoreCase(message.getMessageType()) ? message.getGroupName() : fromName, message.getMessageType(), true);
        }
    }

    /**
     * Nothing binds to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
