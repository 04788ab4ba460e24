package com.velmefen.seeyou.community.ui.views.sendpanel;

/** The screen that a send panel replies from; the panel and its bars lay out by it. */
public enum SendPanelReplyContext {
    TopicDetailActivity,
    DetailMaskActivity,
    CommentDetailActivity,
    ProblemDetailActivity,
    NewsDetailMaskActivity
}
