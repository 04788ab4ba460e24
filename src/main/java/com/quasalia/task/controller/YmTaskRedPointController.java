/*
 * Keeps the task tab red dot in step with the server and reports completion of task type 5.
 * fetchTaskSimpleInfo stores in canDoTask whether type 5 can be done. refreshTabRedPoint asks
 * whether rewards are waiting to be collected, then shows or hides the dot through IFhTaskRouter.
 * triggerTask posts the encrypted completion request, but does nothing until a fetch has set
 * canDoTask to true; a successful completion reruns both fetches. Every call first needs a network
 * connection, and all except refreshTabRedPoint's logout branch need a logged-in user.
 */
package com.quasalia.task.controller;

import com.quasalia.task.http.TaskRequestManager;
import com.quasalia.task.protocol.IFhTaskRouter;
import com.quasalia.task.ui.entity.TaskDoTask;
import com.quasalia.task.ui.entity.TaskSimpleInfo;
import com.quasalia.task.ui.entity.TaskTabRedPoint;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.controller.FhLoginController;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.List;

/**
 * 任务红点管理
 * 
 */
public class YmTaskRedPointController{

    /**
     * The same task type picks the entry in the simple-info list and builds the encrypted
     * completion parameter.
     */
    private static final int TASK_TYPE = 5;

    /**
     * True while a doUserTask request is in flight. Every callback path resets it, so a later
     * triggerTask can run again.
     */
    private boolean requesting = false;
    /**
     * Starts false, so completion stays blocked until the server confirms the task can be done.
     */
    private boolean canDoTask = false;


    public static YmTaskRedPointController getInstance(){
        return SingletonEnum.INSTANCE.dataController;
    }

    private YmTaskRedPointController() {}

    enum  SingletonEnum{
        INSTANCE;
        private final YmTaskRedPointController dataController = new YmTaskRedPointController();
    }

    private void showTabRedPoint(boolean flag){
        ProtocolInterpreter.getDefault().create(IFhTaskRouter.class).showTaskTabRedPoint(flag);
    }

    /**
     * 获取该任务是否可完成
     */
    public void fetchTaskSimpleInfo(){
        // Without network or login, the stored flag keeps its previous value.
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }

        if (!FhLoginController.getInstance().hasLogin()) {
            return;
        }
        TaskRequestManager.getInstance().getTaskSimpleInfo(new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                // A non-JSON response or a failure leaves canDoTask unchanged.
                if(!JsonUtil.isJson(response)){
                    return;
                }
                TaskSimpleInfo simpleInfo = JsonUtil.fromJson(response, TaskSimpleInfo.class);
                if(simpleInfo!=null){
                    TaskSimpleInfo.DataBean dataBean = simpleInfo.getData();
                    if(dataBean!=null){
                        List<TaskSimpleInfo.DataBean.TaskFinishResult> results = dataBean.getDataList();
                        if(EmptyCheckUtil.isNotEmptyList(results)){
                            // Each entry of type 5 overwrites the flag, so with duplicates the
                            // last one wins. Null entries are skipped.
                            for (TaskSimpleInfo.DataBean.TaskFinishResult result:results){
                                if(result==null){
                                    continue;
                                }
                                if(result.getTaskType() == TASK_TYPE){
                                    canDoTask = result.isCanDoTask();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 获取红点情况
     */
    public void refreshTabRedPoint(){
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }

        // A logged-out user always gets the dot hidden, while having no network leaves the dot as
        // it is.
        if (!FhLoginController.getInstance().hasLogin()) {
            showTabRedPoint(false);
            return;
        }

        TaskRequestManager.getInstance().getWaitReceiveTaskRewardInfo(new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                if(!JsonUtil.isJson(response)){
                    return;
                }
                TaskTabRedPoint tabRedPoint = JsonUtil.fromJson(response, TaskTabRedPoint.class);
                if(tabRedPoint!=null){
                    TaskTabRedPoint.DataBean dataBean = tabRedPoint.getData();
                    if(dataBean!=null){
                        // Missing data or a non-JSON response leaves the dot unchanged.
                        boolean isRed = dataBean.isHasWaitReceiveTaskRewardFlag();
                        showTabRedPoint(isRed);
                    }
                }
            }

            @Override
            public void onFail() {

            }
        });
    }

    /**
     * 完成任务
     */
    public void triggerTask(int progress){
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            return;
        }
        if (!FhLoginController.getInstance().hasLogin()) {
            return;
        }
        if(!canDoTask){
            return;
        }
        // Progress below 10 is ignored. For example, 9 returns at once, and 10 goes on.
        if(progress<10){
            return;
        }
        // Drops repeat calls while a request is outstanding, so a burst of progress updates sends
        // a single request.
        if(requesting){
            return;
        }
        requesting = true;
        // This is an empty string if encryption failed; the request is still sent with it.
        String encryptParam = EncryptCenter.getInstance().buildEncryptParam(TASK_TYPE);

        TaskRequestManager.getInstance().doUserTask(encryptParam, new RequestCallBack() {
            @Override
            public void onSuccess(String response) {
                if(!JsonUtil.isJson(response)){
                    requesting = false;
                    return;
                }
                TaskDoTask taskDoTask = JsonUtil.fromJson(response,TaskDoTask.class);
                if(taskDoTask!=null){
                    TaskDoTask.DataBean dataBean = taskDoTask.getData();
                    if(dataBean!=null){
                        boolean status = dataBean.isStatus();
                        // Only a true status refreshes state. The refetch may set canDoTask to
                        // false, which then blocks further completion calls.
                        if(status){
                            fetchTaskSimpleInfo();
                            refreshTabRedPoint();
                        }
                    }
                }
                requesting = false;
            }

            @Override
            public void onFail() {
                requesting = false;
            }
        });
    }

}
