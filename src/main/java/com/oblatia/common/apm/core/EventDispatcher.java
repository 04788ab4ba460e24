/*
 * Routes captured metric beans to storage. Each overloaded onEvent tags its bean with a fixed type
 * code and starts a new DbWriteTask, which does the database insert. A lazily created singleton,
 * reached through getInstance, is the shared entry point that collectors such as the HTTP
 * interceptor call into.
 */
package com.oblatia.common.apm.core;

import com.oblatia.common.apm.db.dbpref.DbBean;
import com.oblatia.common.apm.db.eventpref.EventBean;
import com.oblatia.common.apm.db.exception.ExceptionBean;
import com.oblatia.common.apm.db.networkpref.HttpBean;
import com.oblatia.common.apm.db.patchpref.PatchBean;
import com.oblatia.common.apm.db.uipref.UIBean;
import com.oblatia.common.apm.db.webperf.WebViewBean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class EventDispatcher {

    private static EventDispatcher instance;

    private HashMap<String, Queue<Long>> firstTimes = new HashMap<>();
    private HashMap<String, Queue<Long>> secondTimes = new HashMap<>();
    private HashMap<String, Queue<Long>> thirdTimes = new HashMap<>();

    Queue<Long> firstQueue = new LinkedList<>();
    Queue<Long> secondQueue = new LinkedList<>();
    Queue<Long> thirdQueue = new LinkedList<>();

    HashMap<String, String> stringMap = new HashMap<>();

    public static EventDispatcher getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, which
     * gives thread-safe lazy creation without locking.
     */
    private static class SingletonHolder {
        private static final EventDispatcher INSTANCE = new EventDispatcher();
    }

    public void onEvent(HttpBean httpBean) {
        // A fresh task is made per event, and the empty String array only fills the varargs, since
        // doInBackground never reads its params.
        new DbWriteTask(httpBean, 1).execute(new String[0]);
    }

    public void onEvent(WebViewBean webViewBean) {
        new DbWriteTask(webViewBean, 2).execute(new String[0]);
    }

    public void onEvent(DbBean dbBean) {
        new DbWriteTask(dbBean, 3).execute(new String[0]);
    }

    /**
     * These codes must match DbWriteTask's switch: exceptions use 5 and UI beans use 4, so the
     * order of the overloads here does not follow the codes.
     */
    public void onEvent(ExceptionBean ExceptionBean) {
        new DbWriteTask(ExceptionBean, 5).execute(new String[0]);
    }

    public void onEvent(UIBean activityBean) {
        new DbWriteTask(activityBean, 4).execute(new String[0]);
    }

    public void onEvent(PatchBean patchBean) {
        new DbWriteTask(patchBean, 6).execute(new String[0]);
    }

    public void onEvent(EventBean eventBean) {
        new DbWriteTask(eventBean, 7).execute(new String[0]);
    }
}
