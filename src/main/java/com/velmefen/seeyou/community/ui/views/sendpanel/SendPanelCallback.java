/*
 * Contract between the send panel and its host: open, close and reset events, per-panel
 * visibility, changes between numbered states, text and layout changes, and can* queries that let
 * the host decide on panel switching, back handling and sending.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

public interface SendPanelCallback {
    void onOpen();

    void onClose();

    void onReset();

    void onEmojiState(boolean visible);

    void onKeyboardState(boolean visible);

    void onPhotoState(boolean visible);

    void onStateChange(int oldState, int newState);

    boolean canSwitchPanel();

    boolean canHandleBack(boolean keyboardShow);

    void onShowEmoji();

    void onShowKeyboard();

    void onVisibilityChange(boolean visible);

    void onShowPhoto();

    boolean canSendContent(boolean isPublish);

    void onHidePanel();

    void onFocusChange();

    void onLayoutChange();

    void onTextChange(String text);

    void onPanelEvent(SendPanelManager.SendPanelData data);

    void onFinish();
}
