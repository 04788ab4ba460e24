/*
 * Stores Java-serialized objects as files in a cache directory resolved from the Android context,
 * creating the directory whenever its path is asked for. Keys are mapped to file names by
 * CacheKeys: a key prefix matches any file whose name contains it, while an entry name also covers
 * the request params. Lookup, removal and timestamp methods all scan a full directory listing.
 * readValue and writeValue use the cache-relative name directly as the file name. Their I/O errors
 * are printed rather than thrown.
 */
package com.oblatia.framework.requester.cache;

import android.content.Context;

import com.oblatia.framework.requester.utils.CacheKeys;
import com.oblatia.framework.util.CacheDirUtils;
import com.oblatia.sdk.common.http.HttpParams;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileCache {
    private Context context;

    public FileCache(FileCacheBuilder fileCacheBuilder) {
        this.context = fileCacheBuilder.context;
    }

    /**
     * 清除所有缓存文件
     */
    public void clearFiles() {
        File dir = getCacheFolder();
        File[] files = dir.listFiles();
        for (File file : files) {
            // Only plain files are deleted; subdirectories and their contents stay.
            if (file.exists()&&!file.isDirectory()) {
                file.delete();
            }
        }
    }

    public void removeByKey(String key, int mapType) {
        String target = CacheKeys.buildKeyPrefix(key,mapType);
        File dir = getCacheFolder();
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.exists()) {
                String name = file.getName();
                // Substring match, so every file whose name contains the prefix anywhere is
                // removed, including all entries for that key.
                if (name.contains(target)) {
                    file.delete();
                }
            }
        }
    }

    public void removeEntry(String key, int mapType, HttpParams params) {
        String target = CacheKeys.buildEntryKey(key, mapType, params);
        File dir = getCacheFolder();
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.exists()) {
                String name = file.getName();
                // Exact name match, unlike findEntry, which accepts any name containing the entry
                // key.
                if (StringUtils.equals(name,target)) {
                    file.delete();
                }
            }
        }
    }

    public String getCacheDir(){
        // Calling this creates the directory if needed, so every method that goes through
        // getCacheFolder ensures the directory exists first.
        String path = CacheDirUtils.getBufferStoreDir(context);
        File file = new File(path);
        if (!file.exists()){
            file.mkdirs();
        }
        return path;
    }


    public File findByKey(String keyName, int type) {
        String target = CacheKeys.buildKeyPrefix(keyName,type);
        File dir = getCacheFolder();
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.exists()) {
                String name = file.getName();
                // Returns the first match in listFiles order, which the platform does not sort, so
                // with several entries for a key any of them may come back.
                if (name.contains(target)) {
                    return file;
                }
            }
        }
        return null;
    }


    public File findEntry(String keyName, int type, HttpParams params) {
        String target = CacheKeys.buildEntryKey(keyName, type, params);
        File dir = getCacheFolder();
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.exists()) {
                String name = file.getName();
                // Substring match, so a longer name that contains the entry key also counts as
                // found.
                if(name.contains(target)){
                    return file;
                }
            }
        }
        return null;
    }

    public File getCacheFolder() {
        return new File(getCacheDir());
    }

    public long getLastModified(String keyName, int type) {
        File file=findByKey(keyName, type);
        // 0 signals that no file matched; callers comparing ages see a missing file as the oldest
        // possible.
        if (file != null && file.exists()) return file.lastModified();
        return 0;
    }

    public long getEntryLastModified(String keyName, int type, HttpParams params) {
        File file = findEntry(keyName, type, params);
        if (file != null && file.exists()) return file.lastModified();
        return 0;
    }

    public boolean hasEntry(String keyName, int type, HttpParams params) {
        String target = CacheKeys.buildEntryKey(keyName, type, params);
        File dir = getCacheFolder();
        File[] files = dir.listFiles();
        for (File file : files) {
            if (file.exists()) {
                String name = file.getName();
                // Exact match, so this can report false where findEntry would still find a file
                // whose name merely contains the key.
                if (StringUtils.equals(name,target)) {
                    return true;
                }
            }
        }
        return false;
    }

    public Object readValue(String url) {
        // The url argument is used as a file name inside the cache directory.
        String keyCachFile = StringUtils.buildString(getCacheDir(), File.separator, url);
        Object result = null;
        FileInputStream streamIn = null;
        try {
            File file = new File(keyCachFile);
            if (file.exists()) {
                streamIn = new FileInputStream(file);
                ObjectInputStream objectInputStream = new ObjectInputStream(
                        streamIn);
                result = objectInputStream.readObject();
            } else {
                // A missing file yields null without an exception.
                return null;
            }

            if (result != null) {
                return result;
            } else {
                result = new Object();
            }
            try {
                if (streamIn != null)
                    streamIn.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // A read or deserialization failure is printed and leaves result null; the finally
            // block still closes the stream.
            e.printStackTrace();
        } finally {
            if (streamIn != null) {
                try {
                    streamIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public void writeValue(String url, Object value) {
        String keyCachFile = StringUtils.buildString(getCacheDir(), File.separator, url);
        File file = new File(keyCachFile);
        // Any old file is removed first, so a failed write leaves no stale value behind.
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream streamOut = new FileOutputStream(file);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(streamOut);
            objectOutputStream.writeObject(value);
            // the object stream must be flushed and closed before the underlying file stream
            objectOutputStream.close();
            streamOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds only the Context; build() passes this builder to the FileCache constructor, which
     * copies the context out.
     */
    public static final class FileCacheBuilder {
        private Context context;

        public FileCacheBuilder setContext(Context mContext) {
            this.context = mContext;
            return this;
        }

        public FileCache build() {
            return new FileCache(this);
        }
    }
}
