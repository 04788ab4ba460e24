/*
 * Integer constants for cart list view types and grid spans. View-type codes start at 100000 (1000
 * * 100) and are offsets from TYPE_BANNER, so TYPE_GOODS is 100001 and TYPE_ERROR is 100006.
 */
package com.syrora.shoppingcart.adapter;

/**
 * Holds only static constants; TYPE_LAST works out to 21 (11 + 10), far below the 100000 range of
 * the view-type codes.
 */
public class CartAdapterTypes {
    /**
     * 占位-页面头部模块
     */
    public static final int TYPE_BANNER = 1000 * 100;
    /**
     * 购物车 模块item
     */
    public static final int TYPE_GOODS = TYPE_BANNER + 1;
    /**
     * 占位-页面尾部模块
     */
    @SuppressWarnings("unused")
    public static final int TYPE_FOOTER = TYPE_BANNER + 2;
    /**
     * 占位-中间非瀑布模块
     */
    @SuppressWarnings("unused")
    public static final int TYPE_SECTION = TYPE_BANNER + 4;
    /**
     * 占位-空布局
     */
    @SuppressWarnings("unused")
    public static final int TYPE_EMPTY = TYPE_BANNER + 5;
    /**
     * 占位-网络错误
     */
    @SuppressWarnings("unused")
    public static final int TYPE_ERROR = TYPE_BANNER + 6;
    /**
     * 瀑布流跨几列
     */
    public static final int SPAN_COUNT = 10;

    /**
     * NONE is 0, a value that none of the view-type codes here uses.
     */
    public static final int NONE = 0;
    /**
     * 默认单个组件占的跨度大小
     */
    public static final int DEFAULT_SPAN = SPAN_COUNT;


    /**
     * 中间非瀑布模块初始化 占位预留空位
     */
    public static final int TYPE_FOOTER_COUNT = 11;

    /**
     * 占位-结束
     */
    public static final int TYPE_LAST = TYPE_FOOTER_COUNT + 10;
}
