package com.quavolix.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * A key-value store kept in memory and saved to one file: put and get work on memory, save writes
 * the whole map, restore reads it back. An interceptor may transform the bytes (encryption). The
 * file is the className path plus the cacheName when className is an absolute path, else it lies
 * under the app's files folder.
 */
public abstract class AbstractQuavolixCache {
    public interface Interceptor {
        byte[] read(byte[] data);

        byte[] write(byte[] data);
    }

    protected final File file;
    protected final Map<String, Object> values = new HashMap<>();
    private Interceptor interceptor;

    protected AbstractQuavolixCache(Context context, String className, String cacheName) {
        if (className != null && className.startsWith(File.separator)) {
            file = new File(className + cacheName);
        } else {
            File dir = new File(context.getFilesDir(), "quavolix_cache");
            file = new File(dir, className == null ? cacheName : className + "_" + cacheName);
        }
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    public synchronized void put(String key, Object value) {
        values.put(key, value);
    }

    public synchronized Object get(String key) {
        return values.get(key);
    }

    public <T> T get(String key, Class<T> type) {
        Object value = get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }

    public String getString(String key, String defaultValue) {
        String value = get(key, String.class);
        return value != null ? value : defaultValue;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean value = get(key, Boolean.class);
        return value != null ? value : defaultValue;
    }

    public synchronized boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public synchronized void remove(String key) {
        values.remove(key);
    }

    /** Writes the map to the file; false when that fails. */
    public synchronized boolean save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(new HashMap<>(values));
            }
            byte[] data = bytes.toByteArray();
            if (interceptor != null) data = interceptor.write(data);
            write(file, data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Reads the file back into memory; false when there is none or it can't be read. */
    public synchronized boolean restore() {
        return restoreFrom(file);
    }

    protected boolean restoreFrom(File source) {
        if (!source.isFile()) return false;
        try {
            byte[] data = Files.readAllBytes(source.toPath());
            if (interceptor != null) data = interceptor.read(data);
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) in.readObject();
                values.clear();
                values.putAll(map);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    protected static void write(File target, byte[] data) throws java.io.IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        File tmp = new File(target.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            out.write(data);
        }
        if (!tmp.renameTo(target)) throw new java.io.IOException("rename failed: " + target);
    }

    /** Drops the values and the file. */
    public synchronized boolean delete() {
        values.clear();
        return !file.exists() || file.delete();
    }
}
