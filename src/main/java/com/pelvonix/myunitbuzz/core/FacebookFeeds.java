/*
 * Holds one feed entry (message, story, picture, link, created and updated times) and its sender
 * object, and builds entries from JSON. The object overload reads each key only when it is
 * present. It passes each string through UtilsClass.validateString and the sender through
 * FacebookFeedFrom.fromJson1, then returns a one-element list, or null on a JSONException. The
 * array overload calls it for each element and appends every returned entry to one flat list, so a
 * whole feed response comes back as a single list.
 */
package com.pelvonix.myunitbuzz.core;

import com.pelvonix.myunitbuzz.utils.UtilsClass;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacebookFeeds {
	/**
	 * Starts as a new FacebookFeedFrom, so an entry whose JSON lacks a "from" key still returns an
	 * object from getFrom; a present "from" key replaces it.
	 */
	FacebookFeedFrom from = new FacebookFeedFrom();

	String message;
	String created_time;
	String updated_time;
	String picture;
	String link;
	String story;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCreated_time() {
		return created_time;
	}

	public void setCreated_time(String created_time) {
		this.created_time = created_time;
	}

	public String getUpdated_time() {
		return updated_time;
	}

	public void setUpdated_time(String updated_time) {
		this.updated_time = updated_time;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public FacebookFeedFrom getFrom() {
		return from;
	}

	public void setFrom(FacebookFeedFrom from) {
		this.from = from;
	}

	public String getStory() {
		return story;
	}

	public void setStory(String story) {
		this.story = story;
	}

	/**
	 * Elements that are not JSON objects are logged and skipped, and a null from the object
	 * overload adds nothing, so an array of object, number, object yields two feeds; the list is
	 * pre-sized to the array length.
	 */
	public static ArrayList<FacebookFeeds> fromJson(JSONArray jsonObjects) {
		ArrayList<FacebookFeeds> users = new ArrayList<FacebookFeeds>(
				jsonObjects.length());
		for (int i = 0; i < jsonObjects.length(); i++) {
			JSONObject userJson = null;
			try {
				userJson = jsonObjects.getJSONObject(i);
			} catch (Exception e) {
				e.printStackTrace();
				continue;
			}
			ArrayList<FacebookFeeds> user = FacebookFeeds
					.fromJson(userJson);
			for (int j = 0; user != null && j < user.size(); j++) {
				if (user != null) {
					users.add(user.get(j));
				}
			}
		}
		return users;
	}

	/**
	 * Any JSONException, for example a "from" value that is not an object, drops the whole entry
	 * and returns null rather than a partly filled feed.
	 */
	public static ArrayList<FacebookFeeds> fromJson(JSONObject jsonObject) {
		FacebookFeeds feed = new FacebookFeeds();
		ArrayList<FacebookFeeds> users = new ArrayList<FacebookFeeds>();
		try {
			// Deserialize json into object fields
			if (jsonObject.has("message")) {
				if (jsonObject.getString("message") != null) {
					feed.message = UtilsClass.validateString(jsonObject
							.getString("message"));
				}
			}
			if (jsonObject.has("created_time")) {
				if (jsonObject.getString("created_time") != null) {
					feed.created_time = UtilsClass.validateString(jsonObject
							.getString("created_time"));
				}
			}
			if (jsonObject.has("updated_time")) {
				if (jsonObject.getString("updated_time") != null) {
					feed.updated_time = UtilsClass.validateString(jsonObject
							.getString("updated_time"));
				}
			}
			if (jsonObject.has("picture")) {
				if (jsonObject.getString("picture") != null) {
					feed.picture = UtilsClass.validateString(jsonObject
							.getString("picture"));
				}
			}
			if (jsonObject.has("link")) {
				if (jsonObject.getString("link") != null) {
					feed.link = UtilsClass.validateString(jsonObject
							.getString("link"));
				}
			}
			if (jsonObject.has("story")) {
				if (jsonObject.getString("story") != null) {
					feed.story = UtilsClass.validateString(jsonObject
							.getString("story"));
				}
			}
			if (jsonObject.has("from")) {
				if (jsonObject.getJSONObject("from") != null) {
					feed.from = FacebookFeedFrom.fromJson1(jsonObject
							.getJSONObject("from"));
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		users.add(feed);

		return users;		
	}
}
