/*
 * Gson model for the declined group of an event's user list: a reported total and entries of the
 * same AttendingList type used by the other groups.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Declined {
	@Expose
	@SerializedName("count")
	@Nullable
	private int count;

	/**
	 * Stays the empty list when "data" is absent; a JSON null in its place sets it to null.
	 */
	@Expose
	@SerializedName("data")
	@Nullable
	List<AttendingList> declinedList = new ArrayList<>();

	public int getCount() {
		return count;
	}

	@Nullable
	public List<AttendingList> getmDeclinedList() {
		return declinedList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setmDeclinedList(@Nullable List<AttendingList> declinedList) {
		this.declinedList = declinedList;
	}
}
