/*
 * Holds five strings for shared-content display: relation text, share text, a share data string,
 * avatar and nick. All accessors store and return values unchanged, and any of them may be null
 * until set.
 */
package com.quasalia.entity;

public class ShareInfoEntity {


    /**
     * RelationText
     */
    private String RelationText;
    /**
     * ShareText
     */
    private String ShareText;
    /**
     * ShareDataInfo
     */
    private String ShareDataInfo;
    /**
     * Avatar and Nick have no doc comments but behave exactly like the three fields above.
     */
    private String Avatar;
    private String Nick;

    public String getAvatar() {
        return Avatar;
    }

    public String getNick() {
        return Nick;
    }

    public String getRelationText() {
        return RelationText;
    }

    public String getShareDataInfo() {
        return ShareDataInfo;
    }

    public String getShareText() {
        return ShareText;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public void setNick(String nick) {
        Nick = nick;
    }

    public void setRelationText(String relationText) {
        RelationText = relationText;
    }

    public void setShareDataInfo(String shareDataInfo) {
        ShareDataInfo = shareDataInfo;
    }

    public void setShareText(String shareText) {
        ShareText = shareText;
    }
}
