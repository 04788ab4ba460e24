package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

/**
 * The service's "session closed" notice: its text, and whether the user has asked to reconnect.
 */
public class SessionCloseAttachment extends YsfAttachmentBase {
    @AttachTag("message")
    private String closeSessionText;
    @AttachTag("clickReRequest")
    private boolean clickReRequest;

    public String getCloseSessionText() {
        return closeSessionText;
    }

    public boolean isClickReRequest() {
        return clickReRequest;
    }

    public void setClickReRequest(boolean clickReRequest) {
        this.clickReRequest = clickReRequest;
    }
}
