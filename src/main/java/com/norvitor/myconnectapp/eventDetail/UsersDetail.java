/*
 * Gson model for one user inside a list entry: an id from "_id", first and last name, and a
 * profile picture string, each null when absent. It matches Organiser field for field but is the
 * type read under the "user" key of AttendingList.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UsersDetail {
	@Expose
	@SerializedName("_id")
	@Nullable
	private String id;

	@Expose
	@SerializedName("firstName")
	@Nullable
	private String firstName;

	@Expose
	@SerializedName("lastName")
	@Nullable
	private String lastName;

	@Expose
	@SerializedName("profile_pic")
	@Nullable
	private String profile_pic;

	@Nullable
	public String getFirstName() {
		return firstName;
	}

	@Nullable
	public String getId() {
		return id;
	}

	@Nullable
	public String getLastName() {
		return lastName;
	}

	@Nullable
	public String getProfile_pic() {
		return profile_pic;
	}

	public void setFirstName(@Nullable String firstName) {
		this.firstName = firstName;
	}

	public void setId(@Nullable String id) {
		this.id = id;
	}

	public void setLastName(@Nullable String lastName) {
		this.lastName = lastName;
	}

	public void setProfile_pic(@Nullable String profile_pic) {
		this.profile_pic = profile_pic;
	}
}
