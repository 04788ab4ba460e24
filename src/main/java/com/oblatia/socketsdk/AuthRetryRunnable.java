/*
 * Runs a delayed auth retry on the main thread: logs the current retry count, then calls
 * requestAuth again with the original task's force flag.
 */
package com.oblatia.socketsdk;

import com.oblatia.sdk.core.LogUtils;

class AuthRetryRunnable implements Runnable{
    final AuthRequestTask task;
    AuthRetryRunnable(AuthRequestTask task){
        this.task = task;
    }
    @Override
    public void run() {
        LogUtils.debug("SocketAuthManager","requestSocketAuth fail,retry:"+task.manager.retryCount);
        task.manager.requestAuth(task.force);
    }
}
