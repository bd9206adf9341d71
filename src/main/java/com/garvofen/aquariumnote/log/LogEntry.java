package com.garvofen.aquariumnote.log;

import java.io.Serializable;
import java.util.Calendar;

/**
 * One row of the log table. The text is kept in the log column, the hour in int1 and the minute in
 * int2. Serializable because the aquarium page reads its latest logs from a cache file of
 * serialized entries.
 */
public class LogEntry implements Serializable {
    private long id;
    private int year;
    private int month;
    private int day;
    private long aquariumId;
    private String log;
    private String text1;
    private String text2;
    private String text3;
    private int hour;
    private int minute;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public long getAquariumId() {
        return aquariumId;
    }

    public void setAquariumId(long aquariumId) {
        this.aquariumId = aquariumId;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public String getText3() {
        return text3;
    }

    public void setText3(String text3) {
        this.text3 = text3;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    /**
     * The hour, as the database's int1 column holds it.
     */
    public int getInt1() {
        return hour;
    }

    public void setInt1(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    /**
     * The minute, as the database's int2 column holds it.
     */
    public int getInt2() {
        return minute;
    }

    public void setInt2(int minute) {
        this.minute = minute;
    }

    /**
     * The log's date and time as a Calendar; the month is stored zero-based.
     */
    public Calendar getDate() {
        Calendar date = Calendar.getInstance();
        date.set(year, month, day, hour, minute, 0);
        return date;
    }
}
