/*
 * String business codes kept as interface constants: hot-search tabs, the "guess what you search"
 * list and its switch action, and the product detail page.
 */
package com.quasalia.utils;

/**
 * 业务码接口类
 */
public interface BusinessCodeUtil {
    /**
     * 热搜业务码
     */
    String TOPSEARCH_HAOHUO = "topsearch_haohuo";
    String TOPSEARCH_9K9 = "topsearch_9k9";
    String TOPSEARCH_TEMAI = "topsearch_temai";

    /**
     * 猜你想搜业务码
     */
    String CAINIXIANGSOU = "cainixiangsou";

    /**
     * 猜你想搜切换业务码
     */
    String CAINIXIANGSOU_CHANGE = "cainixiangsou_change";

    /**
     * 商品详情业务码
     */
    String SHANGPINXIANGQING = "shangpinxiangqing";
}
