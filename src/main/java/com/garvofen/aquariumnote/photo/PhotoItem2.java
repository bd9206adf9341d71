package com.garvofen.aquariumnote.photo;

import java.util.Calendar;

/**
 * Data holder for one photo row. getDate passes month straight to Calendar.MONTH, so it must be
 * zero-based (0 is January).
 */
public class PhotoItem2
{
	private long id;
	private long goodsId;
	private String fileName;
	private String imagePath;
	private int year;
	private int month;
	private int day;
	private int flag;
	private int sequence;

	public Calendar getDate()
	{
		// Starts from the current time, so the time of day stays as now. Only the year, month and
		// day are replaced.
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

	public int getFlag()
	{
		return flag;
	}

	public long getGoodsId()
	{
		return goodsId;
	}

	public int getMonth()
	{
		return month;
	}

	public String getImagePath()
	{
		return imagePath;
	}

	public int getSequence()
	{
		return sequence;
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

	public void setFlag(int flag)
	{
		this.flag = flag;
	}

	public void setGoodsId(long goodsId)
	{
		this.goodsId = goodsId;
	}

	public void setMonth(int month)
	{
		this.month = month;
	}

	public void setImagePath(String imagePath)
	{
		this.imagePath = imagePath;
	}

	public void setSequence(int sequence)
	{
		this.sequence = sequence;
	}

	public void setYear(int year)
	{
		this.year = year;
	}
}
