package com.quasalia.ui.main.adapter;

import android.support.annotation.NonNull;

import com.quasalia.entity.HyBridRecommand;

/**
 * <p>
 * Description：首页feeds流Adapter接口
 * <p>
 */

public interface IHomeFeedsAdapterInterface {

    // 添加新的推荐数据
    void addRecommend(@NonNull HyBridRecommand hyBridRecommand, int index, boolean isLast);

    // 删除某个条目
    void removeItem(int position);

    // 获取条目数据
    HyBridRecommand getRecommend(int position);

    // 获取条目类型
    int getItemType2(int position);

    // 获取条目图片
    String getItemImage(int position);

    // 获取条目标题
    String getItemTitle(int position);

    // 获取条目链接
    String getItemUrl(int position);

    // 获取条目标识
    String getItemKey(int position);

    // 获取条目标签
    String getItemTag(int position);

    // 上报埋点
    void trackItemClick(String refer, int position, String by);
}
