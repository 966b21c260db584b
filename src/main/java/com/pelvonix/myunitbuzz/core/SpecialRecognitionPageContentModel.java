/*
 * Holds the data for one user page as a flat set of text values: template and page HTML, preview
 * copies, meta tags, access and password settings, display switches and operation results. Every
 * field is a private String, including those that hold flags, identifiers, order numbers and
 * timestamps, so any parsing or checking is left to the caller. Each getter returns its field
 * untouched and each setter stores the argument as given, with no validation, copying or
 * cross-field updates. Fields start as null and stay null until set, and no order of calls is
 * required.
 */
package com.pelvonix.myunitbuzz.core;

/**
 * No constructor is declared, so only the implicit no-argument one exists and an instance is
 * filled solely through its setters; nothing here synchronizes access across threads.
 */
public class SpecialRecognitionPageContentModel {
	private String PageContentId;
	private String UserPageId;
	private String PageTemplateId;
	private String PageTemplateName;
	private String PageTemplateHtml;
	/**
	 * Page body text kept apart from UserPageHtml, PageTemplateHtml and PreviewPageContent;
	 * writing one of these never changes the others, so a caller updating content must set each
	 * copy it relies on.
	 */
	private String PageContent;
	private String FooterHtml;
	/**
	 * Display switches such as ShowHeader, ShowFooter, ShowSidebar and ShowTwitter are held as
	 * text, so a check must compare strings, and null here means the setter was never called
	 * rather than any off value.
	 */
	private String ShowHeader;
	private String ShowFooter;
	/**
	 * Timestamps are stored as raw text with no parsing or format check; comparing two of them
	 * with String.compareTo orders by characters, not by time, unless the caller keeps a
	 * fixed-width format.
	 */
	private String CreateTimeStamp;
	private String UpdateTimeStamp;
	/**
	 * UserPageVersionId, UserPageVersion and VersionId are three independent fields with their own
	 * accessors; none is derived from another.
	 */
	private String UserPageVersionId;
	private String UserPageVersion;
	private String UserPageHtml;
	private String ReportType;
	private String StyleType;
	private String PageStatus;
	/**
	 * PublishedDate and PublishedDateString are stored separately, so setting one leaves the other
	 * as it was.
	 */
	private String PublishedDate;
	private String SidebarHtml;
	private String ShowSidebar;
	private String ShowTwitter;
    private String MetaDescription;
    private String MetaTitle;
    private String MetaKeyword;    
    private String MetaRevisitAfter;
    private String EmailFromAddress;
    private String EmailAddress;
    /**
     * Preview fields pair by name with live fields such as PageContent, BackGroundColor and
     * BackGroundImage but are stored independently, so a preview value can differ from the live
     * one until a caller copies it over.
     */
    private String PreviewPageHeader;
    private String PreviewPageHeaderDescription;
    private String PreviewPageContent; 
    /**
     * Page order is text, so sorting pages by this value as strings puts "10" before "9"; it has
     * to be converted to a number for numeric ordering.
     */
    private String PageOrder; 
    private String PageAccess; 
    private String ParentUserId;
    private String PreviewUserPageHtml;
    private String PreviewUserPageStyles;
    private String PreviewBackGroundColor;
    private String PreviewBackGroundImage;
    private String UserPageSlug;
    private String LinkToPageDocImage;
    /**
     * PasswordAccessIdList, PasswordIdentifierId, Password_Access_Id and HPasswordIdentifier are
     * four separate values; no accessor keeps them consistent with each other.
     */
    private String PasswordAccessIdList;
    /**
     * CategoryLst and CategoryList are distinct fields with distinct accessors, so code reading
     * one will not see a value written through the other.
     */
    private String CategoryLst;
    /**
     * Deletion state is just a stored value; setting it does not remove or clear any other field.
     */
    private String IsDeleted;
    private String SiteThemeList;
    private String IsLinkTo;
    private String BackGroundColor;
    private String BackGroundImage;
    private String IsEnableSEO;    
    private String TimeZone;
    private String IsEnableSEOEntireSolution;
    private String Previewfrom;
    private String LinkTarget;
    private String Hidepage;    
    private String BasePageId;
    private String PasswordIdentifierId;
    private String Password_Access_Id;	
    private String BlogCategoryIds;	    
    private String IsValidUser;
    private String SKUType;
    /**
     * Error is read and written only through getError and setError; it is not linked to
     * ErrorMessage.
     */
    private String Error;
    private String UserId;
    private String GATrackerId;
    private String IsAllowContent;
    private String SiteTC;
    private String ForceRedirect;
    private String PublishedDateString;
    private String HdnPageTemplate;
    private String HIsPathRequired;
    private String LanguageId;
    private String ShowTopNav;
    private String UserPageName;
    private String IsMainPage;
    private String IsDefaultPage;
    private String DefaultDomain;
    private String SubDomain; 
    private String HPasswordIdentifier;
    private String CategoryList;
    
    /**
     * Outcome fields are plain text and are not kept in agreement here: setting IsSuccess does not
     * touch OperationStatus, SuccessMessage, ErrorMessage or IsUpdated.
     */
    private String IsSuccess;
    private String OperationStatus;
    private String SuccessMessage;
    private String ErrorMessage;
    private String IsUpdated;
    private String ShowSideNav;
    private String IsDraft;
    private String VersionId;
    private String IsStartUpPage;
    private String PageTemplateType;
    
    
    
    
	/**
	 * Each getter here returns its field directly, giving null for any value never set; callers
	 * must handle null before calling String methods on the result.
	 */
	public String getPageStatus() {
		return PageStatus;
	}
	/**
	 * Setters assign without this. because the parameter differs from the field only by the case
	 * of its first letter; renaming a parameter to match the field exactly would turn the line
	 * into a self-assignment that stores nothing.
	 */
	public void setPageStatus(String pageStatus) {
		PageStatus = pageStatus;
	}
	public String getPublishedDateString() {
		return PublishedDateString;
	}
	public void setPublishedDateString(String publishedDateString) {
		PublishedDateString = publishedDateString;
	}
	public String getSiteThemeList() {
		return SiteThemeList;
	}
	public void setSiteThemeList(String siteThemeList) {
		SiteThemeList = siteThemeList;
	}
	public String getBackGroundImage() {
		return BackGroundImage;
	}
	public void setBackGroundImage(String backGroundImage) {
		BackGroundImage = backGroundImage;
	}

	public String getUserPageVersionId() {
		return UserPageVersionId;
	}
	public void setUserPageVersionId(String userPageVersionId) {
		UserPageVersionId = userPageVersionId;
	}
	public String getDefaultDomain() {
		return DefaultDomain;
	}
	public void setDefaultDomain(String defaultDomain) {
		DefaultDomain = defaultDomain;
	}
	public String getShowFooter() {
		return ShowFooter;
	}
	public void setShowFooter(String showFooter) {
		ShowFooter = showFooter;
	}
	public String getSubDomain() {
		return SubDomain;
	}
	public void setSubDomain(String subDomain) {
		SubDomain = subDomain;
	}

	public String getPreviewPageHeaderDescription() {
		return PreviewPageHeaderDescription;
	}
	public void setPreviewPageHeaderDescription(String previewPageHeaderDescription) {
		PreviewPageHeaderDescription = previewPageHeaderDescription;
	}
	public String getPreviewUserPageHtml() {
		return PreviewUserPageHtml;
	}
	public void setPreviewUserPageHtml(String previewUserPageHtml) {
		PreviewUserPageHtml = previewUserPageHtml;
	}
	public String getPreviewBackGroundImage() {
		return PreviewBackGroundImage;
	}
	public void setPreviewBackGroundImage(String previewBackGroundImage) {
		PreviewBackGroundImage = previewBackGroundImage;
	}
	/**
	 * Because the return type is String, JavaBeans introspection treats this as an ordinary getter
	 * for a property named isDraft, not as a boolean is-getter for a property named draft.
	 */
	public String getIsDraft() {
		return IsDraft;
	}
	public void setIsDraft(String isDraft) {
		IsDraft = isDraft;
	}
	
	public String getBackGroundColor() {
		return BackGroundColor;
	}
	public void setBackGroundColor(String backGroundColor) {
		BackGroundColor = backGroundColor;
	}
	
	public String getSKUType() {
		return SKUType;
	}
	/**
	 * Under JavaBeans naming the property from getSKUType and setSKUType is SKUType, kept in
	 * capitals because its first two letters are uppercase; the parameter name sKUType has no
	 * effect on that.
	 */
	public void setSKUType(String sKUType) {
		SKUType = sKUType;
	}

	public String getPasswordAccessIdList() {
		return PasswordAccessIdList;
	}
	public void setPasswordAccessIdList(String passwordAccessIdList) {
		PasswordAccessIdList = passwordAccessIdList;
	}

	public String getIsDeleted() {
		return IsDeleted;
	}
	public void setIsDeleted(String isDeleted) {
		IsDeleted = isDeleted;
	}
	public String getMetaTitle() {
		return MetaTitle;
	}
	public void setMetaTitle(String metaTitle) {
		MetaTitle = metaTitle;
	}
	public String getPreviewPageHeader() {
		return PreviewPageHeader;
	}
	public void setPreviewPageHeader(String previewPageHeader) {
		PreviewPageHeader = previewPageHeader;
	}
	/**
	 * The same capital rule makes this property HPasswordIdentifier, while getMetaTitle maps to
	 * metaTitle.
	 */
	public String getHPasswordIdentifier() {
		return HPasswordIdentifier;
	}
	public void setHPasswordIdentifier(String hPasswordIdentifier) {
		HPasswordIdentifier = hPasswordIdentifier;
	}

	public String getShowSidebar() {
		return ShowSidebar;
	}
	public void setShowSidebar(String showSidebar) {
		ShowSidebar = showSidebar;
	}
	public String getPreviewfrom() {
		return Previewfrom;
	}
	public void setPreviewfrom(String previewfrom) {
		Previewfrom = previewfrom;
	}
	public String getIsAllowContent() {
		return IsAllowContent;
	}
	public void setIsAllowContent(String isAllowContent) {
		IsAllowContent = isAllowContent;
	}
	public String getEmailAddress() {
		return EmailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}
	public String getPageAccess() {
		return PageAccess;
	}
	public void setPageAccess(String pageAccess) {
		PageAccess = pageAccess;
	}
	public String getIsEnableSEO() {
		return IsEnableSEO;
	}
	public void setIsEnableSEO(String isEnableSEO) {
		IsEnableSEO = isEnableSEO;
	}
	public String getIsLinkTo() {
		return IsLinkTo;
	}
	public void setIsLinkTo(String isLinkTo) {
		IsLinkTo = isLinkTo;
	}
	public String getTimeZone() {
		return TimeZone;
	}
	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}
	public String getParentUserId() {
		return ParentUserId;
	}
	public void setParentUserId(String parentUserId) {
		ParentUserId = parentUserId;
	}
	/**
	 * GATrackerId likewise keeps its leading capitals as a JavaBeans property name.
	 */
	public String getGATrackerId() {
		return GATrackerId;
	}
	public void setGATrackerId(String gATrackerId) {
		GATrackerId = gATrackerId;
	}
	public String getSiteTC() {
		return SiteTC;
	}
	public void setSiteTC(String siteTC) {
		SiteTC = siteTC;
	}
	public String getPageTemplateName() {
		return PageTemplateName;
	}
	public void setPageTemplateName(String pageTemplateName) {
		PageTemplateName = pageTemplateName;
	}
	public String getShowSideNav() {
		return ShowSideNav;
	}
	public void setShowSideNav(String showSideNav) {
		ShowSideNav = showSideNav;
	}
	public String getBasePageId() {
		return BasePageId;
	}
	public void setBasePageId(String basePageId) {
		BasePageId = basePageId;
	}
	public String getIsDefaultPage() {
		return IsDefaultPage;
	}
	public void setIsDefaultPage(String isDefaultPage) {
		IsDefaultPage = isDefaultPage;
	}
	public String getMetaKeyword() {
		return MetaKeyword;
	}
	public void setMetaKeyword(String metaKeyword) {
		MetaKeyword = metaKeyword;
	}
	public String getIsSuccess() {
		return IsSuccess;
	}
	public void setIsSuccess(String isSuccess) {
		IsSuccess = isSuccess;
	}
	public String getEmailFromAddress() {
		return EmailFromAddress;
	}
	public void setEmailFromAddress(String emailFromAddress) {
		EmailFromAddress = emailFromAddress;
	}
	public String getPreviewUserPageStyles() {
		return PreviewUserPageStyles;
	}
	public void setPreviewUserPageStyles(String previewUserPageStyles) {
		PreviewUserPageStyles = previewUserPageStyles;
	}
	public String getBlogCategoryIds() {
		return BlogCategoryIds;
	}
	public void setBlogCategoryIds(String blogCategoryIds) {
		BlogCategoryIds = blogCategoryIds;
	}
	public String getIsValidUser() {
		return IsValidUser;
	}
	public void setIsValidUser(String isValidUser) {
		IsValidUser = isValidUser;
	}
	public String getPasswordIdentifierId() {
		return PasswordIdentifierId;
	}
	public void setPasswordIdentifierId(String passwordIdentifierId) {
		PasswordIdentifierId = passwordIdentifierId;
	}
	public String getPreviewBackGroundColor() {
		return PreviewBackGroundColor;
	}
	public void setPreviewBackGroundColor(String previewBackGroundColor) {
		PreviewBackGroundColor = previewBackGroundColor;
	}
	public String getPageContent() {
		return PageContent;
	}
	public void setPageContent(String pageContent) {
		PageContent = pageContent;
	}
	public String getIsMainPage() {
		return IsMainPage;
	}
	public void setIsMainPage(String isMainPage) {
		IsMainPage = isMainPage;
	}
	public String getPageTemplateHtml() {
		return PageTemplateHtml;
	}
	public void setPageTemplateHtml(String pageTemplateHtml) {
		PageTemplateHtml = pageTemplateHtml;
	}
	public String getShowHeader() {
		return ShowHeader;
	}
	public void setShowHeader(String showHeader) {
		ShowHeader = showHeader;
	}
	public String getSuccessMessage() {
		return SuccessMessage;
	}
	public void setSuccessMessage(String successMessage) {
		SuccessMessage = successMessage;
	}
	/**
	 * With an underscore in the name, JavaBeans introspection reports the property as
	 * password_Access_Id.
	 */
	public String getPassword_Access_Id() {
		return Password_Access_Id;
	}
	public void setPassword_Access_Id(String password_Access_Id) {
		Password_Access_Id = password_Access_Id;
	}
	public String getOperationStatus() {
		return OperationStatus;
	}
	public void setOperationStatus(String operationStatus) {
		OperationStatus = operationStatus;
	}
	public String getIsStartUpPage() {
		return IsStartUpPage;
	}
	public void setIsStartUpPage(String isStartUpPage) {
		IsStartUpPage = isStartUpPage;
	}
	/**
	 * The slug is stored exactly as passed; nothing trims, lowercases or checks it for uniqueness.
	 */
	public String getUserPageSlug() {
		return UserPageSlug;
	}
	public void setUserPageSlug(String userPageSlug) {
		UserPageSlug = userPageSlug;
	}
	public String getHidepage() {
		return Hidepage;
	}
	public void setHidepage(String hidepage) {
		Hidepage = hidepage;
	}
	public String getMetaDescription() {
		return MetaDescription;
	}
	public void setMetaDescription(String metaDescription) {
		MetaDescription = metaDescription;
	}
	public String getUserPageId() {
		return UserPageId;
	}
	public void setUserPageId(String userPageId) {
		UserPageId = userPageId;
	}
	/**
	 * Reads only CategoryLst; a value stored via setCategoryList is returned by getCategoryList
	 * instead.
	 */
	public String getCategoryLst() {
		return CategoryLst;
	}
	public void setCategoryLst(String categoryLst) {
		CategoryLst = categoryLst;
	}
	public String getReportType() {
		return ReportType;
	}
	public void setReportType(String reportType) {
		ReportType = reportType;
	}
	public String getUserPageHtml() {
		return UserPageHtml;
	}
	public void setUserPageHtml(String userPageHtml) {
		UserPageHtml = userPageHtml;
	}
	/**
	 * Returns VersionId only; it is not the same storage as UserPageVersionId or UserPageVersion.
	 */
	public String getVersionId() {
		return VersionId;
	}
	public void setVersionId(String versionId) {
		VersionId = versionId;
	}
	public String getPageOrder() {
		return PageOrder;
	}
	public void setPageOrder(String pageOrder) {
		PageOrder = pageOrder;
	}
	public String getIsEnableSEOEntireSolution() {
		return IsEnableSEOEntireSolution;
	}
	public void setIsEnableSEOEntireSolution(String isEnableSEOEntireSolution) {
		IsEnableSEOEntireSolution = isEnableSEOEntireSolution;
	}
	public String getPreviewPageContent() {
		return PreviewPageContent;
	}
	public void setPreviewPageContent(String previewPageContent) {
		PreviewPageContent = previewPageContent;
	}
	public String getPageTemplateType() {
		return PageTemplateType;
	}
	public void setPageTemplateType(String pageTemplateType) {
		PageTemplateType = pageTemplateType;
	}
	public String getStyleType() {
		return StyleType;
	}
	public void setStyleType(String styleType) {
		StyleType = styleType;
	}
	public String getShowTopNav() {
		return ShowTopNav;
	}
	public void setShowTopNav(String showTopNav) {
		ShowTopNav = showTopNav;
	}
	public String getMetaRevisitAfter() {
		return MetaRevisitAfter;
	}
	public void setMetaRevisitAfter(String metaRevisitAfter) {
		MetaRevisitAfter = metaRevisitAfter;
	}
	/**
	 * PageContentId, like every identifier in this model, is text, so ids "007" and "7" are
	 * different values under equals.
	 */
	public String getPageContentId() {
		return PageContentId;
	}
	public void setPageContentId(String pageContentId) {
		PageContentId = pageContentId;
	}
	public String getForceRedirect() {
		return ForceRedirect;
	}
	public void setForceRedirect(String forceRedirect) {
		ForceRedirect = forceRedirect;
	}
	public String getHdnPageTemplate() {
		return HdnPageTemplate;
	}
	public void setHdnPageTemplate(String hdnPageTemplate) {
		HdnPageTemplate = hdnPageTemplate;
	}
	public String getError() {
		return Error;
	}
	public void setError(String error) {
		Error = error;
	}
	public String getHIsPathRequired() {
		return HIsPathRequired;
	}
	public void setHIsPathRequired(String hIsPathRequired) {
		HIsPathRequired = hIsPathRequired;
	}
	public String getSidebarHtml() {
		return SidebarHtml;
	}
	public void setSidebarHtml(String sidebarHtml) {
		SidebarHtml = sidebarHtml;
	}
	public String getPageTemplateId() {
		return PageTemplateId;
	}
	public void setPageTemplateId(String pageTemplateId) {
		PageTemplateId = pageTemplateId;
	}
	public String getLinkToPageDocImage() {
		return LinkToPageDocImage;
	}
	public void setLinkToPageDocImage(String linkToPageDocImage) {
		LinkToPageDocImage = linkToPageDocImage;
	}
	/**
	 * Reads only CategoryList, the counterpart of CategoryLst.
	 */
	public String getCategoryList() {
		return CategoryList;
	}
	public void setCategoryList(String categoryList) {
		CategoryList = categoryList;
	}
	public String getLinkTarget() {
		return LinkTarget;
	}
	public void setLinkTarget(String linkTarget) {
		LinkTarget = linkTarget;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserPageName() {
		return UserPageName;
	}
	public void setUserPageName(String userPageName) {
		UserPageName = userPageName;
	}
	public String getShowTwitter() {
		return ShowTwitter;
	}
	public void setShowTwitter(String showTwitter) {
		ShowTwitter = showTwitter;
	}
	/**
	 * Returns the stored text as given; no date formatting happens here, so any display format
	 * comes from the caller or from PublishedDateString.
	 */
	public String getPublishedDate() {
		return PublishedDate;
	}
	public void setPublishedDate(String publishedDate) {
		PublishedDate = publishedDate;
	}
	public String getIsUpdated() {
		return IsUpdated;
	}
	public void setIsUpdated(String isUpdated) {
		IsUpdated = isUpdated;
	}
	public String getErrorMessage() {
		return ErrorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		ErrorMessage = errorMessage;
	}
	public String getFooterHtml() {
		return FooterHtml;
	}
	public void setFooterHtml(String footerHtml) {
		FooterHtml = footerHtml;
	}
	public String getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(String languageId) {
		LanguageId = languageId;
	}
	public String getCreateTimeStamp() {
		return CreateTimeStamp;
	}
	/**
	 * Stores the creation time text as given; nothing here sets it automatically, so it stays null
	 * unless a caller supplies it.
	 */
	public void setCreateTimeStamp(String createTimeStamp) {
		CreateTimeStamp = createTimeStamp;
	}
	public String getUpdateTimeStamp() {
		return UpdateTimeStamp;
	}
	public void setUpdateTimeStamp(String updateTimeStamp) {
		// Update time is likewise supplied by the caller and is not refreshed when other setters
		// run.
		UpdateTimeStamp = updateTimeStamp;
	}
	public String getUserPageVersion() {
		return UserPageVersion;
	}
	public void setUserPageVersion(String userPageVersion) {
		// As with the other setters, this overwrites the previous value and keeps no earlier copy.
		UserPageVersion = userPageVersion;
	}
    
}
