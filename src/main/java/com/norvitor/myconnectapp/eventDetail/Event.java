/*
 * Gson model for one event's details, filled from the "data" object of the event-detail response.
 * Text fields, both dates included, hold the server's strings unchanged; nothing here parses or
 * validates them, and each is null when its key is absent.
 */
package com.norvitor.myconnectapp.eventDetail;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Event {
	@Expose
	@SerializedName("description")
	@Nullable
	private String description;

	@Expose
	@SerializedName("name")
	@Nullable
	private String name;

	@Expose
	@SerializedName("location")
	@Nullable
	private String location;

	@Expose
	@SerializedName("image")
	@Nullable
	private String image;

	/**
	 * Dates stay strings here, so comparing or formatting them needs parsing first.
	 */
	@Expose
	@SerializedName("startDate")
	@Nullable
	private String startDate;

	@Expose
	@SerializedName("endDate")
	@Nullable
	private String endDate;

	/**
	 * As a primitive this reads false when "isPublic" is absent, never null.
	 */
	@Expose
	@SerializedName("isPublic")
	@Nullable
	private boolean isPublic;

	/**
	 * Also false when the key is missing, which looks the same as an explicit false.
	 */
	@Expose
	@SerializedName("showAttendeesToMember")
	@Nullable
	private boolean showAttendeesToMember;

	@Expose
	@SerializedName("link")
	@Nullable
	private String link;

	/**
	 * A separate string from "image"; either may be set without the other.
	 */
	@Expose
	@SerializedName("mobile_thumbnail")
	@Nullable
	private String mobile_thumbnail;

	@Nullable
	public String getDescription() {
		return description;
	}

	@Nullable
	public String getEndDate() {
		return endDate;
	}

	@Nullable
	public String getImage() {
		return image;
	}

	@Nullable
	public String getLink() {
		return link;
	}

	@Nullable
	public String getLocation() {
		return location;
	}

	@Nullable
	public String getMobile_thumbnail() {
		return mobile_thumbnail;
	}

	@Nullable
	public String getName() {
		return name;
	}

	@Nullable
	public String getStartDate() {
		return startDate;
	}

	/**
	 * The field is named isPublic, so the getter keeps that name and the setter drops the prefix.
	 */
	public boolean isPublic() {
		return isPublic;
	}

	public boolean isShowAttendeesToMember() {
		return showAttendeesToMember;
	}

	public void setDescription(@Nullable String description) {
		this.description = description;
	}

	public void setEndDate(@Nullable String endDate) {
		this.endDate = endDate;
	}

	public void setImage(@Nullable String image) {
		this.image = image;
	}

	public void setLink(@Nullable String link) {
		this.link = link;
	}

	public void setLocation(@Nullable String location) {
		this.location = location;
	}

	public void setMobile_thumbnail(@Nullable String mobile_thumbnail) {
		this.mobile_thumbnail = mobile_thumbnail;
	}

	public void setName(@Nullable String name) {
		this.name = name;
	}

	public void setPublic(boolean aPublic) {
		isPublic = aPublic;
	}

	public void setShowAttendeesToMember(boolean showAttendeesToMember) {
		this.showAttendeesToMember = showAttendeesToMember;
	}

	public void setStartDate(@Nullable String startDate) {
		this.startDate = startDate;
	}
}
