package com.talvotix.interfaces;

/** Takes the text of a comment or reply that the input dialog publishes. */
public interface IPublishCommentOrReplyContent {
    void setPublishContent(String content);
}
