/*
 * Holds the request settings and server endpoint paths that the app's network code refers to by
 * name: a version prefix, two HTTP method names, a sender ID, and one path constant per server
 * action. Each path begins with a slash and sits under one of two prefixes. Most actions use
 * /MyUnitBuzz, and calendar, tickler, upcoming-event, preference and attachment actions use
 * /MyUnitBuzzCalendar. The class has no methods and is never instantiated for use; every member is
 * a static String read directly.
 */
package com.pelvonix.myunitbuzz.utils;

public class ApplicationConfig
{
	/**
	 * Not final, unlike the paths below, so any code can reassign it at run time, and every later
	 * reader sees the new value.
	 */
	public static String API_VERSION = "/Android/1.4.2";
	/**
	 * Also not final; it keeps the value written here until some code assigns another one.
	 */
	public static String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * HTTP method names are case sensitive, so these two stay in upper case.
	 */
	public static String GET_METHOD = "GET";
	public static String POST_METHOD = "POST";

	/**
	 * Each path below is a static final String literal, so Java treats it as a compile-time
	 * constant and copies its value into every class that uses it; after changing one, recompile
	 * those classes as well, or they keep the old text.
	 */
	public static final String SIGN_IN = "/MyUnitBuzz/SignIn";
	
	public static final String SIGN_OUT = "/MyUnitBuzz/SignOut";
	
	public static final String GET_ALL_SPECIAL_RECOGNITIONS = "/MyUnitBuzz/GetAllSpecialRecognitions";
	
	public static final String CHECK_EXISTS_REQUEST_STATUS = "/MyUnitBuzz/MyUnitBuzzCheckExistsRequestStatus";
	
	public static final String REQUEST_ACCESS = "/MyUnitBuzz/MyUnitBuzzRequestAccess";
	
	/**
	 * The prefix is part of the path, so a new calendar action must use /MyUnitBuzzCalendar to
	 * match the others in its group, such as this one and GET_UPCOMING_EVENTS.
	 */
	public static final String GET_ALL_MY_CALENDARS = "/MyUnitBuzzCalendar/GetAllMyCalendars";
	
	public static final String UPDATE_CONTACT_STATUS = "/MyUnitBuzz/UpdateContactStatus";
	
	public static final String SEND_MESSAGES = "/MyUnitBuzz/SaveMyUnitBuzzMessages";
	
	public static final String CHECK_CHAT_GROUP_STATUS = "/MyUnitBuzz/CheckChatGroupStatus";
	
	public static final String ADD_TEAM_MEMBER_TO_CHAT_GROUP = "/MyUnitBuzz/AddTeamMemberToChatGroup";
	
	public static final String DELETE_PARTICULAR_GROUP = "/MyUnitBuzz/DeleteParticularGroup";
	
	public static final String GET_USER_PREFERENCE_BY_USERID = "/MyUnitBuzzCalendar/GetUserPreferencebyUserId";
	
	public static final String GET_CHAT_MESSAGE_GROUP_LIST = "/MyUnitBuzz/GetChatMessageGroupList";
	
	public static final String GET_CHAT_UNREAD_MESSAGES_LIST = "/MyUnitBuzz/GetChatUnReadMessagesList";
	
	public static final String UPDATE_LAST_CHAT_SYNC_DATE = "/MyUnitBuzz/UpdateChatReadSyncDate";
	
	public static final String GET_MESSAGE_GROUP_TEAM_MEMBERS_LIST = "/MyUnitBuzz/GetMessageGroupTeamMemberList";
	
	public static final String DELETE_MUB_MESSAGES = "/MyUnitBuzz/DeleteMyUnitBuzzMessages";
	
	/**
	 * The server matches each path exactly as written, so spelling and letter case must stay as
	 * they are here, even where they differ from the constant's name, as in
	 * ForwarChatMessageDetails or GetMessagessListbyMessageStatus.
	 */
	public static final String FORWARD_CHAT_MESSAGE_DETAILS = "/MyUnitBuzz/ForwarChatMessageDetails";
	
	public static final String GET_MESSAGES_LIST_BY_MESSAGE_STATUS = "/MyUnitBuzz/GetMessagessListbyMessageStatus";
	
	public static final String GET_MESSAGES_LIST_BY_USERID = "/MyUnitBuzz/GetMessagessListbyUserId";
	
	public static final String GET_DOCUMENT_LIBRARY_CATEGORY = "/MyUnitBuzz/GetDocumentLibraryCategory";
	
	/**
	 * Sends a different path from GET_ALL_DOCUMENTS_BY_CATEGORY_ID further down, so the two are
	 * not interchangeable even though both look up documents by category ID.
	 */
	public static final String GET_DOCUMENT_LIBRARY_BY_CATEGORY_ID = "/MyUnitBuzz/GetDocumentibByCategoryId";
	
	public static final String ADD_DOCUMENT_CATEGORY = "/MyUnitBuzz/AddDocumentCategory";
	
	public static final String ADD_MYUNITBUZZ_DOCUMENT = "/MyUnitBuzz/AddMyUnitBuzzDocument";
	
	public static final String ADD_DOCUMENT_FROM_NATIVEAPP_DOC_LIBRARY = "/MyUnitBuzz/AddDocumentFromNativeAppDocumentLibrary";
	
	public static final String GET_MUB_GOALS_BY_USER_ID = "/MyUnitBuzz/GetMyUnitBuzzGoalsbyUserId";
	
	public static final String GET_COUNTRY_LANGUAGES_BY_COUNTRY_CODE = "/MyUnitBuzz/GetCountryLanguagesbyCountryCode";
	
	public static final String GET_POSITION_BY_COUNTRYID_AND_LANGUAGEID = "/MyUnitBuzz/GetPositionbyCountryIdandLanguageId";
	
	public static final String GET_LIST_OF_RANKS = "/MyUnitBuzz/GetListOfMkRanks";
	
	public static final String SAVE_MUB_GOALS = "/MyUnitBuzz/SaveMyUnitBuzzGoals";
	
	public static final String GET_ALL_COUNTRY = "/MyUnitBuzz/GetAllCountry";
	
	public static final String GET_SPECIAL_RECOGNITION_JSON_CONTENT = "/MyUnitBuzz/GetSpecialRecognitionJsonContent";
	
	public static final String GET_SPECIAL_RECOGNITION_PAGE_CONTENT = "/MyUnitBuzz/GetSpecialRecognitionPageContent";
	
	public static final String GET_MUB_MESSAGES_BY_USERID = "/MyUnitBuzz/GetMyUnitBuzzMessagesbyUserId";
	
	public static final String GET_ALL_DOCUMENTS_BY_CATEGORY_ID = "/MyUnitBuzz/GetAllMyUnitBuzzDocumentbyCategoryId";
	
	public static final String DELETE_MYUNITBUZZ_DOCUMENT = "/MyUnitBuzz/DeleteMyUnitBuzzDocumentById";
	
	public static final String GET_IMAGE_LIBRARY_CATEGORY = "/MyUnitBuzz/GetImageLibraryCategory";
	
	public static final String GET_ALL_MYUNITBUZZ_IMAGE_BY_CATEGORY = "/MyUnitBuzz/GetAllMyUnitBuzzImagebyCategory";
	
	/**
	 * Likewise distinct from GET_ALL_MYUNITBUZZ_IMAGE_BY_CATEGORY above; each name maps to its own
	 * server action.
	 */
	public static final String GET_IMAGE_LIBRARY_BY_CATEGORY_ID = "/MyUnitBuzz/GetImageLibByCategoryId";
	
	public static final String ADD_IMAGE_CATEGORY = "/MyUnitBuzz/AddImageCategory";
	
	public static final String ADD_IMAGE_FROM_NATIVEAPP_IMAGE_LIBRARY = "/MyUnitBuzz/AddImageFromNativeAppImageLibrary";
	
	/**
	 * The name speaks of hiding an item from a team member, but the path sent is
	 * DeleteMyUnitBuzzImage; the next constant likewise sends AddMyUnitBuzzImageLibrary, so go by
	 * the path value when tracing a request.
	 */
	public static final String DONT_SHOW_TO_THE_TEAM_MEMBER = "/MyUnitBuzz/DeleteMyUnitBuzzImage";
	
	public static final String SHOW_TO_THE_TEAM_MEMBER = "/MyUnitBuzz/AddMyUnitBuzzImageLibrary";
	
	public static final String MUB_DIRECTOR_REGISTER = "/MyUnitBuzz/MubDirectorRegister";
	
	public static final String GET_SOCIAL_MEDIA_TOKENS = "/MyUnitBuzz/GetSocialMediaTokens";
	
	/**
	 * Each platform has its own latest-version path; the Android one is
	 * GET_LATEST_VERSION_FOR_ANDROID further down, and this class holds both.
	 */
	public static final String GET_LATEST_VERSION_FOR_IOS = "/MyUnitBuzz/GetLatestVersionCommonAppForIos";
	
	public static final String GET_UPCOMING_EVENTS = "/MyUnitBuzzCalendar/GetUpComingEvents";
	
	public static final String GET_TICKLER_EVENTS = "/MyUnitBuzzCalendar/GetTicklerEvents";
	
	public static final String UPDATE_FACEBOOK_PAGE_INFORMATION = "/MyUnitBuzz/UpdateFacebookPageInformation";
	
	public static final String GET_LATEST_VERSION_FOR_ANDROID  = "/MyUnitBuzz/GetLatestVersionCommonAppForAndroid";
	
	public static final String GET_IS_USER_AVAILABLE = "/MyUnitBuzz/IsUserAvailable";
	
	public static final String CONTACT_AUTOCOMPLETE_FOR_REQUEST_ACCESS = "/MyUnitBuzz/ContactAutoCompleteForRequestAccesses";
	
	public static final String MULTIPLE_BLOCK_ACCESS_PERMISSION_JSON = "/MyUnitBuzz/MultipleBlockAccessPermission";
	
	public static final String MULTIPLE_PROVIDE_GRANT_AND_DENY_ACCESS = "/MyUnitBuzz/MultipleProvideGrantAndDenyAccess";
	
	public static final String GET_MUB_ACCESS_LIST_BY_SCROLL = "/MyUnitBuzz/GetMyUnitBuzzRequestAccessesListScrollbyScroll"; 
	
	public static final String GET_SEARCH_BY_UNITNUMBER_OR_DIRECTORNAME = "/MyUnitBuzz/GetAllUnitNumber";
	
	public static final String SAVE_ATTACHMENT_DETAILS = "/MyUnitBuzzCalendar/SaveAttachmentDetails";
	
	public static final String CHECK_NOT_IN_UNITWISE_REGISTER = "/MyUnitBuzz/CheckNotInUnitWiseRegister";
	
	public static final String FORGOT_PASSWORD = "/MyUnitBuzz/ForgotPassword"; 
	
	public static final String GENERATE_PASSWORD = "/MyUnitBuzz/GeneratePassword";
	
	public static final String GET_ACTIVE_TEAMMEMBERS_DETAILS = "/MyUnitBuzz/GetContactsTeamBuilding";
	
	public static final String GET_CONTACTS_WITH_LEAD = "/MyUnitBuzz/GetContactsWithLeadAutoComplete";
	
	public static final String DOCUMENT_UPLOAD = "/MyUnitBuzz/DocumentUpload";
	
	public static final String GET_ACTIVE_CHAT_TEAMMEMBERS_LIST = "/MyUnitBuzz/GetActiveChatTeammembersList";
	
	public static final String GET_ACTIVE_TEAMMEMBERS = "/MyUnitBuzz/GetActiveTeammembers";
	
	public static final String GET_CONTACT_INFORMATION = "/MyUnitBuzz/GetContactInformation";
	
	public static final String REQUEST_ACCESS_PERMISSSION_DETAIL = "/MyUnitBuzz/GetMyUnitBuzzRequestAccessPermissionsDetail";
	
	public static final String SAVE_ACCESS_PERMISSION_DETAILS = "/MyUnitBuzz/SaveAccessPermissionsDetails";
	
	/**
	 * The path says Event in the singular, while GET_TICKLER_EVENTS says Events, so the two
	 * strings differ by more than an added suffix.
	 */
	public static final String GET_TICKLER_EVENTS_BY_ID = "/MyUnitBuzzCalendar/GetTicklerEventById";
	
	public static final String CREATE_MESSAGE_CHAT_GROUP = "/MyUnitBuzz/CreateMessageChatGroup";
	
	/**
	 * Creating, deleting and updating recurrence for ticklers all go under the /MyUnitBuzzCalendar
	 * prefix, together with the tickler lookups above.
	 */
	public static final String CREATE_TICKLER = "/MyUnitBuzzCalendar/CreateTickler";
	
	public static final String DELETE_TICKLER_EVENT = "/MyUnitBuzzCalendar/DeleteTicklerEvent";
	
	public static final String UPDATE_TICKLER_RECUR ="/MyUnitBuzzCalendar/UpdateTicklerRecur"; 
	
}
