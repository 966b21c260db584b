/*
 * Holds one special recognition entry: its ids, the report it points to, the page version and slug
 * where it appears, display name, order, stored HTML and publish state. It has no logic; each
 * field is a String that starts null and is returned exactly as set.
 */
package com.pelvonix.myunitbuzz.core;

public class GetAllSpecialRecognitionsModel {
	private String SpecialRecognitionId;
	private String MkUserInfoId;
	private String ReportType;
	private String UserId;
	private String UserPageVersionId;
	private String PageSlug;
	private String DisplayName;
	/**
	 * Markup is stored and returned as given; nothing here escapes or checks it.
	 */
	private String StaticHtml;
	/**
	 * Kept as a String, so sorting by plain string comparison would put "10" before "9".
	 */
	private String DisplayOrder;
	private String ReportName;
	private String ReportId;
	/**
	 * Availability flag as text; nothing here keeps it consistent with ReportId or ReportName.
	 */
	private String IsReportAvailable;
	/**
	 * PublishStatus and OperationStatus are separate strings; setting one does not change the
	 * other.
	 */
	private String PublishStatus;
	private String UpdateTimeStamp;
	private String OperationStatus;
	/**
	 * A String flag with no fixed values in this class; it is set and read like any other field.
	 */
	private String IsFromSpecialRecognitionPage;

	public String getMkUserInfoId() {
		return MkUserInfoId;
	}

	public void setMkUserInfoId(String mkUserInfoId) {
		this.MkUserInfoId = mkUserInfoId;
	}

	public String getStaticHtml() {
		return StaticHtml;
	}

	public void setStaticHtml(String staticHtml) {
		this.StaticHtml = staticHtml;
	}

	public String getIsReportAvailable() {
		return IsReportAvailable;
	}

	public void setIsReportAvailable(String isReportAvailable) {
		this.IsReportAvailable = isReportAvailable;
	}

	public String getDisplayOrder() {
		return DisplayOrder;
	}

	public void setDisplayOrder(String displayOrder) {
		this.DisplayOrder = displayOrder;
	}

	public String getReportId() {
		return ReportId;
	}

	public void setReportId(String reportId) {
		this.ReportId = reportId;
	}

	public String getUserPageVersionId() {
		return UserPageVersionId;
	}

	public void setUserPageVersionId(String userPageVersionId) {
		this.UserPageVersionId = userPageVersionId;
	}

	public String getPageSlug() {
		return PageSlug;
	}

	public void setPageSlug(String pageSlug) {
		this.PageSlug = pageSlug;
	}

	public String getSpecialRecognitionId() {
		return SpecialRecognitionId;
	}

	public void setSpecialRecognitionId(String specialRecognitionId) {
		this.SpecialRecognitionId = specialRecognitionId;
	}

	public String getReportName() {
		return ReportName;
	}

	public void setReportName(String reportName) {
		this.ReportName = reportName;
	}

	public String getIsFromSpecialRecognitionPage() {
		return IsFromSpecialRecognitionPage;
	}

	public void setIsFromSpecialRecognitionPage(String isFromSpecialRecognitionPage) {
		this.IsFromSpecialRecognitionPage = isFromSpecialRecognitionPage;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	public String getOperationStatus() {
		return OperationStatus;
	}

	public void setOperationStatus(String operationStatus) {
		this.OperationStatus = operationStatus;
	}

	public String getDisplayName() {
		return DisplayName;
	}

	public void setDisplayName(String displayName) {
		this.DisplayName = displayName;
	}

	public String getReportType() {
		return ReportType;
	}

	public void setReportType(String reportType) {
		this.ReportType = reportType;
	}

	public String getUpdateTimeStamp() {
		return UpdateTimeStamp;
	}

	public void setUpdateTimeStamp(String updateTimeStamp) {
		this.UpdateTimeStamp = updateTimeStamp;
	}

	public String getPublishStatus() {
		return PublishStatus;
	}

	public void setPublishStatus(String publishStatus) {
		this.PublishStatus = publishStatus;
	}
}
