package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.model.UploadResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The results of each batch of uploads (keyed by the options' hash code): which files it holds,
 * and each file's result as it comes in.
 */
public class UploadResultManager {
    private static final UploadResultManager sInstance = new UploadResultManager();
    private final Map<Integer, Map<String, UploadResult>> batches = new ConcurrentHashMap<>();

    public static UploadResultManager getInstance() {
        return sInstance;
    }

    public void startTask(int key, List<String> filePaths) {
        Map<String, UploadResult> results = new LinkedHashMap<>();
        for (String path : filePaths) {
            results.put(path, null);
        }
        batches.put(key, results);
    }

    public void removeTask(Object options) {
        batches.remove(options.hashCode());
    }

    public synchronized void updateResult(int key, UploadResult result) {
        Map<String, UploadResult> results = batches.get(key);
        if (results != null && result != null) {
            results.put(result.getFilePath(), result);
        }
    }

    public synchronized List<UploadResult> getResults(int key, boolean success) {
        List<UploadResult> list = new ArrayList<>();
        Map<String, UploadResult> results = batches.get(key);
        if (results != null) {
            for (UploadResult result : results.values()) {
                if (result != null && result.isSuccess() == success) {
                    list.add(result);
                }
            }
        }
        return list;
    }

    public List<String> getFailPaths(int key) {
        List<String> paths = new ArrayList<>();
        for (UploadResult result : getResults(key, false)) {
            paths.add(result.getFilePath());
        }
        return paths;
    }

    public synchronized boolean isAllFinished(int key) {
        Map<String, UploadResult> results = batches.get(key);
        return results == null || !results.containsValue(null);
    }

    public boolean isAllSuccess(int key) {
        Map<String, UploadResult> results = batches.get(key);
        return isAllFinished(key) && (results == null || getResults(key, true).size() == results.size());
    }
}
