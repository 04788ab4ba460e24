/*
 * Drives the newcomer help panel: it sizes the panel, shows or hides it per platform type, and
 * switches a play button over an image played by GifImageHelper. Callers use show or showDelayed,
 * which both go through showNoviceHelp; a container click moves to the next mode, and a posted
 * Runnable can hide the button later. helpMode and platformType are shared state written by
 * showNoviceHelp (and by isFirstPlay) and read by the click and delayed paths. The listener hears
 * about visibility changes and about mode changes reported by GifImageHelper.
 */
package com.quasalia.ui.search.view;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.aspect.AspectJFix;
import com.quasalia.ui.search.guide.SearchHelpManager;
import com.quasalia.ui.search.listener.OnNoviceHelpListener;
import com.quasalia.utils.GifImageHelper;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.utils.Session;
import com.library.util.LogUtil;
import com.library.util.ViewUtil2;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 新人帮助视图辅助类
 * <p>
 * 封装新人帮助相关的UI逻辑，包括容器显示/隐藏、图片展示、圆角样式切换等功能。
 * </p>
 */
public class NoviceViewHelper implements View.OnClickListener {

    // onClick 的切点静态信息
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        // Fills clickJoinPoint at class load, before any instance exists, so onClick never builds
        // a join point from a null static part.
        ajc$preClinit();
    }

    private Activity activity;

    private FrameLayout container;          // 新人帮助容器
    private ImageView helpImage;            // 新人帮助图片
    private ImageView helpCoverImage;       // 封面图片
    private ConstraintLayout playButtonLayout; // 播放按钮布局
    private GifImageHelper playHelper;     // 图片播放辅助类

    private OnNoviceHelpListener listener;  // 状态监听器

    /**
     * Last requested mode: 0 and 3 show the play button, 1 and 2 hide it and count as active;
     * handleContainerClick reads it to pick the next mode.
     */
    private int helpMode;

    // 当前平台类型
    private int platformType;

    // 延迟任务，用于取消已安排的按钮隐藏
    private Runnable autoHideTask;

    /**
     * 构造函数，绑定视图并初始化
     *
     * @param activity Activity实例
     */
    public NoviceViewHelper(Activity activity) {
        this.activity = activity;
        container = activity.findViewById(R.id.flNoviceHelpContainer);
        // Built once and reused, so removeCallbacks with this same instance can cancel a pending
        // post; it reads the platformType field when it runs, not the value at posting time.
        autoHideTask = new Runnable() {
            @Override
            public void run() {
                try {
                    // Skips the work if the activity is finishing by the time the delay ends.
                    if (activity != null && !activity.isFinishing()) {
                        int currentRoundCornerResId = getRoundCornerResId(platformType);
                        // 以模式1隐藏按钮
                        setPlayButtonVisibility(1);
                        // The listener fires only if GifImageHelper's mode actually changes to 1
                        // here.
                        notifyListenerIfChanged(1, currentRoundCornerResId);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        helpImage = activity.findViewById(R.id.ivNoviceHelp);
        helpCoverImage = activity.findViewById(R.id.ivNoviceHelpCover);
        playButtonLayout = activity.findViewById(R.id.clPlayBtn);
        // initViews reads the layout params of the container and both images, so those ids must be
        // in the activity's layout or it throws.
        initViews();
    }

    /**
     * Builds the static description of onClick, which onClick turns into a join point for
     * onClickAdvice on each click.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("NoviceViewHelper.java", NoviceViewHelper.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.quasalia.ui.search.view.NoviceViewHelper", "android.view.View", "v", "",
                "void"), 163);
    }

    /**
     * 初始化视图：设置高度、初始化播放辅助类、绑定点击事件
     */
    private void initViews() {
        // One height, derived from the device width and the fixed 0.68 ratio, goes to the
        // container and both images so they stay the same size.
        int height = ViewUtil2.getHeightByRatio(Session.getInstance().getDevWidth(), getWidthRatio());
        container.getLayoutParams().height = height;
        helpImage.getLayoutParams().height = height;
        helpCoverImage.getLayoutParams().height = height;
        // Only the container gets this listener; its clicks reach handleContainerClick through
        // onClick and onClickAdvice.
        container.setOnClickListener(this);
        playHelper = new GifImageHelper(activity, helpImage, helpCoverImage, playButtonLayout);
    }

    /**
     * 判断当前帮助模式是否为1或2
     */
    private boolean isHelpModeActive() {
        return helpMode == 2 || helpMode == 1;
    }

    /**
     * 展示图片，并在模式发生变化时通知监听器
     *
     * @param newMode       新的帮助模式
     * @param currentResId  当前平台的圆角样式资源
     */
    private void notifyListenerIfChanged(int newMode, int currentResId) {
        // The mode is read before and after showImage: old 0 and new 1 gives onHelpStep(0, 1),
        // while showing the same mode again calls nothing.
        int oldMode = playHelper.getMode();
        playHelper.showImage(newMode, currentResId);
        int currentAferMode = playHelper.getMode();
        if(oldMode != currentAferMode && listener != null) {
            listener.onHelpStep(oldMode, currentAferMode);
        }
    }

    /**
     * 处理容器点击事件的核心逻辑
     *
     * @param helper 当前NoviceViewHelper实例
     * @param v      被点击的视图
     * @param joinPoint 切点信息
     */
    private static void handleContainerClick(NoviceViewHelper helper, View v, JoinPoint joinPoint) {
        // Acts only on the container and only while the play button shows, which
        // setPlayButtonVisibility allows just for modes 0 and 3.
        if (v.getId() == R.id.flNoviceHelpContainer
                && helper.playButtonLayout.getVisibility() == View.VISIBLE) {
            int nextMode = 0;
            // 切换模式
            if(helper.helpMode == 3) {
                nextMode = 2;
            } else {
                nextMode = 1;
            }
            helper.show(helper.platformType, nextMode);
        }
    }

    /**
     * 点击的环绕通知：点击授权页“查看更多”时打开授权说明页，否则执行原点击逻辑
     */
    private static Object onClickAdvice(NoviceViewHelper helper, View v, JoinPoint joinPoint, AspectJFix aspect,
            ProceedingJoinPoint proceedingJoinPoint) {
        LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick:" + proceedingJoinPoint.toString());
        // Reads the clicked view from the join point's arguments, which onClick filled with the
        // same v.
        View clickedView = (View) proceedingJoinPoint.getArgs()[0];
        LogUtil.d("AspectJFix==>fixAliBcPrivacyClick getDeclaringTypeName:"
                + proceedingJoinPoint.getSignature().getName());
        if (clickedView != null) {
            int id = clickedView.getId();
            LogUtils.log("AspectJFix ==>fixAliBcPrivacyClick onClick clickViewId:" + id);
            // A click on this id opens a browser page through the IActivityJump proxy and stops
            // there; every other click falls through to the container logic.
            if (R.id.top_open_auth_see_more_btn == id) {
                QuavolixDilutions.getInstance().createProxy(IActivityJump.class)
                        .switchToBrowerActivity("https://oauth.m.taobao.com/authorization-notice.html", "", "");
                return null;
            }
        }
        handleContainerClick(helper, v, proceedingJoinPoint);
        // Always returns null, matching the void onClick.
        return null;
    }

    /**
     * 核心显示方法，根据参数展示新人帮助
     *
     * @param platformType 平台类型（0淘宝，1京东，3拼多多，4唯品会）
     * @param mode         帮助模式
     * @param delay        延迟时间（毫秒），仅在mode=1时有效
     */
    private void showNoviceHelp(int platformType, int mode, long delay) {
        try {
            // 如果已有延迟任务在等待，先取消它
            if (autoHideTask != null) {
                // Any earlier delayed hide is cancelled first, so a new show is not overridden by
                // an old timer.
                container.removeCallbacks(autoHideTask);
            }
            // platformType and helpMode are saved before the early return below, so a later click
            // or delayed task still sees this request even when the panel ends up hidden.
            this.platformType = platformType;
            int currentRoundCornerResId = getRoundCornerResId(platformType);
            this.helpMode = mode;
            // A zero resource id (any platform type other than 0, 1, 3 or 4) or the manager saying
            // not to show hides the container and stops; e.g. platformType 2 always ends here.
            if(currentRoundCornerResId <= 0
                    || !SearchHelpManager.getInstance().isShowNoviceHelp()) {
                this.setContainerVisibility(View.GONE);
                return;
            }
            this.setContainerVisibility(View.VISIBLE);
            // The first-play flag is cleared only for modes 1 and 2; a show in mode 0 or 3 leaves
            // it set.
            if (isFirstPlay(platformType) && isHelpModeActive()) {
                Session.getInstance().setIsFirstPlayNoviceHelp(platformType, false);
            }
            // Worked case showDelayed(0, 1, 3000): the button shows as for mode 0, the static
            // image loads, and after 3000 ms autoHideTask hides the button and shows mode 1. With
            // a delay of 0 or any other mode, button and image are set at once.
            if(delay > 0 && mode == 1) {
                // 先显示按钮和静态图，延迟后隐藏按钮
                this.setPlayButtonVisibility(0);
                playHelper.loadStaticImage(currentRoundCornerResId);
                container.postDelayed(autoHideTask, delay);
            } else {
                this.setPlayButtonVisibility(mode);
                notifyListenerIfChanged(mode, currentRoundCornerResId);
            }
        } catch (Exception e) {
            // Errors are printed and swallowed, leaving the views in whatever state they had
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * 根据模式设置播放按钮布局的可见性：模式0和3显示，其余隐藏
     *
     * @param mode 当前帮助模式
     */
    private void setPlayButtonVisibility(int mode) {
        boolean shouldShow = mode == 3 || mode == 0;
        playButtonLayout.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取新人帮助容器的视图对象
     *
     * @return 新人帮助容器的 View 实例
     */
    public View getContainerView() {
        return container;
    }

    /**
     * 获取指定平台是否首次播放新人帮助（从Session中查询）
     *
     * @param platformType 平台类型
     * @return true表示该平台首次播放新人帮助，false表示已播放过
     */
    public boolean isFirstPlay(int platformType) {
        // Side effect: this also overwrites the stored platformType that the delayed task and
        // clicks read.
        this.platformType = platformType;
        return Session.getInstance().isFirstPlayNoviceHelp(platformType);
    }

    /**
     * 获取播放按钮的隐藏状态
     *
     * @return true表示容器可见且按钮隐藏，false表示其他情况
     */
    public boolean isButtonHidden() {
        return container.getVisibility() == View.VISIBLE
                && playButtonLayout.getVisibility() == View.GONE;
    }

    /**
     * 获取整个新人帮助容器的可见状态（隐藏或展示）
     *
     * @return true 表示容器当前可见，false 表示容器不可见
     */
    public boolean isContainerVisible() {
        return container.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View v) {
        // When the receiver reports the call as handled, onIntercept runs and both the normal
        // click path and onMethodExit are skipped.
        if (AnnaReceiver.onMethodEnter("com.quasalia.ui.search.view.NoviceViewHelper", this, "onClick", new Object[]{v}, "V")) {
            AnnaReceiver.onIntercept("com.quasalia.ui.search.view.NoviceViewHelper", this, "onClick", new Object[]{v}, "V");
            return;
        }
        // Wraps this click as a join point so onClickAdvice can read its arguments.
        JoinPoint point = Factory.makeJP(clickJoinPoint, this, this, v);
        NoviceViewHelper.onClickAdvice(this, v, point, AspectJFix.getInstance(), (ProceedingJoinPoint) point);
        AnnaReceiver.onMethodExit("com.quasalia.ui.search.view.NoviceViewHelper", this, "onClick", new Object[]{v}, "V");
    }

    /**
     * 立即显示新人帮助
     *
     * @param platformType 平台类型
     * @param mode         帮助模式
     */
    public void show(int platformType, int mode) {
        // A zero delay always takes the immediate branch in showNoviceHelp, whatever the mode.
        showNoviceHelp(platformType, mode, 0);
    }

    /**
     * 延迟显示新人帮助（mode为1时，延迟后隐藏按钮）
     *
     * @param platformType 平台类型
     * @param mode         帮助模式
     * @param delay        延迟时间（毫秒）
     */
    public void showDelayed(int platformType, int mode, long delay) {
        // Only mode 1 with a positive delay defers anything; other modes behave like show.
        showNoviceHelp(platformType, mode, delay);
    }


    /**
     * 取消已安排的延迟任务，确保手动关闭后不会被延迟回调覆盖
     */
    public void cancelAutoHide() {
        // The task is kept, so a later showDelayed can post it again.
        if(autoHideTask != null && container != null) {
            // Removing a task that is not posted has no effect, so this can be called whether or
            // not a hide is pending.
            container.removeCallbacks(autoHideTask);
        }
    }


    /**
     * 设置新人帮助容器的显示状态
     */
    public void setContainerVisibility(int visibility) {
        // The listener hears only real changes, so repeated GONE calls, such as the early return
        // in showNoviceHelp, notify once.
        if (container.getVisibility() != visibility) {
            container.setVisibility(visibility);
            if(listener != null) {
                listener.onHelpToggled(visibility == View.VISIBLE);
            }
        }
    }

    // -------------------------------------------------------------------------
    // 状态控制方法
    // -------------------------------------------------------------------------

    /**
     * 设置新人帮助状态监听器
     */
    public void setListener(OnNoviceHelpListener listener) {
        // Set it before the first show if the first toggle must be heard; null turns notifications
        // off, since every call site checks for it.
        this.listener = listener;
    }

    /**
     * 获取图片高宽比例，固定为0.68
     */
    private double getWidthRatio() {
        return 0.68;
    }

    /**
     * 根据平台类型获取对应的圆角样式资源ID
     *
     * @param platformType 平台类型
     * @return 对应平台的圆角样式资源ID，无匹配时返回0
     */
    private int getRoundCornerResId(int platformType) {
        // A return of 0 is the signal showNoviceHelp uses to hide the panel.
        switch (platformType) {
            case 0:
                return R.drawable.search_transfer_tb_novice_help_round_corner;
            case 1:
                return R.drawable.search_transfer_jd_novice_help_round_corner;
            case 3:
                return R.drawable.search_transfer_pdd_novice_help_round_corner;
            case 4:
                return R.drawable.search_transfer_vipshop_novice_help_round_corner;
            default:
                return 0;
        }
    }
}
