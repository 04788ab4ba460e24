/*
 * A bottom tip bar laid over an activity: a one-line strip with text and an optional arrow, plus a
 * dialog area holding a WebView with a shade behind it. It stays hidden after construction.
 * setData accepts a tip only when its show flag is 1; renderTip then fills the text, wires the
 * WebView clients, opens the description page and shows the strip with the dialog closed. Clicks
 * on the strip or the shade go through onViewClick, which hands a join point and the SingleClick
 * annotation to SingleClickAspect. The aspect runs onViewClick_aroundBody0 through
 * OnViewClickClosure, which opens or closes the dialog, using the shade's visibility as the open
 * flag.
 */
package com.quasalia.view.bottombar;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasalia.R;
import com.quasalia.entity.BottomTip;
import com.talvotix.annotation.SingleClick;
import com.talvotix.aspect.SingleClickAspect;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.TaobaoUtil;
import com.talvotix.webclient.BaseWebViewClient;
import com.talvotix.webclient.WebViewUtil;
import com.library.util.EmptyCheckUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.dalvatia.BaseWebChromeClient;

import java.lang.annotation.Annotation;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class BottomBar extends FrameLayout {
    /**
     * Join point description for onViewClick, built once in the static initializer and reused by
     * every click.
     */
    private static JoinPoint.StaticPart onViewClickStaticPart = null;
    /**
     * SingleClick annotation of onViewClick, looked up by reflection on the first click and cached
     * here afterwards.
     */
    private static Annotation onViewClickAnnotation;

    private Context context;
    @BindView(R.id.fl_dialog_shade)
    FrameLayout flDialogShade;
    @BindView(R.id.fl_dialog)
    FrameLayout flDialog;
    @BindView(R.id.webview)
    WebView webView;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout llBottomBar;
    @BindView(R.id.tv_bottom_bar_content)
    TextView tvBottomBarContent;
    @BindView(R.id.iv_toggle_btn)
    ImageView ivToggleBtn;

    /**
     * HTML text shown in the strip; it is also restored there after the dialog closes.
     */
    private String tipContent;
    private String descriptionUrl;
    /**
     * A value of 1 shows the toggle arrow and lets the dialog open; any other value hides the
     * arrow, and strip clicks then do nothing.
     */
    private int popUpButton;
    private String sourceMall;

    private BaseWebViewClient webViewClient;
    private BaseWebChromeClient webChromeClient;

    /**
     * Animators are created on the first show or dismiss call and reused afterwards.
     */
    private ObjectAnimator dialogSlideIn;
    private ObjectAnimator dialogFadeIn;
    private ObjectAnimator shadeFadeIn;
    private AnimatorSet showAnimatorSet;
    private ObjectAnimator dialogSlideOut;
    private ObjectAnimator dialogFadeOut;
    private ObjectAnimator shadeFadeOut;
    private AnimatorSet hideAnimatorSet;

    static {
        // This must run before any click, because onViewClick passes onViewClickStaticPart to
        // Factory.makeJP.
        initStaticParts();
    }

    public BottomBar(Context context) {
        super(context);
        initView(context);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 单击防抖切面所需的连接点信息
    private static void initStaticParts() {
        Factory factory = new Factory("BottomBar.java", BottomBar.class);
        onViewClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClick", "com.quasalia.view.bottombar.BottomBar", "android.view.View", "v", "", "void"),
                91);
    }

    private void initView(Context context) {
        this.context = context;
        // The layout is inflated without a parent and added below with full-size params; the bar
        // starts GONE, so nothing shows until setData accepts a tip.
        View contentView = LayoutInflater.from(context).inflate(R.layout.bottom_bar, null);
        ButterKnife.bind(this, contentView);
        this.addView(contentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setVisibility(GONE);
    }

    private void renderTip() {
        try {
            if (EmptyCheckUtil.isNotEmpty(tipContent)) {
                tvBottomBarContent.setText(Html.fromHtml(tipContent));
            }
            ivToggleBtn.setVisibility(popUpButton == 1 ? VISIBLE : GONE);
            // The cast requires the constructor's context to be an Activity; otherwise the
            // exception is caught below and the bar stays hidden.
            webViewClient = new BaseWebViewClient((Activity) context, new ArrayList<WebAdJsInfo>(), null);
            // Keeps whichever WebView configWebViewSetting returns, and that one receives the
            // clients and the page.
            webView = WebViewUtil.configWebViewSetting(context, webView, 1);
            webChromeClient = new BaseWebChromeClient(null);
            webView.setWebViewClient(webViewClient);
            webView.setWebChromeClient(webChromeClient);
            openH5Page();
            // Shade GONE marks the dialog as closed for onViewClick_aroundBody0.
            flDialogShade.setVisibility(GONE);
            llBottomBar.setVisibility(VISIBLE);
            this.setVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 点击处理的实际逻辑，由单击防抖切面调用
    static final void onViewClick_aroundBody0(BottomBar bar, View view, JoinPoint joinPoint) {
        // A strip click with the shade GONE turns the arrow down and opens the dialog; with the
        // shade visible it turns the arrow up and closes it. A shade click always closes.
        switch (view.getId()) {
            case R.id.ll_bottom_bar:
                // renderTip hid the arrow when popUpButton is not 1, so in that case the strip has
                // no dialog to toggle.
                if (bar.ivToggleBtn.getVisibility() == GONE) {
                    return;
                }
                if (bar.flDialogShade.getVisibility() == GONE) {
                    bar.ivToggleBtn.setImageResource(R.drawable.bottom_bar_arrow_down);
                    bar.show();
                } else {
                    bar.ivToggleBtn.setImageResource(R.drawable.bottom_bar_arrow_up);
                    bar.dismiss();
                }
                break;
            case R.id.fl_dialog_shade:
                bar.ivToggleBtn.setImageResource(R.drawable.bottom_bar_arrow_up);
                bar.dismiss();
                break;
        }
    }

    @OnClick({R.id.fl_dialog_shade, R.id.ll_bottom_bar})
    @SingleClick(timer = 500, ids = {R.id.fl_dialog_shade, R.id.ll_bottom_bar})
    public void onViewClick(View view) {
        try {
            // The aspect receives a proceeding join point wrapping this bar, the view and the join
            // point, and decides whether the click goes through to onViewClick_aroundBody0.
            JoinPoint joinPoint = Factory.makeJP(onViewClickStaticPart, this, this, view);
            SingleClickAspect aspect = SingleClickAspect.aspectOf();
            Object[] state = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new OnViewClickClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = onViewClickAnnotation;
            if (annotation == null) {
                annotation = BottomBar.class.getDeclaredMethod("onViewClick", View.class).getAnnotation(SingleClick.class);
                onViewClickAnnotation = annotation;
            }
            aspect.doSingleClickMethod(proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from the aspect, checked or not, is thrown again unchanged.
            throw rethrow(throwable);
        }
    }

    private void openH5Page() {
        // Nothing is loaded into the WebView when no description URL was set.
        if (EmptyCheckUtil.isNotEmpty(descriptionUrl)) {
            TaobaoUtil.getInstance().showH5Page((Activity) context, webView, webViewClient, webChromeClient, descriptionUrl, null, 0, sourceMall);
        }
    }

    /**
     * true shows the close label with the close font size; false restores the tip HTML at the big
     * font size and points a visible arrow up.
     */
    private void setBottomBarText(boolean flag) {
        try {
            if (flag) {
                tvBottomBarContent.setText("关闭");
                tvBottomBarContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_close_font_size));
            } else {
                if (EmptyCheckUtil.isNotEmpty(tipContent)) {
                    tvBottomBarContent.setText(Html.fromHtml(tipContent));
                    tvBottomBarContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.bottom_tip_big_font_size));
                }
                if (ivToggleBtn != null && ivToggleBtn.getVisibility() == VISIBLE) {
                    ivToggleBtn.setImageResource(R.drawable.bottom_bar_arrow_up);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        if (dialogSlideIn == null) {
            // The slide distance is flDialog's height at the first show call; the animator keeps
            // that value even if the height changes later.
            dialogSlideIn = ObjectAnimator.ofFloat(flDialog, "translationY", flDialog.getHeight(), 0);
            dialogFadeIn = ObjectAnimator.ofFloat(flDialog, "alpha", 0f, 1f);
            shadeFadeIn = ObjectAnimator.ofFloat(flDialogShade, "alpha", 0f, 1f);

            showAnimatorSet = new AnimatorSet();
            showAnimatorSet.playTogether(dialogSlideIn, dialogFadeIn, shadeFadeIn);
            showAnimatorSet.setDuration(400);
            showAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The shade becomes visible as the animation starts, so a click during the
                    // fade-in already counts as open.
                    flDialogShade.setBackgroundResource(R.color.bottom_tip_dialog_shade_color);
                    flDialogShade.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    flDialog.clearAnimation();
                    flDialogShade.clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        showAnimatorSet.start();
    }

    public void dismiss() {
        if (dialogSlideOut == null) {
            // As in show, the distance is fixed by flDialog's height at the first dismiss call.
            dialogSlideOut = ObjectAnimator.ofFloat(flDialog, "translationY", 0, flDialog.getHeight());
            dialogFadeOut = ObjectAnimator.ofFloat(flDialog, "alpha", 1f, 0f);
            shadeFadeOut = ObjectAnimator.ofFloat(flDialogShade, "alpha", 1f, 0f);
            hideAnimatorSet = new AnimatorSet();
            hideAnimatorSet.playTogether(dialogSlideOut, dialogFadeOut, shadeFadeOut);
            hideAnimatorSet.setDuration(600);
            hideAnimatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The shade goes GONE only when the 600 ms animation ends, so the dialog
                    // counts as open until then; afterwards the strip text is restored.
                    flDialogShade.setVisibility(GONE);
                    setBottomBarText(false);
                    flDialog.clearAnimation();
                    flDialogShade.clearAnimation();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        hideAnimatorSet.start();
    }

    /**
     * Returns this for chaining. A null tip or a show value other than 1 changes nothing, which
     * leaves a new bar hidden.
     */
    public BottomBar setData(BottomTip bottomTip) {
        if (bottomTip == null) {
            return this;
        }
        if (bottomTip.getShow() != 1) {
            return this;
        }
        tipContent = bottomTip.getContent();
        popUpButton = bottomTip.getPopUpButton();
        descriptionUrl = bottomTip.getDescriptionUrl();
        sourceMall = bottomTip.getSourceMall();
        if (EmptyCheckUtil.isNotEmpty(descriptionUrl)) {
            // Sets the webPageDetailType parameter of the description URL to 1 before the page is
            // opened.
            descriptionUrl = StringUtils.replaceParams(descriptionUrl, "webPageDetailType", "1");
        }
        renderTip();
        return this;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * Stops script loading in the client and drops it; later calls find it null and do nothing.
     */
    public void onDestory() {
        if (webViewClient != null) {
            webViewClient.stopJsLoad();
            webViewClient = null;
        }
    }

    // 将受检异常原样抛出，无需声明
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because T is erased the cast is unchecked, so the original Throwable is thrown as is;
        // the method never returns, and its return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }

}
