package com.garvofen.aquariumnote.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garvofen.aquariumnote.R;

import java.util.Calendar;

/**
 * One row of the task table. A task repeats when repeat is not 0, every repeatValue days
 * (repeatCycle 0), weeks (1) or months (2). notification 1 turns its alarm on, at hour:minute of
 * its day. The aquarium selection (0 all, 1 none) is kept in the int1 column. month is zero-based,
 * as in Calendar.MONTH.
 */
public class Reminder {
    private long id;
    private String name;
    private int year;
    private int month;
    private int day;
    private int repeat;
    private int repeatValue;
    private int repeatCycle;
    private int notification;
    private int hour;
    private int minute;
    private String notes;
    private int aquariumSelection;
    /**
     * A next date picked by the user, not stored. While it is null, getNextDate works the next
     * date out from the repeat.
     */
    private Calendar nextDate;

    /**
     * The task's date at the start of its day, so it equals AquariumUtils.getTodayStart() on that
     * day. A new Calendar on each call.
     */
    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public Calendar getNextDate() {
        if (nextDate != null) {
            return nextDate;
        }

        Calendar calendar = getDate();
        if (repeatCycle == 0) {
            calendar.add(Calendar.DATE, repeatValue);
        } else if (repeatCycle == 1) {
            calendar.add(Calendar.DATE, repeatValue * 7);
        } else {
            calendar.add(Calendar.MONTH, repeatValue);
        }
        return calendar;
    }

    public void setNextDate(Calendar nextDate) {
        this.nextDate = nextDate;
    }

    public boolean isRepeating() {
        return repeat != 0;
    }

    /**
     * For example "Every 2 weeks".
     */
    public String getRepeatText(Context context) {
        int textId;
        if (repeatCycle == 0) {
            textId = R.plurals.reminder_repeat_days;
        } else if (repeatCycle == 1) {
            textId = R.plurals.reminder_repeat_weeks;
        } else {
            textId = R.plurals.reminder_repeat_months;
        }
        return context.getResources().getQuantityString(textId, repeatValue, repeatValue);
    }

    public boolean hasAlarm() {
        return notification != 0;
    }

    /**
     * The task's day at hour:minute.
     */
    public Calendar getAlarmTime() {
        Calendar calendar = getDate();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar;
    }

    /**
     * Schedules ReminderAlarmReceiver at the alarm time. Setting it again replaces the earlier one.
     */
    public void setAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.set(AlarmManager.RTC_WAKEUP, getAlarmTime().getTimeInMillis(),
                createAlarmIntent(context));
    }

    public void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(createAlarmIntent(context));
    }

    /**
     * One PendingIntent per task: the request code is the task id.
     */
    private PendingIntent createAlarmIntent(Context context) {
        Intent intent = new Intent(context, ReminderAlarmReceiver.class);
        intent.putExtra("remindertask_id", id);
        intent.putExtra("remindertask_title", name);
        return PendingIntent.getBroadcast(context, (int) id, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getRepeat() {
        return repeat;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public int getRepeatValue() {
        return repeatValue;
    }

    public void setRepeatValue(int repeatValue) {
        this.repeatValue = repeatValue;
    }

    public int getRepeatCycle() {
        return repeatCycle;
    }

    public void setRepeatCycle(int repeatCycle) {
        this.repeatCycle = repeatCycle;
    }

    public int getNotification() {
        return notification;
    }

    public void setNotification(int notification) {
        this.notification = notification;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getAquariumSelection() {
        return aquariumSelection;
    }

    public void setAquariumSelection(int aquariumSelection) {
        this.aquariumSelection = aquariumSelection;
    }

    /**
     * The aquarium selection, as the database's int1 column holds it.
     */
    public int getInt1() {
        return aquariumSelection;
    }

    public void setInt1(int aquariumSelection) {
        this.aquariumSelection = aquariumSelection;
    }
}
