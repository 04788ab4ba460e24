/*
 * Builds banner request URLs by appending fixed paths to the gateway base URL from BaseApiManage,
 * which is read fresh on each call.
 */
package com.braribex.url;

import com.talvotix.common.BaseApiManage;

/**
 * banner http访问url集合
 */

public class BannerApiUrls {

    private static BannerApiUrls instance;
    public static String previewRemindPath = "/notification/SetPreviewBannerRemind";//预约
    public static String homeBannersPath = "/chaogao/GetHomeBanners460?";//banner数据请求地址

    private BannerApiUrls() {

    }

    public static BannerApiUrls getInstance() {
        // Creation happens under the class lock, so concurrent first calls share one instance.
        synchronized (BannerApiUrls.class) {
            if (null == instance) {
                instance = new BannerApiUrls();
            }
        }
        return instance;
    }


    /**
     * The home-banner path ends in a question mark, so the returned URL is ready for a query
     * string.
     */
    public String getHomeBannersUrl() {
        StringBuffer sb = new StringBuffer();
        sb.append(BaseApiManage.getInstance().getBaseUrlGw()).append(homeBannersPath);
        return sb.toString();
    }

    public String getPreviewRemindUrl() {
        return BaseApiManage.getInstance().getBaseUrlGw() + previewRemindPath;
    }
}
