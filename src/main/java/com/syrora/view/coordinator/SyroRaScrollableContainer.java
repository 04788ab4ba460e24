package com.syrora.view.coordinator;

/**
 * 可滚动的容器，比如ScrollView，RecyclerView
 */
public interface SyroRaScrollableContainer {
    /**
     * 获取可滚动的View
     */
    public Object getScrollableView();
}
