/*
 * Shrinks a splash ad view into a small floating window. attach records the ad, its view and the
 * parent's size, and computes the window size. showClickEye then animates that view into a corner
 * of a new root container and wraps it in a FrameLayout of the window size. A process-wide
 * singleton holds this state between the two calls, and reset clears the ad and view.
 */
package com.quasalia.fhad.third.csj.utils;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.oblatia.framework.app.AppContextHolder;

import java.lang.ref.SoftReference;

public class SplashClickEyeManager {

    private static final String TAG = "SplashClickEyeManager";

    private static volatile SplashClickEyeManager sInstance;
    /**
     * A soft reference lets the cached ad be collected under memory pressure, after which getAd
     * returns null.
     */
    private SoftReference<CSJSplashAd> adRef;
    private boolean enabled = false;
    private View adView;
    /**
     * Fallback size used by startClickEye when the new root has not been laid out yet and reports
     * 0.
     */
    private int sourceWidth; // 广告的父容器的宽度
    private int sourceHeight; // 广告的父容器的高度
    /**
     * Gap to the chosen side edge, used for both left and right alignment.
     */
    private int marginLeft;
    /**
     * Gap between the window's bottom edge and the root's bottom edge.
     */
    private int marginBottom;
    /**
     * Starts as ALIGN_RIGHT, and nothing in this class changes it.
     */
    private int alignment;
    private int scaledWidth;  //缩放后小窗口的宽
    private int scaledHeight;  //缩放后小窗口的高

    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_RIGHT = 1;
    private int animDuration;

    private int[] location = new int[2];//广告View在屏幕上的位置

    /**
     * The margins are 16dp and 100dp, converted to pixels once with the application context; the
     * animation lasts 300 ms.
     */
    private SplashClickEyeManager() {
        Context context = AppContextHolder.getContext();
        marginLeft = AdViewUtils.dp2px(context, 16);
        marginBottom = AdViewUtils.dp2px(context, 100);
        alignment = ALIGN_RIGHT;
        animDuration = 300;
    }

    /**
     * Double-checked locking: volatile on sInstance makes other threads see a fully constructed
     * instance.
     */
    public static SplashClickEyeManager getInstance() {
        if (sInstance == null) {
            synchronized (SplashClickEyeManager.class) {
                if (sInstance == null) {
                    sInstance = new SplashClickEyeManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 计算出显示出来的小窗口大小
     */
    private void computeScaledSize(Context context) {
        // The window is 30% of the shorter screen side with a 9:16 portrait shape. For example, on
        // a 1080x2340 screen the width is round(324.0) = 324 and the height is round(324*16/9f) =
        // 576.
        scaledWidth = Math.round(Math.min(AdViewUtils.getScreenWidth(context), AdViewUtils.getScreenHeight(context)) * 0.3f);
        scaledHeight = Math.round(scaledWidth * 16 / 9f);
    }

    /**
     * Sizes, margins and enabled are kept; showClickEye returns null until attach runs again.
     */
    public void reset() {
        adRef = null;
        adView = null;
    }

    public CSJSplashAd getAd() {
        return adRef != null ? adRef.get() : null;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Must run before showClickEye, since it supplies adView, the fallback parent size and the
     * window size. If sourceView is not laid out yet, 0 is stored as the fallback.
     */
    public void attach(CSJSplashAd splashAd, View adView, View sourceView) {
        this.adRef = new SoftReference<>(splashAd);
        this.adView = adView;
        adView.getLocationOnScreen(location);
        this.sourceWidth = sourceView.getWidth();
        this.sourceHeight = sourceView.getHeight();
        //计算出显示出来的小窗口大小
        computeScaledSize(AppContextHolder.getContext());

    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 根据参数来让View进行动画过度
     *
     * @param view     需要开始动画的view
     * @param rootView 放置view的容器
     * @param callBack 动画回调
     */
    public ViewGroup startClickEye(final View view, final ViewGroup rootView, final AnimationCallBack callBack) {
        // A null view or root gives null, and no animation starts.
        if (view == null || rootView == null)
            return null;
        final int[] loc = new int[2];
        // The view's original screen position, used at the end to turn the target into a wrapper
        // translation.
        view.getLocationOnScreen(loc);
        final Context context = rootView.getContext();
        final int oriWidth = view.getWidth();
        final int oriHeight = view.getHeight();
        //广告父窗口的长宽
        final int sWidth = rootView.getWidth() == 0 ? sourceWidth : rootView.getWidth();
        final int sHeight = rootView.getHeight() == 0 ? sourceHeight : rootView.getHeight();
        // 计算缩放比例
        final float scaleX = (float) scaledWidth / oriWidth;
        final float scaleY = (float) scaledHeight / oriHeight;
        // 计算最终窗口位置
        final float targetX = alignment == ALIGN_LEFT ? marginLeft : (sWidth - marginLeft - scaledWidth);
        final float targetY = sHeight - marginBottom - scaledHeight;
        // The view is moved into rootView at full size, so the animation scales down from where it
        // starts.
        AdViewUtils.removeFromParent(view);
        rootView.addView(view, new FrameLayout.LayoutParams(oriWidth, oriHeight));
        // The wrapper is returned at once, but it only gains the view and its place in rootView
        // when the animation ends.
        final FrameLayout wrapper = new FrameLayout(context);
        // 让布局以左上角作为放缩的中心点
        view.setPivotX(0);
        view.setPivotY(0);
        view.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(targetX)
                .y(targetY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (callBack != null) callBack.onAnimationStart2(animDuration);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The view's scale and offset are undone so it fills the wrapper at 1:1;
                        // the wrapper now carries the size and position.
                        AdViewUtils.removeFromParent(view);
                        view.setScaleX(1);
                        view.setScaleY(1);
                        view.setX(0);
                        view.setY(0);
                        int rootLoc[] = new int[2];
                        rootView.getLocationOnScreen(rootLoc);
                        // Root and original view screen offsets convert the target into the
                        // wrapper's translation. For example, a target of 708 with the root and
                        // the view both at screen x 0 gives 708.
                        float trueX = targetX - rootLoc[0] + loc[0];//计算到根视图的坐标x
                        float trueY = targetY - rootLoc[1] + loc[1];
                        // -1 is MATCH_PARENT, so the view fills the wrapper.
                        wrapper.addView(view, -1, -1);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(scaledWidth, scaledHeight);

                        rootView.addView(wrapper, lp);
                        wrapper.setTranslationX(trueX);
                        wrapper.setTranslationY(trueY);
                        if (callBack != null) callBack.onAnimationEnd2();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        return wrapper;
    }

    /**
     * 外部调用的方法
     *
     * @param rootView 新的窗口
     * @param callBack 动画回调
     * @return 小窗口，外部需要定义一个关闭按钮处理事件
     */
    public ViewGroup showClickEye(final ViewGroup rootView, final AnimationCallBack callBack) {
        // Returns null when attach has not supplied a view, or after reset.
        if (rootView == null || adView == null)
            return null;
        if (adView != null) {
            return startClickEye(adView, rootView, callBack);
        }
        return null;
    }

    /**
     * Callbacks for the shrink animation; the start callback receives the duration in
     * milliseconds.
     */
    public interface AnimationCallBack {

        /**
         * 开始动画
         */
        void onAnimationStart2(int animationTime);

        /**
         * 动画结束
         */
        void onAnimationEnd2();
    }
}
