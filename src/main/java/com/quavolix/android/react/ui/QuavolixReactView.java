/*
 * Loads a React Native module into a view and degrades on failure, first to a local asset bundle
 * and then to an H5 web page. bindLoadingClick is the entry point: its first call sets the loading
 * state and installs reload, error and render listeners, and each call then runs loadReactView.
 * That path merges link info found for the full source into the view's fields, builds a
 * ReactAdapter from them, keeps it in reactConfig and passes it to ReactDebugManager. Reload and
 * the local-asset retry reuse that stored config. Every Activity lookup casts the context, so the
 * view must live in a VelmefenReactActivity.
 */
package com.quavolix.android.react.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.ReactLinkManager;
import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.hashkey.ReactViewHashKey;
import com.quavolix.android.react.link.ReactLinkInfo;
import com.quavolix.android.react.producers.ReactProducer;
import com.quavolix.android.react.view.ReactView;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.util.Set;

public class QuavolixReactView extends ReactView implements ReactProducer.ReactProducerListener {
    public static final String TAG = "QuavolixReactView";
    public String              source2;
    public String              h5Source2;
    public String              module;
    public String              extra;
    public boolean             showLoadingView = true;
    public String              localAssets;

    protected ReactAdapter     reactConfig;
    // 是否酷模式
    private boolean            cool2;
    private String fullSource;
    /**
     * Only the value "1" turns on bridge sharing; buildReactConfig then gives the view a
     * time-based id, and reload uses that id to choose between remounting and recreating the
     * context.
     */
    private String shareBridge = "0";

    public QuavolixReactView(Context context) {
        super(context);
    }

    public QuavolixReactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QuavolixReactView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean getCool() {
        return cool2;
    }

    @Override
    public void setCool(boolean cool) {
        cool2 = cool;
    }

    @Override
    public void setSource(String source) {
        this.source2 = source;
    }

    @Override
    public void setH5Source(String h5Source) {
        this.h5Source2 = h5Source;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setShowLoadingView(boolean showLoadingView) {
        this.showLoadingView = showLoadingView;
    }

    public void setLocalAssets(String localAssets) {
        this.localAssets = localAssets;
    }

    private boolean initialized = false;

    public void bindLoadingClick() {
        // The flag keeps the listeners from being installed twice, while loadReactView below still
        // runs on every call, so calling again reloads the module.
        if (!initialized) {
            initialized = true;
            if (shouldShowLoading()) {
                setLoadingStatus(111101);
            } else {
                setLoadingStatus(0);
            }
            setOnReloadListener(new ReloadListener() {
                @Override
                public void onReload(ReactView reactView) {
                    if (shouldShowLoading()) {
                        setLoadingStatus(111101);
                    } else {
                        setLoadingStatus(0);
                    }
                    try {
                        // Without a view id, which buildReactConfig leaves null unless the bridge
                        // is shared, the whole React context is recreated; with one, only this app
                        // is unmounted and loaded again from the stored reactConfig. Any exception
                        // is printed and dropped.
                        if (StringUtils.isNull(getViewId())) {
                            reactView.recreateReactContext();
                        } else {
                            reactView.getReactView().unmountReactApplication();
                            ReactDebugManager.getInstance().loadView(getReactActivity(), reactView, reactConfig);
                        }
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            });
            // 添加异常监听器自动降级为 H5
            setErrorListener(new ErrorListener() {
                @Override
                public void onError(Exception exception) {
                    fallBackToH5();
                }
            });

            setOnRenderListener(new RenderListener() {
                @Override
                public void onRenderStart(ReactView reactView) {
                    getReactActivity().onRenderStart(reactView);
                }

                @Override
                public void onRenderFinish(ReactView reactView) {
                    getReactActivity().onRenderFinish(reactView);
                }
            });
        }

        loadReactView();
    }

    protected boolean shouldShowLoading() {
        return showLoadingView;
    }

    public String getAssetsName() {
        return localAssets;
    }

    @Override
    public String getH5Source() {
        return h5Source2;
    }

    private VelmefenReactActivity getReactActivity() {
        // The view's context must be a VelmefenReactActivity, or this cast throws.
        return (VelmefenReactActivity) getContext();
    }

    /**
     * 显示配置异常
     *
     * @param adapter
     */
    private void showConfigError(ReactAdapter adapter) {
        // The status code is set and the loading view made visible; the adapter argument is not
        // read.
        setLoadingStatus(50500001);
        setLoadingVisible(VISIBLE);
    }

    public String getFullSource() {
        return fullSource;
    }

    public void setFullSource(String fullSource) {
        this.fullSource = fullSource;
    }

    public String getShareBridge() {
        return shareBridge;
    }

    public void setIsShareBridge(String isShareBridge) {
        this.shareBridge = isShareBridge;
    }

    protected void processSource2() {
        Logger.log(TAG, "processSource() start");
        ReactLinkInfo item = ReactLinkManager.getInstance().getLinkInfo(getFullSource());
        // A matching link entry overrides module, params, source, loading flag, cool mode and
        // bridge sharing; with no entry every field keeps the value already set on the view.
        if (item != null) {
            this.module = item.getModuleName();
            this.extra = item.getParams();
            this.source2 = item.getSource();
            this.showLoadingView = item.isShowLoadingView();

            // A local asset already set on the view wins over the link entry's local bundle.
            if (StringUtils.isNull(localAssets)) {
                this.localAssets = item.getLocalBundle();
            }
            this.cool2 = item.isCool();
            this.shareBridge = item.getShareBridge();
        }
        Logger.log(
                TAG, "processSource() end : module =" + module + ";extra=" + extra + ";source:" +
                source2 + ";showLoading:" + showLoadingView + ";local:" + localAssets + ";cool:" +
                cool2);
    }

    protected ReactAdapter buildReactConfig() throws Exception {
        ReactAdapter config = new ReactAdapter();
        // React Native 相关 start
        config.setModuleName(this.module);// 初始化launch  module
        config.setLaunchParams(this.extra);// 初始化launch parms
        config.h5Source = this.getH5Source();
        // 包含调试信息
        config.debugMode = getReactActivity().isDebugMode();
        // 检测当前的容器是否要共享
        if (StringUtils.isEqual(shareBridge, "1")) {
            // A shared-bridge view gets the current time in milliseconds as its id; otherwise the
            // id is cleared so reload recreates the context.
            setViewId(String.valueOf(System.currentTimeMillis()));
        } else {
            setViewId(null);
        }
        // 异步加载 bundle
        if (!StringUtils.isEmpty(this.getSource())) {
            // A remote source takes precedence and loads asynchronously with this view as the
            // listener, so its failure arrives in onException; the asset name is used only when no
            // source is set.
            config.loadSource(this.getSource(), this);
        } else if (!StringUtils.isEmpty(this.getAssetsName())) {
            // 设置静态加载资源
            config.setAssetName(this.getAssetsName());
        }

        if (!StringUtils.isEmpty(this.getH5Source())) {
            // Each query parameter of the H5 URL becomes a launch option, so a query of
            // ?id=7&tab=a yields options id=7 and tab=a; a URL with no query adds none, and a
            // repeated key yields only its first value.
            Uri uri = Uri.parse(this.getH5Source());
            Set<String> keys = uri.getQueryParameterNames();
            if (keys != null) {
                for (String key : keys) {
                    config.putLaunchOption(key, uri.getQueryParameter(key));
                }
            }
        }
        config.setHashKey(new ReactViewHashKey(this.hashCode()));
        // React Native 相关 end
        return config;
    }

    @Override
    public String getSource() {
        return source2;
    }

    public String getModule() {
        return module;
    }


    private void loadReactView() {
        try {
            // The module check comes before processSource2, so link info cannot supply a module
            // the view lacks; an empty module goes straight to the H5 fallback. Any exception from
            // building or loading also falls back.
            if (StringUtils.isEmpty(getModule())) {
                Logger.log(TAG, "React Native module 为空");
                fallBackToH5();
            } else {
                processSource2();
                ReactAdapter config = buildReactConfig();
                // Stored before loadView so reload and fallBackToH5 can reuse it; with no stored
                // config fallBackToH5 cannot retry from the local asset.
                reactConfig = config;
                ReactDebugManager.getInstance().loadView(getReactActivity(), this, config);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            fallBackToH5();
        }
    }


    public void fallBackToH5() {
        // With no config the error state is shown and the flow still continues: the retry branch
        // needs a config, so it goes on to open the H5 page if one is set.
        if (reactConfig == null) {
            showConfigError(reactConfig); // 显示配置异常
        }
        // Retries from the local asset only when one is set, a module is set, and the bundle file
        // (the remote source) failed; it is cleared, so a second failure goes on to the H5 page.
        if (reactConfig != null && !StringUtils.isEmpty(localAssets) &&
            !StringUtils.isEmpty(reactConfig.getModuleName()) && !StringUtils.isEmpty(reactConfig.getBundleFile())) { // 判断是否有静态文件
            reactConfig.setBundleFile(null);
            reactConfig.setAssetName(localAssets);
            ReactDebugManager.getInstance().loadView(getReactActivity(), this, reactConfig);
        } else if (StringUtils.isEmpty(getH5Source())) {
            showConfigError(reactConfig);  // 显示配置异常
        } else {
            // The web page gets a title bar only outside cool mode, plus the activity's title; the
            // activity is then told, which in ReactActivity finishes the screen.
            WebViewActivity.enterActivityWithoutRNCheck(
                    getReactActivity(), WebViewParams.newBuilder().withUrl(
                            getH5Source()).withShowTitleBar(!cool2).withTitle(
                            getReactActivity().getUITitle()).build());

            getReactActivity().onEnterWebView();
        }
    }

    @Override
    public void onException(String source, Exception e) {
        // A failed asynchronous source load started in buildReactConfig takes the same fallback
        // path as render errors.
        fallBackToH5();
    }

    @Override
    public void onFinish(String source) {
    }
}
