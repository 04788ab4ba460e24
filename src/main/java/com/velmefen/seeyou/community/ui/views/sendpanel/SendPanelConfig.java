/*
 * Option holder for the send panel: callers fill it with setters, most of which return this for
 * chaining, to pick the input tools, reply target and limits, and the panel reads it back through
 * getters. Defaults are emoji and image on, subject, tag and location off, empty content, the
 * '@楼主:' floor prefix and a 1000 page size. setReplyId, setReplyType and setInputMode return void
 * and cannot be chained. The comment status is not stored but read from CommunityAccountManager on
 * each call. DELAY_MILLIS is the 500 ms that SubjectEditText waits before checking text after the
 * delete key is released.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

import com.velmefen.seeyou.community.ui.clickguard.CommunityAccountManager;

public class SendPanelConfig {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_REPLY = 1;
    /**
     * Default only for pageSizeValue, which getPageSize returns, not for the pageSize field behind
     * getMaxLength.
     */
    public static final int DEFAULT_MAX_LENGTH = 1000;

    /**
     * 物理按键延时
     */
    public static final int DELAY_MILLIS = 500;
    public static final int SHORT_DELAY_MILLIS = 300;

    public static final int GRID_COLUMNS = 4;
    public static final int GRID_SPAN = 3;

    private String content = "";
    private String floorPrefix = "@楼主:";
    private boolean showLabel = true;
    /**
     * 发帖内容最大字数
     */
    private int pageSizeValue = DEFAULT_MAX_LENGTH;

    /**
     * 入口
     */
    private int source;

    /**
     * 是否展示表情
     */
    private boolean enableEmoji = true;

    /**
     * 是否展示图片
     */
    private boolean enableImage = true;

    /**
     * 是否展示话题
     */
    private boolean enableSubject = false;

    /**
     * 是否展示标签
     */
    private boolean enableTag = false;

    /**
     * 是否需要获取定位
     */
    private boolean enableLocation = false;

    /**
     * 是否匿名
     */
    private boolean anonymous;

    /**
     * 楼层
     */
    private int floor;
    /**
     * 提示名(@)
     */
    private String authorName;
    /**
     * 提示内容(描述)
     */
    private String title;

    /**
     * 评论类型
     */
    private SendPanelReplyType replyType_;

    /**
     * 评论实体
     */
    private SendPanelReplyContext replyContext;
    /**
     * 回复起始评论id
     */
    private int replyId;
    /**
     * 回复内容最大字数
     */
    private int pageSize;
    /**
     * 是否自动获取焦点
     */
    private boolean autoFocus;

    /**
     * Set through setInputMode, which returns void, so it is not part of a setter chain.
     */
    private boolean inputMode;

    private boolean qaComment;

    public SendPanelConfig() {

    }

    public SendPanelConfig setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    /**
     * Writes pageSize, the field getMaxLength returns; pageSizeValue and getPageSize stay as they
     * were.
     */
    public SendPanelConfig setMaxLength(int maxLength) {
        this.pageSize = maxLength;
        return this;
    }

    public SendPanelConfig setContent(String content) {
        this.content = content;
        return this;
    }

    public SendPanelConfig setFloor(int floor) {
        this.floor = floor;
        return this;
    }

    public SendPanelConfig setAuthorName(String authorName) {
        this.authorName = authorName;
        return this;
    }

    public SendPanelConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public SendPanelConfig setReplyContext(SendPanelReplyContext replyContext) {
        this.replyContext = replyContext;
        return this;
    }

    /**
     * Returns void, so it must be called as its own statement rather than chained.
     */
    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    /**
     * Also returns void; the value is read back through getReplyType.
     */
    public void setReplyType(SendPanelReplyType replyType) {
        this.replyType_ = replyType;
    }

    public SendPanelConfig setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
        return this;
    }

    /** Whether the panel answers a question (a QA comment) rather than replying in the forum. */
    public boolean isQaComment() {
        return qaComment;
    }

    public SendPanelConfig setQaComment(boolean qaComment) {
        this.qaComment = qaComment;
        return this;
    }

    public SendPanelConfig setSource(int source) {
        this.source = source;
        return this;
    }

    public SendPanelConfig setEnableLocation(boolean enabled) {
        this.enableLocation = enabled;
        return this;
    }

    /*getter*/

    public String getFloorPrefix() {
        return floorPrefix;
    }

    /**
     * Returns pageSizeValue (1000 unless setPageSize changed it), independent of getMaxLength.
     */
    public int getPageSize() {
        return pageSizeValue;
    }

    /**
     * Returns the pageSize field, which stays 0 until setMaxLength is called.
     */
    public int getMaxLength() {
        return pageSize;
    }

    public String getContent() {
        return content;
    }

    public int getFloor() {
        return floor;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getTitle() {
        return title;
    }

    /** True while the keyboard, emoji or photo panel is open (SendPanelManager's state above 0). */
    public boolean isInputMode() {
        return inputMode;
    }

    public void setInputMode(boolean inputMode) {
        this.inputMode = inputMode;
    }

    /** Whether the user may comment: the community account status (2 and 3 restrict it). */
    public int getCommentStatus() {
        // Read from the account manager singleton on every call, so it reflects changes made after
        // this config was built.
        return CommunityAccountManager.getInstance().getCommunityStatus();
    }

    public SendPanelReplyContext getReplyContext() {
        return replyContext;
    }

    public int getReplyId() {
        return replyId;
    }

    public SendPanelReplyType getReplyType() {
        return replyType_;
    }

    public int getSource() {
        return source;
    }

    public boolean isShowLabel() {
        return showLabel;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isEnableTag() {
        return enableTag;
    }

    public boolean isEnableLocation() {
        return enableLocation;
    }

    public boolean isEnableSubject() {
        return enableSubject;
    }

    public boolean isAutoFocus() {
        return autoFocus;
    }

    /**
     * if show icon emoji
     */
    public boolean isEnableEmoji() {
        return enableEmoji;
    }

    /**
     * if show icon image
     */
    public boolean isEnableImage() {
        return enableImage;
    }

    public SendPanelConfig setFloorPrefix(String floorPrefix) {
        this.floorPrefix = floorPrefix;
        return this;
    }

    public SendPanelConfig setShowLabel(boolean value) {
        this.showLabel = value;
        return this;
    }

    public SendPanelConfig setEnableTag(boolean value) {
        this.enableTag = value;
        return this;
    }

    public SendPanelConfig setEnableSubject(boolean value) {
        this.enableSubject = value;
        return this;
    }

    /**
     * 设置是否展示emoji表情面板icon
     */
    public SendPanelConfig setEnableEmoji(boolean value) {
        this.enableEmoji = value;
        return this;
    }

    /**
     * 设置是否展示图片方法面板ICON
     */
    public SendPanelConfig setEnableImage(boolean value) {
        this.enableImage = value;
        return this;
    }

    /**
     * Changes only what getPageSize returns.
     */
    public SendPanelConfig setPageSize(int value) {
        this.pageSizeValue = value;
        return this;
    }

}
