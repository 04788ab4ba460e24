/*
 * Carries the outcome of an attitude action as a value object. The constructor fixes success, the
 * local flag, timestamp, praised state and count. Chainable setters then attach position, attitude
 * and extra; fields left unset keep Java defaults of zero, false or null.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.velmefen.seeyou.ui.activity.community.model.AttitudeModel;

/**
 * 态度事件
 * 
 */
public class AttitudeEvent {

	private boolean success;
	private boolean isLocal;
	private long timestamp;
	public boolean isPraised;
	public int count;
	/**
	 * No setter exists for tag; callers assign this public field directly, and it stays null
	 * otherwise.
	 */
	public String tag;
	public AttitudeModel attitude;
	public int position;
	private Object extra;
	
	public AttitudeEvent(boolean success, boolean isLocal, long timestamp, boolean isPraised, int count) {
		this.success = success;
		this.isLocal = isLocal;
		this.timestamp = timestamp;
		this.isPraised = isPraised;
		this.count = count;
	}
	
	public Object getExtra() {
		return extra;
	}

	public long getTimestamp() {
		return timestamp;
	}
	
	public boolean isLocal() {
		return isLocal;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	/**
	 * Returns this so calls chain, e.g. new AttitudeEvent(...).setPosition(3).setAttitude(a).
	 */
	public AttitudeEvent setPosition(int position) {
		this.position = position;
		return this;
	}
	
	public AttitudeEvent setAttitude(AttitudeModel attitude) {
		this.attitude = attitude;
		return this;
	}
	
	public AttitudeEvent setExtra(Object extra) {
		this.extra = extra;
		return this;
	}
}
