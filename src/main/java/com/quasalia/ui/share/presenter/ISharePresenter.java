package com.quasalia.ui.share.presenter;

/**
 * The actions of the share panel.
 */
public interface ISharePresenter {
    void setSource(String source);

    void setupBottomMenu();

    void copy();

    void shareToWeChat();

    void shareToWeChatFriend();

    void shareToMoments();

    void shareToQqFriend();

    void shareToQzone();

    void shareToWeibo();

    void shareToDingTalk();
}
