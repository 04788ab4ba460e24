/*
 * Hosts a React Native app in an activity through a custom ReactNativeHost whose bundle settings
 * come from mutable fields rather than fixed overrides. onCreate lets the subclass prepare, builds
 * the package list and lets the subclass extend it, and only then runs the base setup. A subclass
 * then calls loadAssetApp or loadBundleApp, which set the asset or bundle name, the module and the
 * launch options before loading the module through the base class. The inner delegate serves that
 * same host and those launch options.
 */
package com.quavolix.android.react.ui;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.quavolix.android.react.ReactDebugManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Activity for React Native applications.
 */
@Deprecated
public abstract class QuavolixReactActivity extends com.facebook.react.ReactActivity {
    private QuavolixReactDelegate delegate;
    private String                reactAssetName;
    private String                reactBundleName;
    private String                reactJSModuleName;
    private Bundle                launchOptions;
    private List<ReactPackage>    packages;
    /**
     * The anonymous host reads the fields on every call instead of copying them, so values set by
     * loadAssetApp or loadBundleApp are what it returns when React Native asks. The application is
     * fetched once, when the activity is constructed.
     */
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(ReactDebugManager.getInstance().getApplication()) {

        @Override
        public String getJSMainModuleName() {
            return reactJSModuleName;
        }

        @Override
        public String getBundleAssetName() {
            return reactAssetName;
        }

        @Override
        protected String getJSBundleFile() {
            return reactBundleName;
        }

        @Override
        public boolean getUseDeveloperSupport() {
            return useDeveloperSupport();
        }

        @Override
        public List<ReactPackage> getPackages() {
            return packages;
        }
    };

    public String getReactAssetName() {
        return reactAssetName;
    }

    private final void setReactAssetName(String reactAssetName) {
        this.reactAssetName = reactAssetName;
    }


    public String getReactBundleName() {
        return reactBundleName;
    }

    private final void setReactBundleName(String reactBundleName) {
        this.reactBundleName = reactBundleName;
    }


    public String getReactJSModuleName() {
        return reactJSModuleName;
    }

    private final void setReactJSModuleName(String reactJSModuleName) {
        this.reactJSModuleName = reactJSModuleName;
    }

    /**
     * Returns whether dev mode should be enabled. This enables e.g. the dev menu.
     * <p>
     * 返回是否开发者模式 .
     */
    protected boolean useDeveloperSupport() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Packages are built and handed to configurePackages before super.onCreate, so the host's
        // getPackages returns a filled list rather than null once React Native starts.
        onPrepare(savedInstanceState);
        initPackages();
        configurePackages(packages);
        super.onCreate(savedInstanceState);
    }


    private void initPackages() {
        packages = new ArrayList<>();
        packages.add(new MainReactPackage());
    }

    private final void setLaunchOptions(Bundle launchOptions) {
        this.launchOptions = launchOptions;
    }

    protected final void loadAssetApp(String assetName, String moduleName, Bundle launchOptions) {
        setReactAssetName(assetName);
        // Clearing the bundle name matters because React Native prefers a non-null JS bundle file
        // over the asset name; loadBundleApp clears the asset name the same way.
        setReactBundleName(null);
        setReactJSModuleName(moduleName);
        setLaunchOptions(launchOptions);
        loadApp2(moduleName);
    }

    protected final void loadBundleApp(String bundleName, String moduleName, Bundle launchOptions) {
        setReactAssetName(null);
        setReactBundleName(bundleName);
        setReactJSModuleName(moduleName);
        setLaunchOptions(launchOptions);
        loadApp2(moduleName);
    }

    private final void loadApp2(String appKey) {
        loadApp(appKey);
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        // The delegate is created on the first call and the same instance is returned afterwards.
        if (delegate == null) {
            delegate = new QuavolixReactDelegate(this);
        }
        return delegate;
    }

    protected abstract void onPrepare(Bundle savedInstanceState);

    protected abstract void configurePackages(List<ReactPackage> packages);

    public class QuavolixReactDelegate extends ReactActivityDelegate {

        public QuavolixReactDelegate(Activity activity) {
            // A null main component name keeps the delegate from loading an app by itself in
            // onCreate, so loading waits for loadApp.
            super(activity, null);
        }

        @Override
        protected ReactNativeHost getReactNativeHost() {
            return reactNativeHost;
        }

        @Override
        protected void onCreate(Bundle s) {
            super.onCreate(s);
        }

        @Override
        protected Bundle getLaunchOptions() {
            return launchOptions;
        }
    }
}
