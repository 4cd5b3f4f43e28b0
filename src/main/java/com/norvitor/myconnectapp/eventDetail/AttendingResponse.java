/*
 * Gson model for the user-list response: a success flag and, under "data", the invited, declined
 * and attending groups.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendingResponse {
	/**
	 * A missing "success" key leaves this false.
	 */
	@Expose
	@SerializedName("success")
	private boolean success;

	@Nullable
	@Expose
	@SerializedName("data")
	private Users mUsers;

	public boolean getSuccess() {
		return success;
	}

	@Nullable
	public Users getmUsers() {
		return mUsers;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setmUsers(@Nullable Users mUsers) {
		this.mUsers = mUsers;
	}
}
