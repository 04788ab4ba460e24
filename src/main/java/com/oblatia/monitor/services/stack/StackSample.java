/*
 * Holds one sampled main-thread call stack, with its capture time in milliseconds, that time as
 * text, and its offset from the dropped-frame moment.
 */
package com.oblatia.monitor.services.stack;

public class StackSample {
	// 调用堆栈
	public StringBuilder stackTrace;

	public long timeMillis;

	public String timeText;

	public long relativeTime;// 与掉帧的相对时间

	public StackSample()
	{
	}

	/**
	 * Stamps the sample with the current wall-clock time.
	 */
	public StackSample(StringBuilder stackTrace) {
		this.stackTrace = stackTrace;
		this.timeMillis = System.currentTimeMillis();
	}

	public StackSample(StringBuilder stackTrace, long timeMillis) {
		this.stackTrace = stackTrace;
		this.timeMillis = timeMillis;
	}
}
