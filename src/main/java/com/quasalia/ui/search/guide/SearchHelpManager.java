/*
 * Keeps a search-and-browse counter in the shared Session and uses it to decide whether the novice
 * search help should be shown. One instance is created lazily through the holder class and shared
 * by all callers.
 */
package com.quasalia.ui.search.guide;

import com.talvotix.utils.Session;
import com.library.util.LogUtil;

/**
 * 搜索引导Manager
 */
public class SearchHelpManager {
    private final static String TAG = "a";

    private static class SingletonHolder {
        private static final SearchHelpManager INSTANCE = new SearchHelpManager();
    }

    public static SearchHelpManager getInstance() {
        return SearchHelpManager.SingletonHolder.INSTANCE;
    }

    /**
     * 添加搜索、浏览次数
     */
    public void increaseSearchedCount() {
        int searchedCount = Session.getInstance().getSearchedCount();
        int searchLimit = 50;
        // Incrementing stops once the stored count exceeds 50. A count of 50 still becomes 51, and
        // every later call returns here, so the counter tops out at 51.
        if (searchedCount > searchLimit) {
            return;
        }
        Session.getInstance().setSearchedCount(searchedCount + 1);
        LogUtil.d(TAG + "===>searchedCount:" + searchedCount + "===>addSearchCount:" + searchedCount + "1");
    }

    /**
     * 重置搜索、浏览次数
     */
    public void resetSearchedCount() {
        Session.getInstance().setSearchedCount(0);
    }

    public boolean isShowNoviceHelp() {
        int installMask = Session.getInstance().getInstallMark();
        // The help shows only when the install mark is not 1, a positive course count is stored,
        // and fewer searches than that count have been made. For example, a course count of 3 with
        // 2 searches gives true, and 3 searches gives false.
        if (installMask != 1) {
            int searchCourseCount = Session.getInstance().getSearchCourseCount();
            if (searchCourseCount > 0) {
                int searchedCount = Session.getInstance().getSearchedCount();
                if (searchedCount < searchCourseCount) {
                    LogUtil.d(TAG + "===>isShowNoviceHelp:true");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only types 0, 1 and 3 are accepted, so 2 and every other value give false.
     */
    public boolean isSupportedType(int nativeType) {
        return nativeType == 0
                || nativeType == 1
                || nativeType == 3;
    }
}
