/*
 * Tracks whether a support Fragment is visible to the user and notifies listeners only when that
 * answer changes. dispatchScene recomputes visibility from four conditions (data present or not
 * required, not hidden, user-visible hint, resumed), and updateVisibility compares the result with
 * cachedVisible, so repeated dispatches with the same result notify nobody. Lifecycle events reach
 * the overrides because the constructors register the helper with the fragment's lifecycle, while
 * hidden and visible-hint changes arrive only when the fragment calls onHiddenChanged and
 * onUserVisibleHintChanged here. Each dispatch carries a SCENE_ value that only the two-argument
 * listeners receive, and skipVisibleChanges can suppress upcoming becomes-visible notifications.
 */
package com.oblatia.yunqi.base.utils;

import android.support.v4.app.Fragment;

import com.oblatia.sdk.core.LogUtils;

import org.jetbrains.annotations.NotNull;

/**
 * 默认的生命周期回调不会回调 {@link #onUserVisibleHintChanged(boolean)}
 * 需要再通过addLifecycleCallback 进行回调
 */
public class FragmentStateHelper<T> extends AutoReleaseLifecycleObserver {
    public static final String TAG = "FragmentStateHelper";

    /**
     * Scene codes passed unchanged to OnFragmentVisibleChangedListener2 to tell which path
     * triggered the recomputation; dispatchScene accepts any int.
     */
    public static final int SCENE_SET_DATA = 0;
    public static final int SCENE_LIFECYCLE = 1;
    public static final int SCENE_HIDDEN_CHANGED = 2;
    public static final int SCENE_USER_VISIBLE_HINT = 3;
    public static final int SCENE_OTHER = 4;

    private final Fragment fragment;
    //标记是否由外部传入数据
    private boolean hasData;
    //默认不可见
    private boolean cachedVisible;
    //外部传入的数据
    private T data;
    //是否以父Fragment的可见性为准
    private boolean checkParentFragment;
    //为true时，外部未传入数据前不视为可见
    private boolean requireData = false;

    private final WeakSafeList<OnFragmentVisibleChangedListener> visibleListeners = new WeakSafeList<>();

    private final WeakSafeList<OnFragmentVisibleChangedListener2> visibleListeners2 = new WeakSafeList<>();

    private final WeakSafeList<FragmentLifecycleCallback> lifecycleCallbacks = new WeakSafeList<>();

    /**
     * 接下来需要跳过的“变为可见”回调次数
     */
    private int skipCount;

    /**
     * Kept in a field so skipVisibleChanges can cancel the pending reset by identity before
     * posting a new one.
     */
    private final Runnable resetSkipRunnable = () -> resetSkipCount();

    /**
     * Reads visibility from this fragment alone, because checkParentFragment stays false; adding
     * the helper as a lifecycle observer is what delivers onCreate through onDestroy below.
     */
    public FragmentStateHelper(@NotNull Fragment fragment) {
        super(fragment, false);
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    private void notifyVisible(OnFragmentVisibleChangedListener listener) {
        listener.onVisibleChanged(cachedVisible);
    }

    private void notifyVisibleWithScene(int scene, OnFragmentVisibleChangedListener2 listener) {
        listener.onVisibleChanged(cachedVisible, scene);
    }

    private void resetSkipCount() {
        skipCount = 0;
    }

    private void notifyResumed() {
        dispatchScene(SCENE_LIFECYCLE);
    }


    public T getData() {
        return data;
    }

    /**
     * 跳过接下来指定次数的“变为可见”回调，超时后重置跳过次数。
     *
     * @param count            1 标示只跳过下一次
     * @param exceptionSkip 跳过的最大时间
     */
    public void skipVisibleChanges(int count, long exceptionSkip) {
        // A negative count changes nothing, not even a pending reset; a count of 0 cancels any
        // pending reset and turns skipping off.
        if (count >= 0) {
            this.skipCount = count;
            getHandler().removeCallbacks(resetSkipRunnable);
            // Example: count 2 with exceptionSkip 500 suppresses at most the next two
            // becomes-visible changes, and unused skips are dropped when the delayed reset runs;
            // with exceptionSkip 0 no reset is posted and the skips last until consumed.
            if (exceptionSkip > 0 && skipCount > 0) {
                getHandler().postDelayed(resetSkipRunnable, exceptionSkip);
            }
        }
    }

    public void setData(T data) {
        this.hasData = true;
        this.data = data;
        dispatchScene(SCENE_SET_DATA);
    }


    public boolean isVisibleToUser() {
        Fragment fragment = this.fragment;
        // With checkParentFragment set and a parent present, the parent's hidden, hint and resumed
        // states decide; hasData and requireData still come from this helper.
        if (checkParentFragment && fragment != null && fragment.getParentFragment() != null) {
            fragment = this.fragment.getParentFragment();
        }
        // Example: with requireData true and no setData call yet the result is false even for a
        // resumed, shown, hinted fragment; after setData, including setData(null), this condition
        // passes because hasData is true.
        return (hasData || !requireData) &&
                !fragment.isHidden() && fragment.getUserVisibleHint() && fragment.isResumed();
    }


    public void addLifecycleCallback(FragmentLifecycleCallback callback) {
        lifecycleCallbacks.add(callback);
    }

    public void removeVisibleListener2(OnFragmentVisibleChangedListener2 listener) {
        visibleListeners2.remove(listener);
    }

    public void removeVisibleListener(OnFragmentVisibleChangedListener listener) {
        visibleListeners.remove(listener);
    }

    /**
     * 为true时，外部未传入数据前不视为可见
     */
    public void setVisibleOverride(boolean visible) {
        this.requireData = visible;
    }

    public void removeLifecycleCallback(FragmentLifecycleCallback callback) {
        lifecycleCallbacks.remove(callback);
    }

    public Fragment getFragment() {
        return fragment;
    }

    /**
     * 通知回调隐藏状态变化，并重新分发可见性
     *
     * @param isHidden the changed state
     */
    public void onHiddenChanged(boolean isHidden) {
        // Callbacks are told first; listeners hear about it afterwards, and only if the recomputed
        // visibility differs from cachedVisible.
        lifecycleCallbacks.forEach(callback -> callback.onHiddenChanged(isHidden));
        dispatchScene(SCENE_HIDDEN_CHANGED);
    }

    @Override
    public void onCreate() {
        lifecycleCallbacks.forEach(DefaultLifecycleObserver::onCreate);
    }


    @Override
    public void onDestroy() {
        // After this method visibleListeners and lifecycleCallbacks are empty, and lifecycle
        // callbacks get onDestroy before they are cleared.
        visibleListeners.clear();
        super.onDestroy();
        lifecycleCallbacks.forEach(DefaultLifecycleObserver::onDestroy);
        lifecycleCallbacks.clear();
    }

    /**
     * 暂停后在下一个消息中重新检查可见性
     */
    @Override
    public void onPause() {
        lifecycleCallbacks.forEach(DefaultLifecycleObserver::onPause);
        // isResumed is read when the posted notifyResumed runs dispatchScene(SCENE_LIFECYCLE),
        // after this pause dispatch has returned, not during it.
        getHandler().post(this::notifyResumed);
    }

    @Override
    public void onResume() {
        lifecycleCallbacks.forEach(DefaultLifecycleObserver::onResume);
        // Resuming recomputes at once, so a fragment that is shown, hinted visible and has any
        // required data reports visible here.
        dispatchScene(SCENE_LIFECYCLE);
    }

    @Override
    public void onStart() {
        lifecycleCallbacks.forEach(DefaultLifecycleObserver::onStart);
    }

    @Override
    public void onStop() {
        lifecycleCallbacks.forEach(DefaultLifecycleObserver::onStop);
    }

    /**
     * 添加Visible改变的监听 OnVisibleChanged 回调
     */
    public void addVisibleListener2(OnFragmentVisibleChangedListener2 listener) {
        visibleListeners2.add(listener);
    }

    /**
     * 添加Visible改变的监听 OnVisibleChanged 回调
     */
    public void addVisibleListener(OnFragmentVisibleChangedListener listener) {
        visibleListeners.add(listener);
    }

    /**
     * 按指定场景重新计算可见性并通知监听
     */
    public void dispatchScene(int scene) {
        updateVisibility(scene, isVisibleToUser());
    }

    /**
     * 通知回调用户可见提示变化，并重新分发可见性
     *
     * @param isVisibleToUser the changed state
     */
    public void onUserVisibleHintChanged(boolean isVisibleToUser) {
        lifecycleCallbacks.forEach(callback -> callback.onUserVisibleHintChanged(isVisibleToUser));
        dispatchScene(SCENE_USER_VISIBLE_HINT);
    }

    /**
     * 可见性变化时通知所有监听，变为可见时可能按跳过次数忽略
     *
     * @param scene 触发场景，取值见 SCENE_ 常量
     */
    public void updateVisibility(int scene, boolean visible) {
        // Fallback label used only in the log line when no class name can be read.
        String fragmentName = "fragmentName";
        try {
            fragmentName = fragment != null ? fragment.getClass().getSimpleName() : fragmentName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logFormat(TAG, "Fragment:%1s ,scene: %2s,cacheVisible: %3s ,visible: %4s ", fragmentName, scene, cachedVisible, visible);
        // cachedVisible is updated before the skip check, so a suppressed change is still
        // remembered: with skipCount 1, false to true sets cachedVisible true and skipCount 0 and
        // notifies nobody; a later true dispatch stays silent and the next false notifies
        // listeners with false.
        if (visible != cachedVisible) {
            cachedVisible = visible;
            if (visible) {
                if (skipCount > 0) {
                    skipCount--;
                    return;
                }
            }
            // One-argument listeners are notified before the scene-aware ones, and both read the
            // already-updated cachedVisible.
            visibleListeners.forEach(this::notifyVisible);
            visibleListeners2.forEach(listener -> notifyVisibleWithScene(scene, listener));
        }

    }

    public interface OnFragmentVisibleChangedListener2 {
        void onVisibleChanged(boolean visibleToUser, int scene);
    }

    /**
     * Like the one-argument constructor but also stores checkParentFragment, which isVisibleToUser
     * reads on every dispatch.
     */
    public FragmentStateHelper(@NotNull Fragment fragment, boolean checkParentFragment) {
        super(fragment, false);
        this.checkParentFragment = checkParentFragment;
        this.fragment = fragment;
        fragment.getLifecycle().addObserver(this);
    }

    /**
     * Registered through addLifecycleCallback; the helper forwards the six lifecycle events to
     * these callbacks plus the two extra events that the fragment passes in through the helper's
     * own methods.
     */
    public interface FragmentLifecycleCallback extends DefaultLifecycleObserver {
        /**
         * 隐藏状态变化
         *
         * @param isHidden the changed state
         */
        default void onHiddenChanged(boolean isHidden) {
        }

        /**
         * 用户可见提示变化
         *
         * @param isVisibleToUser the changed state
         */
        default void onUserVisibleHintChanged(boolean isVisibleToUser) {
        }
    }

    public interface OnFragmentVisibleChangedListener {
        void onVisibleChanged(boolean visibleToUser);
    }
}
