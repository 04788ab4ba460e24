package com.quasalia.utils;

import com.talvotix.utils.Session;

/**
 * SearchHintUtil's search box hint (the stored search content, else the given hint) for the pages
 * that hold UserPrefs.
 */
public class SearchHintHelper extends SearchHintUtil {
    public static void setHint(UserPrefs prefs, Object searchView, String hint) {
        setSearchHint(Session.getInstance(), searchView, hint);
    }
}
