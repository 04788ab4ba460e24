/*
 * Holds one cache file handed out by a GifCacheDecoder, with a recycled flag; marking it recycled
 * hands the file back to that decoder's pool.
 */
package com.library.util.glide.cache;

import com.library.util.glide.gif.GifCacheDecoder;

import java.io.File;

public class FileBridge {

    private File file;
    private boolean recycled;
    private GifCacheDecoder owner;

    public FileBridge(GifCacheDecoder owner, File file) {
        this.file = file;
        this.owner = owner;
    }

    public File getFile() {
        return file;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void setFile(File file) {
        this.file = file;
    }

    /**
     * Only true calls the owner, so nextBridge can reset the flag to false without re-adding the
     * bridge.
     */
    public void setRecycled(boolean recycled) {
        this.recycled = recycled;
        if (recycled) {
            owner.release(this);
        }
    }

    @Override
    public String toString() {
        return "FileBridge{" +
                "mFile=" + file.getName() +
                ", mIsRecycle=" + recycled +
                '}';
    }
}
