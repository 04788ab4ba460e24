/*
 * Describes the result of a reply or comment action. The constructor fixes success, type, count,
 * the TopicReplyModel and timestamp, and void setters later attach position, tag and
 * ReplyWrapperParams. The getters return the stored values unchanged, so unset fields read as zero
 * or null.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.velmefen.seeyou.community.ui.model.ReplyWrapperParams;
import com.velmefen.seeyou.ui.activity.community.model.TopicReplyModel;

/**
 * 评论留言等事件
 * 
 */
public class ReplyEvent {

	private boolean success;
	private TopicReplyModel reply;
	private int type;
	private int count;
	private long timestamp;

	private int position;
	private String tag;

	private ReplyWrapperParams params;

	/**
	 * The argument order is success, type, count, reply, timestamp; type and count are both ints,
	 * so swapping them still compiles.
	 */
	public ReplyEvent(boolean success, int type, int count, TopicReplyModel reply, long timestamp) {
		this.success = success;
		this.type = type;
		this.count = count;
		this.reply = reply;
		this.timestamp = timestamp;
	}

	public int getCount() {
		return count;
	}

	public String getTag() {
		return tag;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getPosition() {
		return position;
	}

	public ReplyWrapperParams getParams() {
		return params;
	}

	public int getType() {
		return type;
	}

	public TopicReplyModel getReply() {
		return reply;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setParams(ReplyWrapperParams params) {
		this.params = params;
	}
}
