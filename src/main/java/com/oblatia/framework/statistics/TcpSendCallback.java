/*
 * Handles the result of one TCP upload started by TcpUploadRunnable, reading that runnable's
 * fields. Success is recorded with GaTcpMonitor; a failure is recorded and then falls back to
 * storing the event or sending it over HTTP.
 */
package com.oblatia.framework.statistics;

import com.oblatia.framework.statistics.batch.manager.GaTcpMonitor;

class TcpSendCallback extends SendResultCallback {
    final TcpUploadRunnable uploadRunnable;

    TcpSendCallback(TcpUploadRunnable uploadRunnable) {
        this.uploadRunnable = uploadRunnable;
    }

    @Override
    public void onSendResult(int ret, int status, int type, String etag, String channel) {
        super.onSendResult(ret, status, type, etag, channel);

        try {
            // Only ret and status both zero count as success; the -1, -1 result that uploadTcp
            // reports on an exception takes the fallback.
            if (ret == 0 && status == 0) {
                GaTcpMonitor.getInstance().onSuccess(this.uploadRunnable.path);
            } else {
                GaTcpMonitor.getInstance().onFailure(this.uploadRunnable.path + " status:" + status + " type:" + type + " ret:" + ret);
                // Both fallbacks pass isTcpContinue as true, which sets isTcpHost on a stored bean
                // or selects the host in sendByHttp.
                if (this.uploadRunnable.controller.getConfig().isBatchPath(this.uploadRunnable.path)) {
                    this.uploadRunnable.taskManager.tcpThreadPool.submit(new BatchRetryRunnable(this));
                } else {
                    this.uploadRunnable.taskManager.sendByHttp(this.uploadRunnable.task, this.uploadRunnable.callback, this
                            .uploadRunnable.timestamp, true, this.uploadRunnable.exp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError("uploadTcp innsendResult exception:" + e.getMessage());
        }

    }

}
