/*
 * Holds one livestock photo record: its own id, the livestock it belongs to, a file name, notes,
 * link and type codes, and a date kept as separate year, month and day ints. getDate combines
 * those three ints into a Calendar.
 */
package com.garvofen.aquariumnote.photo;

import java.util.Calendar;

public class LivestockPhotoItem
{
	private long id;
	private long livestockId;
	private String fileName;
	private String notes;
	private int year;
	private int month;
	private int day;
	private int link;
	private int type;

	/**
	 * The Calendar starts at the current time, so its hour, minute and second stay at the moment
	 * of the call. month goes into Calendar.MONTH unchanged, and that field counts January as 0.
	 * The default Calendar is lenient, so day 32 with month 0 becomes 1 February.
	 */
	public Calendar getDate()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		calendar.set(Calendar.DATE, day);

		return calendar;
	}

	public int getDay()
	{
		return day;
	}

	public String getFileName()
	{
		return fileName;
	}

	public long getId()
	{
		return id;
	}

	public int getLink()
	{
		return link;
	}

	public long getLivestockId()
	{
		return livestockId;
	}

	public int getMonth()
	{
		return month;
	}

	public String getNotes()
	{
		return notes;
	}

	public int getType()
	{
		return type;
	}

	public int getYear()
	{
		return year;
	}

	public void setDay(int day)
	{
		this.day = day;
	}

	public void setFileName(String fileName)
	{
		this.fileName = fileName;
	}

	public void setId(long id)
	{
		this.id = id;
	}

	public void setLink(int link)
	{
		this.link = link;
	}

	public void setLivestockId(long livestockId)
	{
		this.livestockId = livestockId;
	}

	public void setMonth(int month)
	{
		this.month = month;
	}

	public void setNotes(String notes)
	{
		this.notes = notes;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public void setYear(int year)
	{
		this.year = year;
	}
}
