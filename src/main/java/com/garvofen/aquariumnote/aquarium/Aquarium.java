/*
 * Plain data holder for one aquarium, filled through its setters by AquariumEditActivity and read
 * back by the screens that show it. The start date is kept as year, month and day, and the end
 * date as year2, month2 and date2. getStartDate and getEndDate turn these into Calendar values.
 * The status and the water-test set each have two getters that read the same field, and only the
 * int-named setters write them.
 */
package com.garvofen.aquariumnote.aquarium;

import java.util.Calendar;

/**
 * One row of the aquarium table. The status (1 running, anything else ended) is kept in the int1
 * column and the water-test set (0, 1 or 2) in int2. month and month2 are zero-based, as in
 * Calendar.MONTH.
 */
public class Aquarium {
    /**
     * Zero on a new instance until something sets it; AquariumEditActivity reads it after
     * inserting and returns it as its result.
     */
    private long id;
    private String name;
    private int year;
    private int month;
    private int day;
    /**
     * Spinner position of the aquarium type; the edit screen restores it only when it falls inside
     * the spinner's item count.
     */
    private int type;
    private String size;
    private String volume;
    private String lighting;
    private String filtration;
    private String co2System;
    private String dosing;
    private String substrate;
    private String notes;
    /**
     * Ordering position; a new aquarium gets the count of existing aquariums, which places it
     * after them.
     */
    private int sequence;
    /**
     * The end-date parts are written only when an aquarium is saved as ended, so a running
     * aquarium keeps whatever they held before, zero on a new one.
     */
    private int year2;
    private int month2;
    private int date2;
    private int status;
    /**
     * Spinner position of the water-test set: 0, 1 or 2 as saved by the edit screen.
     */
    private int parameterMask;

    /**
     * The start date at the start of its day.
     */
    public Calendar getStartDate() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set with six fields keeps the milliseconds that getInstance took from the
        // current time, so they are cleared next. Without that, two calls for the same day could
        // compare unequal.
        calendar.set(year, month, day, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * The end date (year2, month2, date2) at the start of its day.
     */
    public Calendar getEndDate() {
        Calendar calendar = Calendar.getInstance();
        // Only meaningful when the status is not 1, since the edit screen sets these fields only
        // for an ended aquarium.
        calendar.set(year2, month2, date2, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getLighting() {
        return lighting;
    }

    public void setLighting(String lighting) {
        this.lighting = lighting;
    }

    public String getFiltration() {
        return filtration;
    }

    public void setFiltration(String filtration) {
        this.filtration = filtration;
    }

    public String getCo2System() {
        return co2System;
    }

    public void setCo2System(String co2System) {
        this.co2System = co2System;
    }

    public String getDosing() {
        return dosing;
    }

    public void setDosing(String dosing) {
        this.dosing = dosing;
    }

    public String getSubstrate() {
        return substrate;
    }

    public void setSubstrate(String substrate) {
        this.substrate = substrate;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getYear2() {
        return year2;
    }

    public void setYear2(int year2) {
        this.year2 = year2;
    }

    public int getMonth2() {
        return month2;
    }

    public void setMonth2(int month2) {
        this.month2 = month2;
    }

    public int getDate2() {
        return date2;
    }

    public void setDate2(int date2) {
        this.date2 = date2;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The status, as the database's int1 column holds it.
     */
    public int getInt1() {
        // Reads the same field as getStatus, so setInt1 is the only way to change the status.
        return status;
    }

    public void setInt1(int status) {
        this.status = status;
    }

    public int getParameterMask() {
        return parameterMask;
    }

    /**
     * The water-test set, as the database's int2 column holds it.
     */
    public int getInt2() {
        // Reads the same field as getParameterMask; setInt2 is its only setter.
        return parameterMask;
    }

    public void setInt2(int parameterMask) {
        this.parameterMask = parameterMask;
    }
}
