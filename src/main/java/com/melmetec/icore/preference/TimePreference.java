package com.melmetec.icore.preference;

import android.app.TimePickerDialog;
import android.content.Context;
import android.support.v7.preference.Preference;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.Date;

/**
 * A preference holding a time of day: a click opens a time picker, the picked time is kept and
 * shown as the summary, then the change listener is told.
 */
public class TimePreference extends Preference {

    private Date time;

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
        setSummary(time == null ? null : DateFormat.getTimeFormat(getContext()).format(time));
    }

    @Override
    protected void onClick() {
        Calendar calendar = Calendar.getInstance();
        if (time != null) {
            calendar.setTime(time);
        }
        new TimePickerDialog(getContext(), (view, hourOfDay, minute) -> {
            Calendar picked = Calendar.getInstance();
            picked.setTimeInMillis(0);
            picked.set(Calendar.HOUR_OF_DAY, hourOfDay);
            picked.set(Calendar.MINUTE, minute);
            Date old = time;
            setTime(picked.getTime());
            if (!callChangeListener(time)) {
                setTime(old);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getContext())).show();
    }
}
