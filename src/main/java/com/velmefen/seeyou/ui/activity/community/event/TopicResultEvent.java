/*
 * Holds an HTTP result, a message and a success flag. The two-argument constructor leaves success
 * false, so only the three-argument one can set it to true.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.oblatia.sdk.common.http.HttpResult;

public class TopicResultEvent {

	public HttpResult result;
	public String message; // 提示信息
	public boolean success;
	
	public TopicResultEvent(HttpResult result, String message) {
		this.result = result;
		this.message = message;
	}
	
	public TopicResultEvent(HttpResult result, String message, boolean isSuccess) {
		this.result = result;
		this.message = message;
		this.success = isSuccess;
	}
}
