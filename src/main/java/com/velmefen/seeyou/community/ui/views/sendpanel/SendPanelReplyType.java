package com.velmefen.seeyou.community.ui.views.sendpanel;

/** What a send panel's reply answers: the topic itself or one of its comments. */
public enum SendPanelReplyType {
    ReplyTopic,
    ReplyComment
}
