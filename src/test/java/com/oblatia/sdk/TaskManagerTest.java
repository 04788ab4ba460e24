package com.oblatia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.task.tasks.SerialTask;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's task manager: background work and serial per tag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskManagerTest {
    private final List<String> ran = new CopyOnWriteArrayList<>();

    // Job: a submitted runnable runs off the caller's thread.
    @Test
    public void runsWorkInTheBackground() throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        final Thread caller = Thread.currentThread();
        TaskManager.getInstance().submitRunnable("bg", () -> {
            if (Thread.currentThread() != caller) ran.add("bg");
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[bg]", ran.toString());
    }

    // Rule: serial tasks of one tag run one after another, in submit order, even when the first is slow.
    @Test
    public void serialTasksOfATagRunInOrder() throws Exception {
        CountDownLatch done = new CountDownLatch(3);
        TaskManager tasks = TaskManager.getInstance();
        tasks.submitTask(new SerialTask("s1", "sync-tag", () -> { sleep(150); ran.add("first"); done.countDown(); }));
        tasks.submitTask(new SerialTask("s2", "sync-tag", () -> { ran.add("second"); done.countDown(); }));
        tasks.submitTask(new SerialTask("s3", "sync-tag", () -> { ran.add("third"); done.countDown(); }));
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("[first, second, third]", ran.toString());
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
