package com.qiyukf.unicorn.protocol.attach.request;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;

/**
 * Tells the staff that the user has seen the messages of the session given by id.
 */
public class SendMessageStateAttachment extends YsfAttachmentBase {
    @AttachTag("sessionid")
    private String sessionid;

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }
}
