/*
 * Tracks one batch upload: a count, the file names, per-file progress entries and per-file
 * results. The lists start as synchronized ArrayLists, but the setters store whatever list is
 * passed, so thread safety then depends on that list. UploadProgressManager fills names and
 * progressList through the setters and sums the done values. The files list has only a getter.
 */
package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.model.UploadResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 上传状态
 */

public class ImageUploadStatus {

    private List<String> names = Collections.synchronizedList(new ArrayList<String>());
    private List<ImageUploadProgress> progressList = Collections.synchronizedList(new ArrayList<ImageUploadProgress>());
    private int count;

    public List<String> getNames() {
        return names;
    }

    public int getCount() {
        return count;
    }

    public List<ImageUploadProgress> getProgressList() {
        return progressList;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setProgressList(List<ImageUploadProgress> progressList) {
        this.progressList = progressList;
    }


    /**
     * 单个文件的上传进度
     */
    public static class ImageUploadProgress {
        private String path;
        /**
         * UploadProgressManager.startTask stores the entry's index in the names list here, and
         * updateProgress requires the same value to match.
         */
        private int total;
        /**
         * Progress for this file; UploadProgressManager.getMaxProgress counts 100 per file as the
         * maximum.
         */
        private int done;

        public String getPath() {
            return path;
        }

        public int getTotal() {
            return total;
        }

        public int getDone() {
            return done;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setDone(int done) {
            this.done = done;
        }

    }

    /**
     * Pairs a file path with its UploadResult and a done flag.
     */
    public static class ImageUploadFile {
        private String path;
        private UploadResult result;
        private boolean done;


        public String getPath() {
            return path;
        }

        public UploadResult getResult() {
            return result;
        }

        public boolean isDone() {
            return done;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setResult(UploadResult result) {
            this.result = result;
        }

        public void setDone(boolean done) {
            this.done = done;
        }
    }

    public List<ImageUploadFile> getFiles() {
        return files;
    }

    /**
     * getFiles returns this list, and no setter replaces it, so it is never null.
     */
    private List<ImageUploadFile> files = Collections.synchronizedList(new ArrayList<ImageUploadFile>());

}
