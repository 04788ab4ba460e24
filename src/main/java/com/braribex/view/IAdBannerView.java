package com.braribex.view;

import com.braribex.entity.HomeBanner;

/**
 * 广告位接口通用
 *
 */
public interface IAdBannerView {



    /**
     * 更新上面排序
     *
     * @param homeBanner
     */
    void updateSortUpAd(HomeBanner homeBanner, boolean showType);


    /**
     * 更新下面排序
     *
     * @param homeBanner
     */
    void updateSortAd(HomeBanner homeBanner, boolean showType);

}
