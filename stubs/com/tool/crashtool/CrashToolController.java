// Stand-in for the crash tool (a crash-reporting service; not served by a registry): it becomes the thread's default
// uncaught-exception handler and hands each crash to the registered handlers, then to the one it replaced.
package com.tool.crashtool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashToolController implements Thread.UncaughtExceptionHandler {
    private static final CrashToolController instance = new CrashToolController();
    private final List<Thread.UncaughtExceptionHandler> handlers = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler previous;

    public static CrashToolController getInstance() {
        return instance;
    }

    public synchronized void init() {
        if (Thread.getDefaultUncaughtExceptionHandler() == this) return;
        previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setCrashHandler(Thread.UncaughtExceptionHandler handler) {
        handlers.clear();
        registerHandler(handler);
    }

    public void registerHandler(Thread.UncaughtExceptionHandler handler) {
        init();
        if (handler != null && !handlers.contains(handler)) handlers.add(handler);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        for (Thread.UncaughtExceptionHandler h : handlers) {
            try {
                h.uncaughtException(t, e);
            } catch (Throwable ignored) {
            }
        }
        if (previous != null) previous.uncaughtException(t, e);
    }
}
