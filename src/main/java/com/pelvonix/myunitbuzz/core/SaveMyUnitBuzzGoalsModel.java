/*
 * A plain mutable holder for a goals record and the user and account details sent with it. It has
 * no logic: each field has one getter and one setter. The setter stores the value as given, and
 * the getter returns it unchanged. Ids, time zone and type codes are all kept as `String`, and
 * nothing here parses or checks them. A field that was never set reads back as `null`.
 */
package com.pelvonix.myunitbuzz.core;

public class SaveMyUnitBuzzGoalsModel {

	/**
	 * The field names start with a capital letter, while the accessors use the usual `get`/`set`
	 * prefix. Any tool that reads fields by reflection therefore sees names like
	 * `MyUnitBuzzGoalsId`, not the camel-case form.
	 */
	private String MyUnitBuzzGoalsId;
	private String MyUnitBuzzGoals;
	private String UserId;
	private String LanguageId;
	private String ParentUserId;
	private String SubDomain;
	private String EmailAddress;
	private String TimeZone;
	/**
	 * For `getSKUType`, JavaBeans introspection keeps the name as `SKUType`, because the first two
	 * letters after `get` are capitals.
	 */
	private String SKUType;
	private String EmailFromAddress;
	
	
	public String getMyUnitBuzzGoalsId() {
		return MyUnitBuzzGoalsId;
	}
	public void setMyUnitBuzzGoalsId(String myUnitBuzzGoalsId) {
		MyUnitBuzzGoalsId = myUnitBuzzGoalsId;
	}
	public String getMyUnitBuzzGoals() {
		return MyUnitBuzzGoals;
	}
	public void setMyUnitBuzzGoals(String myUnitBuzzGoals) {
		MyUnitBuzzGoals = myUnitBuzzGoals;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(String languageId) {
		LanguageId = languageId;
	}
	public String getParentUserId() {
		return ParentUserId;
	}
	public void setParentUserId(String parentUserId) {
		ParentUserId = parentUserId;
	}
	public String getSubDomain() {
		return SubDomain;
	}
	public void setSubDomain(String subDomain) {
		SubDomain = subDomain;
	}
	public String getEmailAddress() {
		return EmailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		EmailAddress = emailAddress;
	}
	public String getTimeZone() {
		return TimeZone;
	}
	public void setTimeZone(String timeZone) {
		TimeZone = timeZone;
	}
	public String getSKUType() {
		return SKUType;
	}
	public void setSKUType(String sKUType) {
		SKUType = sKUType;
	}
	public String getEmailFromAddress() {
		return EmailFromAddress;
	}
	public void setEmailFromAddress(String emailFromAddress) {
		EmailFromAddress = emailFromAddress;
	}
}
