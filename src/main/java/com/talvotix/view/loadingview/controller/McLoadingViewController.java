/*
 * Drives a full-size status page inside a parent LinearLayout, switching between a loading
 * animation, a load-failed or no-network error tip, and a no-data tip. The constructor inflates
 * the layout, binds the views with ButterKnife and adds the page to the parent, then chooses the
 * no-data image and the optional animated loading image. Each show method makes one section
 * visible, hides the others, records loadingViewStatus and offsets that section using
 * getParentPaddingTop(), which measures whichever section the recorded status names. The refresh
 * button's click runs through onClick to the listener from setOnLoadingBtnClickListener.
 */
package com.talvotix.view.loadingview.controller;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasalia.aspect.AspectJFix;
import com.talvotix.R;
import com.talvotix.R2;
import com.talvotix.statusbar.ScreenUtils;
import com.talvotix.utils.AppUtils;
import com.talvotix.view.LoadingView;
import com.talvotix.view.loadingview.config.LoadingViewConfig;
import com.talvotix.view.loadingview.controller.base.LoadingViewController;
import com.library.util.ViewUtil2;
import com.quavolix.anna.client.impl.AnnaReceiver;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class McLoadingViewController extends LoadingViewController implements View.OnClickListener {

    private Context mContext;
    @BindView(R2.id.layout_loading)
    RelativeLayout mLoadingLayout;
    @BindView(R2.id.lin_loading)
    LinearLayout linLoading;
    @BindView(R2.id.ll_loading1)
    LinearLayout llLoading1;
    @BindView(R2.id.ll_loading2)
    LinearLayout llLoading2;
    @BindView(R2.id.rl_no_data_tip)
    RelativeLayout rlNoDataTip;
    @BindView(R2.id.lin_error_tip)
    LinearLayout linErrorTip;
    @BindView(R2.id.loadingLayoutFL)
    FrameLayout loadingLayoutFL;
    @BindView(R2.id.iv_error_tip)
    ImageView mIvErrorTip;
    @BindView(R2.id.iv_loading)
    ImageView ivLoading;
    @BindView(R2.id.tv_loadding_tip)
    TextView pbLoaddingTip;
    @BindView(R2.id.btn_refrush)
    Button mBtnRefrush;
    @BindView(R2.id.tv_error_tip)
    TextView tvErrorTip;
    @BindView(R2.id.tv_loading2_tip)
    TextView tvLoading2Tip;
    @BindView(R2.id.iv_no_inform)
    ImageView ivNoInform;
    @BindView(R2.id.tv_no_inform)
    TextView tvNoInform;

    /**
     * The no-data image is chosen once in initConfig and reused by every showNoData call.
     */
    private int mNoDataImg;
    /**
     * Vertical screen center, less the status bar and title heights. getParentPaddingTop treats 0
     * as not yet computed.
     */
    private int mScreenCenterY;
    private LoadingView.OnSubmitBtnClickListener mOnSubmitBtnClickListener;
    /**
     * Set only when a configured loading image yields an AnimationDrawable; whether it is null
     * decides which of the two loading blocks showLoading() uses.
     */
    private AnimationDrawable mLoadingAnim;

    public McLoadingViewController(Context context, LinearLayout parentView) {
        this.mContext = context;
        this.mParentView = parentView;
        // initView must run first, because initConfig reads the bound ivLoading.
        initView();
        initConfig();
    }

    private void initConfig() {
        try {
            if (AppUtils.isSheepOnlineApp()) {
                mNoDataImg = R.drawable.talvotix_error_nonetwork;
                int loadingImgId = LoadingViewConfig.getInstance().loadingImg;
                // A loadingImg of 0 means none was configured, leaving mLoadingAnim null. If the
                // drawable is not an AnimationDrawable, the cast throws into the catch below, and
                // mLoadingAnim also stays null.
                if (loadingImgId != 0) {
                    ivLoading.setImageResource(loadingImgId);
                    mLoadingAnim = (AnimationDrawable) ivLoading.getDrawable();
                }
            } else {
                mNoDataImg = R.drawable.talvotix_mc_no_inform;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Without a parent nothing is inflated or bound, so every view field stays null.
        if (mParentView == null) {
            return;
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.talvotix_mc_loading_layout, null);
        ButterKnife.bind(this, view);

        // The tag is false while loading and true while any result tip (failed, no network, no
        // data) is shown; every show method updates it.
        mLoadingLayout.setTag(false);
        mLoadingLayout.setFitsSystemWindows(false);
        mBtnRefrush.setOnClickListener(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mParentView.addView(view, layoutParams);
    }

    @Override
    public void showLoading() {
        setVisible();
        linLoading.setVisibility(View.VISIBLE);
        // With an animation, the second loading block is shown and the animation started unless it
        // is already running. Without one, the first block is shown instead.
        if (mLoadingAnim != null) {
            llLoading2.setVisibility(View.VISIBLE);
            llLoading1.setVisibility(View.GONE);
            if (!mLoadingAnim.isRunning()) {
                mLoadingAnim.start();
            }
        } else {
            llLoading1.setVisibility(View.VISIBLE);
            llLoading2.setVisibility(View.GONE);
        }
        linErrorTip.setVisibility(View.GONE);
        rlNoDataTip.setVisibility(View.GONE);
        mLoadingLayout.setTag(false);
        // 1: loading
        this.loadingViewStatus = 1;

        // Runs after the status is set to 1 so getParentPaddingTop() measures the loading section.
        // Here the offset is applied as top padding, whereas the tips use a top margin.
        linLoading.setPadding(0, getParentPaddingTop(), 0, 0);
    }

    @Override
    public void showLoadFailed() {
        setVisible();
        linErrorTip.setVisibility(View.VISIBLE);
        mIvErrorTip.setImageResource(R.drawable.talvotix_error_nonetwork);
        ViewUtil2.setTextOrEmpty(tvErrorTip, mContext.getString(R.string.talvotix_mc_load_failed));
        linLoading.setVisibility(View.GONE);
        rlNoDataTip.setVisibility(View.GONE);
        mLoadingLayout.setTag(true);
        // 3: load failed
        loadingViewStatus = 3;

        // The cast requires linErrorTip to sit inside a RelativeLayout. The margin is computed
        // after status 3 is recorded, so the error tip is the section measured.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linErrorTip.getLayoutParams();
        layoutParams.topMargin = getParentPaddingTop();
        // Stops the animation so it does not keep running behind the error tip; showNoNetwork and
        // showNoData end the same way.
        stopLoadingAnim();
    }

    @Override
    public void showNoNetwork() {
        setVisible();
        linErrorTip.setVisibility(View.VISIBLE);
        mIvErrorTip.setImageResource(R.drawable.talvotix_error_nonetwork);
        ViewUtil2.setTextOrEmpty(tvErrorTip, mContext.getString(R.string.talvotix_mc_load_no_network));
        linLoading.setVisibility(View.GONE);
        rlNoDataTip.setVisibility(View.GONE);
        mLoadingLayout.setTag(true);
        // 2: no network
        loadingViewStatus = 2;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linErrorTip.getLayoutParams();
        layoutParams.topMargin = getParentPaddingTop();
        stopLoadingAnim();
    }

    @Override
    public void showNoData() {
        // showNoData() and showNoInform() both delegate to showNoData(String) and differ only in
        // the message.
        showNoData(mContext.getResources().getString(R.string.talvotix_mc_load_no_data));
    }

    @Override
    public void showNoInform() {
        showNoData(mContext.getResources().getString(R.string.talvotix_mc_load_message_no_inform));
    }

    @Override
    public void showNoData(String str) {
        setVisible();
        rlNoDataTip.setVisibility(View.VISIBLE);
        // The image is mNoDataImg, fixed at construction, so only the text changes between calls.
        ivNoInform.setImageResource(mNoDataImg);
        ViewUtil2.setTextOrEmpty(tvNoInform, str);
        linLoading.setVisibility(View.GONE);
        linErrorTip.setVisibility(View.GONE);
        mLoadingLayout.setTag(true);
        // 4: no data
        loadingViewStatus = 4;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlNoDataTip.getLayoutParams();
        layoutParams.topMargin = getParentPaddingTop();
        stopLoadingAnim();
    }

    private int getParentPaddingTop() {
        int statusHeight = 0;

        try {
            // 全局设置了parentPaddingTop则使用，否则根据当前状态页的测量高度计算
            if (this.parentPaddingTop != 0) {
                return parentPaddingTop;
            } else {
                double viewHeight = 0;
                // 获取当前状态页的高度
                switch (loadingViewStatus) {
                    case 1:
                        // measure(0, 0) passes an UNSPECIFIED spec, so the height is the section's
                        // natural content height, not its laid-out height.
                        loadingLayoutFL.measure(0, 0);
                        viewHeight = loadingLayoutFL.getMeasuredHeight();
                        break;
                    case 4:
                        rlNoDataTip.measure(0, 0);
                        viewHeight = rlNoDataTip.getMeasuredHeight();
                        break;
                    case 2:
                    case 3:
                        linErrorTip.measure(0, 0);
                        viewHeight = linErrorTip.getMeasuredHeight();
                        break;
                }
                // The center is computed here, with no title height, if setScreenCenterY was never
                // called. Example: a 2000px screen with a 60px status bar gives 1000 - 60 = 940,
                // and a 300px tip then gets 940 - 150 = 790 as its top. A status outside 1 to 4
                // measures nothing, so the section's top is the center itself.
                if (mScreenCenterY == 0) {
                    setScreenCenterY(0);
                }
                statusHeight = 0;
                // 该状态页的顶部应该在屏幕中心Y - 自身高度/2
                return (int) (mScreenCenterY - viewHeight / 2 - statusHeight);
            }
        } catch (Exception e) {
            // On any exception the offset falls back to 0, which places the section at the top.
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 刷新
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // The receiver can claim the click. When onMethodEnter returns true, onIntercept is called
        // and the method returns without the refresh handling or onMethodExit.
        try {
            if (AnnaReceiver.onMethodEnter("com.talvotix.view.loadingview.controller.McLoadingViewController", this,
                    "onClick", new Object[]{v}, "V")) {
                AnnaReceiver.onIntercept("com.talvotix.view.loadingview.controller.McLoadingViewController", this,
                        "onClick", new Object[]{v}, "V");
                return;
            }
            // Otherwise a join point for this call is built from ajc$tjp_0, packed with this and v
            // into a closure, and passed to AspectJFix. The refresh logic itself is in
            // onClick_aroundBody0.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, v);
            AspectJFix.getInstance().fixAliBcPrivacyClick(new McLoadingViewController$AjcClosure1(new Object[]{this, v, joinPoint}).linkClosureAndJoinPoint(69648));
            AnnaReceiver.onMethodExit("com.talvotix.view.loadingview.controller.McLoadingViewController", this,
                    "onClick", new Object[]{v}, "V");
        } catch (Throwable throwable) {
            // Anything thrown by the receiver or the handler reaches the caller instead of being
            // swallowed here.
            throw sneakyThrow(throwable);
        }
    }

    static final void onClick_aroundBody0(McLoadingViewController controller, View v, JoinPoint joinPoint) {
        // Only the refresh button reaches the listener, and only when a listener has been set.
        if (v.getId() == R.id.btn_refrush && controller.mOnSubmitBtnClickListener != null) {
            controller.mOnSubmitBtnClickListener.onLoadingSubmitBtnClick();
        }
    }

    @Override
    public LinearLayout getLoadingView() {
        return linLoading;
    }

    @Override
    public void setScreenCenterY(int titleHeight) {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(mContext);
        mScreenCenterY = (int) (ScreenUtils.getRealScreenHeight(mContext) / 2.0f - statusBarHeight - titleHeight);
    }

    private void stopLoadingAnim() {
        if (mLoadingAnim != null && mLoadingAnim.isRunning()) {
            mLoadingAnim.stop();
        }
    }

    // 设置加载视图控制器的背景颜色
    @Override
    public void setLoadingViewRootBg(int colorRes) {
        try {
            // A failed color lookup is printed and ignored, leaving the previous background in
            // place; setLoadingPageBg behaves the same.
            mLoadingLayout.setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置loading动画背景颜色
    @Override
    public void setLoadingPageBg(int colorRes) {
        try {
            linLoading.setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置提示文字颜色
    @Override
    public void setDescFontColor(int colorRes) {
        // Applies one value to all four texts: the no-data tip, the error tip and both loading
        // tips.
        tvNoInform.setTextColor(colorRes);
        tvErrorTip.setTextColor(colorRes);
        pbLoaddingTip.setTextColor(colorRes);
        tvLoading2Tip.setTextColor(colorRes);
    }

    @Override
    public void setLoadingBackgroundColor(int colorRes) {
        // Unlike setLoadingPageBg, a failed color lookup here is not caught.
        linLoading.setBackgroundColor(ContextCompat.getColor(mContext, colorRes));
    }

    @Override
    public void setOnLoadingBtnClickListener(LoadingView.OnSubmitBtnClickListener onSubmitBtnClickListener) {
        this.mOnSubmitBtnClickListener = onSubmitBtnClickListener;
    }

    @Override
    public void showAppAuth(String icon, String desc, String action) {

    }

    @Override
    public void setRootViewFitsSystemWindows(boolean fitsSystemWindows) {
        // The null check covers the case where initView had no parent and left mLoadingLayout
        // unbound.
        if (mLoadingLayout != null) {
            mLoadingLayout.setFitsSystemWindows(fitsSystemWindows);
        }
    }

    @Override
    public void setLoadingViewStatus(int loadingViewStatus) {
        // After the base class records the status, status 0 also halts the loading animation.
        super.setLoadingViewStatus(loadingViewStatus);
        // 0: loaded
        if (loadingViewStatus == 0) {
            stopLoadingAnim();
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static description of onClick's execution that each click's join point is built from.
     * ajc$preClinit fills it in from the static initializer before any instance exists.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0 = null;

    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("McLoadingViewController.java", McLoadingViewController.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.talvotix.view.loadingview.controller.McLoadingViewController", "android.view.View", "v", "", "void"), 253);
    }

    static {
        ajc$preClinit();
    }

}
