package com.pelvonix.myunitbuzz.core;

/**
 * Answer of GetChatUnReadMessagesList. The app reads no member of it.
 */
public class GetUnReadMessageListModel {
}
