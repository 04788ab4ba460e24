package com.qiyukf.unicorn.protocol.attach.notification;

import com.qiyukf.unicorn.protocol.attach.YsfAttachmentBase;
import com.qiyukf.unicorn.protocol.attach.constant.AttachTag;
import com.qiyukf.unicorn.protocol.attach.constant.CmdId;

/**
 * The service's answer to a request for staff (command 2): its code (200 when a staff member or the
 * robot took the session) and the session id it opened.
 */
@CmdId(2)
public class AssignStaffAttachment extends YsfAttachmentBase {
    @AttachTag("code")
    private int code;
    @AttachTag("sessionid")
    private long sessionId;

    public int getCode() {
        return code;
    }

    public long getSessionId() {
        return sessionId;
    }
}
