/*
 * Carries one event's upload state onto the TCP pool. run hands the task's params to
 * GaTaskManager.uploadTcp with a TcpSendCallback, which later reads these same fields back to
 * choose a fallback on failure.
 */
package com.oblatia.framework.statistics;

import com.oblatia.framework.common.Callback;

class TcpUploadRunnable implements Runnable {
    final GaTaskManager taskManager;
    final String path;
    final GaTask task;
    final EventType type;
    final String exp;
    final GaController controller;
    final Callback callback;
    final long timestamp;

    TcpUploadRunnable(GaTaskManager taskManager, String path, GaTask task, EventType type, String exp, GaController controller, Callback
            callback, long timestamp) {
        this.taskManager = taskManager;
        this.path = path;
        this.task = task;
        this.type = type;
        this.exp = exp;
        this.controller = controller;
        this.callback = callback;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("处理TCP消息path：").append(this.path);
            // uploadTcp synchronizes on the manager, so this thread waits while any other
            // synchronized manager method runs; an exception here is reported instead of reaching
            // the pool.
            this.taskManager.uploadTcp(this.path, this.task.getParams(), this.type, this.exp, new TcpSendCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError("uploadTcp thread:" + e.getMessage());
        }

    }

}
