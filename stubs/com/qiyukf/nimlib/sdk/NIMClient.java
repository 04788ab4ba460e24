// Stand-in for the NIM message layer under the Qiyu (Unicorn) customer-service SDK (not served by a registry): the
// chat service can't be reached here, so messages are only made and kept in this process, none is delivered.
package com.qiyukf.nimlib.sdk;

import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.model.AttachmentProgress;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class NIMClient {
    private static final Map<String, IMMessage> MESSAGES = new ConcurrentHashMap<>();
    private static final Set<Observer<IMMessage>> STATUS_OBSERVERS = new CopyOnWriteArraySet<>();
    private static final Set<Observer<AttachmentProgress>> PROGRESS_OBSERVERS = new CopyOnWriteArraySet<>();

    private static <T> InvocationFuture<T> answer(final int code, final T result) {
        return new InvocationFuture<T>() {
            @Override
            public void setCallback(RequestCallback<T> callback) {
                if (callback == null) return;
                if (code == 200) callback.onSuccess(result);
                else callback.onFailed(code);
            }
        };
    }

    private static final MsgService MSG_SERVICE = new MsgService() {
        @Override
        public void updateMessage(IMMessage message, boolean notify) {
            if (message == null || message.getUuid() == null) return;
            MESSAGES.put(message.getUuid(), message);
            if (notify) {
                for (Observer<IMMessage> observer : STATUS_OBSERVERS) observer.onEvent(message);
            }
        }

        @Override
        public void updateIMMessageStatus(IMMessage message, boolean notify) {
            updateMessage(message, notify);
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            return answer(408, null);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                   int limit, boolean asc) {
            List<IMMessage> found = new ArrayList<>();
            boolean old = direction == QueryDirectionEnum.QUERY_OLD;
            for (IMMessage m : MESSAGES.values()) {
                if (m.isTheSame(anchor) || m.getSessionType() != anchor.getSessionType()
                        || m.getSessionId() == null || !m.getSessionId().equals(anchor.getSessionId())) continue;
                // An anchor at time 0 (an empty message) stands for "now" when older messages are asked for.
                long time = anchor.getTime() == 0 && old ? Long.MAX_VALUE : anchor.getTime();
                if (old ? m.getTime() < time : m.getTime() > time) found.add(m);
            }
            Collections.sort(found, new Comparator<IMMessage>() {
                @Override
                public int compare(IMMessage a, IMMessage b) {
                    return Long.compare(a.getTime(), b.getTime());
                }
            });
            int size = found.size();
            int n = Math.min(limit, size);
            return answer(200, new ArrayList<>(old ? found.subList(size - n, size) : found.subList(0, n)));
        }

        @Override
        public InvocationFuture<List<IMMessage>> pullMessageHistory(IMMessage anchor, int limit, boolean persist) {
            return answer(408, null);
        }

        @Override
        public void downloadAttachment(IMMessage message, boolean thumb) {
            message.setAttachStatus(AttachStatusEnum.fail);
            updateMessage(message, true);
        }

        @Override
        public void deleteChattingHistory(IMMessage message) {
            if (message != null) MESSAGES.remove(message.getUuid());
        }
    };

    /** Nothing is pushed without the service, so registered observers of its commands are only kept. */
    private static final Set<Observer<CustomNotification>> NOTIFICATION_OBSERVERS = new CopyOnWriteArraySet<>();
    private static final MsgServiceObserve MSG_SERVICE_OBSERVE = new MsgServiceObserve() {
        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            if (register) NOTIFICATION_OBSERVERS.add(observer);
            else NOTIFICATION_OBSERVERS.remove(observer);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            if (register) STATUS_OBSERVERS.add(observer);
            else STATUS_OBSERVERS.remove(observer);
        }

        @Override
        public void observeAttachmentProgress(Observer<AttachmentProgress> observer, boolean register) {
            if (register) PROGRESS_OBSERVERS.add(observer);
            else PROGRESS_OBSERVERS.remove(observer);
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
