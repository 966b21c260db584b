/*
 * Serves as one record type for calendar events. Callers fill event fields and query criteria
 * through setters before a call, and read an event's fields from the answer through getters. Every
 * date, time and flag is held as a String, and nothing here parses or checks them, so their
 * formats come from whoever sets them. The person called and the invitees share one contact shape,
 * TicklerContact, through two empty subclasses.
 */
package com.pelvonix.myunitbuzz.core;

import java.util.Date;
import java.util.Vector;

/**
 * A calendar event (tickler), and the criteria of the event queries, for the MyUnitBuzzCalendar calls.
 */
public class GetTicklerEventsModel {
    /**
     * Every field from AccessCode through Title has both a getter and a setter, so it can be
     * filled for a request and read back from an answer alike.
     */
    private String AccessCode;
    private String AllDay;
    private String AppointmentPurpose;
    private String AttachmentName;
    private String AttachmentPath;
    private String CalendarId;
    private String CallDirection;
    private String ColorCode;
    private String Description;
    /**
     * The start and end are each split into separate date and time strings. Nothing here joins or
     * compares them, so this class does not catch an end that comes before the start.
     */
    private String Enddate;
    private String Endtime;
    private String Id;
    private String IsConference;
    private String Location;
    private String PhoneNumber;
    private String Priority;
    private String Startdate;
    private String Starttime;
    private String TaskStatus;
    private String TicklerId;
    private String TicklerType;
    private String TimeZone;
    private String Title;
    /**
     * This String field named Date does not clash with the java.util.Date used for dateOrigin,
     * because in a type position Java resolves the name as the type. In an ambiguous expression,
     * such as a static call on Date, the name resolves to this field instead, so such code must
     * write java.util.Date in full.
     */
    private String Date;
    /**
     * Like Date, IsRecurrence and MuUnitBuzzAttachmentPath have only getters, so no code can set
     * them through this class.
     */
    private String IsRecurrence;
    private String MuUnitBuzzAttachmentPath;
    /**
     * Attachment, EventAccess, IsPublic, the five IsShow values and UserId have only setters. They
     * can be filled for a request but cannot be read back through this class.
     */
    private String Attachment;
    private String EventAccess;
    private String IsPublic;
    /**
     * Each of the five IsShow values is a separate string and stays null unless its own setter is
     * called.
     */
    private String IsShowAppointment;
    private String IsShowCall;
    private String IsShowFamilyTime;
    private String IsShowParty;
    private String IsShowTask;
    private String UserId;
    /**
     * Contact and Invitees use the two empty subclasses of TicklerContact, so both carry the same
     * contact fields. The setters keep the objects they are given, and getInvitees returns that
     * same Vector, so edits made through either reference change this model.
     */
    private CreateTicklerModelCallWith Contact;
    /**
     * Vector locks each single call, but a loop over the invitees still needs its own lock if
     * another thread may change the list during the loop.
     */
    private Vector<CreateTicklerModelInvitees> Invitees;

    public String getAccessCode() {
        return AccessCode;
    }

    public void setAccessCode(String accessCode) {
        this.AccessCode = accessCode;
    }

    public String getAllDay() {
        return AllDay;
    }

    public void setAllDay(String allDay) {
        this.AllDay = allDay;
    }

    public String getAppointmentPurpose() {
        return AppointmentPurpose;
    }

    public void setAppointmentPurpose(String appointmentPurpose) {
        this.AppointmentPurpose = appointmentPurpose;
    }

    public String getAttachmentName() {
        return AttachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.AttachmentName = attachmentName;
    }

    public String getAttachmentPath() {
        return AttachmentPath;
    }

    public void setAttachmentPath(String attachmentPath) {
        this.AttachmentPath = attachmentPath;
    }

    public String getCalendarId() {
        return CalendarId;
    }

    public void setCalendarId(String calendarId) {
        this.CalendarId = calendarId;
    }

    public String getCallDirection() {
        return CallDirection;
    }

    public void setCallDirection(String callDirection) {
        this.CallDirection = callDirection;
    }

    public String getColorCode() {
        return ColorCode;
    }

    public void setColorCode(String colorCode) {
        this.ColorCode = colorCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getEnddate() {
        return Enddate;
    }

    public void setEnddate(String enddate) {
        this.Enddate = enddate;
    }

    public String getEndtime() {
        return Endtime;
    }

    public void setEndtime(String endtime) {
        this.Endtime = endtime;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getIsConference() {
        return IsConference;
    }

    public void setIsConference(String isConference) {
        this.IsConference = isConference;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        this.Location = location;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.PhoneNumber = phoneNumber;
    }

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        this.Priority = priority;
    }

    public String getStartdate() {
        return Startdate;
    }

    public void setStartdate(String startdate) {
        this.Startdate = startdate;
    }

    public String getStarttime() {
        return Starttime;
    }

    public void setStarttime(String starttime) {
        this.Starttime = starttime;
    }

    public String getTaskStatus() {
        return TaskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.TaskStatus = taskStatus;
    }

    public String getTicklerId() {
        return TicklerId;
    }

    public void setTicklerId(String ticklerId) {
        this.TicklerId = ticklerId;
    }

    public String getTicklerType() {
        return TicklerType;
    }

    public void setTicklerType(String ticklerType) {
        this.TicklerType = ticklerType;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        this.TimeZone = timeZone;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getDate() {
        return Date;
    }

    public String getIsRecurrence() {
        return IsRecurrence;
    }

    public String getMuUnitBuzzAttachmentPath() {
        return MuUnitBuzzAttachmentPath;
    }

    public void setAttachment(String attachment) {
        this.Attachment = attachment;
    }

    public void setEventAccess(String eventAccess) {
        this.EventAccess = eventAccess;
    }

    public void setIsPublic(String isPublic) {
        this.IsPublic = isPublic;
    }

    public void setIsShowAppointment(String isShowAppointment) {
        this.IsShowAppointment = isShowAppointment;
    }

    public void setIsShowCall(String isShowCall) {
        this.IsShowCall = isShowCall;
    }

    public void setIsShowFamilyTime(String isShowFamilyTime) {
        this.IsShowFamilyTime = isShowFamilyTime;
    }

    public void setIsShowParty(String isShowParty) {
        this.IsShowParty = isShowParty;
    }

    public void setIsShowTask(String isShowTask) {
        this.IsShowTask = isShowTask;
    }

    public void setUserId(String userId) {
        this.UserId = userId;
    }

    public CreateTicklerModelCallWith getContact() {
        return Contact;
    }

    public void setContact(CreateTicklerModelCallWith contact) {
        this.Contact = contact;
    }

    public Vector<CreateTicklerModelInvitees> getInvitees() {
        return Invitees;
    }

    public void setInvitees(Vector<CreateTicklerModelInvitees> invitees) {
        this.Invitees = invitees;
    }

    /**
     * Day the event is listed under on the calendar; set on the device, never sent.
     */
    private transient Date dateOrigin;

    /**
     * Because the field is transient, a copy rebuilt by serializing this object comes back with
     * dateOrigin null, so it must be set again on that copy.
     */
    public Date getDateOrigin() {
        return dateOrigin;
    }

    public void setDateOrigin(Date dateOrigin) {
        this.dateOrigin = dateOrigin;
    }

    /**
     * A contact as the calendar sends it: the person called (Contact) or an invitee.
     */
    public static class TicklerContact {
        private String ContactId;
        private String EmailAddress;
        private String FirstName;
        private String LastName;
        /**
         * Each flag here (IsCustomer, IsTeamMember, IsLead, IsDeleted, IsExTeamMember) is a
         * String. A check must therefore compare text rather than test a boolean, and a flag that
         * was never set is null.
         */
        private String IsCustomer;
        private String IsTeamMember;
        private String IsLead;
        private String IsDeleted;
        private String PrefPhone;
        private String IsExTeamMember;
        /**
         * Name has a setter but no getter, unlike FirstName and LastName, so a name set here
         * cannot be read back through this class.
         */
        private String Name;

        public String getContactId() {
            return ContactId;
        }

        public void setContactId(String contactId) {
            this.ContactId = contactId;
        }

        public String getEmailAddress() {
            return EmailAddress;
        }

        public void setEmailAddress(String emailAddress) {
            this.EmailAddress = emailAddress;
        }

        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String firstName) {
            this.FirstName = firstName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String lastName) {
            this.LastName = lastName;
        }

        public String getIsCustomer() {
            return IsCustomer;
        }

        public void setIsCustomer(String isCustomer) {
            this.IsCustomer = isCustomer;
        }

        public String getIsTeamMember() {
            return IsTeamMember;
        }

        public void setIsTeamMember(String isTeamMember) {
            this.IsTeamMember = isTeamMember;
        }

        public String getIsLead() {
            return IsLead;
        }

        public void setIsLead(String isLead) {
            this.IsLead = isLead;
        }

        public String getIsDeleted() {
            return IsDeleted;
        }

        public void setIsDeleted(String isDeleted) {
            this.IsDeleted = isDeleted;
        }

        public String getPrefPhone() {
            return PrefPhone;
        }

        public void setPrefPhone(String prefPhone) {
            this.PrefPhone = prefPhone;
        }

        public String getIsExTeamMember() {
            return IsExTeamMember;
        }

        public void setIsExTeamMember(String isExTeamMember) {
            this.IsExTeamMember = isExTeamMember;
        }

        public void setName(String name) {
            this.Name = name;
        }
    }

    /**
     * Adds no fields or methods to TicklerContact, so a called contact holds exactly the same data
     * as an invitee.
     */
    public static class CreateTicklerModelCallWith extends TicklerContact {
    }

    /**
     * This is also an empty subclass. Because Invitees is a Vector of this type, a
     * CreateTicklerModelCallWith cannot be added to it even though the fields match.
     */
    public static class CreateTicklerModelInvitees extends TicklerContact {
    }
}
