/*
 * Drives a browser screen's custom title bar and the system status bar above it. The constructor
 * looks up the bar's views in the given root view and, when a listener is given, attaches that one
 * listener to the four tappable areas. initTopBar then reads CommonBrowserParams to set
 * visibility, transparency, icons, status bar colour and how content lines up. A bar counts as
 * transparent only when NetworkUtils reports support and the bar is either transparent or hidden.
 * initStatusBarFix records a status bar mode in mStatusBarColor, and switchTopbar reads it when
 * handlerChangeTopBar later switches between the opaque and transparent looks.
 */
package com.talvotix.webclient.helper;

import android.app.Activity;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.utils.DisplayUtil;
import com.talvotix.R;
import com.talvotix.entity.CommonBrowserParams;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.ViewUtil;
import com.talvotix.utils.kotlinext.HttpParamUtilsExtKtKt;
import com.talvotix.utils.statusbar.StatusBarUtil;
import com.talvotix.view.LoadingView;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.NetworkUtils;

public class FhWebTopBarHelper {
    private Activity mActivity;
    private View mCommonBrowserTopBar;//标题栏
    private ConstraintLayout mClTitleBarParent;//标题栏父容器
    private ProgressBar mProgressBar;//进度条
    private FrameLayout mFlContentContainer;//内容容器
    private LoadingView mLoadingView;//loading/错误缺省显示
    private View mStatusBarFix;//状态栏填充容器
    private FrameLayout mFlTopBarBlack;//标题栏返回按钮父容器
    private ImageView mIvTopBarBack;//标题栏返回按钮
    private ImageView mIvTopBarBackWhite;//标题栏白色返回按钮
    private FrameLayout mFlTopBarClose;//标题栏关闭按钮父容器
    private ImageView mIvTopBarClose;//标题栏关闭按钮
    private ImageView mIvTopBarCloseWhite;//标题栏白色关闭按钮
    private TextView mTvTopBarRightTextBtn;//标题栏文字右侧按钮
    private FrameLayout mFlTopBarRightImgBtn;//标题栏图片右侧按钮
    private TextView mTvTopBarTitle;//标题栏标题
    private CommonBrowserParams mParams;
    private View.OnClickListener mListener;
    private boolean mIsShowTitleBar = true;//是否显示titlebar，默认true
    private boolean mIsTransparentTopBar = false;//是否是透明titlebar

    protected boolean statusBarWhiteColor = false;//状态栏字体是否为白色
    /**
     * The default of 1 equals STATUS_BAR_FIX_COLOR, so switchTopbar uses half alpha until
     * initStatusBarFix runs and overwrites this value.
     */
    private int mStatusBarColor = 1;//状态栏颜色 1 半透明，2 全透明
    private static final int STATUS_BAR_FIX_COLOR = 1; //浅色
    private static final int STATUS_BAR_WHITE = 2; //白色
    /**
     * Zero means opaque and any non-zero value means transparent, where supported. initTopBar
     * seeds it from the params, and handlerChangeTopBar compares new types against it.
     */
    private int mCurTopbarType = 0;//当前topbar类型
    private int mStatusHeight;//状态栏高度

    public FhWebTopBarHelper(Activity activity, View rootView, CommonBrowserParams params, View.OnClickListener listener) {
        mActivity = activity;
        mParams = params;
        mListener = listener;
        findViewById(rootView);
    }

    private void findViewById(View rootView) {
        // With a null root, every view field stays null, so later calls that dereference a view
        // throw; initTopBar catches and prints such an exception.
        if (rootView == null) return;
        mCommonBrowserTopBar = rootView.findViewById(R.id.common_browser_top_bar);
        mClTitleBarParent = rootView.findViewById(R.id.cl_title_bar_parent);
        mProgressBar = rootView.findViewById(R.id.progress_bar);
        mFlContentContainer = rootView.findViewById(R.id.fl_content_container);
        mLoadingView = rootView.findViewById(R.id.common_loading_view);
        mStatusBarFix = rootView.findViewById(R.id.v_status_bar_fix);
        mFlTopBarBlack = rootView.findViewById(R.id.fl_top_bar_black);
        mIvTopBarBack = rootView.findViewById(R.id.iv_top_bar_back);
        mIvTopBarBackWhite = rootView.findViewById(R.id.iv_top_bar_back_white);
        mFlTopBarClose = rootView.findViewById(R.id.fl_top_bar_close);
        mIvTopBarClose = rootView.findViewById(R.id.iv_top_bar_close);
        mIvTopBarCloseWhite = rootView.findViewById(R.id.iv_top_bar_close_white);
        mTvTopBarRightTextBtn = rootView.findViewById(R.id.tv_top_bar_right_text_btn);
        mFlTopBarRightImgBtn = rootView.findViewById(R.id.fl_top_bar_right_img_btn);
        mTvTopBarTitle = rootView.findViewById(R.id.tv_top_bar_title);
        //设置监听
        if (mListener != null) {
            // One listener serves all four areas, so its onClick can tell them apart only by the
            // View it receives.
            mTvTopBarRightTextBtn.setOnClickListener(mListener);
            mFlTopBarBlack.setOnClickListener(mListener);
            mFlTopBarClose.setOnClickListener(mListener);
            mFlTopBarRightImgBtn.setOnClickListener(mListener);
        }
    }

    /**
     * 初始化状态栏填充布局
     */
    private void initStatusBarFix() {
        //只有透明titlebar才需要初始化状态栏填充布局
        if (!isTransparentTopBar()) {
            return;
        }
        // The filler takes exactly the status bar's height, so under a transparent bar it covers
        // just the system status bar area.
        mStatusBarFix.getLayoutParams().height = mStatusHeight;
        // On these devices and API levels the filler starts fully clear (mode 2). Otherwise the
        // window gets a translucent status bar and the filler sits at half alpha (mode 1).
        if (StatusBarUtil.isXiaomi() || StatusBarUtil.isMeizu() || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//小米、魅族或6.0及以上
            mStatusBarFix.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.talvotix_root_bg));
            mStatusBarFix.setAlpha(0);
            mStatusBarColor = STATUS_BAR_WHITE;
        } else {
            mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mStatusBarFix.setBackgroundColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.talvotix_root_bg));
            mStatusBarFix.setAlpha((float) 0.5);
            mStatusBarColor = STATUS_BAR_FIX_COLOR;
        }
    }

    /**
     * 设置状态栏 字体色 根据statusBarWhiteColor字段来改变
     */
    private void initStatusTextColor() {
        // When AppUtils.isQuasaliaApp() is true, the text color is left unchanged. Any failure is
        // printed and swallowed, so page setup continues.
        try {
            if (AppUtils.isQuasaliaApp()) {
                //什么都不用做
            } else {//是其他app
                // With the custom bar shown, StatusBarUtil gets the inverse of the white-text
                // flag. With the bar hidden, the decor flags are set directly instead.
                if (mIsShowTitleBar) {//是自定义的titlebar
                    if (statusBarWhiteColor) {
                        StatusBarUtil.setStatusBarTranslucent(mActivity, false);
                    } else {
                        StatusBarUtil.setStatusBarTranslucent(mActivity, true);
                    }
                } else {//不是自定义的titlebar
                    if (statusBarWhiteColor) {//白色字体
                        setAndroidNativeLightStatusBar(mActivity, false);
                    } else {//黑色字体
                        setAndroidNativeLightStatusBar(mActivity, true);
                    }
                }
            }
        } catch (Exception e) {//防止异常
            e.printStackTrace();
        }
    }

    /**
     * 是否是透明topbar，包含了是否显示titlbar字段和透明字段综合考虑
     *
     * @return 是否
     */
    private boolean isTransparentTopBar() {
        // Without support, this is false whatever the params say, so every transparent-only branch
        // is skipped.
        if (!NetworkUtils.isSupportTransparentBar(AppContextHolder.getContext())) {
            return false;
        }
        //是否显示titlebar && 是否是透明titlebar
        return mIsTransparentTopBar || !mIsShowTitleBar;
    }

    /**
     * 设置系统状态栏 style  styleLight 是否改变为暗色
     *
     * @param styleLight 是否改变为暗色
     */
    private static void setAndroidNativeLightStatusBar(Activity activity, boolean styleLight) {
        try {
            View decor = activity.getWindow().getDecorView();
            if (styleLight) {
                // setSystemUiVisibility replaces all decor flags, so any earlier flags are
                // dropped. Both branches keep LAYOUT_FULLSCREEN so content stays drawn under the
                // status bar, and the LIGHT flag gives dark status bar icons.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题栏背景 根据是否透明来指定。
     *
     * @param isTransparent 是否透明
     */
    private void setTopBarBackground(boolean isTransparent) {
        // Within each pair, exactly one of the dark and white back icons is visible, and likewise
        // one of the close icons.
        mClTitleBarParent.setBackgroundResource(isTransparent ? R.color.transparent : R.color.talvotix_root_bg);
        //设置返回键和关闭键的资源（不透明和头图）
        mIvTopBarBack.setVisibility(isTransparent ? View.GONE : View.VISIBLE);
        mIvTopBarBackWhite.setVisibility(isTransparent ? View.VISIBLE : View.GONE);
        mIvTopBarClose.setVisibility(isTransparent ? View.GONE : View.VISIBLE);
        mIvTopBarCloseWhite.setVisibility(isTransparent ? View.VISIBLE : View.GONE);
    }

    /**
     * 切换topbar
     *
     * @param topbarType 类型
     */
    private void switchTopbar(int topbarType) {
        boolean isTransparent = false;
        if (!NetworkUtils.isSupportTransparentBar(AppContextHolder.getContext()))
            isTransparent = false;
        else
            isTransparent = topbarType != 0;
        //根据透明不透明来设置topbar
        setTopBarBackground(isTransparent);
        // The title is hidden on a transparent bar so that only the white icons show over the
        // page.
        mTvTopBarTitle.setAlpha(isTransparent ? 0 : 1);
        //设置状态栏透明度
        if (!isTransparent) {
            // An opaque bar shows the filler fully, in the root background colour set by
            // initStatusBarFix.
            mStatusBarFix.setAlpha(1);
        } else {
            // Example: on a device below API 23 that is neither Xiaomi nor Meizu, the mode is 1,
            // so the filler goes back to 0.5. In mode 2 it becomes 0. No other value is ever
            // assigned here.
            if (mStatusBarColor == STATUS_BAR_FIX_COLOR) {
                mStatusBarFix.setAlpha((float) 0.5);
            } else if (mStatusBarColor == STATUS_BAR_WHITE) {
                mStatusBarFix.setAlpha(0);
            }
        }
    }

    public FrameLayout getFlTopBarRightImgBtn() {
        return mFlTopBarRightImgBtn;
    }

    /**
     * 得到标题栏高度
     */
    public int getTitleBarHeight() {
        // This is 0 until the view has been laid out.
        return mClTitleBarParent.getHeight();
    }

    /**
     * topBar图标变化
     */
    public void handlerChangeTopBar(int type) {
        // Because initTopBar already stores the params' type, a later call with that same type
        // changes nothing.
        if (type == mCurTopbarType) {
            return;
        }
        mCurTopbarType = type;
        //切换topbar
        switchTopbar(mCurTopbarType);
    }

    /**
     * 设置status_bar_white_color字段值
     * 设置状态栏 字体色 根据statusBarWhiteColor字段来改变
     */
    public void initStatusBarWhiteColor(String status_bar_white_color) {
        try {
            // Any value that isTrue rejects, including null or empty, results in dark text, and
            // the new colour is applied at once.
            if (HttpParamUtilsExtKtKt.isTrue(status_bar_white_color)) {
                statusBarWhiteColor = true;
            } else {
                statusBarWhiteColor = false;
            }
            //设置状态栏字体色
            initStatusTextColor();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化标题栏和状态栏
     */
    public void initTopBar() {
        try {
            //初始化参数
            mIsShowTitleBar = mParams.isShowTitleBar;
            // The assignment inside this expression also seeds mCurTopbarType, so
            // handlerChangeTopBar treats the initial type as the current one.
            mIsTransparentTopBar = (mCurTopbarType = mParams.topbarType) != 0;
            mStatusHeight = DisplayUtil.getStatusBarHeight(AppContextHolder.getContext());
            //设置是否显示自定义titlebar
            setTopBarVisibility(mIsShowTitleBar);
            //设置返回按钮和关闭按钮图片的主题
            if (mParams.topbarType == 2) {
                mIvTopBarBackWhite.setImageResource(R.drawable.talvotix_btn_back2);
                mIvTopBarCloseWhite.setImageResource(R.drawable.talvotix_btn_close2);
            }
            //设置透明状态栏
            StatusBarUtil.setFullScreen(mActivity);
            // After going full screen, a transparent bar pulls the content up under the status
            // bar. An opaque bar instead gets a coloured status bar and fits the content below it.
            if (isTransparentTopBar()) {
                //设置progressbar、contentcontainer和loadingview对齐根布局顶部
                ((ConstraintLayout.LayoutParams) mProgressBar.getLayoutParams()).topToTop = R.id.cl_common_browser_root;
                ((ConstraintLayout.LayoutParams) mFlContentContainer.getLayoutParams()).topToTop = R.id.cl_common_browser_root;
                ((ConstraintLayout.LayoutParams) mLoadingView.getLayoutParams()).topToTop = R.id.cl_common_browser_root;
                // The loading image is pushed below both bars. Example: a status height of 63 plus
                // a dimension of 132.0 gives (int) 195.0 = 195 px.
                mLoadingView.addImageTopMargin((int) (mStatusHeight + AppContextHolder.getContext().getResources().getDimension(R.dimen.talvotix_title_bar_h)));
            } else {
                //设置状态栏颜色
                StatusBarUtil.setColor(mActivity, mActivity.getResources().getColor(R.color.talvotix_root_bg), 0);
                StatusBarUtil.setFitSystemWindows(mActivity);
            }
            //设置状态栏文字颜色 黑色或者白色
            initStatusTextColor();
            //初始化状态栏填充容器
            initStatusBarFix();
            //进行title的初始化
            mTvTopBarTitle.setAlpha(isTransparentTopBar() ? 0 : 1);
            ViewUtil.setText(mTvTopBarTitle, mParams.webTitle);
            setTopBarBackground(isTransparentTopBar());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置标题栏关闭键显示与否
     *
     * @param visible 可见度
     */
    public void setTopBarCloseVisibility(boolean visible) {
        // Only the close area is affected; the back area stays as it is.
        ViewUtil.showHideView(mFlTopBarClose, visible);
    }

    /**
     * 设置整个topbar可见度
     *
     * @param visible 可见度
     */
    public void setTopBarVisibility(boolean visible) {
        ViewUtil.showHideView(mCommonBrowserTopBar, visible);
    }
}
