// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry): the
// chat service can't be reached here, so messages are only made and kept in this process, none is delivered.
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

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

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            return new InvocationFuture<Void>() {
                @Override
                public void setCallback(RequestCallback<Void> callback) {
                    if (callback != null) callback.onFailed(408);
                }
            };
        }
    };

    /** Nothing is pushed without the service, so registered observers are only kept. */
    private static final Set<Observer<CustomNotification>> NOTIFICATION_OBSERVERS = new CopyOnWriteArraySet<>();
    private static final MsgServiceObserve MSG_SERVICE_OBSERVE = new MsgServiceObserve() {
        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            if (register) NOTIFICATION_OBSERVERS.add(observer);
            else NOTIFICATION_OBSERVERS.remove(observer);
        }
    };

    /** The service of the given type; MsgService and MsgServiceObserve are kept here. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        if (type == MsgService.class) return (T) MSG_SERVICE;
        if (type == MsgServiceObserve.class) return (T) MSG_SERVICE_OBSERVE;
        throw new IllegalArgumentException("no service " + type.getName());
    }
}
