/*
 * Both static methods accept a FragmentLifecycleCallback and a flag and ignore them, so neither
 * forwards anything to the callback.
 */
package com.oblatia.yunqi.base.utils;

/**
 * FragmentLifecycleCallback 的默认空实现
 */
public final class FragmentCallbackUtils {

    public static void dispatchHiddenChanged(FragmentStateHelper.FragmentLifecycleCallback callback, boolean hidden) {
    }

    public static void dispatchUserVisibleHint(FragmentStateHelper.FragmentLifecycleCallback callback, boolean isVisible) {
    }
}
