package com.pelvonix.myunitbuzz.core;

/**
 * Calendar preferences of a user: time zone and the colour of each event type.
 */
public class GetUserPreferencebyUserIdModel {
    private String TimeZone;
    private String Appt_Color;
    private String Call_Color;
    private String Party_Color;
    private String Task_Color;

    public String getTimeZone() {
        return TimeZone;
    }

    public String getAppt_Color() {
        return Appt_Color;
    }

    public String getCall_Color() {
        return Call_Color;
    }

    public String getParty_Color() {
        return Party_Color;
    }

    public String getTask_Color() {
        return Task_Color;
    }
}
