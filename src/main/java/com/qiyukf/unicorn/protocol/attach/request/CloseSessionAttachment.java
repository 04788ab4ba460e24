package com.qiyukf.unicorn.protocol.attach.request;

import android.content.Context;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

/**
 * A line of notice in the message list (such as the mark above the loaded history): its text.
 */
public class CloseSessionAttachment extends YsfAttachmentBase {
    @AttachTag("message")
    private String message;

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getContent(Context context) {
        return message == null ? "" : message;
    }
}
