/*
 * Base fragment that hosts one React Native screen. Once the activity exists, it finds the React
 * view in the layout, sets the view's height, builds its own ReactInstanceManager and starts the
 * module named by the subclass, passing the props from getReactBundle. This manager belongs to the
 * fragment instance and is not taken from ReactManager. Teardown is split in two: onDestroyView
 * detaches and drops the view, onDestroy destroys the manager, and a repeated onActivityCreated
 * destroys the previous manager before building a new one. Each method first asks PatchProxy
 * whether to run a patched body instead of its own.
 */
package com.oblatia.ecobase.react;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.common.LifecycleState;
import com.quavolix.android.react.ReactDebugManager;
import com.quavolix.android.react.packages.CommonReactPackage;
import com.quavolix.android.react.packages.ExtendReactPackage;
import com.quavolix.android.react.supportlibs.LinearGradient.LinearGradientPackage;
import com.quavolix.android.react.svg.SvgPackage;
import com.quavolix.android.react.ui.QuavolixReactView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.ecobase.R;
import com.oblatia.ecobase.ui.EcoBaseFragment;
import com.oblatia.ecobase.utils.BundleFileUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.ScreenUtils;

import java.io.File;

/**
 * desc : RN界面基类
 */
public abstract class EcoBaseReactFragment extends EcoBaseFragment {
    /**
     * Redirect handle read by every PatchProxy call in this class; while it stays null, PatchProxy
     * reports no patch and the method bodies below run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected QuavolixReactView mReactRootView;

    /**
     * 当前module名称
     */
    public abstract String getModuleName();
    /**
     * Null until the first onActivityCreated, then replaced on each later call and released in
     * onDestroy.
     */
    private ReactInstanceManager mReactInstanceManager;

    @Override
    public int getLayout() {
        return R.layout.fragment_base_react;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8500, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onActivityCreated(savedInstanceState);

            // baseLayout comes from the base class. The height is set before setupViews, and the
            // view id is the current time in milliseconds turned into a string.
            mReactRootView = baseLayout.findViewById(R.id.fragment_reactView);
            mReactRootView.setRNHeight(getRNHeight());
            mReactRootView.setupViews(getContext());
            mReactRootView.setViewId(String.valueOf(System.currentTimeMillis()));
            // Destroying the previous manager first means that a recreated view does not leave an
            // earlier React instance running beside the new one.
            if (mReactInstanceManager != null) {
                mReactInstanceManager.destroy();
            }
            // createBuilder calls getActivity() and dereferences it, so this only works while the
            // fragment is attached, which holds in onActivityCreated.
            mReactInstanceManager = createBuilder();

            // 启动ReactRootView
            mReactRootView.startReactApp(
                    mReactInstanceManager,
                    getModuleName(),
                    getReactBundle());
        }
    }

    /**
     * Builds a fresh manager for this fragment with the packaged asset as the default bundle, the
     * common, extended, gradient, SVG and app packages, developer support off, and an initial
     * state of RESUMED.
     */
    private ReactInstanceManager createBuilder() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8501, new Class[0], ReactInstanceManager.class);
        if (result.isSupported) {
            return (ReactInstanceManager) result.result;
        } else {
            ReactInstanceManagerBuilder builder = ReactInstanceManager.builder()
                    .setApplication(AppContextHolder.getApplication())
                    .setBundleAssetName("youzibuy.bundle")
                    .addPackage(new CommonReactPackage())
                    //增加Package对象
                    .addPackage(new ExtendReactPackage())
                    .addPackage(new LinearGradientPackage())
                    .addPackage(new SvgPackage())
                    .addPackage(new EcoReactPackage(getActivity()))
                    .setJSMainModulePath(ReactDebugManager.getInstance().getJSMainModulePath())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.RESUMED);

            // The downloaded bundle under the app's files directory replaces the packaged asset
            // only when BundleFileUtils accepts it; otherwise the asset named above is loaded.
            String bundlePath = getActivity().getFilesDir() + File.separator + "youzibuy" + File.separator + "index.android.bundle";

            boolean hasBundle = BundleFileUtils.isBundleFileValid(getActivity(), bundlePath, "youzibuy.bundle");
            if (hasBundle) {
                builder.setJSBundleFile(bundlePath);
            }
            return builder.build();
        }

    }

    /**
     * Height for the React view: the screen height minus the status bar and the dp_value_44
     * dimension. For example, 1920 px minus 72 px minus 132 px gives 1716 px.
     */
    public int getRNHeight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8502, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else {
            int height = -1;
            try {
                // 屏幕高度减去状态栏和标题栏高度
                height = (int) (ScreenUtils.getScreenHeight(getContext()) - ScreenUtils.getStatusBarHeight(getActivity())
                        - getResources().getDimension(R.dimen.dp_value_44));

            } catch (Exception e) {
                // On any exception the stack trace is printed and -1 is returned.
                e.printStackTrace();
            }
            return height;
        }
    }

    /**
     * Reads the pixel height of the default display through the window manager service obtained
     * from the given context.
     */
    public static int getScreenHeight(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 8503, new Class[]{Context.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer)result.result).intValue();
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            return screenHeight;
        }
    }

    /**
     * Initial props handed to startReactApp. The base class returns an empty Bundle, so subclasses
     * override this to pass data to their module.
     */
    public Bundle getReactBundle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8504, new Class[0], Bundle.class);
        if (result.isSupported) {
            return (Bundle)result.result;
        } else {
            Bundle bundle = new Bundle();

            return bundle;
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8505, new Class[0], Void.TYPE).isSupported) {
            super.onDestroy();
            // The React instance is released only here, not in onDestroyView, so it outlives a
            // destroyed view until the fragment itself is destroyed.
            if (mReactInstanceManager != null) {
                mReactInstanceManager.destroy();
            }
        }
    }

    @Override
    public void onDestroyView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8506, new Class[0], Void.TYPE).isSupported) {
            super.onDestroyView();
            // Removing the children and nulling the field lets the view tree be freed while the
            // fragment object is kept. The null check makes a repeated call harmless.
            if (mReactRootView != null) {
                mReactRootView.removeAllViews();
                mReactRootView = null;
            }
        }
    }



}
