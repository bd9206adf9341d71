package com.garvofen.aquariumnote.photo;

import java.util.Calendar;

/**
 * One row of the gallery table (an aquarium's photos); LivestockPhotoItem holds the
 * livestock_gallery rows. fileName is resolved under the album directory, and a link of 1 means the
 * file is not the gallery's own, so it is kept when the row goes.
 */
public class PhotoItem {
    private long id;
    private long aquariumId;
    private int type;
    private int year;
    private int month;
    private int day;
    private String fileName;
    private int link;
    private String text1;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAquariumId() {
        return aquariumId;
    }

    public void setAquariumId(long aquariumId) {
        this.aquariumId = aquariumId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getLink() {
        return link;
    }

    public void setLink(int link) {
        this.link = link;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public Calendar getDate() {
        Calendar date = Calendar.getInstance();
        date.set(year, month, day);
        return date;
    }
}
