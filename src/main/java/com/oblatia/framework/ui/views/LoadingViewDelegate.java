/*
 * Builds and drives a placeholder inside a supplied LinearLayout that shows a looping Lottie
 * loading animation, empty or failure messages, and retry or no-network buttons. init() creates
 * the whole view tree once and must run before any status change, because every status branch uses
 * the views it creates. applyStatus switches on integer status codes: each branch sets the image,
 * texts and button visibility, shows or hides the container and reports a statistics event, and
 * setStatus forwards to it with no tips. Clicks on the no-network button go to the registered
 * listeners and may then switch the status automatically, depending on connectivity and the
 * clickConsumed flag. hide() and hideWithAnimation() take the container away and notify the status
 * listener.
 */
package com.oblatia.framework.ui.views;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.quavolix.anna.client.impl.AnnaReceiver;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsAgent;
import com.oblatia.framework.ui.R;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no views until init() runs; the host LinearLayout is owned by the caller and only
 * configured and filled here.
 */
public class LoadingViewDelegate implements ILoadingViewDelegate {

    private static final String TAG = "LoadingViewQuavolixDelegate";

    /**
     * As an ARGB int, -1 is opaque white (0xFFFFFFFF), so passing white to setBgColor cannot be
     * told apart from "unset" and falls back to the skin colour.
     */
    private static final int NO_COLOR = -1;

    public static final int IMAGE_MODE_LARGE = 1;
    public static final int IMAGE_MODE_SMALL = 2;

    private LinearLayout container;
    private LottieAnimationView animationView;
    /**
     * 加载文案
     */
    private TextView loadingText;
    private TextView hintText;
    private Button retryButton;
    private TextView noNetButton;
    private Context context;
    private View.OnClickListener outerClickListener;
    /**
     * Set to true by every applyStatus call and to false just before a click listener runs, so it
     * records whether the listener changed the status during its own onClick.
     */
    private boolean clickConsumed;
    private LoadingView.OnClickLoadingViewListener clickListener;

    /**
     * Last code passed to applyStatus, stored even when no switch branch matches it.
     */
    private int status;
    private int imageMode = IMAGE_MODE_LARGE;

    private int imageWidth = 0;
    private int imageHeight = 0;

    private int bgColor = NO_COLOR;

    private AttributeSet attrs;

    private boolean autoSwitchStatus = true;

    private LoadingView.LoadStatusListener statusListener = null;

    /**
     * Only stores its arguments; the attribute set is kept until init() reads it.
     */
    public LoadingViewDelegate(LinearLayout container, Context context,
                               AttributeSet attrs) {
        this.context = context;
        this.attrs = attrs;
        this.container = container;
    }

    /**
     * Reads only the bgColor attribute, keeping the current value as the default, and recycles the
     * TypedArray even if reading throws.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingView, 0, 0);
        try {
            bgColor = a.getInteger(R.styleable.LoadingView_bgColor, bgColor);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureContainer(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Re-applies the background on every measure pass, which is how a colour set through
     * setBgColor or read from attributes after init() reaches the screen.
     */
    private void measureContainer(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.info(TAG, "onMeasure initJingqiApp " );
        if (bgColor == NO_COLOR) {
            container.setBackgroundColor(SkinManager.getInstance().getColor(R.color.loadingview_bg));
        } else {
            container.setBackgroundColor(bgColor);
        }

        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // When both dimensions are AT_MOST (a wrap_content parent), the container is forced to
        // MATCH_PARENT; setLayoutParams requests another layout, so the next pass measures at full
        // size.
        if (widthSpecMode == View.MeasureSpec.AT_MOST
                && heightSpecMode == View.MeasureSpec.AT_MOST) {
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            container.setLayoutParams(lp);
        }
    }

    /**
     * Builds the tree container > RatioRelativeLayout > centered column (image, hint, loading
     * text) with a button column placed below it. Any exception is printed and swallowed, so views
     * after the failing step stay null.
     */
    @Override
    public void init() {
        try {
            LogUtils.debug(TAG, "init");
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            if (bgColor == NO_COLOR) {
                container.setBackgroundColor(SkinManager.getInstance().getColor(R.color.loadingview_bg));
            } else {
                container.setBackgroundColor(bgColor);
            }
            // The ids set here matter: the button column's BELOW rule refers to the centre column
            // by its id.
            RelativeLayout relativeLayout = new RatioRelativeLayout(context);
            relativeLayout.setId(R.id.loading_view_relativeLayout);
            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            container.addView(relativeLayout, relativeLayoutParams);

            LinearLayout centerLinearLayout = new LinearLayout(context);
            centerLinearLayout.setId(R.id.loading_view_centerLinearLayout);
            centerLinearLayout.setOrientation(LinearLayout.VERTICAL);
            centerLinearLayout.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(centerLinearLayout, centerLayoutParams);

            // The image starts hidden and 180dp square, the same size IMAGE_MODE_LARGE sets later;
            // setContainerVisible(true) makes it visible.
            animationView = new LottieAnimationView(context);
            animationView.setVisibility(View.GONE);
            imageWidth = DeviceUtils.dpToPxScaled(context, 180f);
            imageHeight = imageWidth;
            imageMode = IMAGE_MODE_LARGE;
            LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(
                    imageWidth, imageHeight);
            centerLinearLayout.addView(animationView, ivParams);

            hintText = new TextView(context);
            SkinManager.getInstance().setTextColor(hintText, R.color.black_b);
            hintText.setPadding(10, 10, 10, 10);
            hintText.setTextSize(14);
            hintText.setGravity(Gravity.CENTER);
            hintText.setVisibility(View.GONE);
            LinearLayout.LayoutParams hParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            hParams.topMargin = DeviceUtils.dpToPxScaled(context, 12f);
            hParams.gravity = Gravity.CENTER;
            centerLinearLayout.addView(hintText, hParams);

            loadingText = new TextView(context);
            loadingText.setText(context.getResources().getString(
                    R.string.loading));
            SkinManager.getInstance().setTextColor(loadingText, R.color.black_d);
            loadingText.setPadding(10, 10, 10, 10);
            loadingText.setTextSize(14);
            loadingText.setGravity(Gravity.CENTER);
            loadingText.setVisibility(View.GONE);
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lParams.topMargin = DeviceUtils.dpToPxScaled(context, 12f);
            centerLinearLayout.addView(loadingText, lParams);

            LinearLayout buttonLinearLayout = new LinearLayout(context);
            buttonLinearLayout.setOrientation(LinearLayout.VERTICAL);
            // The button column is 70dp tall, room for one button at a time: the no-network button
            // needs 20dp margin + 48dp = 68dp, and the statuses never show both buttons together.
            RelativeLayout.LayoutParams buttonLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    DeviceUtils.dpToPxScaled(context, 70f));
            buttonLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            buttonLayoutParams.addRule(RelativeLayout.BELOW,
                    R.id.loading_view_centerLinearLayout);
            relativeLayout.addView(buttonLinearLayout, buttonLayoutParams);

            retryButton = new Button(context);
            retryButton.setVisibility(View.GONE);
            retryButton.setText(context.getResources().getString(
                    R.string.favorites_shop_no_data));
            retryButton.setTextSize(15f);
            SkinManager.getInstance().setTextColor(retryButton, R.color.white_a);
            int dpButtonWidth = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 92f);
            int dpButtonHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 32f);
            int dpButtonPadding = DeviceUtils.dpToPxScaled(context, 16f);
            retryButton.setMinWidth(dpButtonWidth);
            retryButton.setPadding(dpButtonPadding, 0, dpButtonPadding, 0);
            retryButton.setGravity(Gravity.CENTER);
            // Removing the state list animator drops the default press elevation animation of a
            // Button.
            retryButton.setStateListAnimator(null);
            LinearLayout.LayoutParams rParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dpButtonHeight);
            rParams.topMargin = DeviceUtils.dpToPxScaled(context, 20f);
            buttonLinearLayout.addView(retryButton, rParams);

            // 无网络按钮
            noNetButton = new TextView(context);
            noNetButton.setVisibility(View.GONE);
            noNetButton.setTextColor(context.getResources().getColorStateList(R.color.select_no_net_btn_text_color));
            noNetButton.setTextSize(17f);
            noNetButton.setGravity(Gravity.CENTER);
            noNetButton.setText(R.string.loading_view_no_net_btn_text);
            noNetButton.setSingleLine(true);
            LinearLayout.LayoutParams nnParams = new LinearLayout.LayoutParams(DeviceUtils.dpToPxScaled(context, 196f), DeviceUtils.dpToPxScaled(context, 48f));
            nnParams.topMargin = DeviceUtils.dpToPxScaled(context, 20f);
            buttonLinearLayout.addView(noNetButton, nnParams);

            // Attributes are read after the background was already set above, so an attribute
            // colour shows from the next onMeasure.
            readAttributes(attrs);
            bindClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.outerClickListener = listener;
    }

    @Override
    public void setClickListener(LoadingView.OnClickLoadingViewListener listener) {
        this.clickListener = listener;
    }

    /**
     * 设置四周bg
     */
    @Override
    public void setBgColor(int bgColor) {
        // Only stored; the colour is applied when measureContainer next runs.
        this.bgColor = bgColor;
    }

    @Override
    public void setImageSize(int imageWidth, int imageHeight) {
        LogUtils.debug(TAG, "setImageModeWH w:" + imageWidth + " h:" + imageHeight);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        // Sizes of zero or below are stored but ignored by updateImageLayout.
        updateImageLayout();
    }

    @Override
    public void setImageMode(int imageMode) {
        LogUtils.debug(TAG, "setImageMode imageMode:" + imageMode);
        this.imageMode = imageMode;
        // Large gives 180dp, small 120dp, both square; any other value changes imageMode but
        // leaves the size as it was.
        if (imageMode == IMAGE_MODE_LARGE) {
            imageWidth = DeviceUtils.dpToPxScaled(context, 180f);
            imageHeight = imageWidth;
            updateImageLayout();
        } else if (imageMode == IMAGE_MODE_SMALL) {
            imageWidth = DeviceUtils.dpToPxScaled(context, 120f);
            imageHeight = imageWidth;
            updateImageLayout();
        }
    }

    @Override
    public int setStatus(int status) {
        // Passing null tips makes the message statuses use their default string resources.
        return applyStatus(status, null);
    }

    @Override
    public void setLoadingTextColor(int colorRes) {
        if (loadingText != null) {
            loadingText.setTextColor(context.getResources().getColor(colorRes));
        }
    }

    /**
     * Each branch resets or starts the image, then sets visibility of both texts and both buttons.
     * Unknown codes only store the status, set clickConsumed and report the event. resetImageView
     * and startLoadingAnimation overwrite the image layout size, so a size from setImageSize or
     * setImageMode does not survive a status change.
     */
    @Override
    public int applyStatus(int status, String tips) {
        try {
            this.status = status;
            // A listener calling setStatus during its onClick sets this flag, which stops the
            // click handler from then forcing the loading status.
            clickConsumed = true;
            // Runs after this.status is updated, so the event reflects the new status.
            reportStatusEvent(status);
            switch (status) {
                // Both codes share one layout: no-wifi image, hint text (tips or the no_record
                // string) and no buttons.
                case 7070001:
                case 40400001:
                    LogUtils.debug(TAG, "TYPE_BUTTON_HINT or STATUS_TIP text:"
                            + tips + " status:" + status);
                    resetImageView();
                    setContainerVisible(true);
                    SkinManager.getInstance().setImageDrawable(animationView, R.drawable.loading_img_nowifi);
                    loadingText.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                    if (!StringUtils.isNull(tips)) {
                        hintText.setText(tips);
                    } else {
                        hintText.setText(context.getResources().getString(
                                R.string.no_record));
                    }
                    retryButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.GONE);
                    break;
                // Tips are logged but not shown; the loading text always uses the loading string.
                case 111101:
                    LogUtils.debug(TAG, "STATUS_LOADING text:" + tips);
                    setContainerVisible(true);
                    startLoadingAnimation();
                    loadingText.setVisibility(View.VISIBLE);
                    loadingText.setText(context.getResources().getString(R.string.loading));
                    hintText.setVisibility(View.GONE);
                    retryButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.GONE);
                    break;
                case 20200001:
                    LogUtils.debug(TAG, "STATUS_NODATA text:" + tips);
                    setContainerVisible(true);
                    resetImageView();
                    SkinManager.getInstance().setImageDrawable(animationView, R.drawable.loading_img_nomessage);
                    loadingText.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                    if (!StringUtils.isNull(tips)) {
                        hintText.setText(tips);
                    } else {
                        hintText.setText(context.getResources().getString(
                                R.string.no_record));
                    }
                    retryButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.GONE);
                    break;
                // The only status that shows the retry button, and it applies the red selector
                // background each time.
                case 80400011:
                    LogUtils.debug(TAG, "STATUS_NODATA_WITH_BUTTON text:" + tips);
                    setContainerVisible(true);
                    resetImageView();
                    SkinManager.getInstance().setImageDrawable(animationView, R.drawable.loading_img_nomessage);
                    loadingText.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                    if (!StringUtils.isNull(tips)) {
                        hintText.setText(tips);
                    } else {
                        hintText.setText(context.getResources().getString(
                                R.string.no_record));
                    }
                    retryButton.setVisibility(View.VISIBLE);
                    SkinManager.getInstance().setBackground(retryButton, R.drawable.btn_red_selector);
                    noNetButton.setVisibility(View.GONE);
                    break;
                // Shows the no-network button with the failed_to_retry default text; its clicks
                // reach the listeners bound in bindClickListeners.
                case 50500001:
                    LogUtils.debug(TAG, "STATUS_RETRY text:" + tips);
                    resetImageView();
                    setContainerVisible(true);
                    SkinManager.getInstance().setImageDrawable(animationView, R.drawable.loading_img_nowifi);
                    loadingText.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                    if (!StringUtils.isNull(tips)) {
                        hintText.setText(tips);
                    } else {
                        hintText.setText(context.getResources()
                                .getString(R.string.failed_to_retry));
                    }
                    retryButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.VISIBLE);
                    noNetButton.setBackgroundResource(R.drawable.selector_no_net_btn_bg_ybb);
                    break;
                // Chosen automatically by the click handler when no network is available and
                // autoSwitchStatus is true.
                case 30300001:
                    LogUtils.debug(TAG, "STATUS_NONETWORK text:" + tips);
                    setContainerVisible(true);
                    resetImageView();
                    SkinManager.getInstance().setImageDrawable(animationView, R.drawable.loading_img_nowifi);
                    loadingText.setVisibility(View.GONE);
                    hintText.setVisibility(View.VISIBLE);
                    if (!StringUtils.isNull(tips)) {
                        hintText.setText(tips);
                    } else {
                        hintText.setText(context.getResources().getString(
                                R.string.no_internet_for_loading));
                    }
                    retryButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.VISIBLE);
                    noNetButton.setBackgroundResource(R.drawable.selector_no_net_btn_bg_ybb);
                    break;
                // Hides the container without calling statusListener.onHide, unlike hide().
                case 0:
                    resetImageView();
                    setContainerVisible(false);
                    loadingText.setVisibility(View.GONE);
                    LogUtils.debug(TAG, "STATUS_HIDDEN text:" + tips);
                    hintText.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.GONE);
                    noNetButton.setVisibility(View.GONE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns 1 for every status, including unknown codes and after a caught exception.
        return 1;
    }

    /**
     * Sets the image to wrap its drawable and stops any running Lottie animation, so a static
     * image replaces the loading animation.
     */
    private void resetImageView() {
        try {
            if (animationView != null) {
                ViewGroup.LayoutParams lp = animationView.getLayoutParams();
                // Only the params fields change; no requestLayout is called here, so the new size
                // applies on the next layout pass.
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                animationView.cancelAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears any view Animation and sets the all_empty_page_no_data image; it does not change the
     * container's visibility or status.
     */
    @Override
    public void resetAnimation() {
        try {
            if (animationView != null) {
                animationView.clearAnimation();
                LogUtils.debug(TAG, "cancleAnimation1  ");
                animationView.setImageResource(R.drawable.all_empty_page_no_data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TextView getLoadingText() {
        return loadingText;
    }

    @Override
    public TextView getHintText() {
        return hintText;
    }

    @Override
    public Button getRetryButton() {
        return retryButton;
    }

    @Override
    public TextView getNoNetButton() {
        return noNetButton;
    }

    /**
     * Reapplies the red selector background on every call before returning the button.
     */
    @Override
    public Button getStyledRetryButton() {
        SkinManager.getInstance().setBackground(retryButton, R.drawable.btn_red_selector);
        return retryButton;
    }

    @Override
    public void setHintColor(int color) {
        if (hintText != null) {
            hintText.setTextColor(color);
        }
    }

    @Override
    public void setHintColorRes(int colorRes) {
        if (hintText != null) {
            hintText.setTextColor(context.getResources().getColor(colorRes));
        }
    }

    @Override
    public ImageView getAnimationView() {
        return animationView;
    }

    /**
     * Fades the container to alpha 0 over 300ms and calls hide() when the fade ends. A later
     * visible status cancels this fade and removes the listener first, so hide() is not run.
     */
    @Override
    public void hideWithAnimation() {
        container.animate().alpha(0.0f)
                .setDuration(300)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        hide();
                        LogUtils.info("xx", "onAnimationEnd 协议隐藏loadingview");
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * 是否内部自动切换状态，默认为true
     */
    @Override
    public void setAutoSwitchStatus(boolean isAuto) {
        this.autoSwitchStatus = isAuto;
    }

    /**
     * Alpha is not restored here, so after hideWithAnimation the container stays at 0 until
     * setContainerVisible(true) resets it to 1.
     */
    @Override
    public void hide() {
        LogUtils.info("xx", "hide隐藏loadingview");
        // Only a frame-by-frame AnimationDrawable set as the image's background is stopped; the
        // Lottie animation is not cancelled here.
        Drawable graphic = animationView.getBackground();
        if (graphic instanceof AnimationDrawable) {
            AnimationDrawable a = (AnimationDrawable) graphic;
            a.stop();
        }
        // clearAnimation affects View Animations only, not the ViewPropertyAnimator fade used by
        // hideWithAnimation.
        container.clearAnimation();
        container.setVisibility(View.GONE);
        if (statusListener != null) {
            statusListener.onHide();
        }
    }

    /**
     * The cast holds because init() added the image to a LinearLayout with
     * LinearLayout.LayoutParams.
     */
    private void updateImageLayout() {
        try {
            if (animationView != null && imageWidth > 0 && imageHeight > 0) {
                LogUtils.debug(TAG, "requestImageViewLayout w:" + imageWidth
                        + " h:" + imageHeight);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) animationView.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                animationView.requestLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called at the end of init(), after noNetButton exists; only the no-network button routes
     * clicks to the outer listeners.
     */
    private void bindClickListeners() {
        // Setting a click listener also makes the container clickable, so touches on the
        // placeholder do not reach views beneath it.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If onMethodEnter returns true, onIntercept is called and the click ends there;
                // otherwise only onMethodExit is called, so this handler triggers no other action.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.LoadingViewBBJDelegate$1", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.LoadingViewBBJDelegate$1", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.LoadingViewBBJDelegate$1", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
        noNetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same enter/intercept check runs before the listeners; an intercepted click
                // skips both of them and the status switch.
                if (AnnaReceiver.onMethodEnter("com.oblatia.framework.ui.views.LoadingViewBBJDelegate$2", this,
                        "onClick", new Object[]{v}, "V")) {
                    AnnaReceiver.onIntercept("com.oblatia.framework.ui.views.LoadingViewBBJDelegate$2", this, "onClick",
                            new Object[]{v}, "V");
                    return;
                }
                try {
                    // Both listener blocks run when both are set, each with its own report and
                    // possible status switch.
                    if (outerClickListener != null) {
                        // Example: a listener that calls setStatus(20200001) inside onClick sets
                        // clickConsumed back to true, so with network present the handler keeps
                        // that status instead of switching to 111101.
                        clickConsumed = false;
                        outerClickListener.onClick(v);
                        // Reads this.status after the listener ran, so the label reflects any
                        // status the listener set.
                        reportNetworkState();
                        // Without network the no-network status is applied even if the listener
                        // already set another one, as long as autoSwitchStatus is true.
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            if (autoSwitchStatus) {
                                setStatus(30300001);
                            }
                        } else if (!clickConsumed && autoSwitchStatus) {
                            setStatus(111101);
                        }
                    }
                    if (clickListener != null) {
                        clickConsumed = false;
                        clickListener.onClick(v);
                        reportNetworkState();
                        if (!NetworkUtils.isNetworkAvailable(context)) {
                            if (autoSwitchStatus) {
                                setStatus(30300001);
                            }
                        } else if (!clickConsumed && autoSwitchStatus) {
                            setStatus(111101);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AnnaReceiver.onMethodExit("com.oblatia.framework.ui.views.LoadingViewBBJDelegate$2", this, "onClick",
                        new Object[]{v}, "V");
            }
        });
    }

    /**
     * 显示隐藏view
     *
     * @param visible
     */
    private void setContainerVisible(boolean visible) {

        // Only the visible branch calls statusListener.onShow; hiding through this method sends no
        // onHide.
        if (visible) {
            if (animationView != null) {
                animationView.setVisibility(View.VISIBLE);
            }
            // onShow fires for every visible status, even when the container was already showing.
            // A running fade from hideWithAnimation is cancelled without its hide() and alpha is
            // reset to 1, so the container is fully shown whether it was hidden or still fading.
            container.animate().setListener(null).cancel();
            container.setAlpha(1.0f);
            if (container.getVisibility() == View.VISIBLE) {
                if (statusListener != null) {
                    statusListener.onShow();
                }
                return;
            }
            // Alpha is set to 1 both before and after making the container visible, so it never
            // becomes visible at a leftover alpha from a fade.
            container.setVisibility(View.VISIBLE);
            container.setAlpha(1.0f);
            if (statusListener != null) {
                statusListener.onShow();
            }
        } else {
            // Already hidden or GONE containers are left as they are.
            if (container.getVisibility() != View.VISIBLE) {
                return;
            }
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Applies the same visibility and red selector background as the status with a retry button.
     */
    private void showButton() {
        retryButton.setVisibility(View.VISIBLE);
        SkinManager.getInstance().setBackground(retryButton, R.drawable.btn_red_selector);
    }

    /**
     * Resizes the image to 80dp square and plays the Lottie animation from assets, repeating
     * forever until resetImageView cancels it.
     */
    private void startLoadingAnimation() {
        try {
            ViewGroup.LayoutParams lp = animationView.getLayoutParams();
            lp.height = DeviceUtils.dpToPxScaled(context, 80f);
            lp.width = DeviceUtils.dpToPxScaled(context, 80f);

            // The images folder must be set before setAnimation so the JSON's image assets resolve
            // from assets/loading/images/.
            animationView.setImageAssetsFolder("loading/images/");
            animationView.setAnimation("loading/data.json");
            animationView.setRepeatCount(ValueAnimator.INFINITE);
            animationView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a network label and the host context's simple class name, then logs the "cxcs" event;
     * any failure, such as a null context, is printed and swallowed.
     */
    private void reportStatusEvent(int status) {
        try {
            Map<String, String> map = new HashMap<String, String>();
            // Only the no-network code 30300001 gives the no-network label; every other status,
            // including loading and hidden, is labelled as having network.
            if (this.status != 30300001) {
                map.put("标签", "有网络");
                map.put("容器", context.getClass().getSimpleName());
            } else {
                map.put("标签", "无网络");
                map.put("容器", context.getClass().getSimpleName());
            }
            StatisticsAgent.onEvent(context, "cxcs", map);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike reportStatusEvent it has no try block and no container entry; its exceptions reach
     * the click handler's catch.
     */
    private void reportNetworkState() {
        Map<String, String> map = new HashMap<String, String>();
        if (this.status != 30300001) {
            map.put("标签", "有网络");
        } else {
            map.put("标签", "无网络");
        }
        StatisticsAgent.onEvent(context, "cxcs-dj", map);
    }

    /**
     * One listener at a time; a new call replaces the previous one and null removes it.
     */
    @Override
    public void setStatusListener(LoadingView.LoadStatusListener listener) {
        this.statusListener = listener;
    }

}
