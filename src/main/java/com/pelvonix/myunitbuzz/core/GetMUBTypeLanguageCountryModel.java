/*
 * Pairs a language identifier with a country identifier as two String fields, each null until its
 * setter runs.
 */
package com.pelvonix.myunitbuzz.core;

public class GetMUBTypeLanguageCountryModel {

	private String LanguageId;
	private String CountryId;

	public String getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(String value) {
		this.LanguageId = value;
	}
	public String getCountryId() {
		return CountryId;
	}
	public void setCountryId(String value) {
		this.CountryId = value;
	}

}
