/*
 * Gson model for the "data" object returned after setting an event attendance status, carrying
 * accept and decline flags plus the user, user-ahq and event ids as strings. Its fields and keys
 * match UserAction.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Going {
	/**
	 * Primitive, so false when the key is absent; isAccepted behaves the same.
	 */
	@Expose
	@SerializedName("isDeclined")
	@Nullable
	private boolean isDeclined;

	@Expose
	@SerializedName("isAccepted")
	@Nullable
	private boolean isAccepted;

	@Expose
	@SerializedName("userAhqId")
	@Nullable
	private String userAhqId;

	/**
	 * "user" and "event" are read as plain strings, so a JSON object under either key would fail
	 * to parse.
	 */
	@Expose
	@SerializedName("user")
	@Nullable
	private String userId;

	@Expose
	@SerializedName("event")
	@Nullable
	private String eventId;

	@Nullable
	public String getEventId() {
		return eventId;
	}

	@Nullable
	public String getUserAhqId() {
		return userAhqId;
	}

	@Nullable
	public String getUserId() {
		return userId;
	}

	public boolean isAccepted() {
		return isAccepted;
	}

	public boolean isDeclined() {
		return isDeclined;
	}

	public void setAccepted(boolean accepted) {
		isAccepted = accepted;
	}

	public void setDeclined(boolean declined) {
		isDeclined = declined;
	}

	public void setEventId(@Nullable String eventId) {
		this.eventId = eventId;
	}

	public void setUserAhqId(@Nullable String userAhqId) {
		this.userAhqId = userAhqId;
	}

	public void setUserId(@Nullable String userId) {
		this.userId = userId;
	}
}
