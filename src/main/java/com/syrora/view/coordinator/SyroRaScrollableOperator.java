/*
 * Lets a nested scroll target report whether its content is at the top.
 */
package com.syrora.view.coordinator;

/**
 * 当前嵌套滑动对象可以根据自己页面逻辑，库刷新等逻辑来判断是否滑动到内部可以滚动
 */
public interface SyroRaScrollableOperator {
    boolean isAtTop();
}
