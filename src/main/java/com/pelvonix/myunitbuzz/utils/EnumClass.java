/*
 * Turns an upper-case event type code into the label shown for it. It returns an empty string when
 * UtilsClass rejects the input or when the code is not in the list.
 */
package com.pelvonix.myunitbuzz.utils;

public class EnumClass {
	
	public static String getEventCalendarEnumValues(String value){
		
		if(UtilsClass.isValidString(value)){
			// Matching is exact and case sensitive: "TWO_DAY_FOLLOWUP" gives "2 Day Follow up",
			// but "facial" falls through to the default and gives "".
			switch (value) {
			case "FACIAL":
				return "Facial";
			case "DOUBLE_FACIAL":
				return "Double Facial";
			case "ON_THE_GO":
				return "On the Go";
			case "CLASS":
				return "Class";
			case "TEAM_BUILDING":
				return "Team Building";
			case "TRAINING":
				return "Training";
			case "SHOW":
				return "Show";
			case "MEETING":
				return "Meeting";
			case "FOLLOW_UP":
				return "Follow Up";
			case "CUSTOMER_SERVICE":
				return "Customer Service";
			case "TWO_DAY_FOLLOWUP":
				return "2 Day Follow up";
			case "TWO_WEEK_FOLLOWUP":
				return "2 Week Follow up";
			case "TWO_MONTH_FOLLOWUP":
				return "2 Month Follow up";
			case "OTHER":
				return "Other";

			case "INIT_APPT":
				return "Initial Appointment";
			case "COLOR_APPT":
				return "Color Appointment";
			case "FAMILY":
				return "Family Time";
			case "BOOKING":
				return "Booking";
			case "RESCHEDULE":
				return "Reschedule";
			case "FULLCIRCLE":
				return "Full Circle";
			
			default: return "";
			
			}
		}
		
		return "";
		
	}
	

	
}
