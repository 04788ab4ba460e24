/*
 * Keeps recent search keywords as an insertion-ordered set in the Session, most recent last and
 * capped at ten. recordSearch reads the set from the session, while saveSearchHistory takes it
 * from the caller. Both move a repeated keyword to the end, evict the oldest entry when the set is
 * full, and write the set back.
 */
package com.quasalia.utils;

import android.content.Context;

import com.talvotix.utils.Session;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * 搜索记录
 */
public class SearchHistoryManager {

    /**
     * Lazy singleton with double-checked locking; volatile makes the fully built instance visible
     * to other threads.
     */
    private volatile static SearchHistoryManager instance;
    private Session session;
    private SearchHistoryManager() {
        session = Session.getInstance();
    }

    public static SearchHistoryManager getInstance() {
        if (instance == null) {
            synchronized (SearchHistoryManager.class) {
                if (instance == null)
                    instance = new SearchHistoryManager();
            }
        }
        return instance;
    }

    public boolean recordSearch(String keyWords) {
        try {
            if (!TextFormatUtils.isNotEmpty(keyWords)) {
                return true;
            }

            LinkedHashSet<String> searchHistory = session.getSearchHistory();
            if (searchHistory == null) {
                searchHistory = new LinkedHashSet<>();
                searchHistory.add(keyWords);
                session.setSearchHistory(searchHistory);
                return true;
            }
            // Removing and then adding moves an existing keyword to the end, because a
            // LinkedHashSet keeps the first insertion order when an element is added again.
            if (searchHistory.contains(keyWords)) {
                searchHistory.remove(keyWords);
                searchHistory.add(keyWords);
                session.setSearchHistory(searchHistory);
            } else {
                // Adds while the set holds nine or fewer, so it can reach ten. At ten, the first
                // and oldest entry is removed before the new one is added, keeping the size at
                // ten.
                if (searchHistory.size() <= 9) {
                    searchHistory.add(keyWords);
                    session.setSearchHistory(searchHistory);
                } else {
                    // 大于默认数量，清除第一个
                    Iterator iterator = searchHistory.iterator();
                    String firstKey = (String) iterator.next();
                    searchHistory.remove(firstKey);
                    searchHistory.add(keyWords);
                    session.setSearchHistory(searchHistory);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Always returns true, including for empty input and after a caught exception.
        return true;
    }

    /**
     * The passed set is changed in place before it is stored, and context is not used.
     */
    public void saveSearchHistory(Context context, String keyWords, LinkedHashSet<String> searchHistory) {
        try {
            if (!TextFormatUtils.isNotEmpty(keyWords)) {
                return;
            }
            if (searchHistory == null) {
                searchHistory = new LinkedHashSet<>();
                searchHistory.add(keyWords);
                session.setSearchHistory(searchHistory);
                return;
            }
            if (searchHistory.contains(keyWords)) {
                searchHistory.remove(keyWords);
                searchHistory.add(keyWords);
                session.setSearchHistory(searchHistory);
            } else {
                if (searchHistory.size() <= 9) {
                    searchHistory.add(keyWords);
                    session.setSearchHistory(searchHistory);
                } else {
                    // 大于默认数量，清除第一个
                    Iterator iterator = searchHistory.iterator();
                    String firstKey = (String) iterator.next();
                    searchHistory.remove(firstKey);
                    searchHistory.add(keyWords);
                    session.setSearchHistory(searchHistory);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
