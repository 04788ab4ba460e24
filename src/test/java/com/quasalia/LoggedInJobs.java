package com.quasalia;

import android.app.Application;

import com.quasalia.server.Servers;

import org.junit.After;
import org.junit.Before;

import server.AppServer;

/** The job tests of a logged-in user: the app, the server stand-in in this process, and the user's session. */
public abstract class LoggedInJobs {
    protected AppServer server;
    protected Application app;

    @Before
    public void setUp() throws Exception {
        app = Jobs.app();
        server = Servers.start();
        Jobs.login(server, "13800000000");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }
}
