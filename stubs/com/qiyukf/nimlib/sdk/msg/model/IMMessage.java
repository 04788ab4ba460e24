// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry): the
// chat service can't be reached here, so messages are only made and kept in this process, none is delivered.
package com.qiyukf.nimlib.sdk.msg.model;

import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

public interface IMMessage extends UnicornMessage {
    String getUuid();

    String getSessionId();

    SessionTypeEnum getSessionType();

    MsgDirectionEnum getDirect();

    MsgStatusEnum getStatus();

    void setStatus(MsgStatusEnum status);

    AttachStatusEnum getAttachStatus();

    void setAttachStatus(AttachStatusEnum status);

    void setAttachment(MsgAttachment attachment);

    /** The app's own extra data kept with the message on this device. */
    String getExt();

    void setExt(String ext);

    /** Whether both are the same message (the same id). */
    boolean isTheSame(IMMessage other);
}
