package com.syrora.ui.banner.adapter;

/**
 * Module type ids 1 to 3, kept apart from the CartAdapterTypes ids, which start at 100000.
 */
public class BannerAdapterTypes {
    /**
     * 商品组件 类型
     */
    public static final int TYPE_GOODS = 1;
    /**
     * 资源位模块 类型
     */
    public static final int TYPE_RESOURCE = 2;
    /**
     * 轮播图模块 类型
     */
    public static final int TYPE_BANNER = 3;
}
