/*
 * Supplies home-tab configuration JSON from an in-memory copy, a local database record or the
 * network, and hands it to a MainTabDataCallBack. loadHomeTabs checks only the memory copy before
 * fetching. getCachedTabInfo also falls back to the database and fills memory from it.
 * handleTabInfo parses a response, notifies the callback, then updates memory and, through
 * saveTabInfo, the database, which stores only strings that isValidTabInfo accepts.
 */
package com.quasalia.ui.main;

import com.quasalia.common.ApiUrls;
import com.quasalia.entity.HomeTabEntity;
import com.quasalia.entity.HomeTabEntityResult;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.ui.main.callback.MainTabDataCallBack;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.db.MainDTOController;
import com.talvotix.entity.MainTabInfo;
import com.talvotix.utils.HttpClientUtil;
import com.library.util.EmptyCheckUtil;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

import java.util.ArrayList;

public class HomeTabRepository {

    /**
     * Double-checked locking in getInstance relies on this field being volatile, so other threads
     * never see a half-built instance.
     */
    public static volatile HomeTabRepository instance;
    /**
     * Raw JSON shared by all methods. It may hold a string that parsed but has no tabs, because
     * handleTabInfo stores any parseable response, so readers re-check it with isValidTabInfo.
     */
    private String cachedTabInfo;

    private HomeTabRepository() {

    }

    public static HomeTabRepository getInstance() {
        if (instance == null) {
            synchronized (HomeTabRepository.class) {
                if (instance == null) {
                    instance = new HomeTabRepository();
                }
            }
        }
        return instance;
    }

    public void loadHomeTabs(final MainTabDataCallBack callBack) {
        if (EmptyCheckUtil.isNotEmpty(cachedTabInfo) && isValidTabInfo(cachedTabInfo)) {
            handleTabInfo(cachedTabInfo, callBack);
        } else if (NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            HttpClientUtil.getInstance().get(ApiUrls.getInstance2().getHomeTabInfos(),
                    null, new ResponseCallBack() {

                        @Override
                        public void onSuccess(int status, String response) {
                            handleTabInfo(response, callBack);
                        }

                        @Override
                        public void onFailure(int status, String msg, Throwable error) {
                            if(callBack != null){
                                // A failed request reports the HTTP status with true, while the
                                // offline branch below reports 0 with false.
                                callBack.onTabSelected(status, true);
                            }
                        }
                    });
        } else {
            if(callBack != null){
                callBack.onTabSelected(0, false);
            }
        }
    }

    public String getCachedTabInfo() {
        if (EmptyCheckUtil.isNotEmpty(cachedTabInfo) && isValidTabInfo(cachedTabInfo)) {
            return cachedTabInfo;
        }
        MainTabInfo mainTabInfo = MainDTOController.queryById(MainTabInfo.DATA_KEY);
        if (mainTabInfo != null) {
            String old = mainTabInfo.getTabInfoList();
            if (EmptyCheckUtil.isNotEmpty(old) && isValidTabInfo(old)) {
                cachedTabInfo = old;
                return cachedTabInfo;
            }
        }
        return "";
    }

    /**
     * Valid means the JSON parses and its result holds at least one tab entry; an empty list or a
     * missing result fails.
     */
    public boolean isValidTabInfo(String tabInfo) {
        if (!EmptyCheckUtil.isNotEmpty(tabInfo)) {
            return false;
        }
        HomeTabEntity entity = JsonUtil.fromJson(tabInfo, HomeTabEntity.class);
        if (entity == null) {
            return false;
        }
        HomeTabEntityResult result = entity.getResult();
        if (result == null) {
            return false;
        }
        ArrayList<TabDetailedInfo> tabDetailedInfos = result.getTabInfo();
        return tabDetailedInfos != null && tabDetailedInfos.size() > 0;
    }

    public void handleTabInfo(String tabInfo, MainTabDataCallBack callBack) {
        if (!EmptyCheckUtil.isNotEmpty(tabInfo)) {
            if (callBack != null) {
                // An empty response passes null data together with the current cached string.
                callBack.onTabDataLoaded(null, cachedTabInfo);
            }
            return;
        }
        HomeTabEntity homeTabEntity = JsonUtil.fromJson(tabInfo, HomeTabEntity.class);
        if (homeTabEntity == null) {
            if (callBack != null) {
                callBack.onTabDataLoaded(null, tabInfo);
            }
            return;
        }
        // The result may be null here; the callback still receives it along with the raw string.
        final HomeTabEntityResult data = homeTabEntity.getResult();
        if (callBack != null) {
            callBack.onTabDataLoaded(data, tabInfo);
        }
        // Caching happens after the callback, so a getCachedTabInfo call made inside
        // onTabDataLoaded still returns the previous value.
        cachedTabInfo = tabInfo;
        saveTabInfo(tabInfo);
    }

    public void saveTabInfo(String tabInfo) {
        try {
            // Reuses the record stored under MainTabInfo.DATA_KEY or creates one with that key. An
            // invalid string leaves the stored value unchanged, and exceptions are only printed.
            MainTabInfo mainTabInfo = MainDTOController.queryById(MainTabInfo.DATA_KEY);
            if (mainTabInfo == null) {
                mainTabInfo = new MainTabInfo();
                mainTabInfo.setKey(MainTabInfo.DATA_KEY);
            }
            if (EmptyCheckUtil.isNotEmpty(tabInfo) && isValidTabInfo(tabInfo)) {
                mainTabInfo.setTabInfoList(tabInfo);
                MainDTOController.addOrUpdate(mainTabInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
