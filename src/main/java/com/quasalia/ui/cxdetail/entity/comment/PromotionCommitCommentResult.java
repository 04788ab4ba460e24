/*
 * Holds the response to posting a comment: an int rt, the strings msg and code, and the new
 * comment's id and time ticks, each filled through its setter.
 */
package com.quasalia.ui.cxdetail.entity.comment;

import java.io.Serializable;

public class PromotionCommitCommentResult implements Serializable {

    /**
     * Fixed serial id; changing it breaks reading earlier serialized results.
     */
    private static final long serialVersionUID = 2320230548491773542L;

    private int rt;
    private String msg;
    private String code;
    //评论id
    private int CommentId;
    //时间戳
    private long TimeTicks;

    public String getCode() {
        return code;
    }

    /**
     * Returns 0 when no id was set, since the field has no initializer.
     */
    public int getCommentId() {
        return CommentId;
    }

    public String getMsg() {
        return msg;
    }

    public int getRt() {
        return rt;
    }

    public long getTimeTicks() {
        return TimeTicks;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCommentId(int commentId) {
        CommentId = commentId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public void setTimeTicks(long timeTicks) {
        TimeTicks = timeTicks;
    }
}
