package com.quavolix.android.react;

import android.app.Application;
import android.content.Context;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.quavolix.android.react.adapter.ReactAdapter;
import com.quavolix.android.react.bridge.ReactBridge;
import com.quavolix.android.react.ui.VelmefenReactActivity;
import com.quavolix.android.react.view.ReactView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The React pages' shared state: the application, the debug switch and the online bundle name,
 * the instance managers by bundle (and the current one), the React views by id, and the events
 * sent to a page's JS.
 */
public class ReactDebugManager {
    private static final ReactDebugManager instance = new ReactDebugManager();
    /** The instance managers by bundle. */
    public final Map<String, ReactInstanceManager> managerCache = new ConcurrentHashMap<>();
    private final Map<String, ReactView> views = new ConcurrentHashMap<>();
    private Application application;
    private boolean debug;
    private String onlineName;
    private ReactInstanceManager currentManager;

    public static ReactDebugManager getInstance() {
        return instance;
    }

    public static void init(Application application) {
        instance.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDebugMode() {
        return debug;
    }

    public void setOnlineName(String onlineName) {
        this.onlineName = onlineName;
    }

    public String getOnlineName() {
        return onlineName;
    }

    /** The JS entry module of the bundles. */
    public String getJSMainModulePath() {
        return "index";
    }

    public String getJsMainModulePath() {
        return getJSMainModulePath();
    }

    public void registerManager(String bundle, ReactInstanceManager manager) {
        if (bundle != null && manager != null) managerCache.put(bundle, manager);
    }

    public ReactInstanceManager getManager(String bundle) {
        return bundle == null ? null : managerCache.get(bundle);
    }

    public void setCurrentManager(ReactInstanceManager manager) {
        currentManager = manager;
    }

    public ReactInstanceManager getCurrentManager() {
        return currentManager;
    }

    public void registerView(String viewId, ReactView view) {
        if (viewId != null && view != null) views.put(viewId, view);
    }

    public ReactView findReactView(String viewId) {
        return viewId == null ? null : views.get(viewId);
    }

    /** Sends the event with its params to the JS of the context; nothing without a context. */
    public void sendEvent(ReactContext context, String eventName, Object params) {
        if (context == null || !context.hasActiveCatalystInstance()) return;
        context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, params);
    }

    /** Starts the page that the adapter describes in the view, inside the activity (downloading its bundle first when it has a source url). */
    public void launch(VelmefenReactActivity activity, ReactView view, ReactAdapter adapter) {
        if (activity != null) activity.startReactApplication(view, adapter);
    }

    public void loadView(VelmefenReactActivity activity, ReactView view, ReactAdapter adapter) {
        launch(activity, view, adapter);
    }

    /** As launch, for a view taken from a layout: its React and loading children are made first. */
    public void loadReactView(VelmefenReactActivity activity, ReactView view, ReactAdapter adapter) {
        if (view != null) view.setupViews(activity);
        launch(activity, view, adapter);
    }

    /** Once the view's bundle is on disk (the adapter's cachedBundlePath): starts it there, without a download. */
    public void registerReactView(ReactBridge bridge, ReactView view, ReactAdapter adapter) {
        if (bridge != null && view != null && adapter != null) bridge.startReactApplicationWithoutDownload(view, adapter);
    }
}
