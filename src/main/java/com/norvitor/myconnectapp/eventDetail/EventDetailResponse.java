/*
 * Gson model for the event-detail response: a success flag and message, the event under "data",
 * the current user's accept or decline state under "user_action", and the organiser under the
 * "organizor" key.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventDetailResponse {
	@Expose
	@SerializedName("success")
	private boolean success;

	@Expose
	@SerializedName("message")
	private String message;

	@Expose
	@SerializedName("data")
	@Nullable
	private Event mEvents;

	@Expose
	@SerializedName("user_action")
	@Nullable
	private UserAction mUserAction;

	/**
	 * The JSON key is spelled "organizor"; changing it here would stop Gson from filling this
	 * field.
	 */
	@Expose
	@SerializedName("organizor")
	@Nullable
	private Organiser organiser;

	public String getMessage() {
		return message;
	}

	@Nullable
	public Organiser getOrganiser() {
		return organiser;
	}

	/**
	 * getSuccess and isSuccess both return this same field.
	 */
	public boolean getSuccess() {
		return success;
	}

	@Nullable
	public Event getmEvents() {
		return mEvents;
	}

	@Nullable
	public UserAction getmUserAction() {
		return mUserAction;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setOrganiser(@Nullable Organiser organiser) {
		this.organiser = organiser;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public void setmEvents(@Nullable Event mEvents) {
		this.mEvents = mEvents;
	}

	public void setmUserAction(@Nullable UserAction mUserAction) {
		this.mUserAction = mUserAction;
	}
}
