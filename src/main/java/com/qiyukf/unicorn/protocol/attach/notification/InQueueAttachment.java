package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

/**
 * The service's "you are in the queue" notice: its text, and whether the user has left the queue.
 */
public class InQueueAttachment extends YsfAttachmentBase {
    @AttachTag("message")
    private String content;
    @AttachTag("isCancel")
    private boolean cancel;

    public String getContent() {
        return content;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
