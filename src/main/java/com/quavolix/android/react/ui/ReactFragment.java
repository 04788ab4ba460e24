/*
 * Hosts a React Native screen inside a fragment. Fragment arguments choose the module, params,
 * bundle source, local assets and H5 URL, and processSource can overwrite most of them from a link
 * record found under the convertKey argument. initView creates a ReactView, wires its listeners
 * and loading state, builds a ReactAdapter and hands both to ReactDebugManager to launch. Render
 * callbacks go to the hosting VelmefenReactActivity and to an optional external listener. A reload
 * unmounts the view and launches on a fresh one, and failures sent to processException retry from
 * local assets, else open the H5 URL, else show the failure state.
 */
package com.quavolix.android.react.ui;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.WritableNativeMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.android.react.R;
import com.quavolix.android.react.ReactLinkManager;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.link.ReactLinkInfo;
import com.quavolix.android.react.hashkey.ReactViewHashKey;
import com.quavolix.android.react.producers.ReactProducer;
import com.quavolix.android.react.view.ReactView;
import com.oblatia.dilutions.annotations.FragmentArg;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.util.Set;

/**
 * Implements ReactProducerListener so setupReactAdapter can pass this fragment to setSource, and
 * producer errors reach onException.
 */
public class ReactFragment extends VelmefenReactFragment implements ReactProducer.ReactProducerListener {
    protected ViewGroup mViewGroup;
    protected ReactView mReactView;
    protected ReactAdapter mReactAdapter;
    /**
     * 来源。
     * 有source来源时拉取source资源。
     * 没有，拉取assets里module资源。
     * 都没有，如果h5Source,设置h5.
     */
    @FragmentArg("source")
    public String mSource;
    /**
     * An empty module after processSource makes setupActivityData skip the launch and call
     * processException.
     */
    @FragmentArg("moduleName")
    public String mModule;
    /**
     * Passed unchanged to the adapter as its params; replaced by the link record when one is
     * found.
     */
    @FragmentArg("params")
    public String mExtra;
    @FragmentArg("showLoadingView")
    public boolean mShowLoadingView = true;

    /**
     * Key that processSource uses to look up a ReactLinkInfo; a found record overwrites most of
     * the other arguments.
     */
    @FragmentArg("convertKey")
    public String mFullSource;

    /**
     * Used as the fallback bundle in processException; a non-empty value given as an argument is
     * kept over the link record's value.
     */
    @FragmentArg("localBundle")
    public String mLocalAssets;

    @FragmentArg("bgcolor")
    public String mBgColor;

    /**
     * When true, getRNHeight returns -1 and the fallback web page hides its title bar.
     */
    @FragmentArg("cool")
    public boolean mCool;
    /**
     * "1" gives each view a timestamp view id; any other value, null included, clears it.
     */
    @FragmentArg("isShareBridge")
    public String mIsShareBridge;
    /**
     * Never taken from the link record; its query parameters are copied into the adapter and it is
     * the last fallback page.
     */
    @FragmentArg("url")
    public String mH5Source;

    /**
     * Set when a render finishes and not cleared in this class; the deprecated sendEvent drops
     * events until then.
     */
    private boolean isRender = false;

    public boolean isReactActivity = false;
    private ReactView.RenderListener mOnRenderListener;
    /**
     * Taken in initView and logged as the total time when the render finishes.
     */
    private long mStartRenderTime = 0;

    /**
     * Taken when the app render starts; onRenderStart logs the time since then and resets it.
     */
    private long mAppStartRenderTime = 0;


    @Override
    protected int getLayout() {
        return R.layout.activity_normal_react;
    }

    //////辅助////
    private VelmefenReactActivity getReactActivity() {
        return (VelmefenReactActivity) getActivity();
    }

    /**
     * Sets the status code used for a failed render and makes the loading area visible; does
     * nothing while no view exists.
     */
    private void onRenderFail(ReactAdapter reactAdapter) {
        if (mReactView != null) {
            mReactView.setLoadingStatus(50500001);
            mReactView.setLoadingVisible(View.VISIBLE);
        }
    }

    public ReactView getReactView() {
        return mReactView;
    }

    /**
     * Hook for subclasses, called after the ReactView is created but before its height and views
     * are set up.
     */
    protected void onDataBinding() {

    }

    public void setBgColor(String color) {
        if (StringUtils.isNull(color))
            return;
        // Needs mReactView to exist. A -1 result leaves the container background unchanged; any
        // other value is painted on the container as well.
        int colorInt = mReactView.applyBackgroundColor(color);
        if (colorInt != -1) {
            mViewGroup.setBackgroundColor(colorInt);
        }
    }

    @Override
    protected void initView(View view) {
        Logger.log(TAG, "initView()");
        // The timer starts here, so the logged render time covers view creation, source lookup and
        // launch.
        mStartRenderTime = System.currentTimeMillis();
        mViewGroup = view.findViewById(R.id.flayout);
        mReactView = new ReactView(getContext());
        onDataBinding();
        // getRNHeight here sees mCool as given in the arguments, since processSource has not run
        // yet.
        mReactView.setRNHeight(getRNHeight());
        mReactView.setupViews(getContext());
        // -1, -1 are MATCH_PARENT for both width and height.
        mViewGroup.addView(mReactView, -1, -1);
        // Must run before initReatView and setupActivityData, which read the fields it may
        // overwrite.
        processSource();
        initReatView();
        // true marks the first launch, so the view just added is used instead of being rebuilt.
        setupActivityData(true);
    }

    /**
     * Called for the first view and again for each replacement view on reload, so every ReactView
     * gets the same settings and listeners.
     */
    private void initReatView() {
        mReactView.setCool(mCool);
        if (StringUtils.isEqual(mIsShareBridge, "1")) {
            mReactView.setViewId(String.valueOf(System.currentTimeMillis()));
        } else {
            mReactView.setViewId(null);
        }
        setBgColor(mBgColor);
        // The initial loading status comes from needShowLoadingView, which subclasses can
        // override.
        if (needShowLoadingView()) {
            mReactView.setLoadingStatus(111101);
        } else
            mReactView.setLoadingStatus(0);
        mReactView.setOnReloadListener(new ReactView.ReloadListener() {
            @Override
            public void onReload(ReactView reactView) {
                // false makes setupActivityData unmount this view and launch on a new one.
                setupActivityData(false);
            }
        });
        mReactView.setOnApplicationListener(new ReactView.AppRenderListener() {
            @Override
            public void onAppRender(ReactView reactView, ReactAdapter reactAdapter) {
                mAppStartRenderTime = System.currentTimeMillis();
            }
        });
        mReactView.setOnRenderListener(new ReactView.RenderListener() {

            @Override
            public void onRenderStart(ReactView reactView) {
                // getActivity returns null once the fragment is detached, so each callback checks
                // before forwarding.
                if (null != getReactActivity()) {
                    getReactActivity().onRenderStart(reactView);
                }
                if (null != mOnRenderListener) {
                    mOnRenderListener.onRenderStart(reactView);
                }
                Logger.log("reactFragment", "启动耗时:" + (System.currentTimeMillis() - mAppStartRenderTime));
                mAppStartRenderTime = 0;
            }

            @Override
            public void onRenderFinish(ReactView reactView) {
                if (null != getReactActivity()) {
                    getReactActivity().onRenderFinish(reactView);
                }
                if (null != mOnRenderListener) {
                    mOnRenderListener.onRenderFinish(reactView);
                }
                // Lets the deprecated sendEvent start delivering.
                isRender = true;
                Logger.log("reactFragment", "耗时:" + (System.currentTimeMillis() - mStartRenderTime));
                mStartRenderTime = 0;
            }
        });

    }

    public void setRenderListener(ReactView.RenderListener renderListener) {
        mOnRenderListener = renderListener;
    }


    public String getParams() {
        return mExtra;
    }


    public String getFullSource() {
        return mFullSource;
    }

    protected boolean needShowLoadingView() {
        return mShowLoadingView;
    }

    public void showDev() {
        if (null != mReactView) {
            // Opens the developer options dialog of the underlying instance manager; does nothing
            // before initView.
            mReactView.getReactView().getReactInstanceManager().showDevOptionsDialog();
        }
    }


    public String getAssetsName() {
        return mLocalAssets;
    }

    public String getH5Source() {
        return mH5Source;
    }


    public void onRightButtonClick(View view, String eventName) {
        if (null != mReactView) {
            // Forwards a title-bar button press to JavaScript as a native event with no payload.
            mReactView.sendNativeEvent(eventName, null);
        }
    }

    public void viewOnResume(VelmefenReactActivity velmefenReactActivity) {
        if (null != mReactView) {
            // Marks the view visible before resuming it; called by the host activity.
            mReactView.markVisible();
            mReactView.onActivityResume(velmefenReactActivity);
        }
    }

    public void viewOnStop(VelmefenReactActivity velmefenReactActivity) {
        if (null != mReactView) {
            // Unlike viewOnPause, this also marks the view hidden before pausing it.
            mReactView.markHidden();
            mReactView.onActivityPause(velmefenReactActivity);
        }
    }

    public void viewOnPause(VelmefenReactActivity velmefenReactActivity) {
        if (null != mReactView) {
            mReactView.onActivityPause(velmefenReactActivity);
        }
    }


    public void sendMapEvent(String event, WritableNativeMap param) {
        if (null != mReactView) {
            mReactView.sendNativeEvent(event, param);
        }
    }

    @Deprecated
    public void sendEvent(String event, Object param) {
        // Events are dropped before the first render finishes, while sendMapEvent sends at once.
        if (null != mReactView && isRender) {
            mReactView.sendEvent(event, param);
        }
    }

    /////////// source ////////

    protected void processSource() {
        Logger.log(TAG, "processSource() start");
        // With no record for the key, every argument keeps the value it was given.
        ReactLinkInfo info = ReactLinkManager.getInstance().getLinkInfo(getFullSource());
        if (null != info) {
            mModule = info.getModule();
            mExtra = info.getParams();
            mSource = info.getSource();
            mShowLoadingView = info.isShowLoadingView();
            // The record's local assets are used only when no argument gave one, and mH5Source is
            // never taken from the record.
            if (StringUtils.isNull(mLocalAssets))
                mLocalAssets = info.getLocalAssets();
            mBgColor = info.getBgColor();
            mCool = info.isCool();
            mIsShareBridge = info.getShareBridge();
        }
        Logger.log(TAG, "processSource() end : module =" + mModule +
                ";extra=" + mExtra +
                ";source:" + mSource +
                ";showLoading:" + mShowLoadingView +
                ";local:" + mLocalAssets +
                ";bgcolor:" + mBgColor +
                ";cool:" + mCool);
    }

    /**
     * Source wins over local assets: with both set, only setSource is called. Example: source set
     * and assets "a.bundle" gives an adapter with the source, and processException can later swap
     * in "a.bundle".
     */
    protected ReactAdapter setupReactAdapter() throws Exception {
        ReactAdapter reactAdapter = new ReactAdapter();
        reactAdapter.setModule(getModule());
        reactAdapter.setParams(getParams());
        reactAdapter.h5Source = getH5Source();
        // This needs the hosting VelmefenReactActivity. Any exception thrown here is caught in
        // setupActivityData and routed to processException.
        reactAdapter.debugMode = getReactActivity().isDebugMode();
        if (!StringUtils.isEmpty(getSource())) {
            reactAdapter.setSource(getSource(), this);
        } else if (!StringUtils.isEmpty(getAssetsName())) {
            reactAdapter.setAssetsName(getAssetsName());
        }
        if (!StringUtils.isEmpty(getH5Source())) {
            // Copies each query parameter of the H5 URL, e.g. "...?id=7&tab=2" adds id=7 and
            // tab=2; for a repeated key getQueryParameter gives only the first value.
            Uri uri = Uri.parse(getH5Source());
            Set<String> querys = uri.getQueryParameterNames();
            if (querys != null) {
                for (String key : querys) {
                    reactAdapter.addQueryParam(key, uri.getQueryParameter(key));
                }
            }
        }
        // Ties the adapter to this ReactView instance; setupActivityData resets it after replacing
        // the view.
        reactAdapter.setViewHashKey(new ReactViewHashKey(mReactView.hashCode()));
        return reactAdapter;
    }

    /**
     * Screen height minus status bar and the dp_value_44 dimension, e.g. 1920 - 60 - 132 = 1728.
     * Returns -1 when mCool is set, or when any lookup throws.
     */
    public int getRNHeight() {
        int height = -1;
        try {
            int screenHeigth = ScreenUtils.getScreenHeight(getContext());
            int statusBarHeight = ScreenUtils.getStatusBarHeight(getReactActivity());
            float tabHeight = getResources().getDimension(R.dimen.dp_value_44);
            height = (int) (screenHeigth - statusBarHeight - tabHeight);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return mCool ? -1 : height;
    }

    public String getSource() {
        return mSource;
    }


    public String getModule() {
        return mModule;
    }

    /**
     * 设置Activity数据
     */
    private void setupActivityData(boolean isResume) {
        Logger.log(TAG, "setupActivityData()");

        try {
            if (StringUtils.isEmpty(getModule())) {
                Logger.log(TAG, "React Native module 为空");
                processException();
            } else {
                mReactAdapter = setupReactAdapter();
                if (!isResume) {
                    // The old view leaves the container and its React application is unmounted
                    // before the replacement is built.
                    mViewGroup.removeAllViews();
                    //销毁
                    mReactView.getReactView().unmountReactApplication();
                    mReactView = new ReactView(getReactActivity());
                    mReactView.setupViews(getContext());
                    mReactView.setRNHeight(getRNHeight());
                    mViewGroup.addView(mReactView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    initReatView();
                    // setupReactAdapter keyed the adapter to the old view's hash; this points it
                    // at the new view.
                    mReactAdapter.setViewHashKey(new ReactViewHashKey(mReactView.hashCode()));
                }
                ReactDebugManager.getInstance().launch(getReactActivity(), mReactView, mReactAdapter);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            processException();
        }
    }


    /**
     * With no adapter yet, the failure state is shown first and the H5 URL is still tried below.
     * Example: module "home", a remote source and assets "home.bundle" relaunch from the assets;
     * with no assets, a set H5 URL opens in a web view.
     */
    public void processException() {
        if (null == mReactAdapter)
            onRenderFail(mReactAdapter);
        // fall back to the local assets bundle when the remote source fails
        if (null != mReactAdapter && !StringUtils.isEmpty(getAssetsName()) &&
                !StringUtils.isEmpty(mReactAdapter.getModule()) &&
                !StringUtils.isEmpty(mReactAdapter.getSource())) {
            mReactAdapter.clearSource(null);
            mReactAdapter.setAssetsName(getAssetsName());
            ReactDebugManager.getInstance().launch(getReactActivity(), mReactView, mReactAdapter);
        } else {
            if (StringUtils.isEmpty(getH5Source())) {
                onRenderFail(mReactAdapter);
            } else {
                // The title bar is shown unless mCool; the title comes from the host activity, or
                // is empty when detached.
                WebViewActivity.enterActivityWithoutRNCheck(getReactActivity(), WebViewParams.newBuilder().withUrl(getH5Source()).withShowTitleBar(!mCool).withTitle(getReactActivity() == null ? "" : getReactActivity().getUITitle()).build());
                if (null != getReactActivity()) {
                    // Lets the host respond to the switch to the web page.
                    getReactActivity().onEnterWebView();
                }
            }
        }
    }


    @Override
    public void onFinish(String bundlId) {
    }

    @Override
    public void onException(String bugger, Exception e) {
        // Producer errors take the same fallback path as launch failures.
        processException();
    }

    @Override
    public void onDestroy() {

        try {
            if (null != mReactView) {
                mReactView = null;
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        super.onDestroy();
    }

}
