/*
 * Gson model for the "data" object of the user-list response, grouping the event's users into
 * invited, declined and attending. Each group is its own type with a count and an entry list, and
 * each is null if its key is absent.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Users {
	@Expose
	@SerializedName("invited")
	@Nullable
	private Invited mInvited;

	@Expose
	@SerializedName("declined")
	@Nullable
	private Declined mDeclined;

	@Expose
	@SerializedName("attending")
	@Nullable
	private Attending mAttending;

	@Nullable
	public Attending getmAttending() {
		return mAttending;
	}

	@Nullable
	public Declined getmDeclined() {
		return mDeclined;
	}

	@Nullable
	public Invited getmInvited() {
		return mInvited;
	}

	public void setmAttending(@Nullable Attending mAttending) {
		this.mAttending = mAttending;
	}

	public void setmDeclined(@Nullable Declined mDeclined) {
		this.mDeclined = mDeclined;
	}

	public void setmInvited(@Nullable Invited mInvited) {
		this.mInvited = mInvited;
	}
}
