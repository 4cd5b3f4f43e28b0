/*
 * Gson model for the attending group of an event's user list: a reported total plus the entries,
 * each wrapping one user's details.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Attending {
	@Expose
	@SerializedName("count")
	@Nullable
	private int count;

	/**
	 * An absent "data" key keeps this empty list, but an explicit JSON null replaces it, so the
	 * getter can still return null.
	 */
	@Expose
	@SerializedName("data")
	@Nullable
	List<AttendingList> attendingList = new ArrayList<>();

	public int getCount() {
		return count;
	}

	@Nullable
	public List<AttendingList> getmAttendingList() {
		return attendingList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setmAttendingList(@Nullable List<AttendingList> attendingList) {
		this.attendingList = attendingList;
	}
}
