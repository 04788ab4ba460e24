package com.quasalia.server;

import java.io.IOException;

import server.AppServer;

/** The stand-in of the app's servers, started in the test's own process. */
public final class Servers {
    private Servers() {
    }

    /**
     * Starts it on a free port and points the run's proxy setting (pom.xml: app.server) at it, so that runs side by
     * side each reach their own; stop() it after the test.
     */
    public static AppServer start() throws IOException {
        AppServer server = new AppServer(AppServer.folder()).start(0);
        System.setProperty("socksProxyPort", String.valueOf(server.port()));
        return server;
    }
}
