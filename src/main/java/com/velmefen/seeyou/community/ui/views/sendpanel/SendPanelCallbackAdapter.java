/*
 * Base class that lets hosts override only the SendPanelCallback events they need.
 */
package com.velmefen.seeyou.community.ui.views.sendpanel;

/**
 * Defaults: the can* queries return false and most events do nothing. onReset, onStateChange and
 * onFinish forward to SendPanelCallbackUtils, so overrides that skip super lose those
 * notifications.
 */
public abstract class SendPanelCallbackAdapter implements SendPanelCallback {

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onReset() {
        // A reset is reported to SendPanelCallbackUtils as a dismiss.
        SendPanelCallbackUtils.notifyDismiss(this);
    }

    @Override
    public void onEmojiState(boolean visible) {
    }

    @Override
    public void onKeyboardState(boolean visible) {
    }

    @Override
    public void onPhotoState(boolean visible) {
    }

    @Override
    public void onStateChange(int oldState, int newState) {
        // Both states are passed along unchanged.
        SendPanelCallbackUtils.notifyAction(this, oldState, newState);
    }

    @Override
    public boolean canSwitchPanel() {
        return false;
    }

    @Override
    public boolean canHandleBack(boolean keyboardShow) {
        return false;
    }

    @Override
    public void onShowEmoji() {
    }

    @Override
    public void onShowKeyboard() {
    }

    @Override
    public void onShowPhoto() {
    }

    @Override
    public boolean canSendContent(boolean isPublish) {
        return false;
    }

    @Override
    public void onHidePanel() {
    }

    @Override
    public void onFocusChange() {
    }

    @Override
    public void onLayoutChange() {
    }

    @Override
    public void onTextChange(String text) {
    }

    @Override
    public void onPanelEvent(SendPanelManager.SendPanelData data) {
    }

    @Override
    public void onFinish() {
        // Finishing is reported to SendPanelCallbackUtils as a show.
        SendPanelCallbackUtils.notifyShow(this);
    }
}
