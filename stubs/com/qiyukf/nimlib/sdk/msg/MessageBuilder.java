// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry): the
// chat service can't be reached here, so messages are only made and kept in this process, none is delivered.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MessageBuilder {
    /** A message to the session that carries the attachment, stamped now with a new id. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        return create(sessionId, type, attachment, null, "custom");
    }

    /** A text message to the session, stamped now with a new id. */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return create(sessionId, type, null, text, "text");
    }

    private static IMMessage create(final String sessionId, final SessionTypeEnum type, final MsgAttachment attachment,
                                    final String text, final String msgType) {
        final String uuid = UUID.randomUUID().toString();
        final long time = System.currentTimeMillis();
        final Map<String, Object> extension = new HashMap<>();
        return new IMMessage() {
            private MsgStatusEnum status = MsgStatusEnum.sending;

            @Override
            public String getUuid() {
                return uuid;
            }

            @Override
            public String getSessionId() {
                return sessionId;
            }

            @Override
            public SessionTypeEnum getSessionType() {
                return type;
            }

            @Override
            public MsgDirectionEnum getDirect() {
                return MsgDirectionEnum.Out;
            }

            @Override
            public MsgStatusEnum getStatus() {
                return status;
            }

            @Override
            public void setStatus(MsgStatusEnum status) {
                this.status = status;
            }

            @Override
            public String getContent() {
                return attachment == null ? (text == null ? "" : text) : attachment.toJson(false);
            }

            @Override
            public long getTime() {
                return time;
            }

            @Override
            public Object getMsgType() {
                return msgType;
            }

            @Override
            public Map<String, Object> getExtension() {
                return extension;
            }

            @Override
            public MsgAttachment getAttachment() {
                return attachment;
            }
        };
    }
}
