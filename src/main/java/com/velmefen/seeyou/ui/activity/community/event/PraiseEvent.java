/*
 * Describes the result of a praise action. The constructor fixes success, timestamp, count and
 * praised state, while position, tag, extra and params are attached afterwards through setters.
 * Only setExtra returns this; the other setters return void, so they cannot be chained.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.velmefen.seeyou.community.ui.model.PraiseWrapperParams;

/**
 * 赞事件
 * 
 */
public class PraiseEvent {

	private boolean success;
	private long timestamp;
	private boolean isPraise;
	private int count;
	
	private int position;
	private String tag;
	private Object extra;
	
	private PraiseWrapperParams params;
	
	/**
	 * Mind the argument order: count comes before isPraise, the reverse of AttitudeEvent's
	 * constructor, which takes the praised flag first.
	 */
	public PraiseEvent(boolean success, long timestamp, int count, boolean isPraise) {
		this.success = success;
		this.timestamp = timestamp;
		this.count = count;
		this.isPraise = isPraise;
	}
	
	public int getCount() {
		return count;
	}
	
	public int getPosition() {
		return position;
	}
	
	public String getTag() {
		return tag;
	}
	
	public Object getExtra() {
		return extra;
	}
	
	public long getTimestamp() {
		return timestamp;
	}
	
	public PraiseWrapperParams getParams() {
		return params;
	}

	public boolean isPraise() {
		return isPraise;
	}
	
	public boolean isSuccess() {
		return success;
	}
	
	public void setPosition(int position) {
		this.position = position;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public PraiseEvent setExtra(Object extra) {
		this.extra = extra;
		return this;
	}
	
	public void setParams(PraiseWrapperParams params) {
		this.params = params;
	}
}
