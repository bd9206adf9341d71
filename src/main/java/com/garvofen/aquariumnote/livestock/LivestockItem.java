package com.garvofen.aquariumnote.livestock;

import com.garvofen.aquariumnote.AquariumItem;

import java.util.Calendar;

/**
 * One row of the livestock table. status is a bit set: 1 alive, 2 missing, 4 dead, 8 sold. The
 * current quantity is kept in the int1 column and the gender (0 none, 1 male, 2 female) in int2.
 */
public class LivestockItem extends AquariumItem {
    private int status;
    private int year2;
    private int month2;
    private int date2;
    private int currentQuantity;
    private int gender;
    private String text2;

    /**
     * The end date (year2, month2, date2) at the start of its day.
     */
    public Calendar getEndDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year2, month2, date2, 0, 0, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getCurrentQuantity() {
        return currentQuantity;
    }

    /**
     * The current quantity, as the database's int1 column holds it.
     */
    public int getInt1() {
        return currentQuantity;
    }

    public void setInt1(int currentQuantity) {
        this.currentQuantity = currentQuantity;
    }

    public int getGender() {
        return gender;
    }

    /**
     * The gender, as the database's int2 column holds it.
     */
    public int getInt2() {
        return gender;
    }

    public void setInt2(int gender) {
        this.gender = gender;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }
}
