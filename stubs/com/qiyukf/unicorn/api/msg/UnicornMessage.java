// Stand-in for the Qiyu (Unicorn) customer-service SDK (not served by a registry): its chat service can't be
// reached here, so no chat opens and there are no messages.
package com.qiyukf.unicorn.api.msg;

import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

import java.util.Map;

public interface UnicornMessage {
    String getContent();

    long getTime();

    MsgTypeEnum getMsgType();

    Map<String, Object> getExtension();

    MsgAttachment getAttachment();
}
