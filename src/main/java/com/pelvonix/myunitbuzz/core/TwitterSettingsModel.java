/*
 * Holds one user's Twitter connection settings as nine String fields: account name and password, a
 * token pair, a scheduled time, an owning user id, a display flag and an email address. Getters
 * return the stored value unchanged, setters overwrite it without checks, and each field is null
 * until set.
 */
package com.pelvonix.myunitbuzz.core;

public class TwitterSettingsModel {

	private String TwitterId;
	private String TwitterUsername;
	private String TwitterPassword;
	/**
	 * Token and token secret are separate fields; setting one never clears or changes the other.
	 */
	private String TwitterToken;
	private String TwitterTokenSecret;
	/**
	 * The schedule is kept as text with no parsing here, so its format and time zone are whatever
	 * the caller stored.
	 */
	private String ScheduleDateTime;
	private String UserId;
	private String IsShowInApp;	
	private String EmailAddress;
	
	public String getTwitterId() {
		return TwitterId;
	}
	public void setTwitterId(String twitterId) {
		TwitterId = twitterId;
	}
	public String getTwitterUsername() {
		return TwitterUsername;
	}
	public void setTwitterUsername(String twitterUsername) {
		TwitterUsername = twitterUsername;
	}
	public String getTwitterPassword() {
		return TwitterPassword;
	}
	public void setTwitterPassword(String twitterPassword) {
		TwitterPassword = twitterPassword;
	}
	public String getTwitterToken() {
		return TwitterToken;
	}
	public void setTwitterToken(String twitterToken) {
		TwitterToken = twitterToken;
	}
	public String getTwitterTokenSecret() {
		return TwitterTokenSecret;
	}
	public void setTwitterTokenSecret(String twitterTokenSecret) {
		TwitterTokenSecret = twitterTokenSecret;
	}
	public String getScheduleDateTime() {
		return ScheduleDateTime;
	}
	public void setScheduleDateTime(String scheduleDateTime) {
		ScheduleDateTime = scheduleDateTime;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getIsShowInApp() {
		return IsShowInApp;
	}
	public void setIsShowInApp(String isShowInApp) {
		IsShowInApp = isShowInApp;
	}
	public String getEmailAddress() {
		return EmailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}
	
	
}
