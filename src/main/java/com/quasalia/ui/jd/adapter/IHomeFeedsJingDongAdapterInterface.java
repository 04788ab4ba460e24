package com.quasalia.ui.jd.adapter;

import android.support.annotation.NonNull;

import com.quasalia.ui.jd.entity.JingDongFHRecomonds;

/**
 * Position-based lookups and request settings for the JD feed adapter. HomeFeedsJingDongAdapter
 * returns empty or zero values for out-of-range positions instead of throwing.
 */
public interface IHomeFeedsJingDongAdapterInterface {
    /**
     * 设置展示 item reported 状态
     *
     * @param item
     * @param position
     * @param bReported
     */
    void onItemExposed(@NonNull JingDongFHRecomonds item, int position, boolean bReported);

    /**
     * 切换商品显示模式
     *
     * @param style
     */
    void setLayoutStyle(int style);

    /**
     * 获取商品位置的 infoType
     *
     * @param position 商品位置
     * @return infoType
     */
    int getInfoTypeAt(int position);

    /**
     * 获取商品位置的 商品详情
     *
     * @param position 商品位置
     * @return item
     */
    JingDongFHRecomonds getItemAt(int position);

    /**
     * 获取商品位置的 商品类型
     *
     * @param position 商品位置
     * @return
     */
    String getProductTypeAt(int position);

    /**
     * 获取商品位置的 产品 id 字符串
     *
     * @param position 商品位置
     * @return id 字符串
     */
    String getIdAt(int position);

    /**
     * 获取商品位置的 商品 id
     *
     * @param position 商品 position
     * @return id 字符串
     */
    String getProductIdAt(int position);

    /**
     * 设置是否还有更多内容
     *
     * @param hasMore
     */
    void setHasMore(boolean hasMore);

    /**
     * 设置请求参数
     *
     * @param extraParams 请求参数.
     * @param sortOrder   排序
     */
    void setRequestParams(String extraParams, int sortOrder, String eventName);

    /**
     * Returns the report content of the item at a position. HomeFeedsJingDongAdapter gives "" when
     * the position is out of range or the item is null.
     */
    String getReportContentAt(int position);


}
