/*
 * Gathers string constants shared across the app: the app name, a few key strings, menu titles,
 * message scope tags and request-access list titles. All of them are static final literals, so
 * code uses them by value and never needs an instance.
 */
package com.pelvonix.myunitbuzz.utils;

public class QuickTags {

	public static final String APP_NAME = "MyUnitBuzz";
	public static final String INTERNETSTATUS = "INTERNETSTATUS";
	public static final String IS_FROM_SPLASH_SCREEN = "IsFromSplashScreen";
	
	/**
	 * These are display text, so changing one changes what the user sees and also breaks any
	 * equality check against the old text.
	 */
	public static final String SPECIAL_RECOGNITION = "Special Recognition";
	public static final String UNIT_GOALS = "Unit Goals";
	public static final String EVENT_CALENDAR = "Event Calendar";
	public static final String CHAT = "Chat";
	public static final String RESOURCE_LIBRARY = "Resource Library";
	public static final String LOGOUT = "Log Out";
	public static final String GROUP_MESSAGE = "Group Message";
	public static final String UNIT_CAREER_PATH = "Unit Career Path";
	public static final String FACEBOOK = "Facebook";
	public static final String TWITTER = "Twitter";
	public static final String IMAGE_LIBRARY = "Image Library";
	public static final String ADD_NEW_CONTACT = "Add New Contact";
	
	//Scopes tags
	public static final String GROUP = "GROUP";
	public static final String INDIVIDUAL = "INDIVIDUAL";
	public static final String DOCS = "DOCS";
	public static final String BROADCAST = "BROADCAST";
	
	
	//Request Access
	public static final String PENDING_REQUESTS = "Pending Requests";
	public static final String TM_WITHOUT_ACCESS = "Team Members Without Access";
	public static final String CONTACTS_WITH_ACCESS = "Contacts With Access";
	public static final String DENIED_ACCESS = "Denied Access";
	
	public static final String ADD_IMAGE_LIB_RESOURCE_LIBRARY = "AddImageLib";
	
	/**
	 * Holds the same value as ADD_IMAGE_LIB_RESOURCE_LIBRARY, so an equals check on the string
	 * alone cannot tell these two apart.
	 */
	public static final String ADD_IMAGE_LIB_IMAGE_LIBRARY = "AddImageLib";
	public static final String APP_VERSION = "AppVersion";
	
}
