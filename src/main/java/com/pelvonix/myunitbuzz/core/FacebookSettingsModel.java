/*
 * Plain holder for a user's Facebook link: the account id, name and token plus one page's id, name
 * and token, with no validation or defaults, so every field is null until set.
 */
package com.pelvonix.myunitbuzz.core;

public class FacebookSettingsModel {

	private String UserId;	
	private String FacebookId;
	private String FacebookUsername;
	/**
	 * The user token and the page token are kept in separate fields; setting one never changes the
	 * other.
	 */
	private String FacebookAccessToken;
	private String FacebookPageId;
	private String FacebookPageName;
	private String FacebookPageAccessToken;

	public String getFacebookId() {
		return FacebookId;
	}

	/**
	 * Fields are capitalised and parameters are not, so plain assignment needs no this prefix.
	 */
	public void setFacebookId(String facebookId) {
		FacebookId = facebookId;
	}

	public String getFacebookUsername() {
		return FacebookUsername;
	}

	public void setFacebookUsername(String facebookUsername) {
		FacebookUsername = facebookUsername;
	}

	public String getFacebookAccessToken() {
		return FacebookAccessToken;
	}

	public void setFacebookAccessToken(String facebookAccessToken) {
		FacebookAccessToken = facebookAccessToken;
	}

	public String getFacebookPageId() {
		return FacebookPageId;
	}

	public void setFacebookPageId(String facebookPageId) {
		FacebookPageId = facebookPageId;
	}

	public String getFacebookPageName() {
		return FacebookPageName;
	}

	public void setFacebookPageName(String facebookPageName) {
		FacebookPageName = facebookPageName;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getFacebookPageAccessToken() {
		return FacebookPageAccessToken;
	}

	public void setFacebookPageAccessToken(String facebookPageAccessToken) {
		FacebookPageAccessToken = facebookPageAccessToken;
	}

}
