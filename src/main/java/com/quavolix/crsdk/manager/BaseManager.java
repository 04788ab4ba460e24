/*
 * Base for ad managers: stores the context, builds a ManagerHelper bound to this manager, and
 * sends every getAd overload through it. The constructor calls initView, so subclasses can set up
 * views there. The deprecated show and lifecycle hooks are empty defaults. The kucun methods
 * forward to the KucunQueue singleton, whose first use starts its report loop.
 */
package com.quavolix.crsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.quavolix.crsdk.OnCrListener;
import com.quavolix.crsdk.OnInsertCRListener;
import com.quavolix.crsdk.kucun.KucunQueue;
import com.quavolix.crsdk.model.CRModel;
import com.quavolix.crsdk.model.CRPositionModel;
import com.quavolix.crsdk.model.CRRequestConfig;
import com.quavolix.crsdk.util.ManagerHelper;
import com.quavolix.crsdk.util.ViewUtil;

import java.util.HashMap;
import java.util.List;

public abstract class BaseManager {

    /**
     * Uses the full class name; a subclass may hide it with its own TAG.
     */
    protected static final String TAG = BaseManager.class.getName();
    protected Context mContext;
    protected ManagerHelper mManagerHelper;
    /**
     * Set only by initData; null until that call.
     */
    protected HashMap<Integer, List<CRModel>> mAdDataMap;

    public BaseManager(Context context) {
        this.mContext = context;
        // The helper gets this manager before initView runs; because initView is called from this
        // constructor, a subclass override runs before that subclass's field initializers and
        // constructor body.
        mManagerHelper = new ManagerHelper(this);
        initView();
    }

    public void initView() {

    }

    public Context getContext() {
        return mContext;
    }

    public void initData(HashMap<Integer, List<CRModel>> map) {
        this.mAdDataMap = map;
    }

    @Deprecated
    public void showImpression(CRModel model) {
        // Exceptions from the impression report are printed here and do not reach the caller.
        try {
            ViewUtil.showReport(model);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 展示信息流
     *
     * @Deprecated 有model了，不需要这样了
     */
    @Deprecated
    public void show(ViewGroup viewGroup, OnInsertCRListener listener) {

    }

    /**
     * 展示信息流
     *
     * @Deprecated 有model了，不需要这样了
     */
    @Deprecated
    public void show(Activity activity, ViewGroup viewGroup, OnInsertCRListener listener) {

    }

    /**
     * 展示信息流
     *
     * @Deprecated 有model了，不需要这样了
     */
    @Deprecated
    public void show(Fragment fragment, ViewGroup viewGroup, OnInsertCRListener listener) {

    }

    /**
     * 展示信息流
     *
     * @Deprecated 有model了，不需要这样了
     */
    @Deprecated
    public void show(Fragment fragment, ViewGroup viewGroup, int itemCount, OnInsertCRListener listener) {

    }

    /**
     * 在activity Create 时做处理
     *
     * @Deprecated
     */
    @Deprecated
    public void onCreate(Activity activity) {

    }

    /**
     * 在activity destory 时做处理
     *
     * @Deprecated
     */
    @Deprecated
    public void onDestory(Activity activity) {

    }

    /**
     * 从onResume中调用此方法。如果在fragment中调用，还需要在setUserVisibleHint中再次调用
     *
     * @Deprecated
     */
    @Deprecated
    public void onResume(Fragment fragment) {

    }

    /**
     * 切到后台时，调用此方法
     *
     * @Deprecated
     */
    @Deprecated
    public void onPause(Fragment fragment) {

    }

    /**
     * 从onResume中调用此方法。
     *
     * @Deprecated
     */
    @Deprecated
    public void onResume(Activity activity) {

    }

    /**
     * 切到后台时，调用此方法
     *
     * @Deprecated
     */
    @Deprecated
    public void onPause(Activity activity) {

    }

    /**
     * 防止内存泄露，需要调用此方法
     *
     * @Deprecated
     */
    @Deprecated
    public void onDestroyView(Fragment fragment) {

    }

    /**
     * sdk 请求接口
     *
     * @param requestConfig 请求配置，包含activity，crid,广告数, 广告位回调接口，列表数据回调接口
     */
    public void getAd(CRRequestConfig requestConfig) {
        // Defaults to no listener and SDK-side caching on.
        getAd(requestConfig, null, true);
    }

    /**
     * sdk 请求接口
     *
     * @param requestConfig 请求配置，包含activity，crid,广告数, 广告位回调接口，列表数据回调接口
     * @param isCache       SDK 自身是否进行缓存
     */
    public void getAd(CRRequestConfig requestConfig, boolean isCache) {
        getAd(requestConfig, null, isCache);
    }

    /**
     * sdk 请求接口
     *
     * @param requestConfig 请求配置，包含activity，crid,广告数
     * @param listener
     * @param isCache       SDK 自身是否进行缓存
     */
    public void getAd(CRRequestConfig requestConfig, OnCrListener listener, boolean isCache) {
        // Every getAd overload ends here.
        mManagerHelper.getAdNews(requestConfig, listener, isCache);
    }

    public void addKucunQueue(CRPositionModel adPositionModel) {
        // The model may still be dropped by the queue's gate or its duplicate checks.
        KucunQueue.Instance().add(adPositionModel);
    }

    /**
     * from and to arrive in KucunQueue as page_id and pos_id; to equal to 0 replaces every mark
     * under localKey.
     */
    public void addPageAndPosRefresh(int from, int to, int localKey) {
        KucunQueue.Instance().addPageAndPosRefresh(from, to, localKey);
    }

    public void removeMarkADPageIfExist(int from, int to, int localKey) {
        KucunQueue.Instance().removeMarkADPageIfExist(from, to, localKey);
    }

}
