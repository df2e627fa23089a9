/*
 * Holds one dated entry made of a float capsindex and an int moodindex; the three-argument
 * constructor sets all of them at once, and the no-arg one leaves the date null and both numbers
 * at 0.
 */
package com.galrirex.hgd.comm.bean.data;

public class HistoryMoodData {
	private String date;// "recdate":"20120526",
	private float capsindex;// "capsindex":33.3,
	private int moodindex;// "moodindex":0

	public HistoryMoodData() {
		super();
	}

	public HistoryMoodData(String date, float capsindex, int moodindex) {
		super();
		this.date = date;
		this.capsindex = capsindex;
		this.moodindex = moodindex;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public float getCapsindex() {
		return capsindex;
	}

	public void setCapsindex(float capsindex) {
		this.capsindex = capsindex;
	}

	public int getMoodindex() {
		return moodindex;
	}

	public void setMoodindex(int moodindex) {
		this.moodindex = moodindex;
	}

}
