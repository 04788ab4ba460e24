/*
 * Registers the app's own native modules with a React instance. Each getModules call builds a new
 * list holding an IMYRNView and an IMYRNBridgeManager, and the bridge manager receives the
 * activity captured when the package was constructed.
 */
package com.oblatia.ecobase.react;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.quavolix.android.react.packages.BaseReactPackage;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.bridge.ecoBridge.IMYRNBridgeManager;
import com.oblatia.ecobase.bridge.ecoBridge.IMYRNView;

import java.util.ArrayList;
import java.util.List;

public class EcoReactPackage extends BaseReactPackage {
    /**
     * Activity passed to every IMYRNBridgeManager this package creates; it is held for as long as
     * the package is.
     */
    private Activity mActivity;
    public EcoReactPackage(Activity activity)
    {
        mActivity = activity;
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public List<ReactContextBaseJavaModule> getModules(ReactApplicationContext reactContext) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{reactContext}, this, changeQuickRedirect, false, 8507, new Class[]{ReactApplicationContext.class}, List.class);
        if (result.isSupported) {
            return (List)result.result;
        } else {
            ArrayList<ReactContextBaseJavaModule> modules = new ArrayList();
            modules.add(new IMYRNView(reactContext));
            modules.add(new IMYRNBridgeManager(reactContext, mActivity));
            return modules;
        }

    }
}
