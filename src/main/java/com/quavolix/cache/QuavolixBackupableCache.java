package com.quavolix.cache;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

/**
 * A file cache that keeps a backup copy of its last good save and restores from it when the file
 * is missing or can't be read.
 */
public class QuavolixBackupableCache extends AbstractQuavolixCache {
    private final File backup;

    public QuavolixBackupableCache(Context context, String className, String cacheName) {
        super(context, className, cacheName);
        backup = new File(file.getPath() + ".bak");
    }

    @Override
    public synchronized boolean save() {
        if (!super.save()) return false;
        try {
            write(backup, Files.readAllBytes(file.toPath()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public synchronized boolean restore() {
        return super.restore() || restoreFrom(backup);
    }

    @Override
    public synchronized boolean delete() {
        backup.delete();
        return super.delete();
    }
}
