/*
 * Requests ads for a CRRequestConfig and ties the stock marks kept in KucunQueue to the lifetime
 * of the config's context. getAdNews can first mark the page and position for refresh under a
 * stock key. It then hooks the destruction of an Activity or Fragment context, or the detach of a
 * ViewGroup, to remove that mark. Last, it starts the network request, whose result is regrouped
 * into a map and passed to the OnCrListener. The nested classes supply empty lifecycle callbacks,
 * so the hooks override only the destroy event.
 */
package com.quavolix.crsdk.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.http.ApiManager;
import com.quavolix.crsdk.http.NetCallBack;
import com.quavolix.crsdk.http.Response;
import com.quavolix.crsdk.kucun.KucunQueue;
import com.quavolix.crsdk.manager.BaseManager;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.oblatia.framework.lifecycle.FragmentLifeCycle;
import com.oblatia.framework.lifecycle.LifecycleDispatcher;

import java.util.HashMap;
import java.util.List;

/**
 * 管理类的辅助类
 */
public class ManagerHelper {

    private static final String TAG = "AdManagerHelper";
    protected BaseManager mManager;

    public ManagerHelper(BaseManager manager) {
        mManager = manager;
    }

    /**
     * 请求广告，并按需处理库存的逻辑
     *
     * @param config
     * @param callBack
     * @param autoHandleKuncun
     */
    public void getAdNews(final CRRequestConfig config, final OnCrListener callBack, final boolean autoHandleKuncun) {

        // A missing context fails fast with a RuntimeException, before any stock mark or lifecycle
        // hook is registered.
        if (config.mContext == null) {
            throw new RuntimeException("ad request you must with context");
        }
        int localKucunKey = config.getLocalKucunKey();
        if (autoHandleKuncun) {
            // A key of 0 means the caller set none, so a key is derived from the context's
            // hashCode.
            if (localKucunKey == 0) {
                localKucunKey = config.mContext.hashCode();
            }
            // Marks this page and ad position under the key; the removal calls below pass the same
            // page, position and key.
            KucunQueue.Instance().addPageAndPosRefresh(config.getCr_id(), config.getAd_pos().value(), localKucunKey);
        }
        // Copied into a final variable so the anonymous listeners below can capture the key, which
        // may have been replaced above.
        final int kucunKey = localKucunKey;

        // 当这个context没了，那么对应的库存也要干掉
        if (config.mContext instanceof Activity) {
            // 我们去获取这个Activity的生命周期
            final Activity attachActivity = (Activity) config.mContext;
            // The callback is registered on the Application, so it sees every activity's
            // destruction and must compare against the attached one.
            attachActivity.getApplication().registerActivityLifecycleCallbacks(new AdActivityLifecycleCallbacks() {
                @Override
                public void onActivityDestroyed(Activity activity) {
                    super.onActivityDestroyed(activity);
                    if (attachActivity == activity) {
                        AdLogUtils.d(TAG, "....attachActivity.......onDestory.>");
                        attachActivity.getApplication()
                                .unregisterActivityLifecycleCallbacks(this);// 关闭后反注册掉
                        boolean isCompatibility = CompatibilityControlUtil.ManagerHelper
                                .isCompatibility(4L);
                        // The mark is removed only when this request handled stock and
                        // isCompatibility returns false for the flag passed above (4 here, 1 for
                        // fragments).
                        if (autoHandleKuncun && !isCompatibility) {
                            KucunQueue.Instance().removeMarkADPageIfExist(config.getCr_id(), config.getAd_pos().value(), kucunKey);
                        }
                    }
                }
            });
        } else if (config.mContext instanceof Fragment) {
            // 我们去获取这个Fragment的生命周期
            final Fragment attachFragment = (Fragment) config.mContext;
            // Fragment hooks go through LifecycleDispatcher's shared registry and are matched by
            // identity, the same way as activities.
            LifecycleDispatcher.getInstance().getFragmentLifeCycles().register(new AdFragmentLifeCycle() {
                @Override
                public void onDestory(Fragment fragment) {
                    super.onDestory(fragment);
                    if (attachFragment == fragment) {
                        AdLogUtils.d(TAG, "....attachFragment.......onDestory.>");
                        LifecycleDispatcher.getInstance().getFragmentLifeCycles().unregister(this);// 关闭后反注册掉
                        boolean isCompatibility = CompatibilityControlUtil.ManagerHelper
                                .isCompatibility(1L);
                        if (autoHandleKuncun && !isCompatibility) {
                            KucunQueue.Instance().removeMarkADPageIfExist(config.getCr_id(), config.getAd_pos().value(), kucunKey);
                        }
                    }
                }
            });
        } else if (config.mContext instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) config.mContext;
            // A ViewGroup context drops its stock mark each time it is detached from a window,
            // with no compatibility check.
            viewGroup.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (autoHandleKuncun) {
                        KucunQueue.Instance().removeMarkADPageIfExist(config.getCr_id(), config.getAd_pos().value(), kucunKey);
                    }
                }
            });
        }


        // The network request starts after the hooks are in place, whether or not stock is
        // handled.
        ApiManager.getAd(config, new NetCallBack<List<CRModel>>() {
            @Override
            public void onSuccess(Response<List<CRModel>> result) {
                // With null data the callback is not invoked; only the log line runs.
                if (result.data != null && config != null) {
                    //恢复原来的列表数据
                    HashMap<Integer, List<CRModel>> adCRModel = AdConverUtil.adMergeMap(result.data);
                    if (callBack != null) {
                        callBack.onComplete(adCRModel);
                    }
                }

                AdLogUtils.d(TAG, "....onSuccess........>" + result.toString());
            }

            @Override
            public void onFailure(int code, String msg) {

                AdLogUtils.d(TAG, "....onFailure........>" + msg);

                // With no callback the failure is only logged; otherwise the message goes to
                // onFail and the code is not forwarded.
                if (callBack == null || config == null) {
                    return;
                }
                callBack.onFail(msg);
            }
        });
    }


    /**
     * Fragment生命周期的空实现，按需重写
     */
    public static class AdFragmentLifeCycle implements FragmentLifeCycle {

        @Override
        public void onCreate(Fragment fragment, Bundle savedInstanceState) {

        }

        @Override
        public void onResume(Fragment fragment) {

        }

        @Override
        public void onPause(Fragment fragment) {

        }

        @Override
        public void onStart(Fragment fragment) {

        }

        @Override
        public void onStop(Fragment fragment) {

        }

        /**
         * Empty, so the anonymous subclass in getAdNews can call super.onDestory with no side
         * effect.
         */
        @Override
        public void onDestory(Fragment fragment) {

        }
    }

    /**
     * Activity生命周期的空实现，按需重写
     */
    public static class AdActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {


        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {


        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        /**
         * Empty, so the anonymous subclass in getAdNews can call super.onActivityDestroyed with no
         * side effect.
         */
        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
