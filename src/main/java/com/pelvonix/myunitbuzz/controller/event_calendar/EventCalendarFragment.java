/*
 * Shows a month calendar with event markers above a list of the signed-in user's events, loaded by
 * a chain of web-service callbacks: user preferences, then the user's calendars, then the first
 * calendar's events for today's month. Scrolling the calendar repeats the calendars-then-events
 * chain for the scrolled month. The month and year come from the static currentMonth and
 * currentYear, which are set while the header text is parsed. Day clicks and the search box filter
 * the cached getTicklerEventsModeloriginal locally without a request, while the upcoming button
 * requests events from currentDay to the end of the shown month. Each chain shows the progress
 * dialog when it starts and hides it when its last callback ends or a request fails.
 */
package com.pelvonix.myunitbuzz.controller.event_calendar;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.sundeepk.compactcalendarview.domain.Event;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.adapters.EventCalendarListAdapter;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.core.GetAllMyCalendarsModel;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.core.GetUserPreferencebyUserIdModel;
import com.pelvonix.myunitbuzz.utils.Logs;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyButton;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetAllMyCalendars;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetTicklerEvents;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetUpcomingEvents;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetUserPreferencebyUserId;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventCalendarFragment extends Fragment {
    private View viewToLoad;
    private Context mContext;
    private CompactCalendarView compactCalendarView;
    private FloatingActionButton addEventBtn;
    private AnyTextView tv_dateCalendar, noEventsFound;
    private ListView eventCalendarListView;
    private ImageView drawerMenuBtn;
    /**
     * Cached events of the last month fetch. Search and day-click filters read from it. Its
     * entries are the same objects passed to updateEvents, so the dateOrigin values set for the
     * list are also seen by the day filter.
     */
    private List<GetTicklerEventsModel> getTicklerEventsModeloriginal;
    private MaterialProgress materialProgress;
    private EditText searchEt;
    /**
     * Static, so every instance shares it. Holds the 1-based month last written to the header and
     * is set only as a side effect of getFullFormOfMonth. Range builders subtract 1 to get
     * Calendar's 0-based month.
     */
    private static int currentMonth;
    /**
     * Day of month the upcoming request starts from. It is reset to today in initialization and
     * set to the clicked day in onDayClick.
     */
    private static int currentDay;
    /**
     * Year used by the scroll and upcoming date ranges. It is reset to today in initialization and
     * read from the header date on month scroll.
     */
    private static int currentYear;

    private AnyButton upcomingButton;


    /**
     * The framework needs this constructor to recreate the fragment. mContext is then null until
     * onCreateView falls back to the host activity.
     */
    public EventCalendarFragment() {

    }

    public EventCalendarFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContext == null) {
            mContext = getActivity();
        }
        viewToLoad = inflater.inflate(R.layout.fragment_event_calendar, container, false);
        // The order matters. initialization creates materialProgress and finds the calendar,
        // search and button views, and loadValues finds the list views. setListeners and the
        // callbacks started by getUserPreference all use these fields.
        initialization();
        loadValues();
        setListeners();
        getUserPreference();
        return viewToLoad;
    }

    /**
     * First step of the load chain. Success always moves on to getAllMyCalendars, even when result
     * is null. The progress dialog shown here is hidden later in the chain, or here only on
     * failure.
     */
    private void getUserPreference() {
        if (UtilsClass.checkInternetToast(mContext)) {
            materialProgress.showProgress();
            GetUserPreferencebyUserId getUserPreferencebyUserId = new GetUserPreferencebyUserId();
            getUserPreferencebyUserId.setOnResultListener(new GetUserPreferencebyUserId.OnGetUserPreferencebyUserId() {
                @Override
                public void onResultSuccess(GetUserPreferencebyUserIdModel result) {
                    // Called before the preferences are saved, so loading the calendars does not
                    // depend on them.
                    getAllMyCalendars();
                    if (result != null) {
                        SharedPreferenceValues.mSaveTimeZone(result.getTimeZone());
                        SharedPreferenceValues.mSaveTimeZone(result.getTimeZone());
                        SharedPreferenceValues.mSaveAppointmentColorCode(result.getAppt_Color());
                        SharedPreferenceValues.mSaveCallColorCode(result.getCall_Color());
                        SharedPreferenceValues.mSavePartyColorCode(result.getParty_Color());
                        SharedPreferenceValues.mSaveTaskColorCode(result.getTask_Color());
                    }
                }

                @Override
                public void onResultFail(int code, String message, String category, String detail) {
                    Utils.responseError(mContext, code, message, category, detail);
                    materialProgress.hideProgress();

                }
            });
            // The listener is registered above before the request is sent.
            getUserPreferencebyUserId.getUserPreferencebyUserId(mContext, SharedPreferenceValues.mGetUserId());
        }
    }

    /**
     * Converts an event start string such as "…T14:30:00" to epoch milliseconds in the default
     * time zone. setTime replaces the current time held by the calendar. When the string cannot be
     * parsed it returns 0, so that event's marker is placed at the epoch start.
     */
    long gettimeStampFromDate(String startdate) {
        Calendar calendar = getCalendarForNow();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        long startDate = 0;
        try {
            calendar.setTime(simpleDateFormat.parse(startdate));   // set calendar to start date
            startDate = calendar.getTimeInMillis();  // get start millisec
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return startDate;
    }

    /**
     * Start of today's month at midnight in the request format. For any day in March this gives
     * "03/01/" plus the year and "12:00:00 AM". The 12-hour "hh" with the "a" marker writes
     * midnight as 12 AM.
     */
    String getStartDateofCurrentMonth() {
        Calendar calendar = getCalendarForNow();
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        setTimeToBeginningOfDay(calendar);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        Date date = calendar.getTime();
        return sdf.format(date);
    }

    /**
     * Same output as getStartDateofCurrentMonth, but for the month and year held in currentMonth
     * and currentYear instead of today's. getActualMinimum of DAY_OF_MONTH is 1 in the Gregorian
     * calendar.
     */
    String getStartDateofCurrentMonthOnScroll() {
        Calendar calendar = getCalendarForNow();
        calendar.set(Calendar.MONTH, currentMonth - 1);
        calendar.set(Calendar.YEAR, currentYear);
        calendar.set(Calendar.DATE, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        setTimeToBeginningOfDay(calendar);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        Date date = calendar.getTime();
        return sdf.format(date);
    }

    /**
     * Start of the range requested by the upcoming button. With currentMonth 3 and currentDay 20
     * this gives "03/20/" plus currentYear and "12:00:00 AM". The button pairs it with
     * getEndDateofCurrentMonthOnScroll, so the range runs to the end of the same month.
     */
    String getStartDateofCurrentMonthOnUpcomming() {

        Calendar calendar = getCalendarForNow();
        calendar.set(Calendar.MONTH, currentMonth - 1);
        calendar.set(Calendar.YEAR, currentYear);
        calendar.set(Calendar.DATE, currentDay);
        setTimeToBeginningOfDay(calendar);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        Date date = calendar.getTime();
        return sdf.format(date);
    }

    /**
     * Last day of today's month at 11:59:59 PM. getActualMaximum returns 28, 29, 30 or 31 as the
     * month and leap year require.
     */
    String getEndDateofCurrentMonth() {
        Calendar calendar = getCalendarForNow();
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setTimeToEndofDay(calendar);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        Date date = calendar.getTime();
        return sdf.format(date);
    }

    /**
     * Mutates the calendar passed in and returns that same calendar, so the caller's calendar
     * itself moves to the last instant of its month.
     */
    Calendar getEndDateofSelectedMonth(Calendar calendar) {
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setTimeToEndofDay(calendar);
        return calendar;
    }

    String getEndDateofCurrentMonthOnScroll() {
        Calendar calendar = getCalendarForNow();
        // Setting the day to 1 before changing the month avoids a lenient rollover. On the 31st,
        // switching to a 30-day month would otherwise land in the following month, and
        // getActualMaximum would then read the wrong month.
        calendar.set(Calendar.DATE, 1);
        calendar.set(Calendar.MONTH, currentMonth - 1);
        calendar.set(Calendar.YEAR, currentYear);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        setTimeToEndofDay(calendar);
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
        Date date = calendar.getTime();
        return sdf.format(date);
    }

    /**
     * Uses the default time zone. The locale only affects calendar rules such as the first day of
     * the week.
     */
    private static Calendar getCalendarForNow() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        Date date = new Date();
        calendar.setTime(date);
        return calendar;
    }

    private static void setTimeToBeginningOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Makes the range end inclusive of the whole last day, down to 23:59:59.999.
     */
    private static void setTimeToEndofDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);

    }

    /**
     * Second step of the chain. An empty or null calendar list shows the no-events text and ends
     * the progress dialog. Otherwise the list goes to getTicklerEvents, which keeps the dialog
     * showing until the events arrive.
     */
    private void getAllMyCalendars() {

        if (UtilsClass.checkInternetToast(mContext)) {
            materialProgress.showProgress();
            GetAllMyCalendars getAllMyCalendars = new GetAllMyCalendars();
            getAllMyCalendars.setOnResultListener(new GetAllMyCalendars.OnGetAllMyCalendars() {
                @Override
                public void onResultSuccess(List<GetAllMyCalendarsModel> result) {
                    if (result != null && result.size() > 0) {
                        getTicklerEvents(result);
                    } else {
                        noEventsFound.setVisibility(View.VISIBLE);
                        eventCalendarListView.setVisibility(View.GONE);
                        materialProgress.hideProgress();
                    }
                }

                @Override
                public void onResultFail(int code, String message, String category, String detail) {
                    Utils.responseError(mContext, code, message, category, detail);
                    materialProgress.hideProgress();

                }
            });
            getAllMyCalendars.getGetAllMyCalendars(mContext, SharedPreferenceValues.mGetUserId());
        }
    }


    /**
     * Turns a start string into local midnight of its day. The pattern has no fraction of a
     * second, so the parsed milliseconds are already 0, and zeroing hours, minutes and seconds
     * makes the value exact. The result can therefore be compared with equals in onDayClick. On a
     * parse failure it returns the current time instead.
     */
    private Date parseDate(String dateString) {
        Date dateToReturn = Calendar.getInstance(Locale.ENGLISH).getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        try {
            dateToReturn = dateFormat.parse(dateString);
            dateToReturn.setSeconds(0);
            dateToReturn.setHours(0);
            dateToReturn.setMinutes(0);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateToReturn;
    }

    /**
     * A null list leaves both views unchanged. An empty list clears the calendar markers and shows
     * the no-events text.
     */
    private void updateEvents(List<GetTicklerEventsModel> result) {
        if (result != null) {
            updateEventsInCalendarView(result);
            updateEventsinListView(result);
        }
    }

    private void updateEventsinListView(List<GetTicklerEventsModel> result) {
        if (result != null && result.size() > 0) {
            for (GetTicklerEventsModel getTicklerEventsModel : result) {
                // Stores each entry's day as a midnight Date. The entries are shared with
                // getTicklerEventsModeloriginal, so onDayClick depends on this running first.
                getTicklerEventsModel.setDateOrigin(parseDate(getTicklerEventsModel.getStartdate()));
            }
            noEventsFound.setVisibility(View.GONE);
            eventCalendarListView.setVisibility(View.VISIBLE);
            EventCalendarListAdapter eventCalendarListAdapter = new EventCalendarListAdapter(mContext, result);
            eventCalendarListView.setAdapter(eventCalendarListAdapter);
        } else {
            noEventsFound.setVisibility(View.VISIBLE);
            eventCalendarListView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one primary-colour marker per event at the event's exact start timestamp.
     * removeAllEvents runs before addEvents, so markers from an earlier month are replaced rather
     * than added to.
     */
    private void updateEventsInCalendarView(List<GetTicklerEventsModel> result) {
        List<Event> events = new ArrayList<>();
        for (GetTicklerEventsModel getTicklerEventsModel : result) {
            Event event = new Event(mContext.getResources().getColor(R.color.PrimaryColor), gettimeStampFromDate(getTicklerEventsModel.getStartdate()));
            events.add(event);
        }
        compactCalendarView.shouldDrawIndicatorsBelowSelectedDays(true);
        compactCalendarView.removeAllEvents();
        compactCalendarView.addEvents(events);

    }

    /**
     * Date text used only for search matching. The output uses the device locale. For example, a
     * start on the 5th of March becomes "Mar 05, " plus the year in an English locale.
     */
    private String parseDatefromStringDate(String startDate) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date date = sdf.parse(startDate);

        SimpleDateFormat output = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        return output.format(date);

    }

    /**
     * Time text for search. In an English locale "14:30:00" becomes "02:30 PM", so a query such as
     * "pm" or "02:30" matches.
     */
    private String parseTime(String startTime) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
        Date date = sdf.parse(startTime);

        SimpleDateFormat output = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        return output.format(date);

    }

    /**
     * Full weekday name in the device locale, such as "Tuesday", so a search for a weekday name
     * matches.
     */
    private String parseDay(String startdate) throws ParseException {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date date = sdf.parse(startdate);

        SimpleDateFormat output = new SimpleDateFormat("EEEE", Locale.getDefault());
        return output.format(date);

    }

    private void setListeners() {
        addEventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-event screen replaces this fragment in the dashboard container. It is
                // added to the back stack, so Back returns to the calendar.
                NewEventFragment newEventFragment = new NewEventFragment(mContext);
                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.dashboardContainer, newEventFragment).addToBackStack(null).commit();
            }
        });
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Both the query and the fields are lower-cased, so matching ignores case.
                String text = s.toString().toLowerCase();

                List<GetTicklerEventsModel> TitleList = new ArrayList<>();
                // An empty query restores the full cached list.
                if (s.length() == 0) {
                    TitleList.clear();
                    TitleList.addAll(getTicklerEventsModeloriginal);
                } else {
                    // match the query against title, formatted date, time and weekday
                    for (GetTicklerEventsModel getTicklerEventsModel : getTicklerEventsModeloriginal) {
                        // The fields start empty so that a parse exception does not abort the
                        // loop. Only the fields not yet filled stay empty, and empty fields match
                        // no non-empty query. A bad start date therefore also leaves the time and
                        // the weekday empty.
                        String title = new String();
                        String startDate = new String();
                        String time = new String();
                        String day = new String();
                        try {
                            title = getTicklerEventsModel.getTitle().toLowerCase();
                            startDate = parseDatefromStringDate(getTicklerEventsModel.getStartdate()).toLowerCase();
                            time = parseTime(getTicklerEventsModel.getStarttime()).toLowerCase();
                            day = parseDay(getTicklerEventsModel.getStartdate()).toLowerCase();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (title.contains(text) || startDate.contains(text) || time.contains(text) || day.contains(text)) {
                            TitleList.add(getTicklerEventsModel);
                        }
                    }
                }
                // When nothing matches, updateEventsinListView shows the no-events text. Searching
                // never changes the calendar markers.
                updateEventsinListView(TitleList);
                materialProgress.hideProgress();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        drawerMenuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((DashboardActivity) mContext).openDrawer();
            }
        });

        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                List<GetTicklerEventsModel> listToShow = new ArrayList<>();
                List<Date> datesBetweenSelected;
                datesBetweenSelected = new ArrayList<>();
                Logs.e("hi", dateClicked.toString());
                Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
                calendar.setTime(dateClicked);
                // Recording the clicked day makes a later upcoming request start from that day.
                currentDay = calendar.get(Calendar.DATE);
                // events from the clicked day up to the end of its month
                datesBetweenSelected = getDates(dateClicked, getEndDateofSelectedMonth(calendar).getTime());
                for (GetTicklerEventsModel getTicklerEventsModel : getTicklerEventsModeloriginal) {
                    if (datesBetweenSelected.contains(getTicklerEventsModel.getDateOrigin())) {
                        listToShow.add(getTicklerEventsModel);
                    }
                }

                // When no cached event falls in the range, the list keeps what it showed before
                // instead of switching to the no-events text.
                if (listToShow.size() > 0) {
                    updateEventsinListView(listToShow);
                    materialProgress.hideProgress();
                }

            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                // Date.toString has the form "EEE MMM dd HH:mm:ss zzz yyyy". Token 1 is therefore
                // the month abbreviation and the last token is the year. getFullFormOfMonth also
                // updates currentMonth before the request chain reads it.
                String month = compactCalendarView.getFirstDayOfCurrentMonth().toString();
                String monthSplit[] = month.split(" ");
                tv_dateCalendar.setText(getFullFormOfMonth(monthSplit[1]) + " " + monthSplit[monthSplit.length - 1]);
                materialProgress.showProgress();
                getAllMyCalendarsOnScroll();
                // Index 5 is the year token of the same Date.toString output. The scroll date
                // range reads currentYear only when getTicklerEventsOnScroll builds its request
                // inside the calendars callback.
                currentYear = Integer.parseInt(monthSplit[5]);

            }
        });

        upcomingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the upcoming request from currentDay of the shown month to that month's
                // end. All the show flags are sent as "true" here instead of being taken from the
                // calendar's settings.
                materialProgress.showProgress();
                GetTicklerEventsModel getUpcomingEventsModel = new GetTicklerEventsModel();
                getUpcomingEventsModel.setUserId(Utils.validateString(SharedPreferenceValues.mGetUserId()));
                getUpcomingEventsModel.setCalendarId(SharedPreferenceValues.getCalendarId());
                getUpcomingEventsModel.setIsPublic("true");
                getUpcomingEventsModel.setCalendarId("true");
                getUpcomingEventsModel.setUserId(SharedPreferenceValues.mGetUserId());
                getUpcomingEventsModel.setStartdate(getStartDateofCurrentMonthOnUpcomming());
                getUpcomingEventsModel.setEnddate(getEndDateofCurrentMonthOnScroll());
                getUpcomingEventsModel.setAppointmentPurpose("true");
                getUpcomingEventsModel.setIsShowCall("true");
                getUpcomingEventsModel.setIsShowTask("true");
                getUpcomingEventsModel.setIsShowParty("true");
                getUpcomingEventsModel.setIsShowAppointment("true");
                getUpcomingEventsModel.setIsShowFamilyTime("true");
                getUpcomingEventsModel.setIsPublic("true");
                if (UtilsClass.checkInternetToast(mContext)) {
                    GetUpcomingEvents getUpcomingEventsClass = new GetUpcomingEvents();
                    getUpcomingEventsClass.getUpcomingEventList(mContext, getUpcomingEventsModel);
                    getUpcomingEventsClass.setOnResultListener(onGetUpcomingEvents);
                } else {
                    // Offline, no callback will run, so the progress dialog shown at the start of
                    // this click is hidden here.
                    materialProgress.hideProgress();
                }
            }
        });
    }

    /**
     * Shared handler for upcoming responses. Success goes to updateEvents, which replaces the
     * markers and the list but leaves getTicklerEventsModeloriginal untouched. Later searches and
     * day clicks therefore still filter the last month fetch, not the upcoming results.
     */
    GetUpcomingEvents.OnGetUpcomingEvents onGetUpcomingEvents = new GetUpcomingEvents.OnGetUpcomingEvents() {
        @Override
        public void onResultSuccess(List<GetTicklerEventsModel> getTicklerEventsModels) {
            if (getTicklerEventsModels != null && getTicklerEventsModels.size() > 0) {
                updateEvents(getTicklerEventsModels);
                materialProgress.hideProgress();
            } else {
                materialProgress.hideProgress();
                noEventsFound.setVisibility(View.VISIBLE);
                eventCalendarListView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onResultFail(int code, String message, String category, String detail) {
            materialProgress.hideProgress();
            Utils.responseError(mContext, code, message, category, detail);
        }
    };

    /**
     * Precondition: the list is non-empty, which the caller checks. Only the first calendar is
     * used. Its id and name are saved to shared preferences, where the upcoming button reads the
     * id back through getCalendarId. The requested range is today's whole month.
     */
    private void getTicklerEvents(List<GetAllMyCalendarsModel> getAllMyCalendarsModels) {
        if (UtilsClass.checkInternetToast(mContext)) {
            materialProgress.showProgress();
            // Appending "" turns the calendar id into the String the preference and the request
            // model take.
            SharedPreferenceValues.saveCalendarId(getAllMyCalendarsModels.get(0).getCalendarId() + "");
            SharedPreferenceValues.saveCalendarName(getAllMyCalendarsModels.get(0).getCalendarName());
            GetTicklerEventsModel getTicklerEventsModel = new GetTicklerEventsModel();
            getTicklerEventsModel.setCalendarId(getAllMyCalendarsModels.get(0).getCalendarId() + "");
            getTicklerEventsModel.setUserId(SharedPreferenceValues.mGetUserId());
            getTicklerEventsModel.setStartdate(getStartDateofCurrentMonth());
            getTicklerEventsModel.setEnddate(getEndDateofCurrentMonth());
            getTicklerEventsModel.setAppointmentPurpose(getAllMyCalendarsModels.get(0).isShowAppointment());
            getTicklerEventsModel.setIsShowCall(getAllMyCalendarsModels.get(0).isShowCall());
            getTicklerEventsModel.setIsShowTask(getAllMyCalendarsModels.get(0).isShowTask());
            getTicklerEventsModel.setIsShowParty(getAllMyCalendarsModels.get(0).isShowParty());
            getTicklerEventsModel.setIsShowAppointment(getAllMyCalendarsModels.get(0).isShowAppointment());
            // Family-time entries are not requested on the initial load, while the scroll request
            // sets this flag to "true".
            getTicklerEventsModel.setIsShowFamilyTime("false");
            getTicklerEventsModel.setIsPublic("true");
            GetTicklerEvents getTicklerEvents = new GetTicklerEvents();
            getTicklerEvents.setOnResultListener(new GetTicklerEvents.OnGetTicklerEvents() {
                @Override
                public void onResultSuccess(List<GetTicklerEventsModel> result) {
                    if (result != null && result.size() > 0) {
                        // The cached list's contents are replaced in place rather than the field
                        // being reassigned. The field is created in initialization, so this null
                        // guard only matters if a response arrives before onCreateView.
                        if (getTicklerEventsModeloriginal != null) {
                            getTicklerEventsModeloriginal.clear();
                            getTicklerEventsModeloriginal.addAll(result);

                        }

                        updateEvents(result);
                        materialProgress.hideProgress();
                    } else {
                        noEventsFound.setVisibility(View.VISIBLE);
                        eventCalendarListView.setVisibility(View.GONE);
                        materialProgress.hideProgress();
                    }
                }

                @Override
                public void onResultFail(int code, String message, String category, String detail) {
                    materialProgress.hideProgress();
                    Utils.responseError(mContext, code, message, category, detail);
                }
            });
            getTicklerEvents.getGetTicklerEvents(mContext, getTicklerEventsModel);
        }
    }

    /**
     * Same request as getTicklerEvents, but the range comes from currentMonth and currentYear, the
     * month just scrolled to. Its only caller, getAllMyCalendarsOnScroll, passes a non-empty list,
     * which the get(0) calls need.
     */
    private void getTicklerEventsOnScroll(List<GetAllMyCalendarsModel> getAllMyCalendarsModels) {
        materialProgress.showProgress();
        SharedPreferenceValues.saveCalendarId(getAllMyCalendarsModels.get(0).getCalendarId() + "");
        SharedPreferenceValues.saveCalendarName(getAllMyCalendarsModels.get(0).getCalendarName());
        GetTicklerEventsModel getTicklerEventsModel = new GetTicklerEventsModel();
        getTicklerEventsModel.setCalendarId(getAllMyCalendarsModels.get(0).getCalendarId() + "");
        getTicklerEventsModel.setUserId(SharedPreferenceValues.mGetUserId());
        getTicklerEventsModel.setStartdate(getStartDateofCurrentMonthOnScroll());
        getTicklerEventsModel.setEnddate(getEndDateofCurrentMonthOnScroll());
        getTicklerEventsModel.setIsShowAppointment(getAllMyCalendarsModels.get(0).isShowAppointment());
        getTicklerEventsModel.setIsShowCall(getAllMyCalendarsModels.get(0).isShowCall());
        getTicklerEventsModel.setIsShowTask(getAllMyCalendarsModels.get(0).isShowTask());
        getTicklerEventsModel.setIsShowParty(getAllMyCalendarsModels.get(0).isShowParty());
        getTicklerEventsModel.setIsShowFamilyTime("true");
        getTicklerEventsModel.setIsPublic("true");
        if (UtilsClass.checkInternetToast(mContext)) {
            GetTicklerEvents getTicklerEvents = new GetTicklerEvents();
            getTicklerEvents.setOnResultListener(new GetTicklerEvents.OnGetTicklerEvents() {
                @Override
                public void onResultSuccess(List<GetTicklerEventsModel> result) {
                    if (result != null && result.size() > 0) {
                        if (getTicklerEventsModeloriginal != null) {
                            getTicklerEventsModeloriginal.clear();
                            getTicklerEventsModeloriginal.addAll(result);

                        }
                        updateEvents(result);

                        materialProgress.hideProgress();
                    } else {
                        noEventsFound.setVisibility(View.VISIBLE);
                        eventCalendarListView.setVisibility(View.GONE);
                        materialProgress.hideProgress();
                    }
                }

                @Override
                public void onResultFail(int code, String message, String category, String detail) {
                    materialProgress.hideProgress();
                    Utils.responseError(mContext, code, message, category, detail);
                }
            });


            getTicklerEvents.getGetTicklerEvents(mContext, getTicklerEventsModel);


        }
    }

    /**
     * Fetches the calendar list again on every month scroll, then requests that month's events
     * from the first calendar. Offline, the else branch hides the progress dialog that
     * onMonthScroll showed.
     */
    private void getAllMyCalendarsOnScroll() {

        if (UtilsClass.checkInternetToast(mContext)) {
            materialProgress.showProgress();
            GetAllMyCalendars getAllMyCalendars = new GetAllMyCalendars();
            getAllMyCalendars.setOnResultListener(new GetAllMyCalendars.OnGetAllMyCalendars() {
                @Override
                public void onResultSuccess(List<GetAllMyCalendarsModel> result) {
                    if (result != null && result.size() > 0) {
                        getTicklerEventsOnScroll(result);
                    } else {
                        noEventsFound.setVisibility(View.VISIBLE);
                        eventCalendarListView.setVisibility(View.GONE);
                        materialProgress.hideProgress();
                    }
                }

                @Override
                public void onResultFail(int code, String message, String category, String detail) {
                    Utils.responseError(mContext, code, message, category, detail);
                    materialProgress.hideProgress();
                }
            });
            getAllMyCalendars.getGetAllMyCalendars(mContext, SharedPreferenceValues.mGetUserId());
        } else {
            materialProgress.hideProgress();
        }
    }


    private void initialization() {
        materialProgress = new MaterialProgress(mContext);
        compactCalendarView = (CompactCalendarView) viewToLoad.findViewById(R.id.compactCalendarView);
        addEventBtn = (FloatingActionButton) viewToLoad.findViewById(R.id.addEventBtn);
        tv_dateCalendar = (AnyTextView) viewToLoad.findViewById(R.id.tv_dateCalendar);
        searchEt = (EditText) viewToLoad.findViewById(R.id.searchEt);
        drawerMenuBtn = (ImageView) viewToLoad.findViewById(R.id.drawerMenuBtn);
        // A fresh cache each time the view is created, so a re-created view starts empty until the
        // first fetch.
        getTicklerEventsModeloriginal = new ArrayList<>();
        // Resets the shared currentDay and currentYear to today, since the statics may still hold
        // values from an earlier instance; the upcoming list starts on currentDay.
        Calendar calendar = getCalendarForNow();
        // The statics may still hold values set by an earlier instance, so today's day and year
        // are restored here. currentMonth is restored separately when loadValues parses the
        // header.
        currentDay = calendar.get(Calendar.DATE);
        currentYear = calendar.get(Calendar.YEAR);
    }

    private void loadValues() {
        compactCalendarView.setUseThreeLetterAbbreviation(true);
        String month = compactCalendarView.getFirstDayOfCurrentMonth().toString();
        String monthSplit[] = month.split(" ");
        // Setting the header also sets currentMonth through getFullFormOfMonth, so currentMonth
        // holds the initially shown month before any scroll.
        tv_dateCalendar.setText(getFullFormOfMonth(monthSplit[1]) + " " + monthSplit[monthSplit.length - 1]);
        eventCalendarListView = (ListView) viewToLoad.findViewById(R.id.eventCalendarListView);
        noEventsFound = (AnyTextView) viewToLoad.findViewById(R.id.noEventsFound);
        upcomingButton = (AnyButton) viewToLoad.findViewById(R.id.upcomingButton);
        // The add-event button is shown only when the saved user is an owner.
        if (SharedPreferenceValues.mIsOwner()) {
            addEventBtn.setVisibility(View.VISIBLE);
        } else {
            addEventBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Lists every day from dateFirst through dateLast inclusive, stepping one calendar day at a
     * time. Each element keeps dateFirst's time of day. If dateFirst is after dateLast, the list
     * is empty. Calendar.add handles month ends, and getTime returns a new Date each pass, so the
     * list holds distinct values.
     */
    private static List<Date> getDates(Date dateFirst, Date dateLast) {
        ArrayList<Date> dates = new ArrayList<>();
        Calendar calendarFirst = Calendar.getInstance(Locale.ENGLISH);
        calendarFirst.setTime(dateFirst);
        Calendar calendarLast = Calendar.getInstance(Locale.ENGLISH);
        calendarLast.setTime(dateLast);

        while (!calendarFirst.after(calendarLast)) {
            dates.add(calendarFirst.getTime());
            calendarFirst.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Maps an English three-letter month, as produced by Date.toString, to a localized string
     * resource and records its 1-based number in currentMonth. Any other input is returned
     * unchanged and leaves currentMonth as it was. getString requires the fragment to be attached
     * to a context.
     */
    public String getFullFormOfMonth(String month) {
        switch (month) {
            case "Jan":
                month = getString(R.string.january);
                currentMonth = 1;
                break;
            case "Feb":
                month = getString(R.string.february);
                currentMonth = 2;
                break;
            case "Mar":
                month = getString(R.string.march);
                currentMonth = 3;
                break;
            case "Apr":
                month = getString(R.string.april);
                currentMonth = 4;
                break;
            case "May":
                month = getString(R.string.may);
                currentMonth = 5;
                break;
            case "Jun":
                month = getString(R.string.june);
                currentMonth = 6;
                break;
            case "Jul":
                month = getString(R.string.july);
                currentMonth = 7;
                break;
            case "Aug":
                month = getString(R.string.august);
                currentMonth = 8;
                break;
            case "Sep":
                month = getString(R.string.september);
                currentMonth = 9;
                break;
            case "Oct":
                month = getString(R.string.october);
                currentMonth = 10;
                break;
            case "Nov":
                month = getString(R.string.november);
                currentMonth = 11;
                break;
            case "Dec":
                month = getString(R.string.december);
                currentMonth = 12;
                break;
            default:
                break;
        }
        return month;
    }
}
