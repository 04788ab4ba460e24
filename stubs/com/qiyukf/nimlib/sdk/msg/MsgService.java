// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry): the
// chat service can't be reached here, so messages are only made and kept in this process, none is delivered.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.sdk.InvocationFuture;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.List;

public interface MsgService {
    /** Stores the message's changed attachment; notify tells the message list to redraw it. */
    void updateMessage(IMMessage message, boolean notify);

    /** Stores the message's changed status; notify tells the message list to redraw it. */
    void updateIMMessageStatus(IMMessage message, boolean notify);

    /** Sends a command to the service; it can't be reached here, so the answer is a failure (408, no answer). */
    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    /** Up to limit kept messages of the anchor's session before (QUERY_OLD) or after it, oldest first. */
    InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc);

    /** Fetches older messages from the service; it can't be reached here, so the answer is a failure (408). */
    InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist);

    /** Fetches the message's file from the service; it can't be reached, so the file's state turns to failed. */
    void downloadAttachment(IMMessage message, boolean thumb);

    /** Forgets the kept message. */
    void deleteChattingHistory(IMMessage message);
}
