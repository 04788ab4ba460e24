/*
 * Base for controllers that queue work on the shared TaskManager singleton. Every submission is
 * tagged with this instance's uniqueId, the creation time in milliseconds as a string. The
 * overloads differ only in which TaskManager call they make: plain, flagged with autoCancelNoWait,
 * or a serial HttpTask built through HttpTaskBuilder. callRequester builds an API object through
 * requester().create with the result of getHttpBizProtocol().
 */
package com.oblatia.framework.base;

import com.oblatia.framework.requester.ApiCreator;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.task.task.CmpTask;
import com.oblatia.sdk.common.task.task.HttpTask;
import com.oblatia.sdk.common.task.task.HttpTaskBuilder;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

public class FrameworkController {

    protected final String uniqueId = System.currentTimeMillis() + "";
    protected TaskManager taskManager = TaskManager.getInstance();

    public ApiCreator requester() {
        return null;
    }

    public <T> T callRequester(Class<T> requesterClz) {
        return requester().create(requesterClz, getHttpBizProtocol());
    }

    public HttpBizProtocol getHttpBizProtocol() {
        return null;
    }

    public void submitTask(CmpTask task) {
        taskManager.enqueue(task);
    }

    public void submitNetworkTask(String uri, HttpRunnable runnable) {
        taskManager.submitHttpTask(uri, uniqueId, runnable);
    }

    public void submitSerialNetworkTask(String uri, HttpRunnable runnable) {
        // setSerial(true) marks this task serial, unlike submitNetworkTask, which goes through
        // submitHttpTask.
        HttpTask task = new HttpTaskBuilder(uniqueId, uri, runnable).setSerial(true).build();
        taskManager.enqueue(task);
    }

    public void submitNetworkTask(String uri, boolean autoCancelNoWait, HttpRunnable runnable) {
        taskManager.submitHttpTaskFlagged(uri, uniqueId, runnable, autoCancelNoWait);
    }

    public void submitRequesterTask(String uri, Runnable runnable) {
        taskManager.submitRunnableTask(uri, uniqueId, runnable);
    }

    public void submitRequesterTask(String uri, boolean autoCancelNoWait, Runnable runnable) {
        taskManager.submitRunnableTaskFlagged(uri, uniqueId, runnable, autoCancelNoWait);
    }

    /**
     * Makes the same TaskManager call as submitRequesterTask; only the method name differs for
     * callers.
     */
    public void submitLocalTask(String uri, Runnable runnable) {
        taskManager.submitRunnableTask(uri, uniqueId, runnable);
    }

    public void submitLocalTask(String uri, boolean autoCancelNoWait, Runnable runnable) {
        taskManager.submitRunnableTaskFlagged(uri, uniqueId, runnable, autoCancelNoWait);
    }
}
