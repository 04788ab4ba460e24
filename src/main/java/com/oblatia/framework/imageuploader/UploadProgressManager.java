/*
 * Keeps upload progress for several batches in a map keyed by an int, with one ImageUploadStatus
 * per batch. startTask registers a batch with one progress entry per name, updateProgress raises a
 * file's done value, getProgress sums the done values, getMaxProgress allows 100 per file, and
 * removeTask drops the batch. Every method is synchronized on the manager and prints exceptions
 * instead of throwing them. getInstance returns a shared instance, though the public constructor
 * allows others.
 */
package com.oblatia.framework.imageuploader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 上传进度管理
 */
public class UploadProgressManager {

    public static UploadProgressManager instance;

    /**
     * Plain HashMap; the synchronized methods are what serialize access to it.
     */
    private HashMap<Integer, ImageUploadStatus> progressMap = new HashMap<>();

    public static synchronized UploadProgressManager getInstance() {
        if (instance == null) {
            instance = new UploadProgressManager();
        }
        return instance;
    }

    public UploadProgressManager() {

    }

    /**
     * Returns -1 for an unknown key and 0 for a batch with no files; three files at 40, 100 and 0
     * give 140.
     */
    public synchronized int getProgress(int count) {
        try {
            if (progressMap.containsKey(count)) {
                int progress = 0;
                ImageUploadStatus status = progressMap.get(count);
                List<ImageUploadStatus.ImageUploadProgress> list = status.getProgressList();
                if (list != null && list.size() > 0) {
                    for (ImageUploadStatus.ImageUploadProgress model : list) {
                        progress += model.getDone();
                    }
                }
                return progress;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Unlike getProgress, an empty batch returns -1 here, as does an unknown key; a batch of three
     * files gives 300.
     */
    public synchronized int getMaxProgress(int count) {
        try {
            if (progressMap.containsKey(count)) {
                ImageUploadStatus status = progressMap.get(count);
                List<ImageUploadStatus.ImageUploadProgress> list = status.getProgressList();
                if (list != null && list.size() > 0) {
                    int total = list.size() * 100;
                    return total;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * A null names list registers nothing; an existing key is overwritten with a fresh status, and
     * its earlier progress is lost.
     */
    public synchronized void startTask(int count, List<String> names) {
        try {
            if (names != null) {
                ImageUploadStatus status = new ImageUploadStatus();
                status.setCount(count);
                status.setNames(names);
                List<ImageUploadStatus.ImageUploadProgress> progressList = Collections.synchronizedList(new ArrayList<ImageUploadStatus.ImageUploadProgress>());
                for (int i = 0; i < names.size(); i++) {
                    String name = names.get(i);
                    ImageUploadStatus.ImageUploadProgress progress = new ImageUploadStatus.ImageUploadProgress();
                    progress.setPath(name);
                    progress.setDone(0);
                    // total holds the index i, so three names get 0, 1 and 2, and updateProgress
                    // must pass that index as its total.
                    progress.setTotal(i);
                    progressList.add(progress);
                }
                status.setProgressList(progressList);
                // The names list is stored as passed; changes the caller makes to it later show up
                // in this status.
                progressMap.put(count, status);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void removeTask(int key) {
        try {
            if (progressMap.containsKey(key)) {
                progressMap.remove(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void updateProgress(int key, String fileName, int total, int progress) {
        try {
            if (progressMap.containsKey(key)) {
                ImageUploadStatus status = progressMap.get(key);
                List<ImageUploadStatus.ImageUploadProgress> list = status.getProgressList();
                if (list != null && list.size() > 0) {
                    // only the first matching entry whose progress grows is updated
                    for (ImageUploadStatus.ImageUploadProgress model : list) {
                        // Path and index must both match, so the same file name at another
                        // position is not touched; a progress equal to or below the stored value
                        // is ignored, e.g. 50 arriving after 60 is dropped.
                        if (fileName != null && model.getPath() != null && model.getPath().equals(fileName) && model.getTotal() == total
                                && progress > model.getDone()) {
                            model.setDone(progress);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
