/*
 * Bottom dialog that lists feedback reasons for a product and reports the chosen FeedBackType to
 * an IProductFeedBackType callback. The mode passed to the constructor picks the two reason labels
 * and decides which enum value each of those clicks reports. Every option click is throttled,
 * reports through the callback when one is set, then calls dismiss. show slides the content up and
 * dismiss slides it down, with the real dismissal delayed until the exit animation ends; both
 * animations are offset by the navigation bar height when the device appears to have one.
 */
package com.quasalia.ui.cxdetail.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.R;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

public class ProductFeedBackDialog extends Dialog {
    private Activity activity;
    @BindView(R.id.tvPriceIncreaseOrLootAll)
    TextView tvPriceIncreaseOrLootAll;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.tvSellOutOrOutOfDate)
    TextView tvSellOutOrOutOfDate;
    @BindView(R.id.tvInfoError)
    TextView tvInfoError;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * Mode 2 shows the 已抢光 and 已过期 labels, and any other value shows 已涨价 and 已售罄. The click
     * mapping tests for 1 instead: mode 1 reports TYPE_PRICE_INCREASE and TYPE_SELL_OUT, and every
     * other mode reports TYPE_LOOT_ALL and TYPE_OUT_OF_DATE.
     */
    private int feedBackMode;
    public IProductFeedBackType callback;

    /**
     * The first four values come in mode-dependent pairs; TYPE_INFO_ERROR does not depend on mode.
     */
    public enum FeedBackType {
        TYPE_PRICE_INCREASE,
        TYPE_LOOT_ALL,
        TYPE_SELL_OUT,
        TYPE_OUT_OF_DATE,
        TYPE_INFO_ERROR
    }

    public ProductFeedBackDialog(@NonNull Activity activity, int mode, IProductFeedBackType type) {
        super(activity, R.style.Theme_Dialog_Bottom);
        this.activity = activity;
        this.callback = type;
        this.feedBackMode = mode;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, R.layout.dialog_free_product_feed_back, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(true);

        setupContent();
        bindClickListeners();
    }

    /**
     * 判断是否有虚拟按键
     *
     * @return true 有 false 没有
     */
    private static boolean hasNavigationBar(Context context) {
        // The device counts as having a navigation bar only when it reports neither a permanent
        // menu key nor a hardware back key.
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey & !hasBackKey;
    }

    /**
     * 退出动画
     *
     * @return Animation
     */
    private Animation createExitAnimation() {
        // Slides from the nav-bar offset down by the content's full height over 300 ms. With 600
        // px of content and a 126 px bar, it moves from 126 to 726 px.
        int activityRootViewHeight = rootLayout.getMeasuredHeight();
        int deltaY = 0;
        if (hasNavigationBar(activity)) {
            deltaY = getNavigationBarHeight(activity);
        }
        TranslateAnimation animExiting = new TranslateAnimation(0, 0, deltaY, activityRootViewHeight + deltaY);
        animExiting.setInterpolator(new LinearInterpolator());
        animExiting.setDuration(300);
        return animExiting;
    }

    /**
     * 获取底部虚拟按键的高度
     */
    private static int getNavigationBarHeight(Context context) {
        int navigationBarHeight = 0;
        if (hasNavigationBar(context)) {
            Resources resources = context.getResources();
            // Reads the platform dimension navigation_bar_height. An id of 0 means it was not
            // found, and the height stays 0.
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            //获取NavigationBar的高度
            if (resourceId > 0) {
                navigationBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return navigationBarHeight;
    }

    private void bindClickListeners() {
        RxView.clicks(tvPriceIncreaseOrLootAll)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onPriceIncreaseOrLootAllClick);

        RxView.clicks(tvSellOutOrOutOfDate)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onSellOutClick);


        RxView.clicks(tvInfoError)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onInfoErrorClick);

        RxView.clicks(tvCancel)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(this::onCancelClick);
    }

    private void setupContent() {
        if (feedBackMode == 2) {
            tvPriceIncreaseOrLootAll.setText("已抢光");
            tvSellOutOrOutOfDate.setText("已过期");
        } else {
            tvPriceIncreaseOrLootAll.setText("已涨价");
            tvSellOutOrOutOfDate.setText("已售罄");
        }

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    private void onPriceIncreaseOrLootAllClick(Void v) {
        // Without a callback the choice is not reported, but the dialog still closes.
        if (callback != null) {
            callback.onFeedBackSelected(feedBackMode == 1 ? FeedBackType.TYPE_PRICE_INCREASE : FeedBackType.TYPE_LOOT_ALL);
        }
        dismiss();
    }

    private void onSellOutClick(Void v) {
        if (callback != null) {
            callback.onFeedBackSelected(feedBackMode == 1 ? FeedBackType.TYPE_SELL_OUT : FeedBackType.TYPE_OUT_OF_DATE);
        }
        dismiss();
    }

    private void onInfoErrorClick(Void v) {
        if (callback != null) {
            callback.onFeedBackSelected(FeedBackType.TYPE_INFO_ERROR);
        }
        dismiss();
    }

    private void onCancelClick(Void v) {
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Posted so the measured height is read after the content has been laid out; read right
        // after super.show(), it can still be 0.
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                int activityRootViewHeight = rootLayout.getMeasuredHeight();
                int deltaY = 0;
                if (hasNavigationBar(activity)) {
                    deltaY = getNavigationBarHeight(activity);
                }
                // Mirrors the exit animation: from the full height plus the offset up to the
                // offset, 300 ms, linear.
                TranslateAnimation animEnter = new TranslateAnimation(0, 0, activityRootViewHeight + deltaY, deltaY);
                animEnter.setInterpolator(new LinearInterpolator());
                animEnter.setDuration(300);
                rootLayout.startAnimation(animEnter);
            }
        });
    }

    @Override
    public void dismiss() {
        // Every close path, including the option clicks, plays the exit animation first;
        // Dialog.dismiss runs only in onAnimationEnd.
        Animation exitAnimation = createExitAnimation();
        rootLayout.startAnimation(exitAnimation);
        exitAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls the base dismiss directly, because calling dismiss() here would start yet
                // another exit animation.
                ProductFeedBackDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public interface IProductFeedBackType {
        void onFeedBackSelected(FeedBackType type);
    }
}
