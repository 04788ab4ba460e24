/*
 * Gives access to the search tab configuration, which is stored as a JSON string in shared
 * preferences and parsed into a list of SearchTabEntity the first time it is needed. Every lookup
 * goes through getTabList, so the first lookup does the parsing and later ones reuse the cached
 * list. If the JSON is invalid or has no data, tabList stays null and the next call reads
 * preferences again. A static helper works out tab width from the device width.
 */
package com.syrora.search;

import com.talvotix.presf.SharedPreferMagic;
import com.talvotix.search.SearchConstantsUtils;
import com.talvotix.utils.Session;
import com.syrora.entity.SearchTabEntity;
import com.syrora.entity.SearchTabInfo;
import com.library.util.DensityUtil;
import com.library.util.JsonUtil;
import com.oblatia.app.common.util.StringUtils;
import com.oblatia.framework.app.AppContextHolder;

import java.util.List;

public class SearchTabHelper {
    private List<SearchTabEntity> tabList;


    /**
     * Removes a 30dp margin on each side from the device width, divides the rest by tabSize + 1,
     * then halves it, all in integer division. For example, with 1080px width and 30dp equal to
     * 90px, the result is (1080 - 180) / 5 / 2 = 90 for tabSize 4.
     */
    public static int getTabWidth(int tabSize) {
        return (Session.getInstance().getDevWidth() - DensityUtil.dpToPx(AppContextHolder.getContext(), 30f) * 2) / (tabSize + 1) / 2;
    }

    /**
     * Returns null when the list is missing or the index is not below its size.
     */
    public SearchTabEntity getTab(int index) {
        if (getTabList() != null && index < getTabList().size())
            return getTabList().get(index);
        return null;
    }

    /**
     * Returns the first entry whose platform type equals the argument, so a later duplicate is
     * never found. Returns null for an empty argument or list.
     */
    public SearchTabEntity findTabByPlatform(String platformType) {
        if (!StringUtils.isEmpty(platformType) && getTabList() != null && getTabList().size() > 0) {
            for (SearchTabEntity searchTabEntity : getTabList()) {
                if (searchTabEntity != null && platformType.equals(searchTabEntity.getPlatformType())) {
                    return searchTabEntity;
                }
            }
        }
        return null;
    }

    //platformType 转换成神策的商城类型
    public int getSheepPlatform(SearchTabEntity searchTabEntity) {
        // A null entity is passed on as an empty platform string.
        return SearchConstantsUtils.Companion.getInstance().transferCommonMallValueToSheep(searchTabEntity != null ? searchTabEntity.getPlatformType() : "");
    }

    /**
     * Gives the position of the first matching platform type. defaultIndex is returned for an
     * empty argument, a missing list or no match, so a caller can pass, for example, 0 to fall
     * back to the first tab.
     */
    public int indexOfPlatform(String platformType, int defaultIndex) {
        if (!StringUtils.isEmpty(platformType) && getTabList() != null && getTabList().size() > 0) {
            for (int index = 0; index < getTabList().size(); index++) {
                SearchTabEntity searchTabEntity = getTabList().get(index);
                if (searchTabEntity != null && platformType.equals(searchTabEntity.getPlatformType())) {
                    return index;
                }
            }
        }
        return defaultIndex;
    }

    /**
     * Parses lazily and caches only a successful result. Because the return sits in finally,
     * callers always get the current field, which may be null, and never see an exception.
     */
    public List<SearchTabEntity> getTabList() {
        try {
            if (tabList == null) {
                String tabInfos = SharedPreferMagic.getInstance().getSearchTabConfig();
                if (JsonUtil.isValidJson(tabInfos)) {
                    SearchTabInfo tabInfo = JsonUtil.fromJson(tabInfos, SearchTabInfo.class);
                    if (tabInfo != null && tabInfo.getData() != null) {
                        tabList = tabInfo.getData().getDataList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            return tabList;
        }
    }
}
