/*
 * Holds a conversation's details together with a list of its chat messages, as plain fields with
 * getters and setters and no logic. Every field except the message list is a String, including
 * IsOnline and TotalPageSize, so callers parse them as needed; unset fields read back as null.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.Vector;

public class GetForwardChatMessageDetailsModel {

	private String ConversionId;
	private String ConversionType;
	private String ConversionName;
	private String ConversionEmail;
	/**
	 * LastSeen and LastActivityDate are separate Strings with no format enforced.
	 */
	private String LastSeen;
	private String LastActivityDate;
	private String ConversionProfileImage;
	private String IsOnline;
	/**
	 * The setter stores the given Vector reference itself, so later changes through either
	 * reference are seen by both; the field stays null until set.
	 */
	private Vector<GroupMessagesListModel> ChatMessageList;
	private String TimeZone;
	/**
	 * Held as text, so paging code must parse it before comparing it with a page number.
	 */
	private String TotalPageSize;

	public String getConversionId() {
		return ConversionId;
	}
	public void setConversionId(String value) {
		this.ConversionId = value;
	}
	public String getConversionType() {
		return ConversionType;
	}
	public void setConversionType(String value) {
		this.ConversionType = value;
	}
	public String getConversionName() {
		return ConversionName;
	}
	public void setConversionName(String value) {
		this.ConversionName = value;
	}
	public String getConversionEmail() {
		return ConversionEmail;
	}
	public void setConversionEmail(String value) {
		this.ConversionEmail = value;
	}
	public String getLastSeen() {
		return LastSeen;
	}
	public void setLastSeen(String value) {
		this.LastSeen = value;
	}
	public String getLastActivityDate() {
		return LastActivityDate;
	}
	public void setLastActivityDate(String value) {
		this.LastActivityDate = value;
	}
	public String getConversionProfileImage() {
		return ConversionProfileImage;
	}
	public void setConversionProfileImage(String value) {
		this.ConversionProfileImage = value;
	}

	public Vector<GroupMessagesListModel> getChatMessageList() {
		return ChatMessageList;
	}
	public void setChatMessageList(Vector<GroupMessagesListModel> chatMessageList) {
		ChatMessageList = chatMessageList;
	}
	public String getTimeZone() {
		return TimeZone;
	}
	public void setTimeZone(String value) {
		this.TimeZone = value;
	}
	public String getTotalPageSize() {
		return TotalPageSize;
	}
	public void setTotalPageSize(String value) {
		this.TotalPageSize = value;
	}
	public String getIsOnline() {
		return IsOnline;
	}
	public void setIsOnline(String value) {
		this.IsOnline = value;
	}

}
