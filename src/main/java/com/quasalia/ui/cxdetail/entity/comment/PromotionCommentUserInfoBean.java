/*
 * Holds the display info for a comment author (avatar, nickname and title) plus the nickname and
 * title of the person being replied to. Comment items and the response data both refer to it.
 */
package com.quasalia.ui.cxdetail.entity.comment;

import java.io.Serializable;

/**
 * 评论人员ｂｅａｎ
 */
public class PromotionCommentUserInfoBean implements Serializable {

    /**
     * Fixed serial id, so serialized beans stay compatible with this class.
     */
    private static final long serialVersionUID = 8755948476637913161L;

    //头像
    private String HeadPic;
    //昵称
    private String NickName;
    //称号
    private String NickNameTitle;
    //回复昵称
    private String ReplyNickName;
    //回复称号
    private String ReplyNickNameTitle;

    public String getHeadPic() {
        return HeadPic;
    }

    public String getNickName() {
        return NickName;
    }

    public String getNickNameTitle() {
        return NickNameTitle;
    }

    /**
     * Null unless setReplyNickName has run; the reply fields are set apart from NickName, so they
     * can stay empty while the author fields are filled.
     */
    public String getReplyNickName() {
        return ReplyNickName;
    }

    public String getReplyNickNameTitle() {
        return ReplyNickNameTitle;
    }

    public void setHeadPic(String headPic) {
        HeadPic = headPic;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public void setNickNameTitle(String nickNameTitle) {
        NickNameTitle = nickNameTitle;
    }

    public void setReplyNickName(String replyNickName) {
        ReplyNickName = replyNickName;
    }

    public void setReplyNickNameTitle(String replyNickNameTitle) {
        ReplyNickNameTitle = replyNickNameTitle;
    }


}
