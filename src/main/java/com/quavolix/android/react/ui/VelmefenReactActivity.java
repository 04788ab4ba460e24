/*
 * Base activity that hosts React Native views. For each ReactView it picks the JS bundle to run,
 * reuses or builds a ReactInstanceManager for that bundle through the shared ReactDebugManager,
 * and launches the view with a Bundle of native props and params. startReactApplication can first
 * download the bundle through a ReactCacheProducer, then pass the cached path on through the
 * adapter's listener. startReactApplicationWithoutDownload does the actual launch. Lifecycle,
 * back-press and permission calls are forwarded to a ReactDelegate, and onDestroy sets the
 * tracking lists to null.
 */
package com.quavolix.android.react.ui;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.github.alinz.reactnativewebviewbridge.WebViewBridgePackage;
import com.github.yamill.orientation.OrientationPackage;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.bridge.ReactBridge;
import com.quavolix.android.react.delegate.ReactDelegate;
import com.quavolix.android.react.event.ReactViewCheckEvent;
import com.quavolix.android.react.render.RenderCallbacks;
import com.quavolix.android.react.packages.ViewIdPackage;
import com.quavolix.android.react.packages.ReactViewPackage;
import com.quavolix.android.react.packages.ReactCorePackage;
import com.quavolix.android.react.packages.ReactToolsPackage;
import com.quavolix.android.react.utils.ColorUtils;
import com.quavolix.android.react.producers.ReactCacheProducer;
import com.quavolix.android.react.producers.ReactProducer;
import com.quavolix.android.react.supportlibs.LinearGradient.LinearGradientPackage;
import com.quavolix.android.react.svg.SvgPackage;
import com.quavolix.android.react.view.ReactView;
import com.oblatia.app.common.event.AccountEvent;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.common.AppContextHolder;
import com.oblatia.framework.common.UserSession;
import com.oblatia.framework.ui.base.VelmefenActivity;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.VersionUtils;
import com.oblatia.sdk.core.ErrorReporter;
import com.oblatia.sdk.core.ScreenUtils;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import tv.cjump.jni.DeviceUtils;

public abstract class VelmefenReactActivity extends VelmefenActivity implements DefaultHardwareBackBtnHandler,
        PermissionAwareActivity, ReactBridge, RenderCallbacks {

    protected static final String TAG = VelmefenReactActivity.class.getSimpleName();
    /**
     * Instance managers this activity has started views on; each one is added only once, since
     * contains() is checked before add.
     */
    private List<ReactInstanceManager> mReactInstances = new ArrayList<>();
    /**
     * Views launched here; as a copy-on-write list it can be iterated by the event handlers
     * without a ConcurrentModificationException while views are being added.
     */
    private List<ReactView> mReactViews = new CopyOnWriteArrayList<>();
    /**
     * When false, back presses go only to the delegate and the superclass back handling is
     * skipped; interceptNativeBack sets it.
     */
    protected boolean mAllowNativeBack = true;
    /**
     * Pending bundle downloads, kept so onDestroy can cancel them.
     */
    private ArrayList<ReactProducer> mProducers = new ArrayList<>();
    /**
     * Built with this activity for both constructor arguments; it receives the forwarded
     * lifecycle, back-press and permission calls.
     */
    private ReactDelegate mDelegate = new ReactDelegate(this, this);
    /**
     * Held in a field so the anonymous producer listener can hand this activity to
     * ReactDebugManager as a ReactBridge.
     */
    private ReactBridge mIVelmefenReactBridge = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDelegate.onCreate(savedInstanceState);
    }

    /**
     * Fires the view's app-render listener just before the view starts its React application; a
     * null view or listener is skipped.
     */
    private void onReactStart(ReactView reactView, ReactAdapter reactAdapter) {
        if (reactView != null && reactView.getAppRenderListener() != null) {
            reactView.getAppRenderListener().onAppRender(reactView, reactAdapter);
        }
    }

    /**
     * Render start and finish hooks do nothing here; subclasses may override them.
     */
    public void onRenderStart(ReactView reactView) {

    }

    public void onRenderFinish(ReactView reactView) {

    }

    /**
     * On a login change, sends a loginEvent to every launched view with the real user id as a
     * double under isLogin; makeReactBundlePros treats an id above zero as logged in.
     */
    public void onEventMainThread(AccountEvent accountEvent) {
        if (accountEvent != null) {
            if (accountEvent.loginChanged) {
                if (mReactViews != null) {
                    for (ReactView reactView : mReactViews) {
                        WritableNativeMap writableNativeMap = new WritableNativeMap();
                        writableNativeMap.putDouble("isLogin", UserSession.getInstance().getRealUserId());
                        reactView.sendNativeEvent("loginEvent", writableNativeMap);
                    }
                }
            }
        }
    }

    /**
     * Launches a view on a bundle that is already available, whether as a packaged asset, a cached
     * download or the debug server's URL.
     */
    public void startReactApplicationWithoutDownload(final ReactView reactView, final ReactAdapter reactAdapter) {
        Logger.d(TAG, "startReactApplicationWithoutDownload() start");
        // Keeps each view in the list only once, even when it is started repeatedly.
        if (!mReactViews.contains(reactView)) {
            mReactViews.add(reactView);
        }

        // With no local asset, no cached file and no debug mode there is nothing to load, so the
        // render fails after only the view has been tracked.
        if (StringUtils.isEmpty(reactAdapter.localBundle) && StringUtils.isEmpty(reactAdapter.cachedBundlePath) &&
                !reactAdapter.debugMode) {
            this.onRenderFail(reactAdapter);
            return;
        }

        String usedBundle;
        if (reactAdapter.debugMode) {
            usedBundle = reactAdapter.getBundleUrl();
        } else {
            // The packaged asset takes priority: if both localBundle and cachedBundlePath are set,
            // localBundle is used.
            usedBundle = StringUtils.isEmpty(reactAdapter.localBundle) ? reactAdapter.cachedBundlePath : reactAdapter.localBundle;
        }
        // The chosen bundle is the view's key and also the key under which its instance manager is
        // cached.
        reactView.setKey(usedBundle);

        ReactInstanceManager reactInstanceManager = null;
        // A view with an id first asks getManager for a manager and registers itself under that
        // id; a view without an id goes straight to the cache.
        if (reactView.getViewId() != null) {
            reactInstanceManager = ReactDebugManager.getInstance().getManager(usedBundle);
            ReactDebugManager.getInstance().registerView(reactView.getViewId(), reactView);
        }

        // Falls back to the shared managerCache, keyed by bundle, so views running the same bundle
        // share one manager.
        if (reactInstanceManager == null) {
            reactInstanceManager = ReactDebugManager.getInstance().managerCache.get(usedBundle);
        }

        // A new manager is built and registered under the bundle key only when neither lookup
        // finds one.
        if (reactInstanceManager == null) {
            reactInstanceManager = makeInstanceManager(reactView, reactAdapter);
            ReactDebugManager.getInstance().registerManager(usedBundle, reactInstanceManager);
        }

        ReactDebugManager.getInstance().setCurrentManager(reactInstanceManager);

        if (!mReactInstances.contains(reactInstanceManager)) {
            mReactInstances.add(reactInstanceManager);
        }

        // In debug mode the previously downloaded dev bundle file is deleted before launch; errors
        // while locating or deleting it are printed and do not stop the launch.
        try {
            if (reactAdapter.debugMode && reactInstanceManager != null) {
                File dirFile = new File(reactInstanceManager.getDevSupportManager().getDownloadedJSBundleFile());
                if (dirFile.exists()) {
                    dirFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Props are built just before launch, so their startTime belongs to this launch.
        Bundle bundle = makeReactBundlePros(reactView, reactAdapter);

        this.onReactStart(reactView, reactAdapter);
        reactView.startReactApplication(reactInstanceManager, reactAdapter.getModuleName(), bundle);
        // Resumes the manager with this activity as both host and back-button handler right after
        // the view starts.
        reactInstanceManager.onHostResume(this, this);
        mDelegate.notifyView(reactView, "rnViewActive");
    }

    /**
     * Entry point for a view: copies the source, H5 source, local bundle and module name onto the
     * view, then either launches directly or downloads the bundle first. The download path does
     * not launch the view itself; it stores the cached path on the adapter, registers the view
     * with ReactDebugManager and forwards the path to the adapter's listener.
     */
    @Override
    @Deprecated
    public void startReactApplication(final ReactView reactView, final ReactAdapter reactAdapter) {
        Logger.d(TAG, "startReactApplication() start");
        ConfigManager.Environment environment = ConfigManager.getInstance(context).getEnvironment();
        // In the PRODUCT environment, on a device that isRealX86Arch reports as x86, rendering
        // fails before anything else is done.
        if (DeviceUtils.isRealX86Arch() && environment == ConfigManager.Environment.PRODUCT) {
            this.onRenderFail(reactAdapter);
            return;
        }

        try {
            if (reactView != null && reactAdapter != null) {
                reactView.setSource(reactAdapter.getBundleUrl());
                reactView.setH5Source(reactAdapter.h5Source);
                reactView.setLocalBundle(reactAdapter.localBundle);
                reactView.setModuleName(reactAdapter.getModuleName());
                // Debug mode, an empty bundle URL or a non-empty H5 source each skip the download;
                // for example, an adapter with only localBundle set and no URL launches straight
                // from the asset.
                if (reactAdapter.debugMode || StringUtils.isEmpty(reactAdapter.getBundleUrl()) ||
                        !StringUtils.isEmpty(reactAdapter.getH5Source())) {
                    startReactApplicationWithoutDownload(reactView, reactAdapter);
                    return;
                }

                ReactCacheProducer reactCacheProducer = new ReactCacheProducer(this, reactAdapter.getBundleUrl(),
                        new ReactProducer.ReactProducerListener() {
                            @Override
                            public void onFinish(String cachedBundlePath) {
                                if (reactAdapter == null) {
                                    onRenderFail(reactAdapter);
                                    return;
                                }
                                Logger.d(TAG, "startReactApplication disk cache onFinish() start");
                                // Stored on the adapter, where
                                // startReactApplicationWithoutDownload and makeInstanceManager
                                // read it as the bundle to load.
                                reactAdapter.cachedBundlePath = cachedBundlePath;
                                ReactDebugManager.getInstance().registerReactView(mIVelmefenReactBridge, reactView, reactAdapter);
                                if (reactAdapter.getListener() != null) {
                                    reactAdapter.getListener().onFinish(cachedBundlePath);
                                }
                            }

                            @Override
                            public void onException(String code, Exception e) {
                                // Download errors are reported by code and passed to the adapter's
                                // listener; no render failure is signalled on this path.
                                ErrorReporter.report(code);
                                if (reactAdapter != null && reactAdapter.getListener() != null) {
                                    reactAdapter.getListener().onException(code, e);
                                }
                            }
                        });

                // Tracked so onDestroy can cancel the download if the activity is destroyed first.
                mProducers.add(reactCacheProducer);
                reactCacheProducer.produce(null);
            } else {
                Logger.d(TAG, "startReactApplication : reactView or reactAdapter must no be null.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (reactView != null) {
                reactView.reportError(e);
            }
            this.onRenderFail(reactAdapter);
        }
    }

    /**
     * A check event with state 1 makes the view whose hashCode equals viewHash report an error
     * with a null exception; other states are ignored.
     */
    public void onEventMainThread(ReactViewCheckEvent reactViewCheckEvent) {
        if (reactViewCheckEvent.state == 1) {
            for (ReactView reactView : mReactViews) {
                if (reactViewCheckEvent.viewHash == reactView.hashCode()) {
                    reactView.reportError((Exception) null);
                }
            }
        }
    }

    /**
     * Builds the initial props. nativeProps holds app, device and user context, while nativeParams
     * merges the adapter's JSON params with its string map. Map entries also become top-level
     * string extras and override same-named JSON keys; for example, JSON {"a":"1"} with the map
     * {a:"2"} gives nativeParams a = "2".
     */
    private final Bundle makeReactBundlePros(final ReactView reactView, final ReactAdapter reactAdapter) {
        String nativeParamsJson = reactAdapter.getParamsJson();
        Map<String, String> nativeParams = reactAdapter.getParams();

        Bundle nativeParamsBundle = new Bundle();
        JSONObject jsonObject = new JSONObject();
        ConfigManager.Environment environment = ConfigManager.getInstance(context).getEnvironment();
        // env codes are PRE_PRODUCT 3, TEST 1, and 2 for every other environment, PRODUCT
        // included.
        if (environment == ConfigManager.Environment.PRE_PRODUCT) {
            jsonObject.put("env", 3);
        } else if (environment == ConfigManager.Environment.TEST) {
            jsonObject.put("env", 1);
        } else {
            jsonObject.put("env", 2);
        }
        jsonObject.put("platform", "android");
        jsonObject.put("debug", this.isDebugMode());
        jsonObject.put("auth", UserSession.getInstance().getAuth());
        jsonObject.put("deviceid", ScreenUtils.getDeviceId(AppContextHolder.getContext()));
        jsonObject.put("channelID", ChannelUtil.getChannelId(AppContextHolder.getContext()));
        jsonObject.put("myclient", ChannelUtil.getMyClient(AppContextHolder.getContext()));
        jsonObject.put("mode", UserSession.getInstance().getMode());
        jsonObject.put("startTime", System.currentTimeMillis());
        jsonObject.put("nativePageName", this.getClass().getName());
        jsonObject.put("moduleName", reactAdapter.getModuleName());
        jsonObject.put("v", VersionUtils.getVersionName(AppContextHolder.getContext()));
        jsonObject.put("themeid", UserSession.getInstance().getThemeId());
        jsonObject.put("userid", UserSession.getInstance().getUserId());
        // A real user id above zero counts as logged in.
        jsonObject.put("hasLogin", UserSession.getInstance().getRealUserId() > 0);
        jsonObject.put("viewId", reactView.getViewId());
        jsonObject.put("RNSource", reactAdapter.getBundleUrl());
        jsonObject.put("RNLocalBundle", reactAdapter.getLocalBundle());

        nativeParamsBundle.putBundle("nativeProps", ColorUtils.toBundle(jsonObject));
        // A missing JSON string and a null map are replaced with empty ones, so the merge below
        // always has something to parse and iterate.
        if (StringUtils.isEmpty(nativeParamsJson)) {
            nativeParamsJson = "{}";
        }
        if (nativeParams == null) {
            nativeParams = new HashMap<>();
        }
        JSONObject paramsJson = JSON.parseObject(nativeParamsJson);
        for (Map.Entry<String, String> entry : nativeParams.entrySet()) {
            nativeParamsBundle.putString(entry.getKey(), entry.getValue());
            paramsJson.put(entry.getKey(), entry.getValue());
        }

        nativeParamsBundle.putBundle("nativeParams", ColorUtils.toBundle(paramsJson));
        Logger.d(TAG, "RN初始化-nativeParams:" + paramsJson.toJSONString() + ",nativeProps:" + JSON.toJSONString(jsonObject));
        return nativeParamsBundle;
    }

    /**
     * Called when no bundle can be resolved, when setup throws, and in the x86 production case; it
     * does nothing here, so each subclass decides how to react.
     */
    public void onRenderFail(ReactAdapter reactAdapter) {

    }

    public String getH5Source() {
        return null;
    }

    /**
     * The debug flag comes from the shared ReactDebugManager, not from the adapter, so it applies
     * to every view.
     */
    public boolean isDebugMode() {
        return ReactDebugManager.getInstance().isDebugMode();
    }

    /**
     * The title-bar and right-button setters below do nothing in this class.
     */
    public void setTitleBarTitle(String title) {

    }

    public void setRightBtnTextColor(int color) {

    }

    public void setRightBtnTextEnable(boolean enable) {

    }

    public boolean isCool() {
        return false;
    }

    /**
     * These source, asset and module getters return null in this class.
     */
    public String getSource() {
        return null;
    }

    public String getLocalAssets() {
        return null;
    }

    public String getModule() {
        return null;
    }

    public void setRightBtnOnClickListener(String callback) {

    }

    public void setRightBtnText(String title) {

    }

    public void setRightBtnImageUrl(String url) {

    }

    @Deprecated
    public void setRightBtn(String imgUrl, String title, String callback) {

    }

    /**
     * Builds a new manager for the adapter's bundle. The asset name and the cached file are each
     * set when present, debug mode reads the dev host from the default shared preferences, and the
     * packages added depend on whether the view has an id.
     */
    protected ReactInstanceManager makeInstanceManager(ReactView reactView, ReactAdapter reactAdapter) {
        ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                .setApplication(ReactDebugManager.getInstance().getApplication());

        if (reactAdapter == null) {
            this.onRenderFail(reactAdapter);
        }

        if (reactAdapter.debugMode) {
            // The host saved under debug_http_host becomes the adapter's debug host, or an empty
            // string when nothing is stored.
            reactAdapter.setDebugHost(PreferenceManager.getDefaultSharedPreferences(ReactDebugManager.getInstance().getApplication()).
                    getString("debug_http_host", ""));
        }

        if (!StringUtils.isEmpty(reactAdapter.localBundle)) {
            builder.setBundleAssetName(reactAdapter.localBundle);
        }

        if (!StringUtils.isEmpty(reactAdapter.cachedBundlePath)) {
            builder.setJSBundleFile(reactAdapter.cachedBundlePath);
        }

        // Views with an id get ReactViewPackage; the others get ViewIdPackage with their hashCode,
        // the same value that ReactViewCheckEvent.viewHash is compared against.
        if (reactView.getViewId() != null) {
            builder.addPackage(new ReactViewPackage());
        } else {
            builder.addPackage(new ViewIdPackage(reactView.hashCode()));
        }

        // Built-in packages come first and adapter-supplied packages after them; the manager
        // starts in BEFORE_CREATE until the launcher calls onHostResume.
        builder.addPackage(new ReactCorePackage())
                .addPackage(new ReactToolsPackage())
                .addPackage(new LinearGradientPackage())
                .addPackage(new SvgPackage())
                .addPackage(new WebViewBridgePackage())
                .addPackage(new OrientationPackage())
                .setJSMainModulePath(ReactDebugManager.getInstance().getJsMainModulePath())
                .setUseDeveloperSupport(reactAdapter.debugMode)
                .setInitialLifecycleState(LifecycleState.BEFORE_CREATE);

        if (reactAdapter.getPackages() != null) {
            for (ReactPackage reactPackage : reactAdapter.getPackages()) {
                builder.addPackage(reactPackage);
            }
        }

        return builder.build();
    }

    @Override
    public List<ReactInstanceManager> getReactInstanceManagers() {
        return mReactInstances;
    }

    @Override
    public List<ReactView> getReactViews() {
        return mReactViews;
    }

    /**
     * True once at least one manager has been attached; after onDestroy sets the list to null it
     * returns false.
     */
    @Override
    public boolean hasInstance() {
        return mReactInstances != null && mReactInstances.size() > 0;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mDelegate.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mDelegate.onResume();
    }

    /**
     * Cancels pending downloads before the superclass teardown, then destroys the delegate and
     * sets every list to null; among the list users, only hasInstance and the login-event handler
     * check for null afterwards.
     */
    @Override
    protected void onDestroy() {
        for (ReactProducer producer : mProducers) {
            if (producer != null) {
                producer.cancel();
            }
        }

        mProducers.clear();
        mProducers = null;
        super.onDestroy();
        mDelegate.onDestroy();
        mDelegate = null;
        mReactInstances = null;
        mReactViews = null;
    }

    /**
     * Back presses always reach the delegate first; the superclass back handling follows only when
     * native back is allowed.
     */
    @Override
    public void onBackPressed() {
        if (mAllowNativeBack) {
            mDelegate.handleBackPress();
            super.onBackPressed();
        } else {
            mDelegate.handleBackPress();
        }
    }

    /**
     * A skin change reloads the React view through the delegate.
     */
    @Override
    protected void onSkinUpdate() {
        super.onSkinUpdate();
        requestRNView();
    }

    public void requestRNView() {
        mDelegate.loadReactView();
    }

    /**
     * The argument is inverted: passing true intercepts back by setting mAllowNativeBack to false,
     * so neither onBackPressed nor invokeDefaultOnBackPressed reaches the superclass.
     */
    public void interceptNativeBack(boolean allowBack) {
        this.mAllowNativeBack = !allowBack;
    }

    /**
     * React Native calls this when JS does not handle back; it follows the same mAllowNativeBack
     * flag.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
        if (mAllowNativeBack) {
            super.onBackPressed();
        }
    }

    public String getUITitle() {
        return null;
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        mDelegate.requestPermissions(permissions, requestCode, listener);
    }

    public void onEnterWebView() {

    }

    /**
     * The delegate sees the result first; exceptions from the superclass handler are caught and
     * printed so they do not propagate.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
