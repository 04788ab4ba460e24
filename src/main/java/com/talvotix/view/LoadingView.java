/*
 * A LinearLayout front for loading, empty, failure and no-network states. The constructor reads
 * styled attributes into a LoadingViewParams and then picks a controller from the running package
 * name; almost every public method forwards to that controller. Methods guarded by an
 * FhLoadingViewController check do nothing when the McLoadingViewController was chosen. setStatus
 * turns numeric codes into the show methods. Many public methods are aliases that forward to
 * setGone, showLoading, showNoNetwork, showLoadFailed or showNoData. The load type and URL are
 * only stored for callers to read back.
 */
package com.talvotix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvotix.R;
import com.talvotix.view.loadingview.config.LoadingViewParams;
import com.talvotix.view.loadingview.controller.FhLoadingViewController;
import com.talvotix.view.loadingview.controller.McLoadingViewController;
import com.talvotix.view.loadingview.controller.base.LoadingViewController;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;
import com.oblatia.sdk.core.StringUtils;

/**
 * 通用loadingview
 * 支持app差异化配置
 */
public class LoadingView extends LinearLayout {
    String TAG = "LoadingView==>";
    /**
     * Values of the talvotix_default_status_bar_text_color attribute; none is the default when the
     * attribute is unset.
     */
    public static final int talvotix_default_status_bar_text_color_none = 0;//状态栏字体颜色，不做处理 即正常状态
    public static final int talvotix_default_status_bar_text_color_dark = 1;//状态栏字体颜色，黑色
    public static final int talvotix_default_status_bar_text_color_light = 2;//状态栏字体颜色，白色
    /**
     * Set in init before createViewController uses it.
     */
    private Context mContext;
    /**
     * mType and mWebUrl are written only by setWebViewUrlType and read only by their getters.
     */
    private int mType;
    private String mWebUrl;
    /**
     * Every switch branch in createViewController assigns it, so it is non-null once the
     * constructor returns.
     */
    private LoadingViewController mLoadigViewCtrl;
    /**
     * Created at field initialisation so the constructor can fill it before
     * FhLoadingViewController receives the same instance. Later setters change this object and
     * then ask the controller to re-apply it.
     */
    private LoadingViewParams loadingViewParams = new LoadingViewParams();
    /**
     * Holds the app_package attribute only until createViewController replaces it with the running
     * package name.
     */
    private String mAppPackageName;
    // Child views that LoadingView_ViewBinding looks up by id when the view is bound as a whole.
    RelativeLayout mLoadingLayout, rlSearchLoadingTip;
    View mProgress;
    ImageView mImageView;
    TextView mTextView, mTextViewSecondTip, pbLoaddingTip, tvSearchTextTip, tvSerachKeyword;
    Button mBtnRefrush, btnReSearch;
    LinearLayout linLoadingTip, linKeyWord, loadingLayoutLL;

    /**
     * Values of the view's own state, as reported by getLoadingViewStatus; setStatus uses a
     * different set of codes.
     */
    public final static int STATUS_GONE = 0;// 不显示也不需要加载
    public final static int STATUS_LOADING = 1;// 加载中
    public final static int STATUS_NO_NET = 2;// 无网络，点击刷新
    public final static int STATUS_FAIL = 3;// 数据加载失败，点击刷新
    public final static int STATUS_NO_DATA = 4;// 没有数据，没点击刷新
    public final static int STATUS_SEARCH_NO_RESULT = 5;//搜索无结果
    public final static int STATUS_SEARCH_NO_SUPPORT_LINK = 6;//搜索超链接不支持
    public final static int STATUS_SEARCH_NO_SUPPORT_TB_PWD = 7;//搜索淘口令不支持
    public final static int STATUS_NO_INFO = 8;//无资讯数据页面状态
    public final static int STATUS_APP_AUTH = 9;//app授权


    public LoadingView(Context context) {
        // With null attrs, obtainStyledAttributes yields the defaults: false for both flags and
        // the none status-bar colour.
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init so the params are complete when the controller is built.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.talvotix_LoadingView);
        mAppPackageName = a.getString(R.styleable.talvotix_LoadingView_talvotix_app_package);
        loadingViewParams.setHomeAndImmersion(a.getBoolean(R.styleable.talvotix_LoadingView_talvotix_isHomeAndImmersion, false));
        loadingViewParams.setUseDefaultTitle(a.getBoolean(R.styleable.talvotix_LoadingView_talvotix_isUseDefaultTitle, false));
        loadingViewParams.setDefaultStatusBarTextColor(a.getInt(R.styleable.talvotix_LoadingView_talvotix_default_status_bar_text_color, talvotix_default_status_bar_text_color_none));
        // The TypedArray must be recycled after reading.
        a.recycle();
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        createViewController();
    }

    /**
     * 按app包名创建controller
     */
    private void createViewController() {
        // The controller is picked from the running app's package name; an empty name is treated
        // as com.quasalia.
        mAppPackageName = mContext.getPackageName();
        LogUtil.d(TAG + mContext.getPackageName());
        if (!EmptyCheckUtil.isNotEmpty(mAppPackageName)) {
            mAppPackageName = "com.quasalia";
        }
        // "com.oblatia.sheep" and "com.menstrual.menstrualcycle" get McLoadingViewController.
        // "com.quasalia" and any other name get FhLoadingViewController, the only one given
        // loadingViewParams.
        switch (mAppPackageName) {
            case "com.oblatia.sheep":
                mLoadigViewCtrl = new McLoadingViewController(mContext, this);
                break;
            case "com.quasalia":
                mLoadigViewCtrl = new FhLoadingViewController(mContext, this, loadingViewParams);
                break;
            case "com.menstrual.menstrualcycle":
                mLoadigViewCtrl = new McLoadingViewController(mContext, this);
                break;
            default:
                mLoadigViewCtrl = new FhLoadingViewController(mContext, this, loadingViewParams);
                break;
        }
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.showLoading();
        }
    }

    /**
     * 显示加载中，带滚动距离
     *
     * @param scrollTop
     */
    public void showLoading(int scrollTop) {
        // Like every method with this instanceof guard, it is a no-op under
        // McLoadingViewController.
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).showLoading(scrollTop);
        }
    }

    /**
     * 显示加载中，带偏移
     *
     * @param offset
     */
    public void showLoadingOffset(int offset) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).showLoadingOffset(offset);
        }
    }

    /**
     * 显示无网络
     */
    public void showNoNetwork() {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.showNoNetwork();
        }
    }

    public void showNoNetwork(int parentViewBackgroundColor) {
        showNoNetwork();
        // -1 leaves the background as it is; any other value, 0 included, is passed to the
        // controller.
        if (parentViewBackgroundColor != -1){
            setLoadingViewRootBg(parentViewBackgroundColor);
        }
    }

    /**
     * 加载失败
     */
    public void showLoadFailed() {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.showLoadFailed();
        }
    }

    /**
     * The text form works only with FhLoadingViewController; setStatus falls back to the plain
     * form when the message is empty.
     */
    public void showLoadFailed(String failText) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).showLoadFailed(failText);
        }
    }

    public void setStatus(int status) {
        // The empty message makes code 50500001 use the plain failure view.
        this.setStatus(status, "");
    }

    public int getStatus() {
        return STATUS_GONE;
    }

    /**
     * The mapping is 0 to hide, 111101 to loading, 30300001 to no network, 50500001 to failure and
     * 20200001 to no data. Other values, such as STATUS_LOADING (1), reach default and change
     * nothing.
     */
    public void setStatus(int status, String errorMessage) {
        switch (status) {
            case 0:
                setGone();
                break;
            case 111101:
                showLoading();
                break;
            case 30300001:
                showNoNetwork();
                break;
            case 50500001:
                if (!StringUtils.isEmpty(errorMessage)) {
                    showLoadFailed(errorMessage);
                } else {
                    showLoadFailed();
                }
                break;
            case 20200001:
                showNoData();
                break;
            default:
                break;
        }
    }

    /**
     * 显示app授权的状态
     */
    public void showAppAuth(String title, String author, String explain) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).showAppAuth(title, author, explain);
        }
    }

    /**
     * 无网络点击事件回调
     */
    public interface OnSubmitBtnClickListener {
        void onLoadingSubmitBtnClick();
    }

    /**
     * 搜索无结果
     */
    /** The older pages' name for the retry button's listener. */
    public interface OnLoadingBtnClickListener extends OnSubmitBtnClickListener {
    }

    public interface OnReSearchClickListener {
        void onReSearchBtnClick();

        void onReSearchTextClick(String searchTextHint);
    }

    /**
     * 无数据时
     */
    public void showNoData() {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.showNoData();
        }
    }

    public void showNoData(String noDataText) {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.showNoData(noDataText);
        }
    }

    /**
     * 隐藏
     */
    public void setGone() {
        // Only VISIBLE becomes GONE, so an INVISIBLE view stays INVISIBLE. The controller is told
        // STATUS_GONE either way.
        if (this.getVisibility() == View.VISIBLE) {
            this.setVisibility(View.GONE);
        }
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.setLoadingViewStatus(STATUS_GONE);
        }
    }

    /** The older pages' names: hide the view, back to its resting state. */
    public void hide() {
        setGone();
    }

    public void hideLoading() {
        setGone();
    }

    public void resetStatus() {
        setGone();
    }

    /** The older pages' name before a retry: back to loading. */
    public void reset() {
        // Unlike the hide aliases above, this one shows the loading state.
        showLoading();
    }

    /** The older pages' names for the failure and no-network views. */
    public void showFailed() {
        showLoadFailed();
    }

    public void showFailure() {
        showLoadFailed();
    }

    /** The older pages' two steps to the failure view: make the view shown, then show the failure. */
    public void prepareLoadFailedView() {
        // This step only makes the view visible. showLoadFailedView then switches the content to
        // the failure view.
        setVisible();
    }

    public void showLoadFailedView() {
        showLoadFailed();
    }

    public void showNetworkError() {
        showNoNetwork();
    }

    /** The older pages' names: hide a failure or no-network view (a loading view stays), show the no-network one. */
    public void hideError() {
        // Only STATUS_NO_NET (2) and STATUS_FAIL (3) hide the view. STATUS_NO_DATA (4), for
        // example, stays on screen.
        int status = getLoadingViewStatus();
        if (status == STATUS_NO_NET || status == STATUS_FAIL) {
            setGone();
        }
    }

    public void showError() {
        showNoNetwork();
    }

    /**
     * 显示
     */
    public void setVisible() {
        // Only GONE becomes VISIBLE; an INVISIBLE view is left as it is.
        if (this.getVisibility() == View.GONE) {
            this.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取当前loadingView状态
     */
    public int getLoadingViewStatus() {
        if (mLoadigViewCtrl != null) {
            return mLoadigViewCtrl.getLoadingViewStatus();
        }
        // Reached only if no controller exists.
        return STATUS_GONE;
    }

    /**
     * 设置LoadingView设置的父布局背景颜色
     *
     * @param rootViewBg
     */
    public void setLoadingViewRootBg(int rootViewBg) {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.setLoadingViewRootBg(rootViewBg);
        }
    }

    /**
     * 设置页面背景
     */
    public void setLoadingPageBg(int pageBg) {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.setLoadingPageBg(pageBg);
        }
    }

    /**
     * 设置描述文字的字体颜色，0时不设置
     *
     * @param descFontColor
     */
    public void setDescFontColor(int descFontColor) {
        // 0 means "don't change", so a colour value of 0 (fully transparent) can't be set through
        // this method.
        if (mLoadigViewCtrl != null && descFontColor != 0) {
            mLoadigViewCtrl.setDescFontColor(descFontColor);
        }
    }

    /**
     * 显示无资讯提示
     */
    public void showNoInform() {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.showNoInform();
        }
    }

    public void setTvLoadingTopMargin(int tvLoadingTopMargin) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).setTvLoadingTopMargin(tvLoadingTopMargin);
        }
    }

    public void setTvNoInformTopMargin(int tvNoInformTopMargin) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).setTvNoInformTopMargin(tvNoInformTopMargin);
        }
    }

    public void setIvNoInformTopMargin(int ivNoInformTopMargin) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).setIvNoInformTopMargin(ivNoInformTopMargin);
        }
    }

    public void setTvNoInformText(String noInformText) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).setTvNoInformText(noInformText);
        }
    }

    public void setIvNoInformImg(int ivNoInformImg) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).setIvNoInformImg(ivNoInformImg);
        }
    }

    public void setLoadingBackgroundColor(int bgColor) {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.setLoadingBackgroundColor(bgColor);
        }
    }

    public void setScreenCenterY(int screenCenterY) {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.setScreenCenterY(screenCenterY);
        }
    }

    public void showNoGoodsData() {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).showNoGoodsData();
        }
    }

    public void showNoOrderDetail() {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).showNoOrderDetailData();
        }
    }


    public void showSearchNoResult(String tabName) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).showSearchNoResult(tabName);
        }
    }

    public void showSearchNotSupportLink(String linkUrl) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).showSearchNotSupportLink(linkUrl);
        }
    }

    public void showSearchNotSupportTbPwd(String title, String pwd) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).showSearchNotSupportTbPwd(title,pwd);
        }
    }

    /**
     * OnLoadingBtnClickListener extends this interface, so its listeners are accepted here too.
     */
    public void setOnLoadingBtnClickListener(LoadingView.OnSubmitBtnClickListener onSubmitBtnClickListener) {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.setOnLoadingBtnClickListener(onSubmitBtnClickListener);
        }
    }

    public void setOnReSearchBtnClickListener(LoadingView.OnReSearchClickListener onReSearchClickListener) {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.setOnReSearchBtnClickListener(onReSearchClickListener);
        }
    }

    public LinearLayout getLoadingView() {
        if (mLoadigViewCtrl != null) {
            return mLoadigViewCtrl.getLoadingView();
        }
        // Null only when no controller exists.
        return null;
    }

    public int getWebViewLoadType() {
        return mType;
    }

    public String getWebViewUrl() {
        return mWebUrl;
    }

    public void setWebViewUrlType(String url, int type) {
        mWebUrl = url;
        mType = type;
    }

    public void setParentPaddingTop(int paddingTop) {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.setParentPaddingTop(paddingTop);
        }
    }

    public void setRootViewFitsSystemWindows(boolean fitsSystemWindows) {
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.setRootViewFitsSystemWindows(fitsSystemWindows);
        }
    }

    public LoadingViewParams getLoadingViewParams() {
        return loadingViewParams;
    }

    public void setUseDefaultTitle(boolean isUseDefaultTitle) {
        // loadingViewParams is created at field initialisation, so the check passes unless
        // something sets the field to null.
        if (loadingViewParams != null) {
            loadingViewParams.setUseDefaultTitle(isUseDefaultTitle);
        }
        if (mLoadigViewCtrl != null) {
            // The controller re-applies the whole params object to this view, not just the changed
            // flag.
            mLoadigViewCtrl.handleParams(this,loadingViewParams);
        }
    }

    public void setHomeAndImmersion(boolean isHomeAndImmersion) {
        if (loadingViewParams != null) {
            loadingViewParams.setHomeAndImmersion(isHomeAndImmersion);
        }
        if (mLoadigViewCtrl != null) {
            mLoadigViewCtrl.handleParams(this,loadingViewParams);
        }
    }

    public void addImageTopMargin(int topMargin) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).addImageTopMargin(topMargin);
        }
    }

    public void setNoNetImageVisibility(int visibility) {
        if (mLoadigViewCtrl != null && mLoadigViewCtrl instanceof FhLoadingViewController) {
            ((FhLoadingViewController) mLoadigViewCtrl).setNoNetImageVisibility(visibility);
        }
    }

    /** The home pages' names: content shown (the view hides), nothing found, the request failed, loading. */
    public void showContent() {
        // Showing content means hiding this view; showComplete does the same.
        setGone();
    }

    public void showComplete() {
        setGone();
    }

    public void showEmpty() {
        showNoData();
    }

    public void showRequestError() {
        showLoadFailed();
    }

    /**
     * Goes through the scroll-aware showLoading, so it does nothing under McLoadingViewController;
     * startLoading uses the plain one.
     */
    public void showProgress(int scrollTop) {
        showLoading(scrollTop);
    }

    public void setLoadingState(int scrollTop) {
        showLoading(scrollTop);
    }

    public void startLoading() {
        showLoading();
    }
}
