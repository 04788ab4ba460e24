/*
 * Runs on the TCP pool after a failed TCP send for a batch path, storing the original event
 * through GaTaskManager.saveEvent with the TCP-host flag set to true.
 */
package com.oblatia.framework.statistics;

class BatchRetryRunnable implements Runnable {
    final TcpSendCallback sendCallback;

    BatchRetryRunnable(TcpSendCallback sendCallback) {
        this.sendCallback = sendCallback;
    }

    @Override
    public void run() {
        this.sendCallback.uploadRunnable.taskManager.saveEvent(this.sendCallback.uploadRunnable.task, this.sendCallback
                .uploadRunnable.callback, this.sendCallback.uploadRunnable.timestamp, this.sendCallback.uploadRunnable
                .controller, true);
    }

}
