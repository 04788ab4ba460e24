package com.qiyukf.nim.uikit.session.module;

import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

/**
 * What the chat page does for its panels: send a message, fold the input panel, and whether sending and
 * long presses are allowed now.
 */
public interface ModuleProxy {
    void sendMessage(IMMessage message, boolean resend);

    void shouldCollapseInputPanel();

    boolean isAllowSendMessage(boolean showToast);

    boolean isLongClickEnabled();
}
