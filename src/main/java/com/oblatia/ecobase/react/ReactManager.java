/*
 * Process-wide holder of React Native instance managers and loader of shop-window views. It caches
 * two managers lazily: a shared one for most callers, and a separate one that getReactManager
 * picks when the caller's class is named SaleChannelActivity. getBuilder builds both and applies a
 * validated downloaded bundle over the packaged asset. showShopWindows sizes one ReactRootView per
 * window from its images, adds it to the given layout and schedules a staggered start of the
 * ShowCase module through handlers that removeDelayShowHandlers can cancel. All of this state
 * lives in the singleton, so the managers persist until they are destroyed explicitly.
 */
package com.oblatia.ecobase.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.shell.MainReactPackage;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.oblatia.app.common.util.ImageSizeParser;
import com.oblatia.ecobase.model.ShopWindowActivityModel;
import com.oblatia.ecobase.model.ShopWindowModel;
import com.oblatia.ecobase.utils.BundleFileUtils;
import com.oblatia.ecobase.utils.EcoEnvUtils;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReactManager {

    /**
     * 橱窗RN视图逐个延迟加载的间隔
     */
    private static final int DELAY_TIMES_POST_SHOW_SHOP_WINDOW = 50;//毫秒

    /**
     * Shared manager, built on the first getReactInstanceManager call, or by
     * checkAndUpdateJSBundleFile when that method is given no builder.
     */
    private ReactInstanceManager mReactInstanceManager;
    /**
     * Separate manager for the SaleChannelActivity path; buildNewPageManager creates it and
     * destroyNewPage clears it.
     */
    private ReactInstanceManager newPageManager;

    public static final int CACHE_SIZE_REACT_VIEWS = 5;// 缓存RNView的个数
    /**
     * 通用类型的橱窗
     */
    private static final int COMMON_WINDOW = 1;

    /**
     * 滑动类型的橱窗
     */
    private static final int SCROLL_WINDOW = 2;
    /**
     * One Handler per scheduled window, kept so that pending starts can be cancelled. The list is
     * null before the first post and after each removal.
     */
    private List<Handler> mHandlers;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holder idiom: the JVM loads Inner once, on the first getInstance call, so the single
     * instance is created lazily and thread-safely.
     */
    private static class Inner {
        public static ReactManager instance = new ReactManager();
    }

    public static ReactManager getInstance() {
        return Inner.instance;
    }

    private ReactManager() {
    }


    /**
     * 返回新建新的单独页面ReactInstanceManager,不走原先ReactManager的逻辑
     * @return
     */
    public ReactInstanceManager buildNewPageManager(Context context){

        PatchProxyResult result = PatchProxy.proxy( new Object[]{context}, this, changeQuickRedirect, false, 8508, new Class[]{Context.class}, ReactInstanceManager.class );
        if (result.isSupported) {
            return (ReactInstanceManager)result.result;
        } else {

            // Built once and then reused. Later calls ignore their context, so its EcoReactPackage
            // keeps the activity of the first caller.
            if (newPageManager == null) {
                newPageManager = getBuilder(context).build();
            }
            return newPageManager;
        }
    }

    public ReactInstanceManager getNewPageManager(){

            return newPageManager;
    }


    /**
     * Destroys the separate manager and clears the field, so the next buildNewPageManager builds a
     * fresh one. It expects that manager to have been built first.
     */
    public void destroyNewPage(){
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8509, new Class[0], Void.TYPE).isSupported) {
            newPageManager.destroy();
            newPageManager = null;
        }
    }

    /**
     * True until the shared manager has been built.
     */
    public boolean enptyManager(){
        return mReactInstanceManager == null;
    }

    public ReactInstanceManager getReactInstanceManager(Context context) {

        PatchProxyResult result = PatchProxy.proxy( new Object[]{context}, this, changeQuickRedirect, false, 8510, new Class[]{Context.class}, ReactInstanceManager.class );
        if (result.isSupported) {
            return (ReactInstanceManager)result.result;
        } else {
            // Same lazy caching as the separate manager: only the first caller's context goes into
            // the builder.
            if (mReactInstanceManager == null) {
                mReactInstanceManager = getBuilder(context).build();
            }
            return mReactInstanceManager;
        }
    }

    /**
     * 外部需要创建页面调用此方法，此方法含有单独页面管理的逻辑
     * @param context
     * @return
     */
    public ReactInstanceManager getReactManager(Context context){

        PatchProxyResult result = PatchProxy.proxy( new Object[]{context}, this, changeQuickRedirect, false, 8511, new Class[]{Context.class}, ReactInstanceManager.class );
        if (result.isSupported) {
            return (ReactInstanceManager)result.result;
        } else {
            // Only the simple class name is compared, so a class with that name in any package
            // gets the separate manager; every other context shares the common one.
            if (context.getClass().getSimpleName().equals("SaleChannelActivity")) {
                return buildNewPageManager(context);
            } else {

                return getReactInstanceManager(context);
            }
        }


    }


    /**
     * Combines the base configuration from createBuilder with the bundle-file check. The returned
     * builder is not yet built, so callers decide when to build it.
     */
    public ReactInstanceManagerBuilder getBuilder(Context context){

            PatchProxyResult result = PatchProxy.proxy( new Object[]{context}, this, changeQuickRedirect, false, 8512, new Class[]{Context.class}, ReactInstanceManagerBuilder.class );
            if (result.isSupported) {
                return (ReactInstanceManagerBuilder)result.result;
            } else {
                ReactInstanceManagerBuilder builder = createBuilder(context);
                checkAndUpdateJSBundleFile(context, builder);
                return builder;
            }


    }

    /**
     * Casts context to Activity for EcoReactPackage, so callers must pass an Activity or this
     * throws ClassCastException. Unlike the fragment's builder, it adds only MainReactPackage and
     * the app package.
     */
    private ReactInstanceManagerBuilder createBuilder(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8513, new Class[]{Context.class}, ReactInstanceManagerBuilder.class);
        if (result.isSupported) {
            return (ReactInstanceManagerBuilder) result.result;
        } else {
            return  ReactInstanceManager.builder()
                    .setApplication(AppContextHolder.getApplication())
                    .setBundleAssetName("youzibuy.bundle")
                    .addPackage(new MainReactPackage())
                    //增加Package对象
                    .addPackage(new EcoReactPackage((Activity) context))
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.RESUMED);
        }

    }

    /**
     * Given a builder, it points the builder at the downloaded bundle only when BundleFileUtils
     * validates the file. Given null, it builds a new shared manager with the same rule and stores
     * it in mReactInstanceManager.
     */
    private void checkAndUpdateJSBundleFile(Context context, ReactInstanceManagerBuilder builder) {
        if (!PatchProxy.proxy(new Object[]{context, builder}, this, changeQuickRedirect, false, 8514, new Class[]{Context.class, ReactInstanceManagerBuilder.class}, Void.TYPE).isSupported) {
            String bundlePath = context.getFilesDir() + File.separator + "youzibuy" + File.separator + "index.android.bundle";

            boolean hasBundle = BundleFileUtils.isBundleFileValid(context, bundlePath, "youzibuy.bundle");

            if (builder != null) {
                if (hasBundle) {
                    builder.setJSBundleFile(bundlePath);
                }
            } else {
                ReactInstanceManagerBuilder builderTemp = createBuilder(context);
                if (hasBundle) {
                    builderTemp.setJSBundleFile(bundlePath);
                }
                mReactInstanceManager = builderTemp.build();
            }

        }
    }

    /**
     * 展示橱窗
     *
     * @param context
     * @param shopWindows
     * @param showWindowLayout
     * @param channelId
     */
    public void showShopWindows(Context context, List<ShopWindowModel> shopWindows, LinearLayout showWindowLayout, int channelId) {
        // Does nothing unless context, list and layout are non-null and the list has at least one
        // window.
        if (!PatchProxy.proxy( new Object[]{context, shopWindows, showWindowLayout, new Integer( channelId )}, this, changeQuickRedirect, false, 8515, new Class[]{Context.class, List.class, LinearLayout.class, Integer.TYPE}, Void.TYPE ).isSupported
                && context != null && shopWindows != null && shopWindows.size() > 0 && showWindowLayout != null) {
            int size = shopWindows.size();
            for (int i = 0; i < size; i++) {
                ShopWindowModel windowModel = shopWindows.get(i);
                double height = 0;
                double windowPercent = 0;
                List<ShopWindowActivityModel> activityList = windowModel.activity_list;
                // Windows without activities get no view but still use up their index, so later
                // windows keep i for positionX and for their delay.
                if(activityList == null || activityList.size() == 0) {
                    continue;
                }
                List<ShopWindowActivityModel> activity_list = windowModel.activity_list;
                if (activity_list != null && activity_list.size() != 0) {
                    //取橱窗中的第一张图片作为图片总体规格
                    ShopWindowActivityModel activityModel = activity_list.get(0);
                    if(activityModel != null){
                        String imageUrl = activityModel.picture_url;

                        // The formulas below treat index 0 as width and index 1 as height. Any
                        // result other than a two-element array leaves height at 0, and the window
                        // is skipped.
                        int[] frontSize = ImageSizeParser.parseSize(imageUrl);
                        if (frontSize != null && frontSize.length == 2) {

                            // Screen width in pixels. Each style takes the share of it that the
                            // first image occupies and scales that share by the image's height
                            // over its width.
                            double width = ScreenUtils.getScreenWidth(context);
                            if (windowModel.type == COMMON_WINDOW) {
                                switch (windowModel.style) {
                                    case 1:
                                        // Full width, for example: a 1080 px screen and a 750x300
                                        // image give 1080 * 300 / 750 = 432 px.
                                        height = width * frontSize[1] / frontSize[0];
                                        break;
                                    case 2:
                                    case 3:
                                    case 5:
                                        // The first image gets a share of the width in proportion
                                        // to the two image widths. For widths 500 and 250 on 1080
                                        // px, windowPercent = 1080 * 500 / 750 = 720, and with a
                                        // height of 400, height = 720 * 400 / 500 = 576. If the
                                        // second size cannot be read, or there is only one
                                        // activity, height stays 0.
                                        if (activity_list.size() > 1) {
                                            ShopWindowActivityModel model = activity_list.get(1);
                                            if (model != null) {
                                                String imageUrl2 = model.picture_url;
                                                int[] frontSize2 = ImageSizeParser.parseSize(imageUrl2);
                                                if (frontSize2 != null && frontSize2.length == 2)
                                                    windowPercent = width * frontSize[0] / (frontSize[0] + frontSize2[0]);
                                            }
                                            height = windowPercent * frontSize[1] / frontSize[0];
                                        }
                                        break;
                                    case 4:
                                        // Styles 4, 6 and 7 use a quarter, a third and a fifth of
                                        // the width; any other style leaves height at 0.
                                        height = width / 4 * frontSize[1] / frontSize[0];
                                        break;
                                    case 6:
                                        height = width / 3 * frontSize[1] / frontSize[0];
                                        break;
                                    case 7:
                                        height = width / 5 * frontSize[1] / frontSize[0];
                                        break;
                                }
                            } else if (windowModel.type == SCROLL_WINDOW) {
                                // The width is split across m items plus half of the next one.
                                // With m = 2 on 1080 px, each item is 1080 / 2.5 = 432 px wide
                                // before scaling by the image's height over width.
                                height = width / (windowModel.m + 0.5) * frontSize[1] / frontSize[0];
                            }
                        }
                    }
                }

                // Only a positive height creates a view, so skipped windows add nothing to the
                // layout.
                if (height > 0) {
                    ReactRootView view = new ReactRootView(context);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) height);
                    view.setLayoutParams(params);
                    showWindowLayout.addView(view);
                    Bundle bundle = new Bundle();
                    bundle.putString("env", EcoEnvUtils.getEnv());
                    // Sizes go to JS in dp. The width is windowPercent, which only styles 2, 3 and
                    // 5 set, so every other window sends 0.
                    bundle.putInt("height", ScreenUtils.px2dip(AppContextHolder.getContext(), (int) height));
                    bundle.putInt("width", ScreenUtils.px2dip(AppContextHolder.getContext(), (int) windowPercent));
                    bundle.putInt("positionX", i);
                    bundle.putInt("channelID", channelId);
                    Gson gson = new Gson();
                    String windowModelStr = gson.toJson(windowModel);
                    // The whole model goes to JS as JSON under showWindowsData.
                    bundle.putString("showWindowsData", windowModelStr);
                    // The view is added to the layout now, but its React app starts only after the
                    // delay.
                    postDelayShowShopWindow(context, i, view, bundle);
                }
            }
        }
    }

    /**
     * 平滑处理：将react view的加载放入到延迟中执行
     */
    private void postDelayShowShopWindow(final Context context, final int i, final ReactRootView finalView, final Bundle bundle) {
        if (!PatchProxy.proxy( new Object[]{context, new Integer( i ), finalView, bundle}, this, changeQuickRedirect, false, 8516, new Class[]{Context.class, Integer.TYPE, ReactRootView.class, Bundle.class}, Void.TYPE ).isSupported) {
            if (mHandlers == null) {
                mHandlers = new ArrayList<>();
            }
            Logger.log("test", "postDelayShowShopWindow");
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread.
            Handler handler = new Handler();
            mHandlers.add(handler);
            // The delay grows with the index, 50 * (i + 1) ms: index 0 starts after 50 ms and
            // index 3 after 200 ms, spreading the starts out instead of loading every view at
            // once.
            handler.postDelayed(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;
                @Override
                public void run() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8518, new Class[0], Void.TYPE).isSupported) {
                        // The manager is looked up when the runnable runs, so the context's class
                        // decides which manager is used, and the first runnable may build it.
                        finalView.startReactApplication(getReactManager(context), "ShowCase", bundle);
                    }
                }
            }, DELAY_TIMES_POST_SHOW_SHOP_WINDOW * (i + 1));
        }
    }

    /**
     * 移除所有待橱窗加载
     */
    public void removeDelayShowHandlers() {
        // Cancels every window that has not started yet; views already added stay in the layout,
        // empty if their start was removed.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8517, new Class[0], Void.TYPE).isSupported
                && mHandlers != null && mHandlers.size() > 0) {
            for (Handler handler : mHandlers) {
                if (handler != null) {
                    // A null token removes every pending callback and message on that handler.
                    handler.removeCallbacksAndMessages(null);
                }
            }
            mHandlers.clear();
            // Nulling the list lets the next postDelayShowShopWindow start a new one.
            mHandlers = null;
        }
    }

}
