package com.quasalia.common;

import com.oblatia.framework.app.AppContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * The crash collector of the inner-test channel: writes each uncaught exception's stack trace to
 * crash/crash-TIME.txt in the app's files, then hands it on to the handler that was set before.
 */
public class InnerCrashCollector implements Thread.UncaughtExceptionHandler {

    private static final InnerCrashCollector INSTANCE = new InnerCrashCollector();
    private Thread.UncaughtExceptionHandler previous;

    public static InnerCrashCollector getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        File dir = new File(AppContextHolder.getContext().getFilesDir(), "crash");
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new FileWriter(new File(dir, "crash-" + System.currentTimeMillis() + ".txt")))) {
            out.println("thread: " + thread.getName());
            error.printStackTrace(out);
        } catch (Exception ignore) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, error);
        }
    }
}
