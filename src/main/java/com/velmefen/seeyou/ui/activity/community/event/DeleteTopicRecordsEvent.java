/*
 * Reports the result of deleting topic records: an HTTP result, the ids string, and whether the
 * records were posts or replies, as a TopicType.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.core.StringUtils;

/**
 * 删除话题结果返回
 *
 *
 */
public class DeleteTopicRecordsEvent {
	public HttpResult result;
	public String ids;
	public TopicType type;
	
	public enum TopicType {
		TYPE_PUBLISH, TYPE_REPLY // 发帖和讨论
	}

	public DeleteTopicRecordsEvent(HttpResult result, String ids, TopicType type) {
		// Rejects ids that StringUtils.isNull flags with a RuntimeException before any field is
		// set; result and type may still be null.
		if(StringUtils.isNull(ids)) {
			throw new RuntimeException("ids should not be null!!");
		}
		this.result = result;
		this.ids = ids;
		this.type = type;
	}
}
