/*
 * Drives a full-screen overlay that counts down a task's time and then offers a tap-through to the
 * task center. initView inflates the overlay into the activity, hidden, and wires a timer to it.
 * bindTaskItem then loads the interval, server time and position from an item, showCountDown makes
 * the overlay visible, and one of the start methods runs the timer. On finish the text hides, the
 * right icon appears, and an add-task request is sent whose payload buildRequestData signs;
 * success clears the bound item, time and position. The running and finished flags gate start,
 * pause and resume.
 */
package com.quasalia.ui.task.countdown;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.QuasaliaApiUrls;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.task.NativeTaskItem;
import com.quasalia.entity.task.NativeTaskRequestData;
import com.quasalia.utils.NotificationUtils;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.CountDownTimerUtil;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TurnChain;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.oblatia.sdk.core.StringHelper;

import java.util.HashMap;

/**
 * 任务倒计时工具类
 */

public class CountDownPopup {

    public static long defaultDelay = 100;

    private String logTag = "TaskCountDownUtil";
    private CountDownTimerUtil countDownTimer;
    private TextView countDownText;
    private ImageView rightIcon;
    /**
     * Milliseconds to count. It is -1 until bindTaskItem sets it, and showCountDown treats any
     * value not above zero as nothing to show.
     */
    private int totalMillis = -1;
    private boolean finished = false;
    /**
     * Set when a start method takes effect; cleared on finish, on rebinding and in showCountDown.
     */
    private boolean running = false;
    private View rootView;
    private String taskUrl = "quasalia:///native/task";
    private NativeTaskItem taskItem;
    private Handler handler = new Handler();
    private FragmentActivity activity;
    int taskSourceType = 0;
    /**
     * Request timestamp in seconds. It comes from the bound item, is filled with the current time
     * by buildRequestData when 0, and is reset to 0 after a successful add-task request.
     */
    long serverTime;
    int position = -1;

    public CountDownPopup(FragmentActivity activity) {
        this.activity = activity;
        initView();
    }

    private void requestNativeAddTask() {
        HashMap<String, Object> map = new HashMap<>();
        // The literal is passed as the sign suffix that buildRequestData appends before hashing.
        map.put("data", buildRequestData("NkE3MEM2QjFDQUIwMTk1QjFGNzM1OEQ2NkU2NzIwMkU="));
        HttpClientUtil.getInstance().get(QuasaliaApiUrls.getInstance2().getNativeAddTask(), map, new ResponseCallBack() {
            @Override
            public void onSuccess(int i, String s) {
                // After this, the next payload uses a fresh local timestamp and getTaskItem
                // returns null until another item is bound.
                serverTime = 0;
                position = -1;
                taskItem = null;
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {

            }
        });
    }


    private void onPopClick(View v) {
        StatsTracker.onEvent(StatsTracker.TYPE_CLICK, "", "task_popup", "task_popup_get", "", 0, String.valueOf(taskSourceType), "", "", "");
        //跳转到任务中心
        TurnChain.switchToNativeTask(taskUrl, null);
        // Both views are hidden after navigating, so the icon can't be tapped again until
        // showCountDown runs.
        rightIcon.setVisibility(View.GONE);
        rootView.setVisibility(View.GONE);
    }

    /**
     * 开始倒计时
     */
    private void startCountDown() {
        // The timer was built with the -1 placeholder, so the bound total must be set before each
        // start.
        countDownTimer.setTotalTime(totalMillis);
        countDownTimer.start();
    }

    public void hideIfFinished() {
        // Acts only after the countdown has ended; a hidden or still-counting overlay is left
        // alone.
        if (isVisible() && finished) {
            rightIcon.setVisibility(View.GONE);
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a JSON of the user id, notification status and source type, wraps it with a timestamp
     * and an upper-case MD5 signature, then encodes the whole JSON with StringUtils.getBase64.
     */
    public String buildRequestData(String sign) {

        NativeTaskRequestData.DataInfo dataInfo = new NativeTaskRequestData.DataInfo();
        if (StringHelper.isNotEmpty(Session.getInstance().getUserId())) {
            // An empty id leaves userId unset; a non-numeric id makes Integer.valueOf throw
            // NumberFormatException.
            dataInfo.setUserId(Integer.valueOf(Session.getInstance().getUserId()));
        }
        // 1 means notifications are off and 2 means they are on.
        int num = 1;
        boolean enabled = NotificationUtils.areNotificationsEnabled(activity);
        if (enabled) {
            num = 2;
        }
        dataInfo.setNotificationStatus(num);
        dataInfo.setTaskSourceType(taskSourceType);

        String strData = JsonUtil.toJson(dataInfo);

        NativeTaskRequestData nativeTaskRequestData = new NativeTaskRequestData();
        if (serverTime == 0) {
            serverTime = System.currentTimeMillis() / 1000;
        }
        nativeTaskRequestData.setTs(serverTime);
        nativeTaskRequestData.setDatainfo(strData);
        StringBuffer buffer = new StringBuffer();
        //拼接请求参数
        buffer.append("datainfo=").append(strData).
                append("&")
                .append("ts=").append(serverTime)
                .append(sign);
        // With ts 12345, the hashed text is "datainfo=" + the JSON + "&ts=12345", followed
        // directly by the sign with no separator; trim strips only outer whitespace.
        String dataSign = BaseMD5Util.getMD5(buffer.toString().trim()).toUpperCase();
        nativeTaskRequestData.setSign(dataSign);
        String data = JsonUtil.toJson(nativeTaskRequestData);
        return StringUtils.getBase64(data);
    }

    public int getPosition() {
        return position;
    }

    public NativeTaskItem getTaskItem() {
        return taskItem;
    }

    /**
     * 初始化倒计时 view
     */
    public void initView() {
        // onInterval reuses this format, so the initial text and the ticks show seconds the same
        // way.
        String format = activity.getResources().getString(R.string.count_down_content);
        LayoutInflater inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.layout_count_down_view, null, false);
        rightIcon = rootView.findViewById(R.id.mIvPopRight);
        rightIcon.setOnClickListener(v -> onPopClick(v));
        rootView.setVisibility(View.GONE);
        countDownText = rootView.findViewById(R.id.mTvCountDown);
        // At construction totalMillis is -1, and -1 / 1000 is 0 in int division, so the text
        // starts at 0.
        String formatTime = String.format(format, totalMillis / 1000);
        countDownText.setText(formatTime);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The overlay fills the activity's content and stays in the hierarchy; release only hides
        // it.
        activity.addContentView(rootView, params);
        countDownTimer = new CountDownTimerUtil(totalMillis, 1000);
        countDownTimer.setFinishMiniTime(true);
        countDownTimer.setTimerLiener(new CountDownTimerUtil.TimeListener() {
            @Override
            public void onFinish() {
                //倒计时结束
                LogUtil.d(logTag + "==>onFinish:");
                // Flags are updated before the UI changes and the add-task request.
                finished = true;
                running = false;
                countDownText.setVisibility(View.GONE);
                //显示右侧图标
                rightIcon.setVisibility(View.VISIBLE);
                requestNativeAddTask();
                StatsTracker.onEvent(StatsTracker.TYPE_EXPOSURE, "", "task_popup", "task_popup_get", "", 0, String.valueOf(taskSourceType), "", "", "");
            }

            @Override
            public void onInterval(long time) {
                LogUtil.d(logTag + "==>onInterval:" + time);
                LogUtil.d(logTag + "==>onInterval:" + time / 1000);
                // 4999 ms gives 4. The > 0 check leaves the last shown value at 1 instead of
                // writing 0.
                int extra = (int) (time / 1000);
                if (extra > 0) {
                    countDownText.setText(String.format(format, extra));
                }
            }
        });
    }

    /**
     * 倒计时view 是否显示
     */
    public boolean isVisible() {
        return rootView != null && rootView.getVisibility() == View.VISIBLE;
    }

    /**
     * 返回是否正在运行
     */
    public boolean isRunning() {
        return running;
    }

    /**
     * 暂停倒计时
     */
    public void pauseCountDown() {
        // Pauses only when the overlay is visible, counting, not finished and not already paused.
        if (isVisible() && countDownTimer != null && !finished && !countDownTimer.isPause()) {
            if (running) {
                countDownTimer.pause();
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            // Drops a start still pending from startCountDownDelayed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 继续倒计时
     */
    public void resumeCountDown() {
        // Mirrors pauseCountDown: resumes only a visible, running, unfinished timer that is
        // currently paused.
        if (isVisible() && countDownTimer != null && !finished && countDownTimer.isPause()) {
            if (running) {
                countDownTimer.resume();
            }
        }
    }

    public void bindTaskItem(NativeTaskItem item) {
        this.taskItem = item;
        if (taskItem != null) {
            serverTime = taskItem.getServerTime();
            taskSourceType = taskItem.getTaskSourceType();
            position = taskItem.getPosition();
            // Seconds to milliseconds, e.g. 30 gives 30000, computed as an int.
            this.totalMillis = taskItem.getTimeSumInterval() * 1000;
            finished = false;
            running = false;
            if (countDownTimer != null) {
                // Stops any countdown left from the previous item; the next start applies the new
                // total.
                countDownTimer.cancel();
            }
        }
    }

    /**
     * 显示倒计时view
     */
    public void showCountDown() {
        if (rootView != null) {
            if (totalMillis > 0) {
                String format = activity.getResources().getString(R.string.count_down_content);
                // Resetting the flags lets a start method run again for the freshly shown overlay.
                finished = false;
                running = false;
                if (rightIcon != null) {
                    rightIcon.setVisibility(View.GONE);
                }
                if (countDownText != null) {
                    countDownText.setVisibility(View.VISIBLE);
                }
                StatsTracker.onEvent(StatsTracker.TYPE_EXPOSURE, "", "task_popup", "task_popup_time", "", 0, String.valueOf(taskSourceType), "", "", "");
                // 30000 ms shows as 30.
                countDownText.setText(String.format(format, totalMillis / 1000));
                rootView.setVisibility(View.VISIBLE);
            } else {
                // With a zero or negative total the overlay stays hidden, so both start methods do
                // nothing.
                rootView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * View 是否可见时开启倒计时
     */
    public void startCountDownIfVisible() {
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            if (!running && !finished) {
                // Set before starting, so repeated calls while counting are ignored.
                running = true;
                countDownTimer.setTotalTime(totalMillis);
                countDownTimer.start();
            }
        }
    }

    /**
     * @param delay 延迟多少毫秒执行
     */
    public void startCountDownDelayed(long delay) {
        if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
            if (!running && !finished) {
                // Set now rather than when the runnable fires, so a second call during the delay
                // posts nothing more.
                running = true;
                handler.postDelayed(this::startCountDown, delay);
            }
        }
    }

}
