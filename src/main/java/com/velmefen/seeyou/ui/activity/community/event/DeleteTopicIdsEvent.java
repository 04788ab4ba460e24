/*
 * Carries the ids of deleted topics as one string and refuses to be built without them.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.oblatia.sdk.core.StringUtils;

/**
 * 删除我的发帖/讨论 ，及话题详情操作行为变化
 *
 * 
 */
public class DeleteTopicIdsEvent {
	public String ids;
	
	public DeleteTopicIdsEvent(String ids) {
		// Throws RuntimeException when StringUtils.isNull flags ids, before the field is set.
		if(StringUtils.isNull(ids)) {
			throw new RuntimeException("delete topic ids should not be null!!");
		}
		this.ids = ids;
	}
	
	/**
	 * Being private, this keeps outside code from building an instance without ids.
	 */
	private DeleteTopicIdsEvent() {
		
	}
}
