/*
 * Turns calendar events into a list grouped by date, with a header row before each date's events.
 * The constructor copies the events, and configure then fills two parallel lists: eventsModels
 * holds each row's event and ticklereventsIsHeaderList marks header rows at the same index.
 * getView picks the header or body layout from that flag. Tapping an event row shows progress,
 * fetches the full event by id through GetTicklerEventById, and on success opens
 * EventDetailFragment in the dashboard container with a back-stack entry.
 */
package com.pelvonix.myunitbuzz.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;
import com.pelvonix.myunitbuzz.controller.event_calendar.EventDetailFragment;
import com.pelvonix.myunitbuzz.core.GetTicklerEventsModel;
import com.pelvonix.myunitbuzz.utils.SharedPreferenceValues;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.CircleImageView;
import com.pelvonix.myunitbuzz.utils.widget.ProgressDialog.MaterialProgress;
import com.pelvonix.myunitbuzz.utils.widget.Utils;
import com.pelvonix.myunitbuzz.webservices.service_classes.GetTicklerEventById;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventCalendarListAdapter extends BaseAdapter {

    /**
     * Copy of the input, so later changes to the caller's list are not seen.
     */
    List<GetTicklerEventsModel> getTicklerEventsModels = new ArrayList<>();
    List<GetTicklerEventsModel> eventsModels = new ArrayList<>();
    /**
     * Always the same length as eventsModels; true at index i means row i is a header.
     */
    List<Boolean> ticklereventsIsHeaderList = new ArrayList<>();
    /**
     * Distinct event dates, sorted ascending by configure.
     */
    List<Date> dateHeadersList = new ArrayList<>();
    Context mContext;
    MaterialProgress materialProgress;

    public EventCalendarListAdapter(Context mContext, List<GetTicklerEventsModel> list) {
        this.mContext = mContext;
        getTicklerEventsModels.addAll(list);

        configure();

    }

    // builds the row list: for each date a header row (using the first event of that date), then one row per event
    private void configure() {
        for (GetTicklerEventsModel eventDetail : getTicklerEventsModels) {
            // contains compares with Date.equals, so events share a header only when their
            // getDateOrigin values are the same instant.
            if (!dateHeadersList.contains(eventDetail.getDateOrigin())) {
                dateHeadersList.add(eventDetail.getDateOrigin());
            }
        }

        Collections.sort(dateHeadersList, new DateCompare());

        // Example: events A(d1), B(d2), C(d1) with d1 before d2 become rows header(A), A, C,
        // header(B), B, with flags true, false, false, true, false.
        for (Date date : dateHeadersList) {
            boolean isHeader = true;
            for (GetTicklerEventsModel eventDetail1 : getTicklerEventsModels) {
                if (eventDetail1.getDateOrigin().equals(date)) {
                    // The first event of a date is added twice: once as the header row and once as
                    // its own body row.
                    if (isHeader) {
                        ticklereventsIsHeaderList.add(true);
                        eventsModels.add(eventDetail1);
                        isHeader = false;
                    }
                    eventsModels.add(eventDetail1);
                    ticklereventsIsHeaderList.add(false);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return eventsModels.size();
    }

    @Override
    public Object getItem(int position) {
        return eventsModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;
        materialProgress = new MaterialProgress(mContext);

        // A header row shows the date and weekday parsed from that event's getDate string.
        if (ticklereventsIsHeaderList.get(position)) {
            v = mInflater.inflate(R.layout.event_calendar_header_layout, null);
            AnyTextView eventDescriptionName = (AnyTextView) v.findViewById(R.id.headerDate);
            AnyTextView eventTime = (AnyTextView) v.findViewById(R.id.headerDayName);

            try {
                // If parsing fails, the trace is printed and the header keeps the layout's default
                // text.
                eventDescriptionName.setText(parseDate(eventsModels.get(position).getDate()));
                eventTime.setText(parseDay(eventsModels.get(position).getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            v = mInflater.inflate(R.layout.event_calendar_body_layout, null);
            AnyTextView eventDescriptionName = (AnyTextView) v.findViewById(R.id.eventDescriptionName);
            AnyTextView eventTime = (AnyTextView) v.findViewById(R.id.eventTime);
            CircleImageView eventCalendarColorCode = (CircleImageView) v.findViewById(R.id.eventCalendarColorCode);
            LinearLayout linearLayoutList = (LinearLayout) v.findViewById(R.id.linearLayoutList);
            final GetTicklerEventsModel list = eventsModels.get(position);
            // The whole row is clickable and opens the detail for this row's event.
            linearLayoutList.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    materialProgress.showProgress();
                    updateModel(list, position);
                }
            });

            if (Utils.isValidString(eventsModels.get(position).getTitle())) {
                eventDescriptionName.setText(eventsModels.get(position).getTitle());
            } else {
                eventDescriptionName.setText(R.string.noTitleName);
            }


            // getColorCode must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
            // it throws.
            int color = Color.parseColor(eventsModels.get(position).getColorCode());

            // String.valueOf lets this work whether getAllDay yields a boolean or a string; "true"
            // in any case shows the all-day label.
            if (String.valueOf(eventsModels.get(position).getAllDay()).equalsIgnoreCase("true")) {
                eventTime.setText(R.string.all_day);
            } else {
                try {
                    // Start times go from 24-hour to 12-hour form, so "14:05:00" becomes "02:05
                    // PM".
                    eventTime.setText(parseTime(eventsModels.get(position).getStarttime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            eventCalendarColorCode.setBackgroundResource(R.drawable.event_calendar_circle);
            // The cast relies on event_calendar_circle being a shape drawable; it is then
            // recoloured with this event's colour.
            GradientDrawable drawable = (GradientDrawable) eventCalendarColorCode.getBackground();
            drawable.setColor(color);

        }

        return v;
    }

    /**
     * The request carries only the user, event id, calendar, time zone and this row's start date;
     * both callbacks hide the progress.
     */
    private void updateModel(GetTicklerEventsModel modelUpdate, int position) {
        materialProgress.showProgress();
        GetTicklerEventsModel model = new GetTicklerEventsModel();

        model.setUserId(SharedPreferenceValues.mGetUserId());
        model.setId(modelUpdate.getId());
        model.setCalendarId(SharedPreferenceValues.getCalendarId());
        model.setTimeZone(SharedPreferenceValues.mGetTimeZone());
        // position indexes the same row as modelUpdate, so the start date comes from the tapped
        // event.
        model.setStartdate(eventsModels.get(position).getStartdate());

        GetTicklerEventById getTicklerEventById = new GetTicklerEventById();
        getTicklerEventById.setOnResultListener(new GetTicklerEventById.OnGetTicklerEventById() {
            @Override
            public void onResultSuccess(GetTicklerEventsModel model) {
                materialProgress.hideProgress();
                changeFragment(model);
            }

            @Override
            public void onResultFail(int responseCode, String message, String status, String operation) {
                materialProgress.hideProgress();
                Utils.SnackBar(mContext, mContext.getResources().getString(R.string.somethingWrong));
            }
        });

        getTicklerEventById.getTicklerEventById(mContext, model);
    }

    /**
     * Converts "yyyy-MM-dd'T'HH:mm:ss" into "MMM dd, yyyy" using the device locale for the month
     * name.
     */
    private String parseDate(String s) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(s);
        String currentDate = null;
        DateFormat dateFormat;
        dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        currentDate = dateFormat.format(date);
        return currentDate;
    }

    /**
     * Same input format, output as "dd-MM-yyyy" in English.
     */
    private String parseDateParticular(String s) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(s);
        String currentDate = null;
        DateFormat dateFormat;
        dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        currentDate = dateFormat.format(date);
        return currentDate;
    }

    private String parseTime(String s) throws ParseException {
        Date date = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH).parse(s);
        String currentDate = null;
        DateFormat dateFormat;
        dateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
        currentDate = dateFormat.format(date);
        return currentDate;
    }

    /**
     * Returns the full weekday name in the device locale.
     */
    private String parseDay(String s) throws ParseException {
        Date date = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(s);
        String currentDate = null;
        DateFormat dateFormat;
        dateFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
        currentDate = dateFormat.format(date);
        return currentDate;
    }


    /**
     * Orders dates ascending, the same as Date's natural order.
     */
    class DateCompare implements Comparator<Date> {
        @Override
        public int compare(Date lhs, Date rhs) {
            return lhs.compareTo(rhs);
        }
    }


    private void changeFragment(GetTicklerEventsModel eventsModels) {
        // mContext must be a DashboardActivity, otherwise this cast throws ClassCastException.
        FragmentTransaction transaction = ((DashboardActivity) mContext)
                .getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        EventDetailFragment fragment = new EventDetailFragment(mContext, eventsModels);
        // addToBackStack lets Back return to the list, and the third and fourth animations run on
        // that return.
        transaction.replace(R.id.dashboardContainer, fragment).addToBackStack(null);
        transaction.commit();
    }
}
