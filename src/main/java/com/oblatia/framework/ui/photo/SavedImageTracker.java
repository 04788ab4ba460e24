package com.oblatia.framework.ui.photo;

import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SavedImageTracker {

    private static SavedImageTracker instance;

    public static synchronized SavedImageTracker getInstance() {
        if (instance == null)
            instance = new SavedImageTracker();
        return instance;
    }

    private List<String> savedPaths;
    private HashMap<String, Integer> saveCounts;

    public SavedImageTracker() {
        savedPaths = new ArrayList<String>();
        saveCounts = new HashMap<String, Integer>();
    }

    public void addSavedPath(String path) {
        try {
            // Paths rejected by StringUtils.isNull are neither listed nor counted.
            if (StringUtils.isNull(path)) {
                return;
            }

            if (!savedPaths.contains(path)) {
                savedPaths.add(path);
            }
            incrementCount(path);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Called on its own, this counts a path without listing it, so reachedLimit can become true
     * while isBlocked stays false.
     */
    public void incrementCount(String path) {
        try {
            if (saveCounts.containsKey(path)) {
                int count = saveCounts.get(path) + 1;
                saveCounts.put(path, count);
            } else {
                saveCounts.put(path, 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * After three addSavedPath calls for one path the count is 3 and this returns true; after two
     * calls it returns false.
     */
    public boolean reachedLimit(String path) {
        try {
            return saveCounts.containsKey(path) && saveCounts.get(path) >= 3;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public boolean isBlocked(String path) {
        try {
            if (StringUtils.isNull(path)) {
                return false;
            }
            if (savedPaths.contains(path)) {
                if (reachedLimit(path)) {
                    return true;
                } else {
                    return false;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

}
