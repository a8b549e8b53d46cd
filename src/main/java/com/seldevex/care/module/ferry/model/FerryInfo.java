/*
 * Serializable value object for one ferry record, filled through setters and read by the list and
 * detail screens. Each end of a trip has two forms: a timed form made of a time value plus a name,
 * and an untimed free-text form. startTimed and endTimed choose which form getStartDisplay and
 * getEndDisplay return.
 */
package com.seldevex.care.module.ferry.model;

import com.seldevex.care.common.utils.TimeUtil;

import java.io.Serializable;

public final class FerryInfo implements Serializable {
	private int pickupId;

	private long startTime=0;

	private long endTime=0;

	private String startName;

	private String endName;
	private int type;
	private String relationship;

	private long timestamp=0;

	private String remark;

	private String startText;

	private String endText;
	/**
	 * Both flags default to false, so a record whose flag is never set shows its text form, and
	 * that text is null until setStartText or setEndText is called.
	 */
	private boolean startTimed;
	private boolean endTimed;
	private String driverName;
	private String photo;
	private String photoThumb;

	public String getRelationship() {
		return relationship;
	}

	public void setPickupId(int id) {
		this.pickupId = id;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setRelationship(String relationship) {
		this.relationship = relationship;
	}

	public void setStartTimed(boolean timed) {
		this.startTimed = timed;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setStartText(String startText) {
		this.startText = startText;
	}

	public void setEndTimed(boolean timed) {
		this.endTimed = timed;
	}

	public boolean isStartTimed() {
		return startTimed;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setEndText(String endTxt) {
		this.endText = endTxt;
	}

	public boolean isEndTimed() {
		return endTimed;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartName(String name) {
		this.startName = name;
	}

	public String getStartName() {
		return startName;
	}

	public void setEndName(String name) {
		this.endName = name;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setDriverName(String name) {
		this.driverName = name;
	}

	public String getEndName() {
		return endName;
	}

	public void setPhoto(String url) {
		this.photo = url;
	}

	public int getPickupId() {
		return pickupId;

	}

	public void setPhotoThumb(String url) {
		photoThumb = url;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * When timed, the time is formatted with the pattern HH:mm and joined to the name by two
	 * spaces, so a time at 08:05 with name Gate gives "08:05  Gate"; a null name appears as
	 * "null".
	 */
	public String getStartDisplay() {
		String res = startTimed ? TimeUtil.formateDate(startTime, "HH:mm") + "  "
				+ startName : startText;
		return res;
	}

	/**
	 * Follows the same rule as getStartDisplay, using endTimed and the end fields.
	 */
	public String getEndDisplay() {
		String res = endTimed ? TimeUtil.formateDate(endTime, "HH:mm") + "  "
				+ endName : endText;
		return res;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPhotoThumb() {
		return photoThumb;
	}

	public String getRemark() {
		return remark;
	}
}
