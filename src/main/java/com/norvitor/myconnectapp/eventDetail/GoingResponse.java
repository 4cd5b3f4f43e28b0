/*
 * Gson model for the response to setting attendance status: a success flag, a message and, under
 * "data", the resulting Going record, which is null when that key is absent.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoingResponse {
	/**
	 * False when "success" is missing.
	 */
	@Expose
	@SerializedName("success")
	private boolean success;

	@Expose
	@SerializedName("message")
	private String message;

	@Nullable
	@Expose
	@SerializedName("data")
	private Going going;

	@Nullable
	public Going getGoing() {
		return going;
	}

	public String getMessage() {
		return message;
	}

	public boolean getSuccess() {
		return success;
	}

	public void setGoing(@Nullable Going going) {
		this.going = going;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
