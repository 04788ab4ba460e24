/*
 * Serializable container for what a publish flow produced: a topic result, video info, question
 * result, draft, note, referenced id, content id, reporting strings and the subjects added to the
 * post. Every field is public and starts null or zero, so a receiver must check which ones the
 * sender filled in. The constructor only writes an info log line tagged "TAG".
 */
package com.velmefen.seeyou.ui.activity.community.event;

import android.support.annotation.Keep;

import com.velmefen.seeyou.ui.activity.community.model.PublishTopicResultModel;
import com.velmefen.seeyou.ui.activity.community.note.model.NoteModel;
import com.velmefen.seeyou.ui.activity.community.publish.SubjectInfo;
import com.velmefen.seeyou.ui.activity.community.publish.TopicDraftModel;
import com.oblatia.interlocution.model.PublishAskResultDO;
import com.oblatia.minivideo.publisher.UpLoadedMiniVideoBean;
import com.oblatia.sdk.core.LogUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 发布成功事件
 * 
 */
@Keep
public class PublishSuccessEventNew implements Serializable {
	public PublishTopicResultModel publishTopicResultModel;// 发布话题成功返回内容
	public int type;
    public UpLoadedMiniVideoBean videoBean; // 视频信息
    public PublishAskResultDO askResultDO;
	public TopicDraftModel draftModel;
	public NoteModel noteModel;
	public long referenced_id;
	public String contentId;
	public String bi_public_type;
	public String bi_publish_entrance; //发布入口
	public List<SubjectInfo> topic_post_subjects; //发贴时在贴子中添加的话题对象

	public PublishSuccessEventNew() {
		LogUtils.i("TAG", "PublishSuccessEventNew");
	}
}
