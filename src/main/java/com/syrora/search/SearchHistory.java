/*
 * Keeps a list of recent search keywords in a LinkedHashSet ordered from oldest to newest, and
 * saves every changed set back through the Session singleton. The class itself is a lazily created
 * singleton that holds that Session. Both entry points follow the same rules. Empty input is
 * ignored, a repeated keyword moves to the newest end, and a set already above the limit loses its
 * oldest entry before the new one is added. addToHistory works on a set the caller passes in,
 * while addKeyword reads the current set from Session first.
 */
package com.syrora.search;

import android.content.Context;

import com.talvotix.utils.Session;
import com.library.util.EmptyCheckUtil;

import java.util.Iterator;
import java.util.LinkedHashSet;

public class SearchHistory {

    /**
     * volatile makes a fully constructed instance visible to other threads, which the
     * double-checked locking in getInstance relies on.
     */
    private volatile static SearchHistory instance;

    /**
     * The eviction branch runs only when size is greater than this value. With 14, plain adds take
     * the set to 15, and after that each new keyword replaces one entry, so the stored set stops
     * growing at 15.
     */
    ;int historyLimit = 14;


    private Session session;

    private SearchHistory() {
        session = Session.getInstance();
    }

    /**
     * The outer check skips locking once the instance exists. The inner check stops a second
     * construction when two threads both passed the outer check.
     */
    public static SearchHistory getInstance() {
        if (instance == null) {
            synchronized (SearchHistory.class) {
                if (instance == null) {
                    instance = new SearchHistory();
                }
            }
        }
        return instance;
    }

    /**
     * 添加入搜索历史
     *
     * @param searchValue     搜索输入
     * @param historyKeywords 目前历史
     */
    public void addToHistory(Context context, String searchValue, LinkedHashSet<String> historyKeywords) {
        try {
            if (!EmptyCheckUtil.isNotEmpty(searchValue)) {
                return;
            }
            // With no existing set, a new one holding only this keyword is saved. The caller's own
            // reference stays null.
            if (historyKeywords == null) {
                historyKeywords = new LinkedHashSet<String>();
                historyKeywords.add(searchValue);
                session.setSearchHistory(historyKeywords);
                return;
            }
            if (historyKeywords.contains(searchValue)) { // 如果当前keyword在历史记录优先级为最高，所以先删除后添加。即数据顺序变化
                // Adding an element a LinkedHashSet already holds keeps its old position, so it is
                // removed first to make the re-add land at the newest end.
                historyKeywords.remove(searchValue);
                historyKeywords.add(searchValue);
                session.setSearchHistory(historyKeywords);
            } else if (historyKeywords.size() > historyLimit) { // 如果历史记录超上限，删除优先级最低的一个，再添加。
                Iterator<String> iterator = historyKeywords.iterator();
                // The iterator starts at the earliest insertion, so this first element is the
                // least recent keyword.
                String last = iterator.next();
                historyKeywords.remove(last);
                historyKeywords.add(searchValue);
                session.setSearchHistory(historyKeywords);
            } else {
                historyKeywords.add(searchValue);
                session.setSearchHistory(historyKeywords);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 添加入搜索历史
     *
     * @param searchValue 搜索输入
     */
    public boolean addKeyword(String searchValue) {
        try {
            if (!EmptyCheckUtil.isNotEmpty(searchValue)) {
                return true;
            }
            // The set read from Session is changed in place and then written back with
            // setSearchHistory.
            LinkedHashSet<String> historyKeywords = session.getSearchHistory();
            if (historyKeywords == null) {
                historyKeywords = new LinkedHashSet<String>();
                historyKeywords.add(searchValue);
                session.setSearchHistory(historyKeywords);
                return true;
            }
            if (historyKeywords.contains(searchValue)) { // 如果当前keyword在历史记录优先级为最高，所以先删除后添加。即数据顺序变化
                historyKeywords.remove(searchValue);
                historyKeywords.add(searchValue);
                session.setSearchHistory(historyKeywords);
            } else if (historyKeywords.size() > historyLimit) { // 如果历史记录超上限，删除优先级最低的一个，再添加。
                Iterator<String> iterator = historyKeywords.iterator();
                String last = iterator.next();
                historyKeywords.remove(last);
                historyKeywords.add(searchValue);
                session.setSearchHistory(historyKeywords);
            } else {
                historyKeywords.add(searchValue);
                session.setSearchHistory(historyKeywords);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }


}
