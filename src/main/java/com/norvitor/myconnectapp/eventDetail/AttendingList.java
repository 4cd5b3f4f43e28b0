/*
 * Gson model for one entry in an attending, declined or invited list; it holds only the nested
 * "user" object, which stays null when that key is absent.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AttendingList {
	@Expose
	@SerializedName("user")
	@Nullable
	private UsersDetail mUsersDetail;

	@Nullable
	public UsersDetail getmUsersDetail() {
		return mUsersDetail;
	}

	public void setmUsersDetail(@Nullable UsersDetail mUsersDetail) {
		this.mUsersDetail = mUsersDetail;
	}
}
