package com.qiyukf.unicorn.session;

import com.qiyukf.unicorn.cache.UnicornPreferences;
import com.qiyukf.unicorn.model.SessionRequestStaffStream;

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

    public EvaluationManager getEvaluationManager() {
        return evaluationManager;
    }
}
