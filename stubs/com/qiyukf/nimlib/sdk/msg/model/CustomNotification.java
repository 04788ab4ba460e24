// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry):
// a command to or from the service that is not a chat message: its session, session type and attachment.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

public class CustomNotification {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private MsgAttachment attachment;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    /** The attachment, as the type the caller takes it for. */
    @SuppressWarnings("unchecked")
    public <T extends MsgAttachment> T getAttachment() {
        return (T) attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }
}
