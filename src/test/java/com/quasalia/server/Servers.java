package com.quasalia.server;

import java.io.IOException;

import server.AppServer;

/** The stand-in of the app's servers, started in the test's own process. */
public final class Servers {
    private Servers() {
    }

    /** Starts it on the port that the run's proxy setting names (pom.xml: app.server); stop() it after the test. */
    public static AppServer start() throws IOException {
        return new AppServer(AppServer.folder()).start(Integer.getInteger("socksProxyPort", 1080));
    }
}
