package com.pelvonix.myunitbuzz.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of GetChatUnReadMessagesList: the chat messages to this contact not yet delivered to this
 * device.
 */
public class GetUnReadMessageListModel {
    private List<GroupMessagesListModel> ChatMessageList = new ArrayList<GroupMessagesListModel>();

    public List<GroupMessagesListModel> getChatMessageList() {
        return ChatMessageList;
    }
}
