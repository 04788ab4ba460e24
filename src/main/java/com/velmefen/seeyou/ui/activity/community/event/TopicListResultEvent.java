/*
 * Packs an HTTP result, a list of MyTopicModel and a message into public fields assigned by the
 * constructor. Note that the constructor takes topics before message.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.velmefen.seeyou.ui.activity.community.mytopic.MyTopicModel;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.List;

/**
 * 按筛选条件查询结果
 * 
 */
public class TopicListResultEvent {

	public HttpResult result;
	public String message;
	public List<MyTopicModel> topics;

	public TopicListResultEvent(HttpResult result, List<MyTopicModel> topics, String message) {
		this.result = result;
		this.message = message;
		this.topics = topics;
	}
}
