/*
 * Pairs an int count with a millisecond value kept as a String, so callers must parse MilliSeconds
 * themselves before using it as a number.
 */
package com.quasalia.entity;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 连续签到提醒信息
 * 
 * 
 */
public class NextRemindInfo {

	public static ChangeQuickRedirect changeQuickRedirect;
	private int Count;
	private String MilliSeconds;

	public int getCount() {
		return Count;
	}

	public void setCount(int count) {
		Count = count;
	}

	public String getMilliSeconds() {
		return MilliSeconds;
	}

	public void setMilliSeconds(String milliSeconds) {
		MilliSeconds = milliSeconds;
	}

}
