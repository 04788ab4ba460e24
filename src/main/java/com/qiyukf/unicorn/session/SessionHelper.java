package com.qiyukf.unicorn.session;

import com.qiyukf.nimlib.sdk.InvocationFuture;
import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;

/**
 * Sends a command (not a chat message) to the service of an exchange.
 */
public class SessionHelper {
    public static InvocationFuture<Void> sendCustomNotification(MsgAttachment attachment, String exchange, boolean onlineOnly) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(exchange);
        notification.setSessionType(SessionTypeEnum.Ysf);
        notification.setAttachment(attachment);
        return NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
