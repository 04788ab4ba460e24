// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry): the
// chat service can't be reached here, so messages are only made and kept in this process, none is delivered.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.session.IMMessageImpl;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.api.msg.attachment.VideoAttachment;

import java.io.File;

public class MessageBuilder {
    /** A message to the session that carries the attachment, stamped now with a new id. */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum type, MsgAttachment attachment) {
        return new IMMessageImpl(sessionId, type, MsgTypeEnum.custom, MsgDirectionEnum.Out, null, attachment);
    }

    /** A text message to the session, stamped now with a new id. */
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum type, String text) {
        return new IMMessageImpl(sessionId, type, MsgTypeEnum.text, MsgDirectionEnum.Out, text, null);
    }

    /** A video message to the session: the file with its length (ms), size and shown name. */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum type, File file, long duration,
                                               int width, int height, String displayName) {
        VideoAttachment attachment = new VideoAttachment(file.getPath(), duration, width, height, displayName);
        return new IMMessageImpl(sessionId, type, MsgTypeEnum.video, MsgDirectionEnum.Out, null, attachment);
    }

    /** A message that is never sent, only an anchor of a history query at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum type, long time) {
        IMMessageImpl message = new IMMessageImpl(sessionId, type, MsgTypeEnum.text, MsgDirectionEnum.Out, null, null);
        message.setTime(time);
        return message;
    }
}
