/*
 * Serializable event holding one topic id, which callers assign directly and which defaults to
 * zero.
 */
package com.velmefen.seeyou.ui.activity.community.event;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * 删除帖子事件
 * 
 */
@Keep
public class DeleteArticleEvent implements Serializable {
	public int topicId;
}
