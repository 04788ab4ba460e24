/*
 * Pairs a comment's text with a nickname; both are plain strings stored and returned as given, and
 * both are null until set.
 */
package com.quasalia.entity;

public class StarComment {
    private String CommentContent;
    private String NickName;

    public String getCommentContent() {
        return CommentContent;
    }

    public String getNickName() {
        return NickName;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }
}
