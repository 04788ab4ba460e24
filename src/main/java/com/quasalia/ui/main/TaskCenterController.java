/*
 * Tracks a home-feed browsing task for the logged-in user. requestTaskSimpleInfo loads the task
 * description, and uploadFeedsExposureTask compares how far the user has scrolled with the task's
 * item count, calling requestNativeAddTask once the threshold is reached. The add-task response
 * marks the task finished for the current user id in a per-user map, which stops later uploads.
 * State lives in this singleton and is shared across calls: reset drops the task and the finished
 * flags, and fetchTaskIfNeeded reloads the task only when none is held.
 */
package com.quasalia.ui.main;

import com.quasalia.common.ApiUrls;
import com.quasalia.controllers.EncryptRequestController;
import com.quasalia.entity.CommonTask;
import com.quasalia.entity.CommonTaskEntity;
import com.quasalia.entity.CommonTaskInfo;
import com.quasalia.entity.task.NativeAddTaskEntry;
import com.quasalia.entity.task.NativeTaskRequestData;
import com.quasalia.task.newcommon.presenter.fh.FhTaskRedPointController;
import com.quasalia.utils.NotificationUtils;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.library.util.LogUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.StringHelper;

import java.util.HashMap;

public class TaskCenterController {


    private volatile static TaskCenterController instance;
    /**
     * Task from the last successful simple-info request. It is null until then or after reset, and
     * uploadFeedsExposureTask does nothing while it is null.
     */
    CommonTaskEntity homeTask;
    String logTag = "HomeCategoryController==>";
    /**
     * Keyed by user id, so a finished flag for one account does not apply after switching to
     * another.
     */
    private HashMap<String, Boolean> taskFinishedMap = new HashMap<>();
    // 避免短时间内重复请求
    boolean requesting = false;
    /**
     * Copied from homeTask and sent with each add-task request; it stays 0 until the simple-info
     * request succeeds.
     */
    int taskSourceType;

    private TaskCenterController() {
    }

    private void clearFinishedMap() {
        if (taskFinishedMap != null && taskFinishedMap.size() > 0) {
            taskFinishedMap.clear();
        }
    }

    public static TaskCenterController getInstance() {
        if (instance == null) {
            synchronized (TaskCenterController.class) {
                if (instance == null) {
                    instance = new TaskCenterController();
                }
            }
        }
        return instance;
    }

    private void handleAddTaskResponse(String onSuccess) {
        if (!TextFormatUtils.isValidText(onSuccess)) {
            return;
        }
        NativeAddTaskEntry nativeAddTaskEntry = JsonUtil.fromJson(onSuccess, NativeAddTaskEntry.class);
        if (nativeAddTaskEntry == null) {
            return;
        }
        // Only rt 1 counts as a usable response. The task counts as finished when the data says it
        // was added or its status is 1; for example, isAdd false with taskStatus 1 still marks it
        // finished.
        if (nativeAddTaskEntry.getRt() == 1) {
            NativeAddTaskEntry.DataBean data = nativeAddTaskEntry.getData();
            if (data != null) {
                boolean isAdd = data.isIsAdd();
                int taskStatus = data.getTaskStatus();
                setTaskFinished(isAdd || taskStatus == 1);
            }

        }
    }

    public void requestNativeAddTask() {
        if (!Session.getInstance().isLogin()) {
            return;
        }
        // Set before the request is built and cleared in both callbacks, so
        // uploadFeedsExposureTask skips new requests while this one is pending.
        requesting = true;
        NativeTaskRequestData.DataInfo requestData = new NativeTaskRequestData.DataInfo();
        // The user id is sent only when it is numeric; otherwise the field keeps its default.
        if (StringHelper.isNumeric(Session.getInstance().getUserId())) {
            requestData.setUserId(Integer.valueOf(Session.getInstance().getUserId()));
        }
        // 检查当前设备是否开启通知 2、开启;1、关闭
        int status = 1;
        if (NotificationUtils.areNotificationsEnabled(AppContextHolder.getContext())) {
            status = 2;
        }
        requestData.setNotificationStatus(status);
        requestData.setTaskSourceType(taskSourceType);

        String content = JsonUtil.toJson(requestData);
        // The JSON payload is encrypted and sent as the single data parameter.
        String encryptData = EncryptRequestController.getInstance()
                .encryptData(content,
                        "NkE3MEM2QjFDQUIwMTk1QjFGNzM1OEQ2NkU2NzIwMkU=");
        //封装请求参数
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", encryptData);

        HttpClientUtil.getInstance().get(
                ApiUrls.getInstance2().getNativeAddTask(),
                params, new ResponseCallBack() {
                    @Override
                    public void onSuccess(int status, final String response) {
                        handleAddTaskResponse(response);
                        requesting = false;
                        // The red-point refresh runs after every successful response, whether or
                        // not the task was marked finished.
                        FhTaskRedPointController.getInstance()
                                .refreshNativeTaskRedPointByUserScanProduct();
                    }

                    @Override
                    public void onFailure(int status, String msg, Throwable error) {
                        requesting = false;
                    }
                });
    }

    public void requestTaskSimpleInfo() {
        if (!Session.getInstance().isLogin()) {
            return;
        }
        // Without a network connection nothing is requested, and homeTask stays as it was.
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", Session.getInstance().getToken());
        HttpClientUtil.getInstance().get(ApiUrls.getInstance2().getTaskSimpleInfo(), params,
                new ResponseCallBack() {
                    @Override
                    public void onSuccess(int status, String response) {
                        // Each missing level below returns early and leaves the previously held
                        // task and source type unchanged.
                        if (!TextFormatUtils.isValidText(response)) {
                            return;
                        }
                        CommonTaskInfo taskInfo = JsonUtil.fromJson(response,
                                CommonTaskInfo.class);
                        if (taskInfo == null) {
                            return;
                        }
                        CommonTask data = taskInfo.getData();
                        if (data == null) {
                            return;
                        }
                        CommonTaskEntity home = data.getHomeTask();
                        if (home == null) {
                            return;
                        }
                        // taskSourceType is refreshed together with the task, so the next add-task
                        // request reports the new source.
                        homeTask = home;
                        taskSourceType = home.getTaskSourceType();

                    }

                    @Override
                    public void onFailure(int status, String msg, Throwable error) {

                    }
                });
    }

    public boolean isTaskFinished() {
        try {
            if (taskFinishedMap == null) {
                return false;
            }
            // Looks up the current user id. An id with no entry counts as not finished, and any
            // exception also yields false.
            if (taskFinishedMap.containsKey(Session.getInstance().getUserId())) {
                return taskFinishedMap.get(Session.getInstance().getUserId());
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void fetchTaskIfNeeded() {
        if (!Session.getInstance().isLogin()) {
            return;
        }
        // An already loaded task is kept; call reset first to force a reload.
        if (homeTask == null) {
            requestTaskSimpleInfo();
        }
    }

    public void reset() {
        homeTask = null;
        clearFinishedMap();
    }

    public void setTaskFinished(boolean taskFinished) {
        try {
            if (!Session.getInstance().isLogin()) {
                return;
            }
            if (taskFinishedMap == null) {
                taskFinishedMap = new HashMap<>();
            } else {
                // The flag is stored under the current session's user id and overwrites any
                // earlier value.
                taskFinishedMap.put(Session.getInstance().getUserId(), taskFinished);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadFeedsExposureTask(int lastVisible) {
        if (!Session.getInstance().isLogin()) {
            return;
        }
        LogUtil.d(logTag + "uploadFeedsExposureTask lastVisible:" + lastVisible);
        if (homeTask == null) {
            return;
        }
        boolean userCanDoTask = homeTask.isUserCanDoTask();
        LogUtil.d(logTag + "uploadFeedsExposureTask userCanDoTask:" + userCanDoTask);
        if (!userCanDoTask) {
            return;
        }
        boolean finishTask = isTaskFinished();
        LogUtil.d(logTag + "uploadFeedsExposureTask isFinishTask:" + finishTask);
        if (finishTask) {
            return;
        }
        // With pitsNum 10, lastVisible 9 sends nothing, while 10 or more sends one request unless
        // one is already pending.
        int pitsNum = homeTask.getPitsNum();
        LogUtil.d(logTag + "uploadFeedsExposureTask pitsNum:" + pitsNum);
        // 1、首页展现超过浏览上限(配置的个数) 2、当前没有正在发起的请求时，触发上传请求接口 向服务端发送浏览任务请求
        if (lastVisible >= pitsNum && !requesting) {
            requestNativeAddTask();
        }
    }
}
