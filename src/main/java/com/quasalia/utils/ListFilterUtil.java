/*
 * Filters lists of exposure entries, tabs and fragments. The two exposure filters keep the entries
 * of checktList that have no match in baseList, comparing every pair. One matches by index or item
 * id, the other by label and item id together. removeTabsWithoutUrl prunes a tab list in place,
 * and recycleHomeWebViews asks each home web view fragment in a list to recycle its web view.
 */
package com.quasalia.utils;

import android.support.v4.app.Fragment;

import com.quasalia.entity.ExposureEntity;
import com.quasalia.ui.main.fragment.HomeWebViewFragment;
import com.syrora.entity.TabEntity;
import com.library.util.EmptyCheckUtil;
import com.library.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 *     desc   : 数组过滤工具类
 * </pre>
 */
public class ListFilterUtil {

    public static ArrayList<ExposureEntity> filterByIndexOrItemId(ArrayList<ExposureEntity> baseList, ArrayList<ExposureEntity> checktList) {
        try {
            LogUtil.d("ArrayListUtil==>getExposureFilter");
            // With nothing to check or nothing to compare against, checktList itself is returned,
            // not a copy. Otherwise the result is a new list.
            if (checktList == null || checktList.size() == 0) {
                return checktList;
            }
            if (baseList == null || baseList.size() == 0) {
                return checktList;
            }
            ArrayList<ExposureEntity> newExpossureList = new ArrayList();
            boolean isFilter = false;
            // Each check entry is compared with every base entry, so the cost is the product of
            // the two sizes. Duplicates within checktList are each kept or dropped on their own.
            for (int i = 0; i < checktList.size(); i++) {
                ExposureEntity iExposureEntity = checktList.get(i);
                isFilter = false;
                for (int j = 0; j < baseList.size(); j++) {
                    ExposureEntity jExposureEntity = baseList.get(j);
                    // A null check entry never matches, so it is kept; a null base entry is
                    // skipped.
                    if (iExposureEntity == null || jExposureEntity == null) {
                        continue;
                    }
                    // An entry is dropped if either key matches: the same non-empty index, or the
                    // same item id where both have a value. For example, index 3 against 3 drops
                    // the entry even when the item ids differ.
                    if ((TextFormatUtils.isNotEmpty(iExposureEntity.getIndex()) &&
                            TextFormatUtils.isNotEmpty(jExposureEntity.getIndex()) &&
                            iExposureEntity.getIndex().equals(jExposureEntity.getIndex())) ||
                            (TextFormatUtils.hasValue(iExposureEntity.getItemid()) &&
                                    TextFormatUtils.hasValue(jExposureEntity.getItemid()) &&
                                    iExposureEntity.getItemid().equals(jExposureEntity.getItemid()))) {
                        isFilter = true;
                        break;
                    }
                }
                if (!isFilter) {
                    newExpossureList.add(iExposureEntity);
                }
            }
            return newExpossureList;
        } catch (Exception e) {
            e.printStackTrace();
            return checktList;
        }
    }

    public static ArrayList<ExposureEntity> filterByLabelAndItemId(ArrayList<ExposureEntity> baseList, ArrayList<ExposureEntity> checktList) {
        try {
            LogUtil.d("ArrayListUtil==>getExposureFilter");
            if (checktList == null || checktList.size() == 0) {
                return checktList;
            }
            if (baseList == null || baseList.size() == 0) {
                return checktList;
            }
            ArrayList<ExposureEntity> newExpossureList = new ArrayList();
            boolean isFilter = false;
            for (int i = 0; i < checktList.size(); i++) {
                ExposureEntity iExposureEntity = checktList.get(i);
                isFilter = false;
                for (int j = 0; j < baseList.size(); j++) {
                    ExposureEntity jExposureEntity = baseList.get(j);
                        // Both conditions must hold here: equal non-empty labels and equal item
                        // ids. So entries with the same item id but different labels are kept.
                        if ((EmptyCheckUtil.isNotEmpty(iExposureEntity.getLabel()) &&
                                EmptyCheckUtil.isNotEmpty(jExposureEntity.getLabel()) &&
                                iExposureEntity.getLabel().equals(jExposureEntity.getLabel()) ) &&
                                (iExposureEntity != null && jExposureEntity != null &&
                                        TextFormatUtils.hasValue(iExposureEntity.getItemid()) &&
                                    TextFormatUtils.hasValue(jExposureEntity.getItemid()) &&
                                    iExposureEntity.getItemid().equals(jExposureEntity.getItemid()))) {
                            isFilter = true;
                            break;
                        }
                }
                if (!isFilter) {
                    newExpossureList.add(iExposureEntity);
                }
            }
            return newExpossureList;
        } catch (Exception e) {
            e.printStackTrace();
            return checktList;
        }
    }


    /**
     * 剔除没有url的tab
     */
    public static List<TabEntity> removeTabsWithoutUrl(List<TabEntity> toBeFilteredList) {
        try {
            // A null or empty list gives null, not an empty list.
            if (!EmptyCheckUtil.isNotEmptyList(toBeFilteredList)) {
                return null;
            }

            // Removes through the iterator, so the caller's list shrinks in place and that same
            // object is returned. Null entries are kept.
            Iterator<TabEntity> iterator = toBeFilteredList.iterator();
            TabEntity tabEntity;
            while (iterator.hasNext()) {
                tabEntity = iterator.next();
                if(tabEntity != null ) {
                    if(!EmptyCheckUtil.isNotEmpty(tabEntity.getDataUrl())) {
                        iterator.remove();
                    }
                }
            }
            return toBeFilteredList;
        } catch (Exception e) {
            // If removal throws, for instance on a list that doesn't support it, the list is
            // returned as it stands.
            e.printStackTrace();
        }
        return toBeFilteredList;
    }

    /**
     * 回收首页的webview fragment内的webview
     */
    public static void recycleHomeWebViews(List<Fragment> toBeFilteredList) {
        try {
            if (!EmptyCheckUtil.isNotEmptyList(toBeFilteredList)) {
                return ;
            }
            // Only HomeWebViewFragment entries are recycled. An exception ends the loop, so the
            // fragments after it are not recycled.
            for (Fragment item : toBeFilteredList) {
                if (item != null) {
                    if(item instanceof HomeWebViewFragment) {
                        HomeWebViewFragment homeWebViewFragment = (HomeWebViewFragment)item;
                        homeWebViewFragment.recycleWebView();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
