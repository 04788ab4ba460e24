package com.quasalia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.facebook.soloader.SoLoader;
import com.quasalia.server.Servers;
import com.talvotix.utils.Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import server.AppServer;
import server.Response;

/** The push device registration of a logged-in user, as a login starts it (command 1). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SubmitDeviceIdServiceTest {
    private AppServer server;

    @Before
    public void startServer() throws Exception {
        server = Servers.start();
        SoLoader.setInTestMode();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void refusedRegistrationRetriesWithoutHoldingUpTheMainThread() throws Exception {
        // The server refuses (rt 0): the service tries twice more, and handling an answer never holds the main thread.
        AtomicInteger posts = new AtomicInteger();
        server.on("/notification/save_userdevice_info", request -> {
            posts.incrementAndGet();
            return Response.json(Map.of("rt", 0, "msg", "refused"));
        });
        Application app = RuntimeEnvironment.getApplication();
        Session.getInstance().setToken("tok-1001");
        Session.getInstance().setUserId("1001");
        Intent intent = new Intent(app, SubmitDeviceIdService.class).putExtra(ServiceLauncher.extraCommand, 1);
        Robolectric.buildService(SubmitDeviceIdService.class, intent).create().startCommand(0, 1);
        for (int i = 0; i < 150; i++) {
            long start = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            long took = (System.nanoTime() - start) / 1_000_000;
            assertTrue("the main thread was held for " + took + " ms", took < 2000);
            Thread.sleep(50);
        }
        assertEquals(3, posts.get());
    }
}
