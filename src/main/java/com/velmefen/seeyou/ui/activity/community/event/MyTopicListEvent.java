/*
 * Holds a success flag and a list of MyTopicModel, both fixed by the constructor. getTopics
 * returns the stored list reference, so a null list stays null and the caller's changes to it are
 * shared.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import com.velmefen.seeyou.ui.activity.community.mytopic.MyTopicModel;

import java.util.List;

/**
 * 我的发帖／讨论回调事件
 * 
 */
public class MyTopicListEvent {

	private List<MyTopicModel> topics;
	private boolean success;

	public MyTopicListEvent(boolean success, List<MyTopicModel> topics) {
		this.success = success;
		this.topics = topics;
	}

	public List<MyTopicModel> getTopics() {
		return topics;
	}

	public boolean isSuccess() {
		return success;
	}
}
