/*
 * Gson model for the invited group of an event's user list, with a reported count and entries of
 * the shared AttendingList type.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Invited {
	@Expose
	@SerializedName("count")
	@Nullable
	private int count;

	/**
	 * An absent "data" key leaves this empty list; an explicit null replaces it.
	 */
	@Expose
	@SerializedName("data")
	@Nullable
	List<AttendingList> invitedList = new ArrayList<>();

	public int getCount() {
		return count;
	}

	@Nullable
	public List<AttendingList> getmInvitedList() {
		return invitedList;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setmInvitedList(@Nullable List<AttendingList> invitedList) {
		this.invitedList = invitedList;
	}
}
