/*
 * Keeps one shared instance that decides when the floating order view is shown or hidden. The
 * decision rests on login state, on the overlay permission together with the real-time paid orders
 * setting, and on whether the click record is within two hours. Calls come from the app (init,
 * showFloatView, onActivityResult, logOut, onAppBackground) and from lifecycle events through the
 * listener, and they end in showFloatViewWithInit or hide on one FloatViewController. init should
 * run first, since it loads the click record and registers the lifecycle callbacks. Once
 * initCountDown has built the countdown timer, its finish hides the view.
 */
package com.quasalia.utils.floatview;

import android.app.Activity;
import android.app.Application;

import com.talvotix.utils.CountDownTimerUtil;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;

/***
 * 悬浮框功能
 * 悬浮框出现的条件
 * 1、有权限
 * 2、开关是开
 * 3、点击记录在两小时之内
 */
public class FloatViewUtil {
    private String TAG = "FloatViewUtil";
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile FloatViewUtil mInstance = null;

    private CountDownTimerUtil countDownTimerUtil;
    /**
     * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000, used as the countdown's starting
     * total.
     */
    private long twoHourTimeMillis = 2 * 60 * 60 * 1000;
    /**
     * Each callback reads the shared floatViewController at call time, so replacing that field
     * elsewhere changes what later callbacks act on.
     */
    LifecycleListener listener = new LifecycleListener() {
        @Override
        public void onBackToDesktop() {
            LogUtil.d(TAG + "==>FloatLifecycle onBackToDesktop");
            if (floatViewController != null && floatViewController.hasInit()) {
                floatViewController.onBackToDesktop();
                floatViewController.hide();
            }
        }

        @Override
        public void onShow(Activity activity, boolean showAnim) {
            LogUtil.d(TAG + "==>FloatLifecycle onShow showAnim:" + showAnim);
            // A showAnim call stamps the last-show time through FloatViewClickUtil and a plain
            // call leaves it alone. In every branch the controller is initialised first when
            // needed, because showFloatViewWithInit only affects an initialised controller.
            if (floatViewController == null) {
                floatViewController = new FloatViewController();
                if (showAnim) {
                    FloatViewClickUtil.getInstance().updateLastShow();
                }
                floatViewController.init(activity);
                showFloatViewWithInit(activity, showAnim);
            } else if (showAnim) {
                FloatViewClickUtil.getInstance().updateLastShow();
                if (floatViewController.hasInit()) {
                    showFloatViewWithInit(activity, showAnim);
                } else {
                    floatViewController.init(activity);
                    showFloatViewWithInit(activity, showAnim);
                }
            } else {
                if (floatViewController.hasInit()) {
                    showFloatViewWithInit(activity, showAnim);
                } else {
                    floatViewController.init(activity);
                    showFloatViewWithInit(activity, showAnim);
                }
            }
        }

        @Override
        public void onHide() {
            //此时应消失浮窗
            LogUtil.d(TAG + "==>FloatLifecycle onHide");
            if (floatViewController != null && floatViewController.hasInit()) {
                floatViewController.hide();
            }
        }

        @Override
        public void onKeyBoardStatus(Activity currentActivity, boolean isKeyboardShow) {
            // isShowFloatView both checks and records visibility in isShowOnKeyBoard, so the view
            // comes back after the keyboard closes only if it was showing when the keyboard
            // opened.
            if (isKeyboardShow) {
                if (isShowFloatView()) {
                    floatViewController.hide();
                }
            } else {
                //初始化过，有权限，悬浮框开关是开，相当于已经打开过悬浮窗了
                if (isShowOnKeyBoard && isOpenFloatSwitch(currentActivity)) {
                    showFloatViewWithInit(currentActivity, false);
                }
            }

        }

        @Override
        public void currentActivity(Activity currentActivity) {
            // Keeps the controller pointed at the activity reported as current.
            if (floatViewController != null) {
                floatViewController.setCurrentActivity(currentActivity);
            }
        }

    };

    private FloatLifecycle floatLifecycle;

    private FloatViewUtil() {
    }

    /**
     * Double-checked locking: the unsynchronised read skips the lock once the instance exists, and
     * the second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static FloatViewUtil getInstance() {
        if (mInstance == null) {
            synchronized (FloatViewUtil.class) {
                if (mInstance == null) {
                    mInstance = new FloatViewUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * Last visibility result recorded by isShowFloatView and read by the keyboard-close branch of
     * the listener.
     */
    private boolean isShowOnKeyBoard = false;

    //判断是否正在显示
    public boolean isShowFloatView() {
        if (floatViewController == null) {
            return false;
        }
        if (!floatViewController.hasInit()) {
            return false;
        }
        // Side effect: caches the result for onKeyBoardStatus. A null or uninitialised controller
        // returns false without updating the cache.
        isShowOnKeyBoard = floatViewController.isShowFloatView();
        return isShowOnKeyBoard;
    }

    //注册浮窗生命周期
    private void registerFloatLifecycle(Application application) {
        // Each call builds a new FloatLifecycle around the shared listener; init calls this every
        // time it runs, whether or not the user is logged in.
        floatLifecycle = new FloatLifecycle(application, listener);
    }

    /***
     * 初始化商城点击记录
     */
    public void initClickList(Activity activity) {
        // Restores the click records from the session JSON and then stamps the last-show time, so
        // the two-hour check in init sees the loaded records.
        String json = Session.getInstance().getUserMallClickInfo();
        LogUtil.d(TAG + "==>initClickList json:" + json);
        FloatViewClickUtil.getInstance().initList(json);
        FloatViewClickUtil.getInstance().updateLastShow();
    }

    /***
     * 判断是否开启浮层开关
     */
    public boolean isOpenFloatSwitch(Activity activity) {
        // Both conditions must hold. The permission is checked first, so the session setting is
        // not read when permission is missing.
        return FloatViewPermissionUtil.checkFloatPermission(activity) && Session.getInstance().getPopupWithRealTimePaidOrders();
    }

    /***
     * 初始化刷新定时器
     */
    public void initCountDown() {
        //刷新时长2小时
        countDownTimerUtil = new CountDownTimerUtil(twoHourTimeMillis, 1000);
        countDownTimerUtil.setFinishMiniTime(true);
        // Only onFinish does work: it marks the timer finished, cancels it if it still reports
        // started, and hides the view. The timer ticks every 1,000 ms over 7,200,000 ms until
        // startCountDown resets the total.
        countDownTimerUtil.setTimerLiener(new CountDownTimerUtil.TimeListener() {
            @Override
            public void onInterval(long time) {

            }

            @Override
            public void onFinish() {
                isFinish = true;
                isStart = false;
                if (countDownTimerUtil.getStart()) {
                    countDownTimerUtil.cancel();
                }
                //隐藏悬浮框
                hideFloatView();
            }
        });
    }

    /**
     * 判断当前是否处于开启定时器
     */
    private boolean isStart = false;

    /**
     * 定时是否已结束
     */
    private boolean isFinish = false;

    /***
     * 开始定时
     */
    public void startCountDown() {
        // Does nothing until initCountDown has created the timer. Any running countdown is
        // cancelled first, so a lastTime of zero or less leaves the timer stopped.
        if (countDownTimerUtil != null) {
            long lastTime = FloatViewClickUtil.getInstance().getLastClickTimeMillis();
            LogUtil.d(TAG + "==>startCountDown lastClickTimeMillis:" + lastTime);
            countDownTimerUtil.cancel();
            if (lastTime <= 0) {
                return;
            }
            isFinish = false;
            isStart = false;
            LogUtil.d(TAG + "==>startCountDown totalTime:" + lastTime);
            //重置定时时间
            countDownTimerUtil.setTotalTime(lastTime);
            countDownTimerUtil.start();
        }
    }

    //带动画显示悬浮框
    private void showFloatViewAnim() {
        // The animated path; unlike showFloatViewNormal it applies no two-hour check.
        if (floatViewController != null && floatViewController.hasInit()) {
            floatViewController.show();
        }

    }

    //退出登录时清除点击记录并隐藏悬浮框
    public void logOut() {
        // Clears the stored click records, then hides the view if the controller is initialised.
        FloatViewClickUtil.getInstance().cleanList();
        hideFloatView();
    }

    /***
     * 从开关去设置页后的处理
     * 1、有权限时重置拒绝次数并显示悬浮框
     * 2、无权限时隐藏悬浮框并清除点击记录
     */
    public void onActivityResult(Activity activity) {
        LogUtil.d(TAG + "==>onActivityResult");
        // Does nothing when logged out. With permission, it resets the refusal count to 0 and
        // shows the view with animation, initialising the controller first when needed. Without
        // permission, it hides the view and clears the click records.
        if (Session.getInstance().isLogin()) {
            if (FloatViewClickUtil.getInstance().hasFloatViewPermission(activity)) {
                //同步已有权限
                Session.getInstance().setRefuseFloatViewPermissionCount(0);
                if (floatViewController == null) {
                    floatViewController = new FloatViewController();
                    floatViewController.init(activity);
                    showFloatViewWithInit(activity, true);
                } else if (floatViewController.hasInit()) {
                    showFloatViewWithInit(activity, true);
                } else {
                    floatViewController.init(activity);
                    showFloatViewWithInit(activity, true);
                }
            } else {
                if (floatViewController != null && floatViewController.hasInit()) {
                    floatViewController.hide();
                }
                FloatViewClickUtil.getInstance().cleanList();
            }
        }

    }

    /***
     * 初始化点击记录
     * 已登录时：
     * 1、初始化点击记录
     * 2、两小时之内且开关开时，显示悬浮框
     * 最后注册浮窗生命周期
     */
    public void init(Activity activity) {
        if (Session.getInstance().isLogin()) {
            initClickList(activity);
            // Shows only when the record is within two hours and the switch is on. The
            // non-animated path used here does not stamp the last-show time.
            if (!FloatViewClickUtil.getInstance().isMoreThanTwoHour()) {
                if (isOpenFloatSwitch(activity)) {
                    showFloatView(activity, false);
                }
            }
        }
        registerFloatLifecycle(activity.getApplication());
    }

    /***
     * 悬浮框显示
     * 注意：显示之前需要判断权限和开关
     */
    public boolean showFloatView(Activity activity, boolean showAnim) {
        // Returns true whenever the switch is on, even though showFloatViewWithInit checks again
        // and the two-hour rule may still hide the view. With showAnim, the last-show time is
        // stamped in each branch after the controller is initialised.
        if (isOpenFloatSwitch(activity)) {
            if (floatViewController == null) {
                floatViewController = new FloatViewController();
                floatViewController.init(activity);
                if (showAnim) {
                    FloatViewClickUtil.getInstance().updateLastShow();
                }
                showFloatViewWithInit(activity, showAnim);
            } else if (floatViewController.hasInit()) {
                if (showAnim) {
                    FloatViewClickUtil.getInstance().updateLastShow();
                }
                showFloatViewWithInit(activity, showAnim);
            } else {
                //未初始化时先初始化
                floatViewController.init(activity);
                if (showAnim) {
                    FloatViewClickUtil.getInstance().updateLastShow();
                }
                showFloatViewWithInit(activity, showAnim);
            }
            return true;
        } else {
            return false;
        }
    }

    /***
     * 悬浮窗隐藏
     */
    public void hideFloatView() {
        // Skips the call when the controller has not been initialised.
        if (floatViewController != null && floatViewController.hasInit()) {
            floatViewController.hide();
        }
    }

    /***
     * 根据开关显示或隐藏悬浮框
     */
    private void showFloatViewWithInit(Activity activity, boolean showAnim) {
        LogUtil.d(TAG + "==>showFloatView showAnim:" + showAnim);
        // Rechecks the switch on each call, so lifecycle callbacks also hide the view once the
        // permission or the setting is off.
        if (isOpenFloatSwitch(activity)) {
            if (showAnim) {
                showFloatViewAnim();
            } else {
                showFloatViewNormal();
            }
        } else {
            hideFloatView();
        }
    }

    /***
     * 显示正常浮层
     * 超过两小时则隐藏，否则在未播放动画时正常显示
     */
    public void showFloatViewNormal() {
        LogUtil.d(TAG + "==>showFloatViewNormal");
        if (floatViewController != null && floatViewController.hasInit()) {
            // Hides the view once the click record is older than two hours. Otherwise it calls
            // showNormal only while the controller's isShowAnim flag is false.
            if (FloatViewClickUtil.getInstance().isMoreThanTwoHour()) {
                LogUtil.d(TAG + "==>showFloatViewNormal hide");
                floatViewController.hide();
            } else {
                LogUtil.d(TAG + "==>showFloatViewNormal showNormal isShowAnim:" + floatViewController.isShowAnim);
                if (!floatViewController.isShowAnim) {
                    floatViewController.showNormal();
                }
            }
        }
    }

    /***
     * 增加拒绝次数
     */
    public void addRefuseCount() {
        // Increments the stored refusal count and records the current time; for example, a stored
        // count of 2 becomes 3.
        int count = Session.getInstance().getRefuseFloatViewPermissionCount();
        Session.getInstance().setRefuseFloatViewPermissionCount(++count);
        Session.getInstance().setRefuseFloatViewPermissionTime(System.currentTimeMillis());
    }

    /**
     * Created with the instance, so it starts non-null but uninitialised. The hasInit checks
     * elsewhere decide whether init must run before showing.
     */
    FloatViewController floatViewController = new FloatViewController();

    /***
     * 应用切到后台时的处理
     */
    public void onAppBackground() {
        // Marks the lifecycle as backgrounded, then takes the same path as a return to the
        // desktop; any exception is printed and swallowed.
        try {
            if (floatLifecycle != null) {
                floatLifecycle.setBackgroundStatus(true);
            }
            if (listener != null) {
                listener.onBackToDesktop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
