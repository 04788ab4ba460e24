/*
 * Hosts two pages in one bottom dialog and slides between them by scrolling the container
 * horizontally and animating its height. initData inflates both subclass layouts at the same width
 * and adds them to the root container. After the first layout pass, it records each page's
 * measured height, clamping the container to the first page's height when the second is taller.
 * showFirst and showSecond do nothing until initData has found the container; both delegate to
 * switchPage. switchPage shifts scrollX by one page width over 350 ms, interpolates the height
 * between the two recorded heights, fades in the target page and quickly fades out the other.
 * After a screen width change, both pages are resized and the last requested page is replayed.
 */
package com.velmefen.seeyou.ui.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.quavolix.utils.AnimatorHelper;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.widgets.wheel.BaseBottomDialog;
import com.oblatia.period.base.R;
import com.oblatia.sdk.core.DeviceUtils;

/**
 * 两个可以来回切换的弹窗
 */
public abstract class BaseDoubleDialog extends BaseBottomDialog {

    /**
     * The page last passed to switchPage, true for the second. It is replayed after a width
     * change so the scroll offset matches the new width.
     */
    private boolean firstShown;
    /**
     * Measured once, in the runnable posted by initData; a firstHeight of 0 or less means "not
     * measured yet". Both stay 0 until then, and switchPage reads them as they are.
     */
    private int firstHeight, secondHeight;
    /**
     * Set in initData. It is null before that, which is why showFirst and showSecond check it.
     */
    private LinearLayout container;
    /**
     * Protected so subclasses can look up the child views of the pages they supplied.
     */
    protected View firstView, secondView;

    /**
     * 创建一个底部dialog
     *  @param context 上下文
     * @param datas   数据
     */
    public BaseDoubleDialog(Context context, Object... datas) {
        super(context, datas);
    }

    /**
     * 创建一个底部dialog
     *
     * @param gravity 位置
     * @param context 上下文
     * @param datas   数据
     */
    public BaseDoubleDialog(int gravity, Context context, Object... datas) {
        super(gravity, context, datas);
    }

    /**
     * Inflated in initData and placed first, so it is the page visible at scrollX 0.
     */
    public abstract int getFirstLayoutId();

    /**
     * Inflated in initData and placed after the first page, reached by scrolling one page width.
     */
    public abstract int getSecondLayoutId();

    @Override
    public int getLayoutId() {
        // The layout must contain a LinearLayout with id double_dialog_root_ll, because initData
        // casts it to that type.
        return R.layout.layout_double_dialog_base;
    }

    @Override
    public void initData(Object... object) {
        try {
            container = (LinearLayout) findViewById(R.id.double_dialog_root_ll);
            // Inflated with no parent, so the root attributes of the page layout are dropped; the
            // width and height come from the params built below.
            firstView = ViewFactory.from(getContext()).getLayoutInflater().inflate(getFirstLayoutId(), null);
            secondView = ViewFactory.from(getContext()).getLayoutInflater().inflate(getSecondLayoutId(), null);

            // Both pages get the same width, either getScreenWidth() when needAutoResize() is true
            // or the display width. Equal widths are what make a scroll of one page width land
            // exactly on the second page.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(needAutoResize() ? getScreenWidth() : DeviceUtils.getDisplayWidth(AppContextHolder.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            container.addView(firstView, lp);

            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(needAutoResize() ? getScreenWidth() : DeviceUtils.getDisplayWidth(AppContextHolder.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT);
            lp2.gravity = Gravity.BOTTOM;
            container.addView(secondView, lp2);
            // Posted so that it runs after the views have been measured; measured heights read
            // earlier would be 0.
            container.post(new Runnable() {
                @Override
                public void run() {
                    if (firstHeight <= 0) {
                        firstHeight = firstView.getMeasuredHeight();
                        secondHeight = secondView.getMeasuredHeight();
                        // 二面高度大于一面高度时，容器高度以一面为准
                        if (firstHeight < secondHeight) {
                            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                            mlp.height = firstHeight;
                            container.setLayoutParams(mlp);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onScreenWidthChange(int oldWidth, int newWidth) {
        // Both pages must be resized before switchPage runs, so the scroll target uses the new
        // width; the replay reruns the full 350 ms animation.
        super.onScreenWidthChange(oldWidth, newWidth);
        setViewWidth(firstView, newWidth);
        setViewWidth(secondView, newWidth);
        switchPage(firstShown);
    }


    /**
     * Skips null views and non-positive widths. A view without params gets new
     * MATCH_PARENT/WRAP_CONTENT params, whose width is then overwritten.
     */
    private void setViewWidth(View view, int width) {
        if (view == null || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = width;
        view.setLayoutParams(lp);
    }

    public void showFirst() {
        if (container != null) {
            switchPage(false);
        }
    }

    public void showSecond() {
        if (container != null) {
            switchPage(true);
        }
    }


    /**
     * 页面切换
     *
     * @param shown
     */
    private void switchPage(final boolean shown) {

        // Stored before animating so onScreenWidthChange can replay the same page.
        this.firstShown = shown;

        // Positive when the first page is taller. For example, heights 600 and 400 give diff 200;
        // halfway (f = 0.5) toward the second page, the height is 600 - 100 = 500.
        final int diff = firstHeight - secondHeight;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(350);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // f 变化 0~1
                int nHeight;
                if (shown) {//第二页面
                    // The width is read on every frame. At f = 1 the scroll equals one full page
                    // width, so only the second page is in view.
                    container.setScrollX((int) (firstView.getMeasuredWidth() * f));
                    nHeight = (int) (firstHeight - diff * f);
                    secondView.setAlpha(f);
                } else {//第一页面
                    container.setScrollX((int) (firstView.getMeasuredWidth() * (1 - f)));
                    // Runs from secondHeight at f = 0 to secondHeight + diff = firstHeight at f =
                    // 1, the mirror of the other branch.
                    nHeight = (int) (secondHeight + diff * f);
                    firstView.setAlpha(f);
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
                layoutParams.height = nHeight;
                container.setLayoutParams(layoutParams);
            }
        });
        valueAnimator.start();
        // The page being left fades out in 100 ms, well before the 350 ms slide ends.
        if (shown) {
            AnimatorHelper.INSTANCE.fadeOut(firstView, 100L, null);
        } else {
            AnimatorHelper.INSTANCE.fadeOut(secondView, 100L, null);
        }
    }
}
