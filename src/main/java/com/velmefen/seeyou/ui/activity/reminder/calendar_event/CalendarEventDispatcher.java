/*
 * Keeps one process-wide set of CalendarEventListener objects and broadcasts a change signal to
 * them. Callers get the shared instance from getInstance, register with addListener, unregister
 * with removeListener, and call notifyEventChanged to run onEventChanged on each registered
 * listener. All three methods lock the instance, so registration changes and broadcasts never
 * interleave.
 */
package com.velmefen.seeyou.ui.activity.reminder.calendar_event;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 日历事件监听中心
 */
public class CalendarEventDispatcher {

    private CalendarEventDispatcher() {
    }

    private static class SingletonHolder {
        /**
         * The holder class, and with it the instance, is initialized on the first getInstance
         * call, and JVM class initialization runs that creation once.
         */
        static CalendarEventDispatcher instance = new CalendarEventDispatcher();
    }

    public static CalendarEventDispatcher getInstance() {

        return SingletonHolder.instance;
    }

    /**
     * 监听者列表
     */
    private CopyOnWriteArrayList<CalendarEventListener> listeners = new CopyOnWriteArrayList<CalendarEventListener>();

    /**
     * 添加监听者
     *
     * @param listener
     */
    public synchronized void addListener(CalendarEventListener listener) {
        if (listener == null || listeners == null) {
            return;
        }
        // The contains check keeps a listener from being registered twice, so it is called once
        // per broadcast.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * 通知监听者
     */
    public synchronized void notifyEventChanged() {
        if (listeners != null) {
            // Listeners run on the caller's thread while the lock is held; the copy-on-write list
            // iterates over a snapshot, so a listener that removes itself mid-loop does not break
            // the loop.
            for (CalendarEventListener listener : listeners) {
                listener.onEventChanged();
            }
        }
    }

    /**
     * 移除监听者
     *
     * @param listener
     */
    public synchronized void removeListener(CalendarEventListener listener) {
        if (listener == null || listeners == null) {
            return;
        }
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
