/*
 * Keeps the state of timed coin tasks that are shown as floating widgets on pages, and drives
 * their countdowns. Task configs are fetched from the coin server into a live list, plus a
 * separate copy used to restore countdowns. Pages create or reuse a widget through
 * createTaskFlowView, which marks that task as the shown one, and startTask/pauseTask add or
 * remove its key in the running list. Each timer tick is posted through GlobalHandlerUtils and
 * decrements every running task, reporting a completion to the server when a countdown passes zero
 * and dropping the task once its rounds are used up. Listeners hear of attach, start, pause, time
 * updates and completion, and app background/foreground removes and re-adds the timer listener.
 */
package com.quavolix.ecoflowtaskview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.quavolix.ecoflowtaskview.listener.FlowTaskViewListener;
import com.quavolix.ecoflowtaskview.listener.OnFlowViewStatusListener;
import com.quavolix.ecoflowtaskview.model.TaskListModel;
import com.quavolix.ecoflowtaskview.model.TaskReportModel;
import com.quavolix.ecoflowtaskview.model.UCoinTaskParam;
import com.quavolix.ecoflowtaskview.time.FlowTaskTimerManager;
import com.oblatia.ecobase.data.DataManager;
import com.oblatia.ecobase.data.LoadDataSource;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.http.EcoHttpServer;
import com.oblatia.ecobase.manager.EcoUserManager;
import com.oblatia.ecobase.manager.life.AppLifeListener;
import com.oblatia.ecobase.manager.life.AppLifeManger;
import com.oblatia.ecobase.statistics.ga.EcoGaManager;
import com.oblatia.ecobase.utils.GlobalHandlerUtils;
import com.oblatia.ecoflowtaskview.R;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Ucoin的浮动任务管理类
 */
public class FlowTaskViewManager implements FlowTaskTimerManager.TimerListener, AppLifeListener {
    private static final String TAG = "EcoFlowTaskView";
    /***==========全局 start ===============*/
    //页面任务需求
    private List<TaskListModel.BeanTaskModel> todoTaskList = new ArrayList<>();
    // Copy of the fetched configs, used to restore count_down and reset tasks
    private final List<TaskListModel.BeanTaskModel> configTaskList = new ArrayList<>();
    //进行中的任务taskKey
    private final List<String> runningTaskKeys = new ArrayList<>();

    //当前页面的参与任务taskKey
    private final Map<String,UCoinTaskParam> pageTaskParams = new HashMap<>();
    //已完成但还未被用户点击的任务
    private TaskListModel.BeanTaskModel completedTask;
    /**
     * Created on the first addListener and never reset to null; every notify loop checks for null
     * and empty first, so events sent before any registration are dropped.
     */
    private List<FlowTaskViewListener> listeners;

    /**
     * Soft references to widgets handed out by this manager; removeWidget walks them to find a
     * widget by task id, and a reference whose widget was collected is skipped.
     */
    private List<SoftReference<UcoinTaskFloatView>> viewRefs = new ArrayList<>();

    // 配置是否已拉取完毕
    private boolean configLoaded = false;


    /**
     * Tells every registered listener that a widget for taskKey is attached, passing the model the
     * widget was set up from; null entries in the list are skipped.
     */
    private void notifyTaskViewAttached(String taskKey, TaskListModel.BeanTaskModel taskModel) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (FlowTaskViewListener listener : listeners) {
            if (listener != null) {
                LogUtils.d("YouBiTaskFloatView", "--任务挂件加载-onTaskViewAttached-->" + taskKey);
                listener.onTaskViewAttached(taskKey, taskModel);
            }
        }
    }

    /**
     * Completion reports carry no extra parameters; the model passed in only needs task_id and
     * start_at, which is all reportTask reads from it.
     */
    private void reportTaskCompletion(TaskListModel.BeanTaskModel taskModel) {
        reportTask(taskModel, null);
    }

    /**
     * 重置任务的mode
     */
    private void resetTaskModes() {
        LogUtils.w("YouBiTaskFloatView", "===重置任务task_mode===");
        if (todoTaskList.size() > 0) {
            for (int i = 0; i < todoTaskList.size(); i++) {
                todoTaskList.get(i).task_mode = 0;
            }
        }
    }
    private TaskListModel.BeanTaskModel resetAllTaskModes() {
        if (todoTaskList.size() > 0) {
            for (int i = 0; i < todoTaskList.size(); i++) {
                todoTaskList.get(i).task_mode = 0;
            }
        }
        return null;
    }
    /**
     * 保存已完成的任务
     *
     * @param task
     */
    private void saveLastCompleteTask(TaskListModel.BeanTaskModel task) {
        // The snapshot is a new object, so later changes to the live task (its removal, or
        // count_down being refilled) don't reach it; it is marked finished with count_down 0, mode
        // 1 and operate status 1.
        TaskListModel.BeanTaskModel beanTaskModel = new TaskListModel.BeanTaskModel();
        beanTaskModel.task_key = task.task_key;
        beanTaskModel.task_id = task.task_id;
        beanTaskModel.remain_count = task.remain_count;
        beanTaskModel.count_down = 0;
        beanTaskModel.task_mode = 1;
        beanTaskModel.operate_task_status = 1;
        LogUtils.d("YouBiTaskFloatView", "=====保存已完成的还没被用户点击的任务-saveLastCompleteTask->" + beanTaskModel.task_key);
        // Only one completed task is held; a later completion of a shown task replaces it, and
        // cleanLastCompleteTask clears it.
        completedTask = beanTaskModel;
    }

    /**
     * Sends a 'timer' analytics action only when the page passed no status listener; the task
     * param is added under 'task' as JSON when present, and any failure is logged instead of
     * thrown.
     */
    private void reportTimerEvent(OnFlowViewStatusListener itemListener, UCoinTaskParam taskParam) {
        if (itemListener == null) {
            try {
                Map meta = new HashMap<>();
                if (taskParam != null) {
                    meta.put("task", JSON.toJSON(taskParam));
                }
                EcoGaManager.getInstance().gaAction("timer", meta);
            } catch (Exception e) {
                LogUtils.logException("Exception", e);
            }
        }
    }

    /**
     * Advances one running task by one tick. Listeners get count_down before the decrement, so
     * with count_down 3 they see 3, 2, 1, 0 over four ticks, and on the fourth tick the value
     * drops to -1, which counts as one completed round. The iterator runs over runningTaskKeys, so
     * the key can be removed mid-loop without breaking onTimerTick.
     */
    private void tickTask(TaskListModel.BeanTaskModel task, Iterator<String> iterator) {
        int countDown = task.count_down;
        int taskRemainCount = task.remain_count;
        LogUtils.i("YouBiTaskFloatView", "进行中任务-key-->" + task.task_key + "--id-->" + task.task_id + "--任务时间-->" + countDown + "--剩余次数-->" + taskRemainCount);
        if (listeners != null && listeners.size() > 0) {
            for (FlowTaskViewListener listener : listeners) {
                if (listener != null) {
                    listener.onTaskTimeUpdate(task.task_key, task.count_down, task);
                }
            }
        }

        if (--task.count_down < 0) {
            //倒数时间结束
            LogUtils.d("YouBiTaskFloatView", "进行中任务完成一次--taskkey-->" + task.task_key + "--id-->" + task.task_id);
            // Only a task marked as shown (mode 1) is saved as the completed-but-unclicked task;
            // the snapshot copies remain_count before this round is subtracted.
            if (task.task_mode == 1) {
                saveLastCompleteTask(task);
            }
            //上报任务
            TaskListModel.BeanTaskModel reportData = new TaskListModel.BeanTaskModel();
            // The report gets its own model holding the old start_at, because start_at is
            // overwritten just below for the next round.
            reportData.task_id = task.task_id;
            reportData.start_at = task.start_at;
            reportTaskCompletion(reportData);
            // The next round starts now; mode drops to 0, so the task is no longer the shown one
            // until a page shows it again.
            task.start_at = System.currentTimeMillis();
            task.remain_count -= 1;
            task.task_mode = 0;

            // With rounds left, listeners learn of this completion here; the last round is
            // announced further down, after the key has been removed from the running list.
            if (task.remain_count > 0 && listeners != null && listeners.size() > 0) {
                for (FlowTaskViewListener listener : listeners) {
                    if (listener != null) {
                        LogUtils.d("YouBiTaskFloatView", "任务完成onTaskFinished--taskkey-->" + task.task_key + "--remain_count-->" + task.remain_count);
                        listener.onTaskFinished(task.task_key, task);
                    }
                }
            }
            if (task.remain_count > 0) {
                // Refill the countdown from the config copy; a task with no config entry restarts
                // at 0, so its next tick completes another round.
                TaskListModel.BeanTaskModel configModel = findConfigByKey(task.task_key);
                if (configModel != null) {
                    task.count_down = configModel.count_down;
                } else {
                    task.count_down = 0;
                }
            } else {
                LogUtils.d("YouBiTaskFloatView", "任务完成移除任务-taskkey-->" + task.task_key);
                // Drops the key through the iterator, since removing it from runningTaskKeys
                // directly inside the loop would make the next iterator call throw.
                iterator.remove();
                //移除回调
                if (runningTaskKeys.size() == 0) {
                    LogUtils.e("YouBiTaskFloatView", "--进行中任务队列为空停止计时--");
                    FlowTaskTimerManager.getInstance().removeTimerListener(this);
                }
                if (listeners != null && listeners.size() > 0) {
                    for (FlowTaskViewListener listener : listeners) {
                        if (listener != null) {
                            LogUtils.d("YouBiTaskFloatView", "任务完成onTaskFinished--taskkey-->" + task.task_key + "--remain_count-->" + task.remain_count);
                            listener.onTaskFinished(task.task_key, task);
                        }
                    }
                }
                todoTaskList.remove(task);
                // Page params for the key are dropped only when a different task is held as
                // completed; otherwise they stay, so initTaskFlowViewByKeyWithListener can still
                // rebuild the widget.
                if (getCompletedTask() == null || getCompletedTask().task_key.equals(task.task_key)){
                    LogUtils.e("YouBiTaskFloatView", "---已完成但是还没有点击消费要保留任务信息----》" + task.task_key);
                }else {
                    pageTaskParams.remove(task.task_key);
                }
                LogUtils.e("YouBiTaskFloatView", "任务移除后->todoTaskList.size-->" + todoTaskList.size() + "--runingTaskList.size-->" + runningTaskKeys.size());
            }
        }
    }

    /**
     * Keeps runningTaskKeys free of duplicates, so each task is ticked once per timer tick.
     */
    private void addRunningTask(String taskKey) {
        if (!runningTaskKeys.contains(taskKey)) {
            runningTaskKeys.add(taskKey);
        }
    }

    /**
     * Records a widget once: a new soft reference is added unless a live referent already has the
     * same hashCode as floatView. Errors are swallowed, and the list size is logged either way.
     */
    private void addViewRef(UcoinTaskFloatView floatView) {
        try {
            if (viewRefs.size() == 0) {
                SoftReference<UcoinTaskFloatView> softReference = new SoftReference<>(floatView);
                viewRefs.add(softReference);
                return;
            }

            for (SoftReference<UcoinTaskFloatView> viewRef: viewRefs) {
                if (viewRef != null && viewRef.get() != null) {
                    if (viewRef.get().hashCode() == floatView.hashCode()) {
                        return;
                    }
                }
            }
            SoftReference<UcoinTaskFloatView> softReference = new SoftReference<>(floatView);
            viewRefs.add(softReference);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            LogUtils.v(TAG, "==>addToSoftRefList size:"+viewRefs.size());
        }
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        static final FlowTaskViewManager INSTANCE = new FlowTaskViewManager();
    }

    public static FlowTaskViewManager getInstance() {
        return FlowTaskViewManager.SingletonHolder.INSTANCE;
    }

    private UcoinTaskFloatView createTaskFlowView(Context mContext, ViewGroup parentView, UCoinTaskParam coinTaskParam, boolean cleaned, OnFlowViewStatusListener itemListener) {
        if (coinTaskParam == null) {
            return null;
        }
        LogUtils.i("YouBiTaskFloatView", "-->检查协议下发-->" + JSON.toJSONString(coinTaskParam));
        //先根据task_key 查询
        String task_key = coinTaskParam.getTask_key();
        UcoinTaskFloatView myMrkView = obtainFloatView(mContext,parentView, task_key, cleaned);
        // A fresh show of the task held as completed drops that snapshot, so start and pause then
        // use the live task.
        if (cleaned && completedTask != null && completedTask.task_key.equals(task_key)) {
            cleanLastCompleteTask();
        }
        //重置全部任务的mode
        resetTaskModes();
        // Looked up after every mode was cleared, so the branch below leaves this task as the only
        // candidate for mode 1.
        TaskListModel.BeanTaskModel todoTask = findTodoTask(task_key);
        if (todoTask == null) {
            LogUtils.d("YouBiTaskFloatView", "--！！！配置列表没有找到对应任务，当前没进实验组或者配置出错！！！--");
            TaskListModel.BeanTaskModel tmpTodoTask = new TaskListModel.BeanTaskModel();
            tmpTodoTask.task_id = coinTaskParam.getTask_id();
            tmpTodoTask.count_down = coinTaskParam.getCount_down();
            // One round only: after its first completion, tickTask removes it from the list.
            tmpTodoTask.remain_count = 1;
            tmpTodoTask.task_key = coinTaskParam.getTask_key();
            tmpTodoTask.task_mode = 1;
            tmpTodoTask.operate_task_status = 0;
            tmpTodoTask.type = coinTaskParam.getType();
            todoTaskList.add(tmpTodoTask);
            myMrkView.setFlowViewStatusListener(itemListener);
            myMrkView.initAndShow(coinTaskParam, tmpTodoTask.count_down);
            //没有监听时上报timer事件
            reportTimerEvent(itemListener, coinTaskParam);
            notifyTaskViewAttached(task_key, tmpTodoTask);
        } else {
            // A finished operation-type widget (type 2, status 1) that is initialised again keeps
            // its status, and stays at the mode 0 set above.
            if (todoTask.type == 2 && todoTask.operate_task_status == 1) {
                //这个是已完成任务的操作型挂件,又执行了初始化，所以不执行改变参数的动作
                LogUtils.d(TAG, "这个是已完成任务的操作型挂件,又执行了初始化，所以不执行改变参数的动作");
            } else {
                todoTask.task_mode = 1;
                todoTask.operate_task_status = 0;
            }

            myMrkView.setFlowViewStatusListener(itemListener);
            // cleaned is true from the initTaskFloatView entry points: the task restarts from the
            // param's countdown, and its next startTask sets a new start_at.
            if (cleaned) {
                todoTask.count_down = coinTaskParam.getCount_down();
                todoTask.start_at = 0;
                myMrkView.initAndShow(coinTaskParam, 0);
                //没有监听时上报timer事件
                reportTimerEvent(itemListener, coinTaskParam);
            } else {
                // Resume path used by key-based re-creation: the widget is shown with the
                // remaining countdown, and non-operation tasks also get the time pushed at once.
                myMrkView.initAndShow(coinTaskParam, todoTask.count_down);
                if (todoTask.type != 2) {
                    myMrkView.onUpdateTime(todoTask.count_down);
                }
            }
            notifyTaskViewAttached(task_key, todoTask);
        }
        // Stored so initTaskFlowViewByKeyWithListener can rebuild this widget later from the key
        // alone; a later call for the same key replaces the entry.
        pageTaskParams.put(task_key,coinTaskParam);
        addViewRef(myMrkView);
        return myMrkView;
    }

    private void cleanLastCompleteTask() {
        LogUtils.d("YouBiTaskFloatView", "=====清理已完成任务-cleanLastCompleteTask->");
        completedTask = null;
    }
    /**
     * Empties the four task collections but leaves completedTask, listeners, widget refs and
     * configLoaded as they are.
     */
    private void clearAllData() {
        LogUtils.e("YouBiTaskFloatView", "--cleanData--");
        todoTaskList.clear();
        configTaskList.clear();
        runningTaskKeys.clear();
        pageTaskParams.clear();
    }

    /**
     * Clears the completed snapshot and every stored page param, then sends listeners an attach
     * event whose key is 'taskHasComplete' and whose model holds only that key.
     */
    public void removeAllWidgets() {
        //任务完成之后,移除所有挂件
        LogUtils.d("YouBiTaskFloatView", "=====收到回调用户完成了任务移除所有挂件->");
        cleanLastCompleteTask();
        pageTaskParams.clear();
        TaskListModel.BeanTaskModel beanTaskModel = new TaskListModel.BeanTaskModel();
        beanTaskModel.task_key = "taskHasComplete";
        notifyTaskViewAttached("taskHasComplete", beanTaskModel);
    }

    /**
     * 获取浮标 View
     *
     * @param taskKey taskKey
     * @return UcoinTaskFloatView
     */
    private UcoinTaskFloatView obtainFloatView(Context mContext, ViewGroup pageView, String taskKey, boolean cleaned) {
        UcoinTaskFloatView myMarkView = null;
        // Each page's widget is found by the fixed view id; this code adds a new one only when
        // none is found, so later tasks on the same page reuse it.
        View taskFloatView = pageView.findViewById(R.id.eco_flowview_obj);
        if (taskFloatView instanceof UcoinTaskFloatView) {
            LogUtils.i("YouBiTaskFloatView", "-->此页面已初始化过挂件--resetPosition->" + cleaned);
            // Position is reset only on a cleaned show; re-creation by key keeps the widget's
            // current position.
            if (cleaned) {
                ((UcoinTaskFloatView) taskFloatView).resetPosition();
            }
            myMarkView = (UcoinTaskFloatView) taskFloatView;
        } else {
            LogUtils.i("YouBiTaskFloatView", "-->挂件已加载--resetPosition-->" + cleaned);
            // A new widget is built with the context from AppContextHolder rather than the page's,
            // and gets the fixed id so the next lookup on this page finds it.
            myMarkView = new UcoinTaskFloatView(AppContextHolder.getContext());
            myMarkView.setId(R.id.eco_flowview_obj);
            pageView.addView(myMarkView);
        }
        return myMarkView;
    }
    //----接口回调加载配置start----->
    private void loadTaskConfigs() {
        // Logged-out users fetch nothing, and configLoaded keeps its current value.
        if (!EcoUserManager.get().isLogin()) {
            LogUtils.d("YouBiTaskFloatView", "====用户未登录不拉取列表===");
            return;
        }
        DataManager dataMgr = new DataManager();
        // GET request with no parameters to the coin server's task config endpoint; the result
        // arrives in the callback below.
        dataMgr.ReloadData(new LoadDataSource() {
            @Override
            public String getMethod() {
                return EcoHttpServer.COIN_SERVER + "api/task/configs";
            }

            @Override
            public Map<String, Object> getParamsMap() {
                return new HashMap<>();
            }

            @Override
            public boolean isPost() {
                return false;
            }
        }, new ReLoadCallBack<TaskListModel>() {
            @Override
            public Class<TaskListModel> getDataClass() {
                return TaskListModel.class;
            }

            @Override
            public void loadFail(int i, String s) {
                LogUtils.d("YouBiTaskFloatView", "拉取柚币配置失败-->" + i);
                // A failed load still counts as loaded, so startTask stops queueing unknown keys,
                // and all task data is cleared.
                configLoaded = true;
                clearAllData();
            }

            @Override
            public void loadSyccess(String s, TaskListModel taskListModel) {
                // Marked loaded before the checks, so an empty list also ends queueing in
                // startTask.
                configLoaded = true;
                if (taskListModel == null || taskListModel.browse_configs.size() == 0) {
                    LogUtils.d("YouBiTaskFloatView", "拉取柚币配置成功--任务列表无数据");
                    clearAllData();
                    return;
                }

                LogUtils.d("YouBiTaskFloatView", "拉取柚币配置成功-->" + JSON.toJSONString(taskListModel.browse_configs));
                // Each config is copied field by field into configTaskList, so tickTask and
                // resetTask can restore values after the live task has changed. Entries are
                // appended to whatever the list already holds.
                for (TaskListModel.BeanTaskModel taskModel : taskListModel.browse_configs) {
                    TaskListModel.BeanTaskModel cfgModel = new TaskListModel.BeanTaskModel();
                    cfgModel.task_id = taskModel.task_id;
                    cfgModel.count_down = taskModel.count_down;
                    cfgModel.task_mode = taskModel.task_mode;
                    cfgModel.remain_count = taskModel.remain_count;
                    cfgModel.task_key = taskModel.task_key;
                    configTaskList.add(cfgModel);
                }
                //浅copy
                todoTaskList = taskListModel.browse_configs;

                if (runningTaskKeys.size() > 0) {
                    LogUtils.w("YouBiTaskFloatView", "===拉取配置成功有已开启任务，重新启动任务==");
                    for (String key : runningTaskKeys) {
                        TaskListModel.BeanTaskModel task = findTodoTask(key);
                        if (task == null) {
                            continue;
                        }
                        if (task.start_at == 0) {
                            task.start_at = System.currentTimeMillis();
                            LogUtils.e("YouBiTaskFloatView", task.task_key + "==任务开启时间--->" + task.start_at);
                        }
                    }
                    FlowTaskTimerManager.getInstance().start();
                    FlowTaskTimerManager.getInstance().addTimerListener(FlowTaskViewManager.this);
                }
            }
        });
    }

    /**
     * Returns the first config copy whose task_key equals key, or null; key must not be null.
     */
    private TaskListModel.BeanTaskModel findConfigByKey(String key) {
        if (configTaskList.size() > 0) {
            for (TaskListModel.BeanTaskModel model : configTaskList) {
                if (key.equals(model.task_key)) {
                    return model;
                }
            }
        }
        return null;
    }

    //——<--------接口回调加载配置结束-----end
    //-------计时相关--------------------

    /**
     * 计时器开启后运行的方法
     */
    private void onTimerTick() {
        LogUtils.v("YouBiTaskFloatView", "--------计时器每秒回调------------------");
        try {
            if (runningTaskKeys.size() > 0) {
                Iterator<String> it = runningTaskKeys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    TaskListModel.BeanTaskModel task = findTodoTask(key);
                    if (task == null) {
                        continue;
                    }
                    tickTask(task, it);
                }
            }
        } catch (Exception e) {
            LogUtils.logException("Exception", e);
        }
    }

    /**
     * Timer callback: the tick work is posted through GlobalHandlerUtils instead of running inside
     * the timer's own call.
     */
    @Override
    public void onTick() {
        GlobalHandlerUtils.post(() -> {
            onTimerTick();
        });
    }

    //----计时相关end---------------

    /*-----应用的生命周期变化需要暂停、继续计时----*/

    @Override
    public void onAppBackground() {
        // Only the listener is removed; runningTaskKeys is kept, so foregrounding resumes the same
        // tasks with their countdowns where they stopped.
        LogUtils.d("YouBiTaskFloatView", "-监听到后台了-");
        FlowTaskTimerManager.getInstance().removeTimerListener(this);
    }

    @Override
    public void onAppForeground() {
        LogUtils.d("YouBiTaskFloatView", "-监听到前台了-");
        // Re-registers only when some task is running, calling start first, as startTask does.
        if (runningTaskKeys.size() > 0) {
            FlowTaskTimerManager.getInstance().start();
            FlowTaskTimerManager.getInstance().addTimerListener(FlowTaskViewManager.this);
        }
    }
    /*-----应用的生命周期变化需要暂停、继续计时----End*/


    //上报任务完成的后台协议
    public void reportTask(TaskListModel.BeanTaskModel reportData, Map<String, Object> extraParams) {
        // POSTs one completion to the member task report endpoint with no result callback. task_id
        // is put as null first, so extraParams can override it; 'tasks' holds a single entry with
        // the model's start_at and task_id, and an end_at taken when the params are built.
        DataManager dataMgr = new DataManager();
        dataMgr.ReloadData(new LoadDataSource() {
            @Override
            public String getMethod() {
                return EcoHttpServer.COIN_SERVER + "api/member_task/report";
            }

            @Override
            public Map<String, Object> getParamsMap() {
                Map<String, Object> param = new HashMap<>();
                param.put("task_id",null);
                if (extraParams != null) {
                    param.putAll(extraParams);
                }
                TaskReportModel taskReportModel = new TaskReportModel();
                taskReportModel.start_at = String.valueOf(reportData.start_at);
                taskReportModel.end_at = String.valueOf(System.currentTimeMillis());
                taskReportModel.task_id = reportData.task_id;
                List<TaskReportModel> taskReportModelArrayList = new ArrayList<>();
                taskReportModelArrayList.add(taskReportModel);
                param.put("tasks", taskReportModelArrayList);
                return param;
            }

            @Override
            public boolean isPost() {
                return true;
            }
        }, null);
    }

    /**
     * Returns the task's mode, or 0 for an unknown key.
     */
    public int getTaskMode(String taskKey) {
        TaskListModel.BeanTaskModel taskModel = findTodoTask(taskKey);
        if (taskModel != null) {
            return taskModel.task_mode;
        }
        return 0;
    }

    /**
     * Creates the list lazily and ignores a listener that is already registered (by equals).
     */
    public synchronized void addListener(FlowTaskViewListener listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Drops the key's stored page params; after that, initTaskFlowViewByKeyWithListener returns
     * null for it.
     */
    public void removePageTaskKey(String taskKey) {
        LogUtils.d("YouBiTaskFloatView-operation", "=====removePageTaskFloatKey->" + taskKey);
        pageTaskParams.remove(taskKey);
    }

    public void removeTodoTaskByKey(String taskKey) {
        LogUtils.d("YouBiTaskFloatView-operation", "=====removeTodoTaskByKey->" + taskKey);
        TaskListModel.BeanTaskModel tmpModel = findTodoTask(taskKey);
        if (tmpModel != null) {
            todoTaskList.remove(tmpModel);
        }
    }

    /**
     * Finds every live widget whose task param has this task_id and lets it handle completion;
     * collected or unbound widgets are skipped, and errors are logged.
     */
    public void removeWidget(long task_id) {
        try {
            LogUtils.v(TAG, "==>removeWidget taskId:"+task_id);
            for (SoftReference<UcoinTaskFloatView> viewRef : viewRefs) {
                if (viewRef != null) {
                    UcoinTaskFloatView floatView = viewRef.get();
                    if (floatView != null && floatView.getCoinTaskParam() != null) {
                        if (floatView.getCoinTaskParam().getTask_id() == task_id) {
                            LogUtils.v(TAG, "==>removeWidget 命中");
                            floatView.handleCompletedTask();
                        }
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }finally {
            LogUtils.v(TAG, "==>removeWidget taskId:"+task_id);
        }

    }

    public void setTaskMode(String taskKey, int taskMode) {
        TaskListModel.BeanTaskModel tmpModel = findTodoTask(taskKey);
        if (tmpModel != null) {
            tmpModel.task_mode = taskMode;
        }
    }
    /**
     * 任务暂停
     *
     * @param taskKey taskKey
     */
    public void pauseTask(String taskKey) {
        LogUtils.d("YouBiTaskFloatView", "暂停任务taskPause--->" + taskKey);
        if (StringUtils.isNull(taskKey)) {
            return;
        }
        // Pausing acts only on a task that is running: its key leaves runningTaskKeys, the timer
        // listener is removed once none remain, and listeners get onTaskPause. A known task that
        // is not running gets no callback. Listeners receive the completed snapshot instead of the
        // live model when the key matches it.
        TaskListModel.BeanTaskModel tmpModel = findTodoTask(taskKey);
        if (tmpModel != null) {
            if (runningTaskKeys.contains(taskKey)) {
                LogUtils.w("YouBiTaskFloatView", "找到进行中任务--准备暂停-->" + taskKey);
                runningTaskKeys.remove(taskKey);
                if (runningTaskKeys.size() == 0) {
                    LogUtils.v("YouBiTaskFloatView", "--计时器关闭--");
                    FlowTaskTimerManager.getInstance().removeTimerListener(this);
                }
                if (listeners != null && listeners.size() > 0) {
                    for (FlowTaskViewListener listener : listeners) {
                        if (listener != null) {
                            if (completedTask != null && taskKey.equals(completedTask.task_key)) {
                                listener.onTaskPause(tmpModel.task_key,completedTask);
                            } else {
                                listener.onTaskPause(tmpModel.task_key, tmpModel);
                            }
                        }
                    }
                }
            }
        } else if (completedTask != null && taskKey.equals(completedTask.task_key)) {
            LogUtils.w("YouBiTaskFloatView", "=====taskStart找到已完成的任务了--回调Pause方法>task_key-->" + taskKey);
            if (listeners != null && listeners.size() > 0) {
                for (FlowTaskViewListener listener : listeners) {
                    if (listener != null) {
                        listener.onTaskPause(completedTask.task_key, completedTask);
                    }
                }
            }
        }
    }

    /**
     * 任务重置为配置中的数据
     *
     * @param taskKey taskKey
     */
    public void resetTask(String taskKey) {
        LogUtils.d("YouBiTaskFloatView", "taskReset--->" + taskKey);
        if (StringUtils.isNull(taskKey)) {
            return;
        }
        // Copies the config values back onto the live task, undoing countdown, round and mode
        // changes; nothing happens unless both the task and its config copy exist. start_at comes
        // from the config copy, which loadTaskConfigs never sets.
        TaskListModel.BeanTaskModel tmpModel = findTodoTask(taskKey);
        TaskListModel.BeanTaskModel configModel = findConfigByKey(taskKey);
        if (tmpModel != null && configModel != null) {
            tmpModel.task_id = configModel.task_id;
            tmpModel.count_down = configModel.count_down;
            tmpModel.task_mode = configModel.task_mode;
            tmpModel.remain_count = configModel.remain_count;
            tmpModel.task_key = configModel.task_key;
            tmpModel.start_at = configModel.start_at;
        }
    }

    /**
     * 任务开启
     *
     * @param taskKey taskKey
     */
    public void startTask(String taskKey) {
        LogUtils.d("YouBiTaskFloatView", "开启任务taskStart--->" + taskKey);
        if (!EcoUserManager.get().isLogin()) {
            LogUtils.d("YouBiTaskFloatView", "====用户未登录不启动任务===");
            return;
        }
        if (StringUtils.isNull(taskKey)) {
            return;
        }
        // A found task is added to the running keys once, and gets start_at only when it has none.
        // Then the timer is started, this manager registered, and listeners get onTaskStart, with
        // the completed snapshot when the key matches it.
        TaskListModel.BeanTaskModel tmpModel = findTodoTask(taskKey);
        if (tmpModel != null) {
            LogUtils.w("YouBiTaskFloatView", "taskStart找到任务了-->taskid-->" + taskKey);
            LogUtils.v("YouBiTaskFloatView", "--计时器开启--");
            addRunningTask(taskKey);
            if (tmpModel.start_at == 0) {
                tmpModel.start_at = System.currentTimeMillis();
                LogUtils.e("YouBiTaskFloatView", taskKey + "==任务开启时间--->" + tmpModel.start_at);
            }
            FlowTaskTimerManager.getInstance().start();
            FlowTaskTimerManager.getInstance().addTimerListener(this);
            if (listeners != null && listeners.size() > 0) {
                for (FlowTaskViewListener listener : listeners) {
                    if (listener != null) {
                        if (completedTask != null && taskKey.equals(completedTask.task_key)) {
                            listener.onTaskStart(tmpModel.task_key, completedTask);
                        } else {
                            listener.onTaskStart(tmpModel.task_key, tmpModel);
                        }
                    }
                }
            }
        } else {
            LogUtils.w("YouBiTaskFloatView", taskKey + "--没找到任务");
            // Before the config has loaded (by success or failure), an unknown key is queued in
            // runningTaskKeys; the success callback then starts it if the config holds it.
            if (!configLoaded) {
                //配置还没拉取完,先记下任务,拉取成功后再开启
                LogUtils.e("YouBiTaskFloatView", "===配置还没拉取完毕就启动任务了先把任务存起来-->" + taskKey);
                addRunningTask(taskKey);
            } else if (completedTask != null && taskKey.equals(completedTask.task_key)) {
                // After loading, an unknown key gets onTaskStart only when it is the completed
                // task, and the callback carries that snapshot; otherwise nothing happens.
                LogUtils.w("YouBiTaskFloatView", "=====taskStart找到已完成的任务了-->task_key-->" + taskKey);
                if (listeners != null && listeners.size() > 0) {
                    for (FlowTaskViewListener listener : listeners) {
                        if (listener != null) {
                            listener.onTaskStart(completedTask.task_key, completedTask);
                        }
                    }
                }
            }
        }
    }

    public synchronized void removeListener(FlowTaskViewListener flowTaskViewListener) {
        if (listeners != null && flowTaskViewListener != null) {
            listeners.remove(flowTaskViewListener);
        }
    }

    /**
     * Clears all task data and marks the config as not loaded, so startTask queues keys again
     * until the next fetch finishes.
     */
    public void cleanConfig() {
        LogUtils.e("YouBiTaskFloatView", "--cleanConfig--");
        configLoaded = false;
        clearAllData();
    }

    public void fetchConfig() {
        LogUtils.e("YouBiTaskFloatView", "--fetchConfig--");
        loadTaskConfigs();
    }

    /**
     * Linear search by key; String.valueOf turns a null task_key into the text 'null' instead of
     * failing. A null taskKey throws inside the try, which yields a null result.
     */
    public TaskListModel.BeanTaskModel findTodoTask(String taskKey) {
        try {
            if (todoTaskList.size() > 0) {
                for (int i = 0; i < todoTaskList.size(); i++) {
                    if (taskKey.equals(String.valueOf(todoTaskList.get(i).task_key))) {
                        return todoTaskList.get(i);
                    }
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only gets or creates the widget on the page; unlike the init methods, it binds no task and
     * changes no task state.
     */
    public UcoinTaskFloatView getCacheTaskFloatView(Context mContext, ViewGroup pageView, UCoinTaskParam taskParam, boolean cleaned) {
        if (taskParam == null) {
            return null;
        }
        LogUtils.i("YouBiTaskFloatView", "getCacheTaskFloatView" + JSON.toJSONString(taskParam));
        //先根据task_key 查询
        String task_key = taskParam.getTask_key();
        return obtainFloatView(mContext,pageView, task_key, cleaned);
    }

    public TaskListModel.BeanTaskModel getCompletedTask() {
        return completedTask;
    }

    /**
     * Fetches the config and subscribes to app background/foreground, so the timer follows the
     * app's visibility.
     */
    public void init() {
        LogUtils.d("YouBiTaskFloatView", "EcoFlowTaskView-init");
        loadTaskConfigs();
        AppLifeManger.get().registerAppLifeListener(this);
    }

    /**
     * Fresh show: the countdown is reset and there is no status listener, so a timer analytics
     * event is sent.
     */
    public UcoinTaskFloatView initTaskFloatView(Context mContext, ViewGroup pageView, UCoinTaskParam taskParam) {
        return createTaskFlowView(mContext, pageView, taskParam, true, null);
    }

    public UcoinTaskFloatView initTaskFloatViewWithListener(Context mContext, ViewGroup pageView, UCoinTaskParam taskParam, OnFlowViewStatusListener itemListener) {
        return createTaskFlowView(mContext, pageView, taskParam, true, itemListener);
    }

    public UcoinTaskFloatView initTaskFlowViewByKey(Context mContext, ViewGroup pageView, String taskKey) {
        return initTaskFlowViewByKeyWithListener(mContext, pageView, taskKey, null);
    }
    public UcoinTaskFloatView initTaskFlowViewByKeyWithListener(Context mContext, ViewGroup pageView, String taskKey, OnFlowViewStatusListener itemListener) {
        // Works only for keys shown before and not since removed from pageTaskParams; any other
        // key returns null.
        if (pageTaskParams.containsKey(taskKey)) {
            LogUtils.i("YouBiTaskFloatView", "taskKey方式initTaskFlowView->" + taskKey);
            UCoinTaskParam taskParam = pageTaskParams.get(taskKey);
            String task_key = taskParam.getTask_key();
            TaskListModel.BeanTaskModel todoTask = findTodoTask(task_key);
            if (todoTask == null) {
                LogUtils.w("YouBiTaskFloatView", "taskKey方式initTaskFlowView--没有找到待做任务->" + taskKey);
                if (getCompletedTask() != null && getCompletedTask().task_key.equals(taskKey)) {
                    LogUtils.w("YouBiTaskFloatView", "taskKey方式initTaskFlowView--是一个已完成任务->" + taskKey);
                    // Shown without reset and with the stored param's full countdown; listeners
                    // get a new one-round mode-1 model, not the snapshot.
                    UcoinTaskFloatView myMarkView = obtainFloatView(mContext,pageView, task_key, false);
                    myMarkView.setFlowViewStatusListener(itemListener);
                    myMarkView.initAndShow(taskParam,taskParam.getCount_down());
                    TaskListModel.BeanTaskModel config = new TaskListModel.BeanTaskModel();
                    config.task_id = taskParam.getTask_id();
                    config.count_down = taskParam.getCount_down();
                    config.remain_count = 1;
                    config.task_key = taskParam.getTask_key();
                    config.task_mode = 1;
                    config.type = taskParam.getType();
                    notifyTaskViewAttached(task_key, config);
                    addViewRef(myMarkView);
                    return myMarkView;
                }
                LogUtils.w("YouBiTaskFloatView", "taskKey方式initTaskFlowView--没找到匹配的任务返回null->" + taskKey);
                return null;
            }
            // Existing task: resumed through createTaskFlowView without cleaning; the repeated
            // addViewRef below is ignored because the widget is already recorded.
            UcoinTaskFloatView myFlowView = createTaskFlowView(mContext, pageView, taskParam, false, itemListener);
            addViewRef(myFlowView);
            return myFlowView;
        } else {
            return null;
        }
    }

    /**
     * An operation task's view is shown on its page: it becomes the shown task (mode 1) and the
     * view takes the task's state, done once the operation was finished.
     */
    public void onFloatViewShow(String taskKey, UcoinTaskFloatView floatView) {
        // The mode is set before the null check on floatView, so it changes even when there is no
        // widget.
        setTaskMode(taskKey, 1);
        TaskListModel.BeanTaskModel task = findTodoTask(taskKey);
        if (floatView == null) {
            return;
        }
        if (task == null ? completedTask != null && taskKey.equals(completedTask.task_key) : task.operate_task_status == 1) {
            floatView.showOperaTaskViewComplete();
        } else {
            floatView.showOperaTaskViewDoing();
        }
    }

    /**
     * An operation task's view leaves its page: the task is no longer the shown one.
     */
    public void onFloatViewHide(String taskKey, UcoinTaskFloatView floatView) {
        // The mode is cleared even when the widget is null.
        setTaskMode(taskKey, 0);
        if (floatView != null) {
            floatView.hide();
        }
    }
}
