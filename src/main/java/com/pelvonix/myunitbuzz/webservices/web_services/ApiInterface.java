/*
 * Declares the Retrofit endpoints the app uses to reach its own backend and a few outside
 * services: sign-in and registration, document and image libraries, request-access permissions,
 * chat groups and messages, calendar ticklers, special recognitions and goals, plus Facebook Graph
 * calls and public IP lookups. Retrofit builds the implementation from these annotations, and each
 * method returns an unsent Call that the caller must execute or enqueue, once per Call instance.
 * Every URL is absolute, so the base URL given to the Retrofit builder is ignored for all of these
 * routes. Replies are converted into the model types by the converter the Retrofit instance was
 * built with; ResponseBody methods hand back the raw stream instead.
 */
package com.pelvonix.myunitbuzz.webservices.web_services;

import com.pelvonix.myunitbuzz.core.AddDocumentModel;
import com.pelvonix.myunitbuzz.core.AddMyUnitBuzzImageLibraryModel;
import com.pelvonix.myunitbuzz.core.CreateChatMessageModel;
import com.pelvonix.myunitbuzz.core.DirectorRegisterModel;
import com.pelvonix.myunitbuzz.core.DocumentUploadModel;
import com.pelvonix.myunitbuzz.core.FacebookAccountsResponse;
import com.pelvonix.myunitbuzz.core.FacebookFeed;
import com.pelvonix.myunitbuzz.core.FacebookFeedRequest;
import com.pelvonix.myunitbuzz.core.GetActiveTeamMemberModel;
import com.pelvonix.myunitbuzz.core.GetAllDocumentsByCategoryIdModel;
import com.pelvonix.myunitbuzz.core.GetAllMyCalendarsModel;
import com.pelvonix.myunitbuzz.core.GetAllSpecialRecognitionsModel;
import com.pelvonix.myunitbuzz.core.GetCategoryListModel;
import com.pelvonix.myunitbuzz.core.GetForwardChatMessageDetailsModel;
import com.pelvonix.myunitbuzz.core.GetMubInviteAccessListModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzImagebyCategoryModel;
import com.pelvonix.myunitbuzz.core.GetMyUnitBuzzRequestAccessModel;
import com.pelvonix.myunitbuzz.core.GetTeamMembersDetailModel;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.core.GetUnReadMessageListModel;
import com.pelvonix.myunitbuzz.core.GetUserPreferencebyUserIdModel;
import com.pelvonix.myunitbuzz.core.GroupMessagesListModel;
import com.pelvonix.myunitbuzz.core.GroupsListModel;
import com.pelvonix.myunitbuzz.core.MultipleBlockAccessPermissionJsonModel;
import com.pelvonix.myunitbuzz.core.MultipleBlockAccessPermissionModel;
import com.pelvonix.myunitbuzz.core.RegistrationModel;
import com.pelvonix.myunitbuzz.core.SignInModel;
import com.pelvonix.myunitbuzz.core.SpecialRecognitionPageContentModel;
import com.pelvonix.myunitbuzz.core.UnitBuzzGoalsModel;
import com.pelvonix.myunitbuzz.core.UnitNumberRegisterModel;
import com.pelvonix.myunitbuzz.core.UpdateLastSyncDataModel;

import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The reply is a raw ResponseBody, so the caller parses the sign-in result itself and must
     * close the body after reading it; the SignInModel is serialized into the request body by the
     * configured converter.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/SignIn")
    Call<ResponseBody> SignIn(@HeaderMap Map<String, String> headers, @Body SignInModel signInModel);


    /**
     * The same model type serves as both request and reply, but the reply is deserialized into a
     * new DirectorRegisterModel, so the object that was sent is not updated in place.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/MubDirectorRegister")
    Call<DirectorRegisterModel> DirectorRegister(@HeaderMap Map<String, String> headers, @Body DirectorRegisterModel register);


    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/DocumentUpload")
    Call<DocumentUploadModel> DocumentUpload(@HeaderMap Map<String, String> headers, @Body DocumentUploadModel documentUpload);


    /**
     * If contactId is null, the contactId parameter is dropped from the URL entirely, and the
     * server sees no contact at all rather than an empty one.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetContactInformation")
    Call<GetTeamMembersDetailModel> GetContactInformation(@HeaderMap Map<String, String> headers, @Query("contactId") String contactId);

    /**
     * Sends the same SignInModel body type as SignIn and also returns raw bytes, so the caller
     * must parse the token payload and close the body.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetSocialMediaTokens")
    Call<ResponseBody> GetSocialMediaTokens(@HeaderMap Map<String, String> headers, @Body SignInModel signInModel);


    /**
     * searchString is percent-encoded by Retrofit, so text typed by the user, including spaces and
     * symbols, can be passed as is.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetContactsWithLeadAutoComplete")
    Call<Vector<GetTeamMembersDetailModel>> GetContactsWithLeadAutoComplete(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("searchString") String searchString);

    /**
     * The server's answer is read into a SignInModel, so the caller inspects that model's fields
     * to learn the outcome.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/ForgotPassword")
    Call<SignInModel> ForgotPassword(@HeaderMap Map<String, String> headers, @Body SignInModel signInModel);

    /**
     * First of three registration lookups: countries here, then languages for a chosen country
     * code, then positions for that country and language.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetAllCountry")
    Call<List<RegistrationModel>> GetAllCountry(@HeaderMap Map<String, String> headers);

    /**
     * Takes the country code obtained from the GetAllCountry results.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetCountryLanguagesbyCountryCode")
    Call<List<RegistrationModel>> GetCountryLanguagesByCountryCode(@HeaderMap Map<String, String> headers, @Query("countryCode") String countryCode);

    /**
     * languageId is an int, so it is always sent, even as 0. The query name is the capitalised
     * "LanguageId", and Retrofit sends the annotation's name exactly as written.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetPositionbyCountryIdandLanguageId")
    Call<List<RegistrationModel>> GetPositionbyCountryIdandLanguageId(@HeaderMap Map<String, String> headers, @Query("countryCode") String countryCode, @Query("LanguageId") int languageId);


    /**
     * Returns the document categories for a user; an id from this list is what the cid parameter
     * of the category-scoped document calls expects.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetDocumentLibraryCategory")
    Call<Vector<GetCategoryListModel>> GetDocumentLibraryCategory(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * Both userId and cid are Strings, so a null cid omits the category filter from the request
     * instead of sending an empty value.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetDocumentibByCategoryId")
    Call<Vector<GetAllDocumentsByCategoryIdModel>> GetDocumentLibByCategoryId(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("cid") String cid);

    /**
     * Unlike GetPositionbyCountryIdandLanguageId, the language and country identifiers here are
     * Strings, so a null value omits the parameter.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetListOfMkRanks")
    Call<Vector<UnitNumberRegisterModel>> GetMkRankList(@HeaderMap Map<String, String> headers, @Query("languageId") String languageId, @Query("countryId") String countryId);

    /**
     * Paged access list: pageSize and page are ints and therefore always sent. The caller requests
     * successive page values to load the list scroll by scroll; how the server numbers pages is
     * decided on the server side.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetMyUnitBuzzRequestAccessesListScrollbyScroll")
    Call<GetMubInviteAccessListModel> GetMubAccessList(@HeaderMap Map<String, String> headers, @Query("UserId") String userId, @Query("status") String status, @Query("pageSize") int pageSize, @Query("page") int page);

    /**
     * Returns a Vector of image models for one category; compare GetImageLibByCategoryId, which
     * hits a different route with the same parameters and return type.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetAllMyUnitBuzzImagebyCategory")
    Call<Vector<GetMyUnitBuzzImagebyCategoryModel>> GetAllMyUnitBuzzImagebyCategory(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("cid") String cid);

    /**
     * Same parameters and model as GetAllMyUnitBuzzImagebyCategory but a separate server route, so
     * the two may return different sets.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetImageLibByCategoryId")
    Call<Vector<GetMyUnitBuzzImagebyCategoryModel>> GetImageLibByCategoryId(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("cid") String cid);

    /**
     * Declared as a List rather than a Vector, although it uses the same element model as the two
     * image calls above.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetImageLibraryCategory")
    Call<List<GetMyUnitBuzzImagebyCategoryModel>> GetImageLibraryCategory(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * The email address is sent as a query parameter and percent-encoded by Retrofit; the
     * availability answer comes back in a SignInModel.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/IsUserAvailable")
    Call<SignInModel> IsUserAvailable(@HeaderMap Map<String, String> headers, @Query("emailAddress") String emailAddress);

    /**
     * Fetches messages for a user, narrowed by myUnitBuzzMessageId; if that id is null, the
     * parameter is omitted from the URL.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetMyUnitBuzzMessagesbyUserId")
    Call<GroupMessagesListModel> GetMyUnitBuzzMessagesbyUserId(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("myUnitBuzzMessageId") String myUnitBuzzMessageId);

    /**
     * Paging values are Strings here, unlike the int paging of GetMubAccessList, so a null
     * pageSize or page drops that parameter instead of sending a number.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetMessagessListbyMessageStatus")
    Call<GroupMessagesListModel> GetMessagessListbyMessageStatus(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("status") String status, @Query("pageSize") String pageSize, @Query("page") String page);

    /**
     * Returns every message list for the user as a List, with no status or paging filters.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetMessagessListbyUserId")
    Call<List<GroupMessagesListModel>> GetMessagessListbyUserId(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * Autocomplete for request-access contacts, filtered by status and searchText, with both
     * values percent-encoded in the query string.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/ContactAutoCompleteForRequestAccesses")
    Call<Vector<GetMyUnitBuzzRequestAccessModel>> GetContactAutoCompleteForRequestAccesses(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("status") String status, @Query("searchText") String searchText);

    /**
     * The delete is issued as a GET, so the user id and message id travel in the query string; the
     * outcome is read into a SignInModel.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/DeleteMyUnitBuzzMessages")
    Call<SignInModel> DeleteMyUnitBuzzMessages(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("myUnitBuzzMessageId") String myUnitBuzzMessageId);

    /**
     * Same parameters and model as GetDocumentLibByCategoryId but a different server route.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetAllMyUnitBuzzDocumentbyCategoryId")
    Call<Vector<GetAllDocumentsByCategoryIdModel>> GetAllDocumentsByCategoryId(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("cid") String cid);

    /**
     * The reply is a raw body with only the caller's headers in the request, so the caller parses
     * the version data itself and must close the body.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetLatestVersionCommonAppForAndroid")
    Call<ResponseBody> GetLatestVersion(@HeaderMap Map<String, String> headers);

    /**
     * Creation returns the same model type as the request, deserialized fresh, so ids assigned by
     * the server must be read from the reply.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/CreateMessageChatGroup")
    Call<CreateChatMessageModel> CreateMessageChatGroup(@HeaderMap Map<String, String> headers, @Body CreateChatMessageModel CreateChatMessageModel);

    /**
     * Uses the same request model as CreateMessageChatGroup but returns a SignInModel for the
     * result status.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/AddTeamMemberToChatGroup")
    Call<SignInModel> AddTeamMemberToChatGroup(@HeaderMap Map<String, String> headers, @Body CreateChatMessageModel CreateChatMessageModel);

    /**
     * Every calendar tickler call is a POST whose filters or ids live inside a
     * GetTicklerEventsModel body rather than in the URL, so the caller fills whatever fields each
     * route reads.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzzCalendar/GetTicklerEvents")
    Call<List<GetTicklerEventsModel>> GetTicklerEvents(@HeaderMap Map<String, String> headers, @Body GetTicklerEventsModel getTicklerEventsModel);

    /**
     * Shares the request model with GetTicklerEvents and also returns a list, from a separate
     * upcoming-events route.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzzCalendar/GetUpComingEvents")
    Call<List<GetTicklerEventsModel>> GetUpcomingEvents(@HeaderMap Map<String, String> headers, @Body GetTicklerEventsModel getTicklerEventsModel);

    /**
     * The delete is identified by fields in the body model, not by the URL, and the reply is a
     * single tickler model.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzzCalendar/DeleteTicklerEvent")
    Call<GetTicklerEventsModel> DeleteTicklerEvent(@HeaderMap Map<String, String> headers, @Body GetTicklerEventsModel getTicklerEventsModel);

    /**
     * The lookup is a POST with the id carried in the body model rather than a GET query
     * parameter.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzzCalendar/GetTicklerEventById")
    Call<GetTicklerEventsModel> GetTicklerEventById(@HeaderMap Map<String, String> headers, @Body GetTicklerEventsModel getTicklerEventsModel);

    /**
     * Returns the created tickler as a new model object, so server-side values must be read from
     * the reply.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzzCalendar/CreateTickler")
    Call<GetTicklerEventsModel> CreateTickler(@HeaderMap Map<String, String> headers, @Body GetTicklerEventsModel getTicklerEventsModel);

    /**
     * Recurrence updates send the full tickler model through the same body type as creation.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzzCalendar/UpdateTicklerRecur")
    Call<GetTicklerEventsModel> UpdateTicklerRecur(@HeaderMap Map<String, String> headers, @Body GetTicklerEventsModel getTicklerEventsModel);

    /**
     * Sits under the calendar route, not the main one, although it takes just a userId query
     * parameter.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzzCalendar/GetUserPreferencebyUserId")
    Call<GetUserPreferencebyUserIdModel> GetUserPreferencebyUserId(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * Returns active team members as a Vector; GetActiveChatTeammembersList uses the same element
     * model but declares a List.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetActiveTeammembers")
    Call<Vector<GetActiveTeamMemberModel>> GetActiveTeamMembersList(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * Looks up a single contact by contactId and returns a request-access model, not a team-member
     * model.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetContactsTeamBuilding")
    Call<GetMyUnitBuzzRequestAccessModel> GetActiveTeamMemberDetails(@HeaderMap Map<String, String> headers, @Query("contactId") String contactId);

    /**
     * Chat-specific variant of the active members list, returning a List of the same model type.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetActiveChatTeammembersList")
    Call<List<GetActiveTeamMemberModel>> GetActiveChatTeammembersList(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * All three filters are Strings, so any null one is omitted from the query; groupType selects
     * which kind of groups come back.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetChatMessageGroupList")
    Call<List<GroupsListModel>> GetChatMessageGroupList(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("contactId") String contactId, @Query("groupType") String groupType);

    /**
     * deviceId is sent along with the user and contact ids, so unread state can be tracked per
     * device.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetChatUnReadMessagesList")
    Call<GetUnReadMessageListModel> GetChatUnReadMessagesList(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("contactId") String contactId, @Query("deviceId") String deviceId);

    /**
     * Returns a raw body that the caller must close even when it ignores the content.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/UpdateChatReadSyncDate")
    Call<ResponseBody> UpdateLastChatSyncDate(@HeaderMap Map<String, String> headers, @Body UpdateLastSyncDataModel updateLastSyncDataModel);

    /**
     * Posts to the same server route with the same body type as CheckEmailAddressExists, so the
     * two methods send identical requests and differ only in their Java names.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/MyUnitBuzzCheckExistsRequestStatus")
    Call<SignInModel> MyUnitBuzzCheckExistsRequestStatus(@HeaderMap Map<String, String> headers, @Body GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel);

    /**
     * Identical request to MyUnitBuzzCheckExistsRequestStatus; the email to check must be set on
     * the request-access model.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/MyUnitBuzzCheckExistsRequestStatus")
    Call<SignInModel> CheckEmailAddressExists(@HeaderMap Map<String, String> headers, @Body GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel);

    /**
     * Saves permission details from a request-access model and reads the status back into a
     * SignInModel.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/SaveAccessPermissionsDetails")
    Call<SignInModel> SaveAccessPermissionsDetails(@HeaderMap Map<String, String> headers, @Body GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel);

    /**
     * isDirector is passed as a String, so the caller supplies the text form the server expects,
     * and a null value omits it.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetAllSpecialRecognitions")
    Call<Vector<GetAllSpecialRecognitionsModel>> GetAllSpecialRecognitions(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("isDirector") String isDirector);

    /**
     * Returns page content parsed into a model, while GetSpecialRecognitionJsonContent returns the
     * raw content for the same id.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetSpecialRecognitionPageContent")
    Call<SpecialRecognitionPageContentModel> GetSpecialRecognitionPageContent(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("specialRecognitionId") String specialRecognitionId);

    /**
     * Raw body with an extra isSync flag; the caller parses the content itself and must close the
     * body.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetSpecialRecognitionJsonContent")
    Call<ResponseBody> GetSpecialRecognitionJsonContent(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("specialRecognitionId") String specialRecognitionId, @Query("isSync") String isSync);

    /**
     * Despite the Get prefix, this is a POST that submits an access request built from the model.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/MyUnitBuzzRequestAccess")
    Call<SignInModel> GetRequestAccess(@HeaderMap Map<String, String> headers, @Body GetMyUnitBuzzRequestAccessModel getMyUnitBuzzRequestAccessModel);

    /**
     * Adds a document and returns the stored document model deserialized from the server's reply.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/AddMyUnitBuzzDocument")
    Call<GetAllDocumentsByCategoryIdModel> AddAllMyUnitBuzzDocuments(@HeaderMap Map<String, String> headers, @Body GetAllDocumentsByCategoryIdModel getAllDocumentsByCategoryIdModel);

    /**
     * Takes no header map, so backend headers are never sent to this outside host; the raw reply
     * is the caller's to parse.
     */
    @GET("http://checkip.amazonaws.com")
    Call<ResponseBody> GetIpAddress();

    /**
     * format=json asks this service for a JSON reply, so it must be parsed differently from
     * GetIpAddress.
     */
    @GET("https://api.ipify.org/?format=json")
    Call<ResponseBody> GetIpAddress1();


    //DeleteAllMyUnitBuzzDocuments
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/DeleteMyUnitBuzzDocumentById")
    Call<GetAllDocumentsByCategoryIdModel> DeleteAllMyUnitBuzzDocuments(@HeaderMap Map<String, String> headers, @Body GetAllDocumentsByCategoryIdModel getAllDocumentsByCategoryIdModel);

    //AddDocsFromNativeAppDocumentLibrary
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/AddDocumentFromNativeAppDocumentLibrary")
    Call<AddDocumentModel> AddDocsFromNativeAppDocumentLibrary(@HeaderMap Map<String, String> headers, @Body AddDocumentModel addDocumentModel);

    //AddDocumentCategory
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/AddDocumentCategory")
    Call<GetCategoryListModel> AddDocumentCategoryDetails(@HeaderMap Map<String, String> headers, @Body GetCategoryListModel getCategoryListModel);

    //AddImageCategory
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/AddImageCategory")
    Call<GetCategoryListModel> AddImageCategory(@HeaderMap Map<String, String> headers, @Body GetMyUnitBuzzImagebyCategoryModel addDocumentCategoryModel);

    //AddImageFromNativeAppImageLibrary
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/AddImageFromNativeAppImageLibrary")
    Call<AddDocumentModel> AddImageFromNativeAppImageLibrary(@HeaderMap Map<String, String> headers, @Body GetMyUnitBuzzImagebyCategoryModel addDocumentModel);


    //AddMyUnitBuzzImageLibrary
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/AddMyUnitBuzzImageLibrary")
    Call<GetAllDocumentsByCategoryIdModel> AddMyUnitBuzzImageLibrary(@HeaderMap Map<String, String> headers, @Body AddMyUnitBuzzImageLibraryModel addDocumentModel);

    /**
     * Returns a single GroupsListModel describing the members of one group, selected by groupId
     * and groupType.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetMessageGroupTeamMemberList")
    Call<GroupsListModel> GetMessageGroupTeamMemberList(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("groupId") String groupId, @Query("groupType") String groupType);

    /**
     * Sends page information inside a CreateChatMessageModel body and reads the reply as a
     * GroupMessagesListModel.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/UpdateFacebookPageInformation")
    Call<GroupMessagesListModel> UpdateFacebookInfo(@HeaderMap Map<String, String> headers, @Body CreateChatMessageModel createChatMessageModel);

    /**
     * Takes only headers; the generated password comes back inside a SignInModel.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GeneratePassword")
    Call<SignInModel> GenerateNewPassword(@HeaderMap Map<String, String> headers);


    /**
     * Forwards a chat message described by the model; the route name is spelled exactly as the
     * server expects it, and the outcome comes back in a SignInModel.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/ForwarChatMessageDetails")
    Call<SignInModel> ForwarChatMessageDetails(@HeaderMap Map<String, String> headers, @Body GetForwardChatMessageDetailsModel getForwardChatMessageDetailsModel);

    //GetAllMyCalendars
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzzCalendar/GetAllMyCalendars")
    Call<List<GetAllMyCalendarsModel>> GetAllMyCalendars(@HeaderMap Map<String, String> headers, @Query("userId") String userId);


    /**
     * Group deletion is a GET with user and group ids in the query string.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/DeleteParticularGroup")
    Call<SignInModel> DeleteParticularGroup(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("groupId") String groupId);


    /**
     * Checks a unit number before registration; the reply is read into the same model used for
     * rank lists.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/CheckNotInUnitWiseRegister")
    Call<UnitNumberRegisterModel> CheckUnitNumberRegister(@HeaderMap Map<String, String> headers, @Query("unitNumber") String unitNumber);

    //GetMyUnitBuzzRequestAccessPermissionsDetail
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetMyUnitBuzzRequestAccessPermissionsDetail")
    Call<GetMyUnitBuzzRequestAccessModel> GetMyUnitBuzzRequestAccessPermissionsDetail(@HeaderMap Map<String, String> headers, @Query("myUnitBuzzRequestAccessId") String myUnitBuzzRequestAccessId, @Query("getRquestAccessFrom") String getRquestAccessFrom, @Query("accessStatus") String accessStatus);


    //CheckChatGroupStatus
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/CheckChatGroupStatus")
    Call<List<GroupsListModel>> CheckChatGroupStatus(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("groupId") String groupId);


    /**
     * The image to delete is identified inside the body model; the reply uses the document model
     * type.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/DeleteMyUnitBuzzImage")
    Call<GetAllDocumentsByCategoryIdModel> DeleteMyUnitBuzzImage(@HeaderMap Map<String, String> headers, @Body AddMyUnitBuzzImageLibraryModel addMyUnitBuzzImageLibraryModel);

    //MultipleProvideGrantAndDenyAccess
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/MultipleProvideGrantAndDenyAccess")
    Call<MultipleBlockAccessPermissionModel> MultipleProvideGrantAndDenyAccess(@HeaderMap Map<String, String> headers, @Body MultipleBlockAccessPermissionModel multipleBlockAccessPermissionModel);

    //UpdateContactStatus
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/UpdateContactStatus")
    Call<ResponseBody> UpdateContactStatus(@HeaderMap Map<String, String> headers, @Query("requestAccessId") String requestAccessId, @Query("requestAccessFrom") String requestAccessFrom, @Query("accessStatus") String accessStatus);

    //MultipleBlockAccessPermissionJson
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/MultipleBlockAccessPermission")
    Call<ResponseBody> MultipleBlockAccessPermissionJson(@HeaderMap Map<String, String> headers, @Body List<MultipleBlockAccessPermissionJsonModel> multipleBlockAccessPermissionModel);

    /**
     * The Java parameter uniqeId is sent under the query name uniqueId, because Retrofit uses the
     * annotation value; all four values travel in the URL.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/SignOut")
    Call<SignInModel> SignOut(@HeaderMap Map<String, String> headers, @Query("userId") String userId, @Query("contactId") String contactId, @Query("accessToken") String accessToken, @Query("uniqueId") String uniqeId);

    //SaveMyUnitBuzzMessages
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/SaveMyUnitBuzzMessages")
    Call<GroupMessagesListModel> SaveMyUnitBuzzMessages(@HeaderMap Map<String, String> headers, @Body GroupMessagesListModel addDocumentCategoryModel);

    /**
     * Graph API call with no backend headers. The token goes in the access_token query parameter,
     * facebookId is percent-encoded into the path, and fields selects which fields the reply
     * includes.
     */
    @GET("https://graph.facebook.com/{facebookId}/groups")
    Call<FacebookAccountsResponse> getFacebookGroups(@Path("facebookId") String facebookId,
                                                     @Query("fields") String fields,
                                                     @Query("access_token") String accessToken);


    /**
     * Same request shape and reply model as getFacebookGroups, but lists the accounts route for
     * the given id.
     */
    @GET("https://graph.facebook.com/{facebookId}/accounts")
    Call<FacebookAccountsResponse> getFacebookAccounts(@Path("facebookId") String facebookId,
                                                       @Query("fields") String fields,
                                                       @Query("access_token") String accessToken);


    /**
     * Reads the feed for the given id into a FacebookFeed, limited to the requested fields.
     */
    @GET("https://graph.facebook.com/{facebookId}/feed")
    Call<FacebookFeed> getFacebookFeeds(@Path("facebookId") String facebookId,
                                        @Query("fields") String fields,
                                        @Query("access_token") String accessToken);

    /**
     * Sends the message as a query parameter and a FacebookFeedRequest body in the same POST, so
     * both reach the server.
     */
    @POST("https://graph.facebook.com/{facebookId}/feed")
    Call<FacebookFeed> updateFacebookFeed(@Path("facebookId") String facebookId,
                                          @Query("access_token") String accessToken,
                                          @Query("message") String message,
                                          @Body FacebookFeedRequest request);

    /**
     * Saves goals and returns the stored goals model deserialized from the reply.
     */
    @POST("https://api.service-host.example/android/1.4.2//MyUnitBuzz/SaveMyUnitBuzzGoals")
    Call<UnitBuzzGoalsModel> saveMyUnitBuzzGoals(@HeaderMap Map<String, String> headers,
                                                 @Body UnitBuzzGoalsModel request);

    /**
     * userId is an int here, unlike the String user ids elsewhere, so it is always sent and cannot
     * be omitted.
     */
    @GET("https://api.service-host.example/android/1.4.2//MyUnitBuzz/GetMyUnitBuzzGoalsbyUserId")
    Call<UnitBuzzGoalsModel> GetMyUnitBuzzGoalsbyUserId(@HeaderMap Map<String, String> headers,
                                                        @Query("userId") int userId);

}
