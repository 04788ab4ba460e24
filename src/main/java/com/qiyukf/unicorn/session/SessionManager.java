package com.qiyukf.unicorn.session;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.Observer;
import com.qiyukf.nimlib.sdk.RequestCallbackWrapper;
import com.qiyukf.nimlib.sdk.msg.MessageBuilder;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.nimlib.sdk.msg.MsgServiceObserve;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.nimlib.sdk.msg.model.CustomNotification;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;
import com.qiyukf.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.qiyukf.unicorn.api.msg.attachment.MsgAttachment;
import com.qiyukf.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.model.QueueStatus;
import com.qiyukf.unicorn.model.SessionRequestStaffStream;
import com.qiyukf.unicorn.protocol.attach.notification.AssignStaffAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.InQueueAttachment;
import com.qiyukf.unicorn.protocol.attach.notification.StaffGroupAttachment;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state of each shop's (exchange's) service session: its session id (kept in the preferences by the
 * message list), the staff type (0 a robot, 1 a person), the robot session while queueing, and the
 * evaluations.
 */
public class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final Map<String, Integer> staffTypes = new ConcurrentHashMap<>();
    private final Map<String, Long> inQueueRobotSessionIds = new ConcurrentHashMap<>();
    private final Map<String, SessionRequestStaffStream> staffRequests = new ConcurrentHashMap<>();
    private final EvaluationManager evaluationManager = new EvaluationManager();
    private final Map<String, AssignStaffAttachment> assignStaffConfigs = new ConcurrentHashMap<>();
    private final Map<String, QueueStatus> queueStatuses = new ConcurrentHashMap<>();

    /** Keeps the service's answers to staff requests and its queue notices, by exchange. */
    private SessionManager() {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(new Observer<CustomNotification>() {
            @Override
            public void onEvent(CustomNotification notification) {
                MsgAttachment attachment = notification.getAttachment();
                if (notification.getSessionId() == null) return;
                if (attachment instanceof AssignStaffAttachment) {
                    assignStaffConfigs.put(notification.getSessionId(), (AssignStaffAttachment) attachment);
                } else if (attachment instanceof InQueueAttachment) {
                    queueStatuses.put(notification.getSessionId(), new QueueStatus(!((InQueueAttachment) attachment).isCancel()));
                }
            }
        }, true);
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public long getSessionId(String exchange) {
        return exchange == null ? 0 : UnicornPreferences.getExchangetoSessionId(exchange);
    }

    public int getStaffType(String exchange) {
        Integer type = exchange == null ? null : staffTypes.get(exchange);
        return type == null ? 0 : type;
    }

    public long getInQueueRobotSessionId(String exchange) {
        Long id = exchange == null ? null : inQueueRobotSessionIds.get(exchange);
        return id == null ? 0 : id;
    }

    /** Keeps the exchange's request for a person until the service answers it (the latest one counts). */
    public void requestStaff(SessionRequestStaffStream stream) {
        staffRequests.put(stream.getExchange(), stream);
    }

    public AssignStaffAttachment getAssignStaffConfig(String exchange) {
        return exchange == null ? null : assignStaffConfigs.get(exchange);
    }

    public QueueStatus getQueueStatus(String exchange) {
        return exchange == null ? null : queueStatuses.get(exchange);
    }

    /** The staff-group choice when it is the exchange's latest kept message, else null. */
    public StaffGroupAttachment isLastMsgStaffGroup(String exchange) {
        final StaffGroupAttachment[] last = {null};
        IMMessage now = MessageBuilder.createEmptyMessage(exchange, SessionTypeEnum.Ysf, 0);
        NIMClient.getService(MsgService.class).queryMessageListEx(now, QueryDirectionEnum.QUERY_OLD, 1, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        if (messages != null && !messages.isEmpty() && messages.get(0).getAttachment() instanceof StaffGroupAttachment) {
                            last[0] = (StaffGroupAttachment) messages.get(0).getAttachment();
                        }
                    }
                });
        return last[0];
    }

    public EvaluationManager getEvaluationManager() {
        return evaluationManager;
    }
}
