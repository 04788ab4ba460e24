/*
 * Runs the task-center requests for an ITaskView. Each public method checks the network, and all
 * but loadTaskList also check the login state. It then makes one ITaskModel call and parses the
 * JSON reply into an entity for the matching view method. A failure or non-JSON reply sends null
 * to that method. View calls happen only while the activity is neither finishing nor destroyed and
 * the view is non-null. showHttpResultView gets 0 when offline, 1 when the task list fails or
 * parses to null, and 2 when it parses.
 */
package com.quasalia.task.presenter;

import android.app.Activity;

import com.quasalia.task.controller.EncryptCenter;
import com.quasalia.task.ui.entity.TaskDoTask;
import com.quasalia.task.ui.entity.TaskGoldAndLove;
import com.quasalia.task.ui.entity.TaskListBean;
import com.quasalia.task.ui.entity.TaskReceiveReward;
import com.quasalia.task.ui.entity.TaskSignDetail;
import com.quasalia.task.ui.entity.TaskUserSignIn;
import com.quasalia.task.ui.model.ITaskModel;
import com.quasalia.task.ui.model.impl.TaskModelImpl;
import com.quasalia.task.ui.view.ITaskView;
import com.talvotix.callback.RequestCallBack;
import com.talvotix.controller.FhLoginController;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;

public class TaskPresenter {

    private final Activity activity;
    private final ITaskModel taskModel;
    private final ITaskView taskView;

    public TaskPresenter(Activity activity, ITaskView view) {
        this.activity = activity;
        this.taskView = view;
        this.taskModel = new TaskModelImpl();
    }

    /**
     * Checked before every view call, since a reply can arrive after the activity is finishing or
     * destroyed.
     */
    private boolean isActivityValid() {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private boolean isViewAttached() {
        return isActivityValid() && taskView != null;
    }

    private boolean isLoggedIn() {
        return FhLoginController.getInstance().hasLogin();
    }

    public void loadUserTask(int taskId) {
        // Offline goes to showHttpResultView(0), not to showDoUserTask. If the view isn't
        // attached, the request is still sent after the login check.
        if (!NetUtil.isNetworkAvailable(activity) && isViewAttached()) {
            taskView.showHttpResultView(0);
            return;
        }
        // A logged-out user gets no request and no view callback.
        if (!isLoggedIn()) {
            return;
        }
        // The int taskId is wrapped by EncryptCenter.buildEncryptParam before it is sent. The
        // reply becomes a TaskDoTask.
        taskModel.doTask(EncryptCenter.getInstance().buildEncryptParam(taskId), new RequestCallBack() {
            @Override
            public void onFail() {
                if (isViewAttached()) {
                    taskView.showDoUserTask(null);
                }
            }

            @Override
            public void onSuccess(String variablePrizeMessage) {
                if (!JsonUtil.isValidJson(variablePrizeMessage)) {
                    if (isViewAttached()) {
                        taskView.showDoUserTask(null);
                    }
                    return;
                }
                TaskDoTask taskDoTask = JsonUtil.fromJson(variablePrizeMessage, TaskDoTask.class);
                if (isViewAttached()) {
                    taskView.showDoUserTask(taskDoTask);
                }
            }
        });
    }

    /****
     *获取任务列表
     */
    public void loadTaskList() {
        if (!NetUtil.isNetworkAvailable(activity) && isViewAttached()) {
            taskView.showHttpResultView(0);
            return;
        }
        // There is no login check here, so the list loads for logged-out users too.
        taskModel.getBonusTasks(new RequestCallBack() {
            @Override
            public void onFail() {
                if (isViewAttached()) {
                    taskView.showHttpResultView(1);
                }
            }

            @Override
            public void onSuccess(String variablePrizeMessage) {
                // A non-JSON body takes the same path as onFail and sets the state to 1.
                // showTaskList is not called.
                if (!JsonUtil.isValidJson(variablePrizeMessage)) {
                    if (isViewAttached()) {
                        taskView.showHttpResultView(1);
                    }
                    return;
                }
                TaskListBean taskListBean = JsonUtil.fromJson(variablePrizeMessage, TaskListBean.class);
                if (isViewAttached()) {
                    // showTaskList is called even when parsing gave null, after the state has been
                    // set to 1.
                    taskView.showHttpResultView((taskListBean != null) ? 2 : 1);
                    taskView.showTaskList(taskListBean);
                }
            }
        });
    }

    /****
     * 获取金币和喜爱值
     */
    public void loadGoldCoinsAndLove() {
        if (!NetUtil.isNetworkAvailable(activity) && isViewAttached()) {
            taskView.showHttpResultView(0);
            return;
        }
        if (!isLoggedIn()) {
            return;
        }
        // The getDailyTasks reply is parsed as TaskGoldAndLove.
        taskModel.getDailyTasks(new RequestCallBack() {
            @Override
            public void onFail() {
                if (isViewAttached()) {
                    taskView.showGoldCoinsAndLove(null);
                }
            }

            @Override
            public void onSuccess(String variablePrizeMessage) {
                if (!JsonUtil.isValidJson(variablePrizeMessage)) {
                    if (isViewAttached()) {
                        taskView.showGoldCoinsAndLove(null);
                    }
                    return;
                }
                TaskGoldAndLove taskGoldAndLove = JsonUtil.fromJson(variablePrizeMessage, TaskGoldAndLove.class);
                if (isViewAttached()) {
                    taskView.showGoldCoinsAndLove(taskGoldAndLove);
                }
            }
        });

    }

    /****
     * 获取签到详情
     */
    public void loadSignInDetail() {
        if (!NetUtil.isNetworkAvailable(activity) && isViewAttached()) {
            taskView.showHttpResultView(0);
            return;
        }
        if (!isLoggedIn()) {
            return;
        }
        // The getNewbieTasks reply is parsed as TaskSignDetail.
        taskModel.getNewbieTasks(new RequestCallBack() {
            @Override
            public void onFail() {
                if (isViewAttached()) {
                    taskView.showSignInDetailInfoView(null);
                }
            }

            @Override
            public void onSuccess(String variablePrizeMessage) {
                if (!JsonUtil.isValidJson(variablePrizeMessage)) {
                    if (isViewAttached()) {
                        taskView.showSignInDetailInfoView(null);
                    }
                    return;
                }
                TaskSignDetail taskSignDetail = JsonUtil.fromJson(variablePrizeMessage, TaskSignDetail.class);
                if (isViewAttached()) {
                    taskView.showSignInDetailInfoView(taskSignDetail);
                }

            }
        });
    }

    /****
     * @param taskId
     * 领取任务奖励
     */
    public void receiveReward(long taskId) {
        // Offline shows state 0 and never calls showReceiveTaskReward.
        if (!NetUtil.isNetworkAvailable(activity) && isViewAttached()) {
            taskView.showHttpResultView(0);
            return;
        }
        if (!isLoggedIn()) {
            return;
        }
        // The long taskId is passed as is, without EncryptCenter. The reply becomes a
        // TaskReceiveReward.
        taskModel.reportTaskProgress(taskId, new RequestCallBack() {
            @Override
            public void onFail() {
                if (isViewAttached()) {
                    taskView.showReceiveTaskReward(null);
                }
            }

            @Override
            public void onSuccess(String variablePrizeMessage) {
                if (!JsonUtil.isValidJson(variablePrizeMessage)) {
                    if (isViewAttached()) {
                        taskView.showReceiveTaskReward(null);
                    }
                    return;
                }
                TaskReceiveReward taskReceiveReward = JsonUtil.fromJson(variablePrizeMessage, TaskReceiveReward.class);
                if (isViewAttached()) {
                    taskView.showReceiveTaskReward(taskReceiveReward);
                }
            }
        });
    }

    /****
     * 签到
     */

    public void loadSignIn() {
        if (!NetUtil.isNetworkAvailable(activity) && isViewAttached()) {
            taskView.showHttpResultView(0);
            return;
        }
        if (!isLoggedIn()) {
            return;
        }
        // The getTaskRewards reply is parsed as TaskUserSignIn for showSignInResult.
        taskModel.getTaskRewards(new RequestCallBack() {
            @Override
            public void onFail() {
                if (isViewAttached()) {
                    taskView.showSignInResult(null);
                }
            }

            @Override
            public void onSuccess(String variablePrizeMessage) {
                if (!JsonUtil.isValidJson(variablePrizeMessage)) {
                    if (isViewAttached()) {
                        taskView.showSignInResult(null);
                    }
                    return;
                }
                TaskUserSignIn taskUserSignIn = JsonUtil.fromJson(variablePrizeMessage, TaskUserSignIn.class);
                if (isViewAttached()) {
                    taskView.showSignInResult(taskUserSignIn);
                }

            }
        });
    }
}
