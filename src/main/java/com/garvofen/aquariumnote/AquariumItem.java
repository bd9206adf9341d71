package com.garvofen.aquariumnote;

import java.util.Calendar;

/**
 * What livestock and goods rows share. The photo path is kept in the text1 column of both tables.
 * month is zero-based, as in Calendar.MONTH.
 */
public class AquariumItem {
    private long id;
    private String name;
    private double price;
    private int quantity;
    private String type;
    private int year;
    private int month;
    private int day;
    private long aquariumId;
    private String notes;
    private String photoPath;

    /**
     * The item's date at the start of its day.
     */
    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, 0, 0, 0);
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

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    /**
     * The photo path, as the database's text1 column holds it.
     */
    public String getText1() {
        return photoPath;
    }

    public void setText1(String photoPath) {
        this.photoPath = photoPath;
    }
}
