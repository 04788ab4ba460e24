// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry): the
// chat service can't be reached here, so messages are only made and kept in this process, none is delivered.
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class NIMClient {
    private static final Map<String, IMMessage> MESSAGES = new ConcurrentHashMap<>();

    private static final MsgService MSG_SERVICE = new MsgService() {
        @Override
        public void updateMessage(IMMessage message, boolean notify) {
            if (message != null && message.getUuid() != null) MESSAGES.put(message.getUuid(), message);
        }

        @Override
        public void updateIMMessageStatus(IMMessage message, boolean notify) {
            updateMessage(message, notify);
        }
    };

    /** The service of the given type; only MsgService is kept here. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == MsgService.class) return (T) MSG_SERVICE;
        throw new IllegalArgumentException("no service " + type.getName());
    }
}
