/*
 * Inflates a loading/empty-state layout into a caller-supplied LinearLayout and switches it
 * between mutually exclusive panels: progress, a shared tip panel (load failed, no data, no
 * network, app auth), no goods, no order detail, no inform, and search tips. The constructor
 * stores the context, parent and params, then initView inflates, binds the views, wires click
 * listeners and applies the params through handleParams. Each show method calls setVisible, hides
 * every other panel and fills the chosen one. Some record their state through
 * setLoadingViewStatus, which also toggles the default title bar and status bar text colour.
 * Others assign loadingViewStatus directly, leaving the title untouched. Button taps are forwarded
 * to the two listener fields.
 */
package com.talvotix.view.loadingview.controller;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talvotix.R;
import com.talvotix.utils.kotlinext.AppExtKtKt;
import com.talvotix.utils.kotlinext.ViewExtKtKt;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.talvotix.view.loadingview.config.LoadingViewParams;
import com.talvotix.view.loadingview.controller.base.LoadingViewController;
import com.talvotix.view.loadingview.view.IFhLoadingView;
import com.library.util.DensityUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.library.util.ViewUtil2;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.DeviceUtils;

/**
 * <pre>
 *     desc   : 加载Controller
 * </pre>
 */
public class FhLoadingViewController extends LoadingViewController implements View.OnClickListener, IFhLoadingView {

    @BindView(R.id.loadingLayout)
    RelativeLayout mLoadingLayout;//加载图片布局
    @BindView(R.id.iv_background)
    ImageView mImageView;//加載圖片
    @BindView(R.id.rl_image_text_desc)
    TextView mTextView;//加載描述
    @BindView(R.id.progress)
    View mProgress;//轉圈動畫
    @BindView(R.id.tv)
    TextView mTextViewSecondTip;//加載描述2
    @BindView(R.id.btn_action)
    Button mBtnAction;//加載失敗後重新刷新btn
    /**
     * Text under the spinner; during loading its text is cleared and loadingWord is drawn above it
     * instead.
     */
    @BindView(R.id.pb_loadding_tip)
    TextView pbLoaddingTip;
    @BindView(R.id.linLoading)
    LinearLayout linLoading;
    @BindView(R.id.fl_no_goods_loading_tip)
    FrameLayout flNoGoodsLoadingTip;
    @BindView(R.id.fl_no_order_detail_loading_tip)
    FrameLayout flNoOrderDetailLoadingTip;
    @BindView(R.id.linLoadingTip)
    LinearLayout linLoadingTip;
    @BindView(R.id.iv_no_inform)
    ImageView ivNoInform;
    @BindView(R.id.tv_no_inform)
    TextView tvNoInform;
    @BindView(R.id.rl_no_inform_tip)
    RelativeLayout rlNoInformTip;
    @BindView(R.id.iv_search_loading)
    ImageView ivSearchLoading;
    @BindView(R.id.tv_search_text_tip)
    TextView tvSearchTextTip;
    @BindView(R.id.linKeyWord)
    LinearLayout linKeyWord;
    @BindView(R.id.btnReSearch)
    Button btnReSearch;
    @BindView(R.id.tvSerachKeyword)
    TextView tvSerachKeyword;
    @BindView(R.id.rl_search_loading_tip)
    RelativeLayout rlSearchLoadingTip;
    @BindView(R.id.fbldLlRoot)
    View fbldLlRoot;
    @BindView(R.id.fbldVFixStatusbar)
    View fbldVFixStatusbar;
    @BindView(R.id.ivBackBlack)
    View ivBackBlack;
    @BindView(R.id.loading_layout_ll)
    LinearLayout loadingLayoutLL;

    /**
     * Used to resolve strings and colours and, when it is an Activity, to finish it or change its
     * status bar.
     */
    Context mContext;
    private LoadingViewParams loadingViewParams;
    private LoadingView.OnSubmitBtnClickListener mOnSubmitBtnClickListener;
    /**
     * Built once in initView with bounds equal to its intrinsic size, because setCompoundDrawables
     * draws a drawable only within the bounds already set on it.
     */
    private Drawable loadingWord;
    private LoadingView.OnReSearchClickListener mOnReSearchClickListener;

    /**
     * Any failure, such as an unknown resource id, is printed and leaves the current image in
     * place.
     */
    public void setIvNoInformImg(int resourceId) {
        try {
            ivNoInform.setImageResource(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null or empty string leaves the previous text unchanged.
     */
    public void setTvNoInformText(String strText) {
        if (EmptyCheckUtil.isNotEmpty(strText)) {
            tvNoInform.setText(strText);
        }
    }

    /**
     * The cast requires ivNoInform to sit in a RelativeLayout; if it does not, the exception is
     * printed and nothing changes. The margin is written into the existing params object without
     * calling setLayoutParams.
     */
    public void setIvNoInformTopMargin(int pixel) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivNoInform.getLayoutParams();
            layoutParams.topMargin = pixel;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTvNoInformTopMargin(int pixel) {
        try {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvNoInform.getLayoutParams();
            layoutParams.topMargin = pixel;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the sibling setters there is no try/catch, so a parent that is not a LinearLayout
     * makes the cast throw to the caller.
     */
    public void setTvLoadingTopMargin(int pixel) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTextView.getLayoutParams();
        layoutParams.topMargin = pixel;
    }

    public void setNoNetImageVisibility(int visibility) {
        mImageView.setVisibility(visibility);
    }

    /**
     * colorId is a colour resource id resolved through ContextCompat; an unknown id throws, and
     * the exception is printed and swallowed.
     */
    @Override
    public void setLoadingPageBg(int colorId) {
        try {
            linLoading.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLoadingViewRootBg(int colorId) {
        try {
            mLoadingLayout.setBackgroundColor(ContextCompat.getColor(mContext, colorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mParentView is a field of the base controller and must be set before initView, which returns
     * early when it is null.
     */
    public FhLoadingViewController(Context context, LinearLayout parentView, @NonNull LoadingViewParams loadingViewParams) {
        mContext = context;
        mParentView = parentView;
        this.loadingViewParams = loadingViewParams;
        initView();
    }

    private void initView() {
        // With no parent nothing is inflated or bound, so every @BindView field stays null.
        if (mParentView == null) return;
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.talvotix_loading_layout, null);
        // Binding must come before the listener wiring and handleParams below, since both use the
        // bound fields.
        ButterKnife.bind(this, rootView);
        // In the test environment the whole root gets a red background.
        if (ConfigManager.isTestEnvironment(AppContextHolder.getContext())) {
            rootView.setBackgroundResource(R.color.red_d);
        }
        btnReSearch.setOnClickListener(this);
        tvSerachKeyword.setOnClickListener(this);

        // The tag is a Boolean written by the show methods: TRUE after failure, no data and no
        // network, FALSE while loading and for app auth.
        mLoadingLayout.setTag(Boolean.FALSE);
        mLoadingLayout.setOnClickListener(this);
        mBtnAction.setOnClickListener(this);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Added with MATCH_PARENT in both directions so the loading page covers the parent.
        mParentView.addView(rootView, layoutParams);
        loadingWord = ContextCompat.getDrawable(AppContextHolder.getApplication(), R.drawable.loading_word);
        loadingWord.setBounds(0, 0, loadingWord.getIntrinsicWidth(), loadingWord.getIntrinsicHeight());
        handleParams(rootView, loadingViewParams);
    }

    /**
     * 处理不同的参数
     */
    @Override
    public void handleParams(View rootView, LoadingViewParams loadingParams) {
        // Height is read before the null check because both branches below may need it.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(AppContextHolder.getContext());
        if (rootView != null && loadingParams != null) {
            if (loadingParams.isHomeAndImmersion()) {
                // The status bar height goes through dpToPx, and 52 + 100 is then added, so
                // immersive home pages push both images below the status bar and a title area.
                int marginTopDp = DeviceUtils.dpToPx(AppContextHolder.getContext(), statusBarHeight) + 52 + 100;
                ViewExtKtKt.setMargin(mImageView, -1, marginTopDp, -1, -1);
                ViewExtKtKt.setMargin(ivSearchLoading, -1, marginTopDp, -1, -1);
            } else {
                // Non-immersive pages use a fixed top margin of 100 for both images; -1 is passed
                // for the other three sides.
                ViewExtKtKt.setMargin(mImageView, -1, 100, -1, -1);
                ViewExtKtKt.setMargin(ivSearchLoading, -1, 100, -1, -1);
            }

            // With the default title, its background is set, the spacer view is sized to the
            // status bar height, and the back icon finishes the host Activity; if the context is
            // not an Activity, the tap does nothing.
            if (loadingParams.isUseDefaultTitle()) {
                fbldLlRoot.setBackgroundResource(R.color.talvotix_F3F4F5);
                ViewExtKtKt.setHeight(fbldVFixStatusbar, statusBarHeight);
                ivBackBlack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mContext instanceof Activity) {
                            ((Activity) mContext).finish();
                        }
                    }
                });
            } else {
                // Without the default title, the title root is hidden at once, and the status bar
                // text colour may be restored.
                hideDefaultTitle(loadingParams);
            }
        }
    }


    @Override
    public LinearLayout getLoadingView() {
        return linLoading;
    }

    @Override
    public void showLoadFailed() {
        // The cast selects the String overload; a bare null would be ambiguous between overloads.
        showLoadFailed((String) null);
    }

    @Override
    public void showLoadFailed(String message) {
        // Every tip-style state repeats the same pattern: hide the progress and all other panels,
        // then show linLoadingTip with an image, two texts and a button.
        setVisible();
        linLoading.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        pbLoaddingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        linLoadingTip.setVisibility(View.VISIBLE);
        rlSearchLoadingTip.setVisibility(View.GONE);

        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageResource(R.drawable.error_nodata);
        mTextView.setVisibility(View.VISIBLE);
        mTextViewSecondTip.setVisibility(View.VISIBLE);
        mBtnAction.setVisibility(View.VISIBLE);
        // The button label is fixed to the refresh string; its tap reaches
        // mOnSubmitBtnClickListener through onClick.
        mBtnAction.setText(mContext.getString(R.string.talvotix_load_refresh));
        ViewUtil2.setTextOrEmpty(mTextView, mContext.getString(R.string.talvotix_load_failed));
        ViewUtil2.setTextOrEmpty(mTextViewSecondTip, mContext.getString(R.string.talvotix_load_failed_second_tip));
        mLoadingLayout.setTag(Boolean.TRUE);
        // Goes through setLoadingViewStatus, so status 3 also shows the default title when the
        // params ask for it.
        setLoadingViewStatus(3);
    }

    @Override
    public void showNoData() {
        // Fills both the title and the second tip with default strings.
        showNoData(mContext.getString(R.string.talvotix_load_no_data), mContext.getString(R.string.talvotix_load_failed_second_tip));
    }

    @Override
    public void showNoData(String message) {
        // A null title hides the first text line, so only the message line is shown.
        showNoData(null, message);
    }

    /**
     * Each text view is shown only when its string is non-empty; for example showNoData("", "x")
     * hides the title line and shows "x" below the image.
     */
    public void showNoData(String title, String message) {
        setVisible();
        linLoading.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        pbLoaddingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        linLoadingTip.setVisibility(View.VISIBLE);
        rlSearchLoadingTip.setVisibility(View.GONE);

        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageResource(R.drawable.error_nodata);
        mBtnAction.setVisibility(View.VISIBLE);
        mBtnAction.setText(mContext.getString(R.string.talvotix_load_refresh));
        mTextView.setVisibility(EmptyCheckUtil.isNotEmpty(title)?View.VISIBLE : View.GONE);
        ViewUtil2.setTextOrEmpty(mTextView, title);
        mTextViewSecondTip.setVisibility(EmptyCheckUtil.isNotEmpty(message)? View.VISIBLE : View.GONE);
        ViewUtil2.setTextOrEmpty(mTextViewSecondTip, message);

        mLoadingLayout.setTag(Boolean.TRUE);
        // Status 4 goes through setLoadingViewStatus, so the title bar is shown as for the other
        // error states.
        setLoadingViewStatus(4);
    }

    @Override
    public void showNoNetwork() {
        setVisible();
        linLoading.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        pbLoaddingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        linLoadingTip.setVisibility(View.VISIBLE);
        rlSearchLoadingTip.setVisibility(View.GONE);

        mImageView.setVisibility(View.VISIBLE);
        // Same tip panel as the failure state, but with the no-network image and strings, and
        // status 2.
        mImageView.setImageResource(R.drawable.talvotix_error_nonetwork);
        mTextView.setVisibility(View.VISIBLE);
        mTextViewSecondTip.setVisibility(View.VISIBLE);
        mBtnAction.setVisibility(View.VISIBLE);
        mBtnAction.setText(mContext.getString(R.string.talvotix_load_refresh));
        ViewUtil2.setTextOrEmpty(mTextView, mContext.getString(R.string.talvotix_load_no_network));
        ViewUtil2.setTextOrEmpty(mTextViewSecondTip, mContext.getString(R.string.talvotix_load_no_network_second_tip));

        mLoadingLayout.setTag(Boolean.TRUE);
        setLoadingViewStatus(2);
    }

    @Override
    public void showLoading() {
        setVisible();
        // Only the spinner block is visible; the tip text is cleared and the loadingWord drawable
        // is placed above it.
        linLoading.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        pbLoaddingTip.setVisibility(View.VISIBLE);
        linLoadingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        rlSearchLoadingTip.setVisibility(View.GONE);

        pbLoaddingTip.setText("");
        pbLoaddingTip.setCompoundDrawables(null, loadingWord, null, null);
        mLoadingLayout.setTag(Boolean.FALSE);
        // Assigned directly rather than through setLoadingViewStatus, so the title bar and status
        // bar colour keep their previous state while loading.
        loadingViewStatus = 1;
    }

    /**
     * Same as showLoading, then, for a positive top, loadingLayoutLL gets a fresh MATCH_PARENT ×
     * WRAP_CONTENT params object with a bottom margin derived from top.
     */
    @Override
    public void showLoading(int top) {
        setVisible();
        linLoading.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        pbLoaddingTip.setVisibility(View.VISIBLE);
        linLoadingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        rlSearchLoadingTip.setVisibility(View.GONE);

        pbLoaddingTip.setText("");
        pbLoaddingTip.setCompoundDrawables(null, loadingWord, null, null);
        mLoadingLayout.setTag(Boolean.FALSE);
        loadingViewStatus = 1;

        if (top > 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            int marginPx = DensityUtil.dip2px(mContext, top);
            // Margins above 50 px get an extra 50: a converted value of 40 stays 40, while 60
            // becomes 110.
            if (marginPx > 50) {
                marginPx = marginPx + 50;
            }
            layoutParams.setMargins(0, 0, 0, marginPx);
            loadingLayoutLL.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置加载描述的颜色
     */
    @Override
    public void setDescFontColor(int color) {
        // Takes a colour value, not a resource id, and applies it to the second tip, the no-inform
        // text and the loading tip.
        mTextViewSecondTip.setTextColor(color);
        tvNoInform.setTextColor(color);
        pbLoaddingTip.setTextColor(color);
    }

    /**
     * Positions the spinner block so its bottom edge falls near offset pixels from the top of its
     * parent.
     */
    @Override
    public void showLoadingOffset(int offset) {
        setVisible();
        linLoading.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.VISIBLE);
        pbLoaddingTip.setVisibility(View.VISIBLE);
        linLoadingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        rlSearchLoadingTip.setVisibility(View.GONE);

        pbLoaddingTip.setText("");
        pbLoaddingTip.setCompoundDrawables(null, loadingWord, null, null);
        mLoadingLayout.setTag(Boolean.FALSE);
        loadingViewStatus = 1;
        if (offset > 0) {
            // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the block's
            // natural content height before layout.
            loadingLayoutLL.measure(0, 0);//通知View自己计算大小
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) loadingLayoutLL.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            int height = loadingLayoutLL.getMeasuredHeight();// 获取loadingLayout高度
            LogUtil.d("LoadingView==>height:" + height);
            // Top margin is offset minus that height: for offset 300 and height 120 the block
            // starts 180 px down, ending at 300.
            layoutParams.setMargins(0, offset - height, 0, 0);
            loadingLayoutLL.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only the no-goods frame is shown; neither the status nor the tag is changed.
     */
    @Override
    public void showNoGoodsData() {
        setVisible();
        linLoading.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        pbLoaddingTip.setVisibility(View.GONE);
        linLoadingTip.setVisibility(View.GONE);
        rlSearchLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the order-detail frame and sets its inner image; if the child is missing or not an
     * ImageView, the error is ignored and the frame keeps its layout image.
     */
    public void showNoOrderDetailData() {
        setVisible();
        linLoading.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        pbLoaddingTip.setVisibility(View.GONE);
        linLoadingTip.setVisibility(View.GONE);
        rlSearchLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.VISIBLE);

        try {
            ImageView imageView = (ImageView) flNoOrderDetailLoadingTip.findViewById(R.id.iv_fl_no_order_detail);
            imageView.setImageResource(R.drawable.no_order_detail);
        } catch (Throwable throwable) {
            /* ignored */
        }
    }

    /**
     * Shows only the no-inform panel; status 8 is assigned directly, so the title bar is left as
     * it was.
     */
    @Override
    public void showNoInform() {
        setVisible();
        linLoading.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        pbLoaddingTip.setVisibility(View.GONE);
        linLoadingTip.setVisibility(View.GONE);
        rlSearchLoadingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.VISIBLE);
        loadingViewStatus = 8;
    }

    /**
     * Search tip panel with both the re-search button and the keyword row hidden; the keyword goes
     * into the tip text through setTextOrHide. Status 5 is assigned directly.
     */
    @Override
    public void showSearchNoResult(String keyword) {
        setVisible();
        linLoading.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        pbLoaddingTip.setVisibility(View.GONE);
        linLoadingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        rlSearchLoadingTip.setVisibility(View.VISIBLE);
        btnReSearch.setVisibility(View.GONE);
        linKeyWord.setVisibility(View.GONE);
        ViewUtil2.setTextOrHide(tvSearchTextTip, keyword);
        loadingViewStatus = 5;
    }

    /**
     * Same panel as showSearchNoResult, but with the re-search button visible and status 6.
     */
    @Override
    public void showSearchNotSupportLink(String keyword) {
        setVisible();
        linLoading.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        pbLoaddingTip.setVisibility(View.GONE);
        linLoadingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        rlSearchLoadingTip.setVisibility(View.VISIBLE);
        btnReSearch.setVisibility(View.VISIBLE);
        linKeyWord.setVisibility(View.GONE);
        ViewUtil2.setTextOrHide(tvSearchTextTip, keyword);
        loadingViewStatus = 6;
    }

    /**
     * Reuses the tip panel with caller-supplied texts and button label. The tag is FALSE, unlike
     * the failure states, and status 9 goes through setLoadingViewStatus.
     */
    @Override
    public void showAppAuth(String message, String jumpMsg, String jumpBtnText) {
        setVisible();
        linLoading.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        pbLoaddingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        linLoadingTip.setVisibility(View.VISIBLE);
        rlSearchLoadingTip.setVisibility(View.GONE);

        mImageView.setVisibility(View.VISIBLE);
        mImageView.setImageResource(R.drawable.talvotix_icon_app_auth);
        mTextView.setVisibility(View.VISIBLE);
        mTextViewSecondTip.setVisibility(View.VISIBLE);
        mBtnAction.setVisibility(View.VISIBLE);
        mBtnAction.setText(jumpBtnText);
        ViewUtil2.setTextOrEmpty(mTextView, message);
        ViewUtil2.setTextOrEmpty(mTextViewSecondTip, jumpMsg);

        mLoadingLayout.setTag(Boolean.FALSE);
        setLoadingViewStatus(9);
    }

    /**
     * A non-empty keyword shows a tappable keyword row, whose text is passed to
     * onReSearchTextClick. Otherwise the re-search button is shown instead. Status 7 is assigned
     * directly.
     */
    @Override
    public void showSearchNotSupportTbPwd(String message, String keyword) {
        setVisible();
        linLoading.setVisibility(View.GONE);
        mProgress.setVisibility(View.GONE);
        pbLoaddingTip.setVisibility(View.GONE);
        linLoadingTip.setVisibility(View.GONE);
        flNoGoodsLoadingTip.setVisibility(View.GONE);
        flNoOrderDetailLoadingTip.setVisibility(View.GONE);
        rlNoInformTip.setVisibility(View.GONE);
        rlSearchLoadingTip.setVisibility(View.VISIBLE);
        if (EmptyCheckUtil.isNotEmpty(keyword)) {
            btnReSearch.setVisibility(View.GONE);
            linKeyWord.setVisibility(View.VISIBLE);
            ViewUtil2.setTextOrHide(tvSerachKeyword, keyword);
        } else {
            btnReSearch.setVisibility(View.VISIBLE);
            linKeyWord.setVisibility(View.GONE);
        }
        ViewUtil2.setTextOrHide(tvSearchTextTip, message);
        loadingViewStatus = 7;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each branch checks its listener for null, so taps before a
        // listener is set are dropped.
        int i = v.getId();
        if (i == R.id.btn_action) {
            if (mOnSubmitBtnClickListener != null) {
                mOnSubmitBtnClickListener.onLoadingSubmitBtnClick();
            }

        } else if (i == R.id.btnReSearch) {
            if (mOnReSearchClickListener != null) {
                mOnReSearchClickListener.onReSearchBtnClick();
            }

        } else if (i == R.id.tvSerachKeyword) {
            // Reads the keyword from the view at tap time, so it reflects the latest
            // showSearchNotSupportTbPwd call.
            if (mOnReSearchClickListener != null && tvSerachKeyword.getText() != null) {

                mOnReSearchClickListener.onReSearchTextClick(tvSerachKeyword.getText().toString());
            }
        }
    }

    @Override
    public void setOnLoadingBtnClickListener(LoadingView.OnSubmitBtnClickListener l) {
        mOnSubmitBtnClickListener = l;
    }

    @Override
    public void setOnReSearchBtnClickListener(LoadingView.OnReSearchClickListener l) {
        mOnReSearchClickListener = l;
    }

    @Override
    public void setLoadingBackgroundColor(int color) {
        // Takes a colour resource id like setLoadingPageBg, but without a try/catch, so an unknown
        // id throws to the caller.
        linLoading.setBackgroundColor(ContextCompat.getColor(mContext, color));
    }

    /**
     * 根据不同的页面状态来设置title栏
     */
    @Override
    public void setLoadingViewStatus(int status) {
        // The base class records the status first; then status 0 hides the default title and every
        // other value shows it.
        super.setLoadingViewStatus(status);
        if (status == 0) {
            hideDefaultTitle(loadingViewParams);
        } else {
            showDefaultTitle(loadingViewParams);
        }
    }

    /**
     * Always hides the title root. If either params flag is set, it restores the status bar text
     * colour from the params.
     */
    private void hideDefaultTitle(LoadingViewParams loadingViewParams) {
        fbldLlRoot.setVisibility(View.GONE);
        if (loadingViewParams != null) {
            if (loadingViewParams.isUseDefaultTitle()) {
                recoverStatusBarTextColor(loadingViewParams);
            } else if (loadingViewParams.isHomeAndImmersion()) {
                recoverStatusBarTextColor(loadingViewParams);
            }
        }
    }

    /**
     * Only the default-title flag makes the title root visible; the immersive home flag alone
     * changes just the status bar text colour.
     */
    private void showDefaultTitle(LoadingViewParams loadingViewParams) {
        if (loadingViewParams != null) {
            if (loadingViewParams.isUseDefaultTitle()) {
                fbldLlRoot.setVisibility(View.VISIBLE);
                changeStatusBarTextColor(loadingViewParams);
            } else if (loadingViewParams.isHomeAndImmersion()) {
                changeStatusBarTextColor(loadingViewParams);
            }
        }
    }

    private void recoverStatusBarTextColor(LoadingViewParams loadingViewParams) {
        // A value of 0 means the status bar is left alone. Otherwise light status bar mode is set
        // exactly when the value is 1; for example, 2 turns it off.
        if (loadingViewParams.getDefaultStatusBarTextColor() != 0) {
            if (mContext instanceof Activity) {
                AppExtKtKt.setAndroidNativeLightStatusBar((Activity) mContext, loadingViewParams.getDefaultStatusBarTextColor() == 1);
            }
        }
    }

    private void changeStatusBarTextColor(LoadingViewParams loadingViewParams) {
        // Any non-zero setting switches the status bar to light mode, whatever the stored value
        // is, and only when the context is an Activity.
        if (loadingViewParams.getDefaultStatusBarTextColor() != 0) {
            if (mContext instanceof Activity) {
                AppExtKtKt.setAndroidNativeLightStatusBar((Activity) mContext, true);
            }
        }
    }

    /**
     * 调整图标的距离顶部的距离
     */
    public void addImageTopMargin(int dpTop) {
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        LinearLayout.LayoutParams layoutParams1;
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
        } else {
            layoutParams1 = new LinearLayout.LayoutParams(layoutParams);
        }
        // Adds dpTop to the current top margin as given, with no unit conversion: a margin of 20
        // with dpTop 10 becomes 30.
        layoutParams1.topMargin = layoutParams1.topMargin + dpTop;
    }

    /**
     * 可以设置rootView的顶部padding
     */
    @Override
    public void setRootViewFitsSystemWindows(boolean fitsSystemWindows) {
        // The null check covers a controller built without a parent, whose views were never bound.
        if (mLoadingLayout != null) {
            mLoadingLayout.setFitsSystemWindows(fitsSystemWindows);
        }
    }
}
