/*
 * Callback through which the bottom tab bar gets loaded tab data with a wallpaper URL, and the
 * index of the selected tab.
 */
package com.quasalia.ui.main.callback;

import com.quasalia.entity.HomeTabEntityResult;

/**
 * Description：首页底部tab bar数据更新通知回调
 */
public interface MainTabDataCallBack {
    void onTabDataLoaded(HomeTabEntityResult tabEntityResult, String wallpaperUrl);

    void onTabSelected(int tabIndex, boolean isChange);
}
