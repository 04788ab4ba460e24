package com.oblatia.framework.statistics.apm.controller;

import java.util.UUID;

/** The id of this run of the app, sent with statistics and web page data. */
public class SessionCreator {
    private static final SessionCreator sInstance = new SessionCreator();
    private final String sessionId = UUID.randomUUID().toString();

    public static SessionCreator getInstance() {
        return sInstance;
    }

    public String getSessionId() {
        return sessionId;
    }
}
