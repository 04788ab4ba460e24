/*
 * Copies GIF input streams into files in a cache directory and hands them out as FileBridge
 * resources, reusing files from a pool. handles accepts a stream only when Glide's header parsers
 * report GIF. decode then takes a pooled or new file through nextBridge and writes the stream into
 * it with StreamEncoder. When a bridge is later set recycled it calls release, which puts it back
 * in the pool. nextBridge and release are both synchronized, so the pool is guarded by the
 * decoder's monitor.
 */
package com.library.util.glide.gif;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.model.StreamEncoder;
import com.library.util.glide.cache.FileBridge;
import com.library.util.glide.cache.FileBridgeResource;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class GifCacheDecoder implements ResourceDecoder<InputStream, com.library.util.glide.cache.FileBridge> {

    private final Registry registry;

    private final ArrayPool arrayPool;

    private final StreamEncoder streamDecoder;

    private final File cacheDir;

    /**
     * Pool of reusable bridges; null until the first nextBridge call fills it from the files
     * already in cacheDir.
     */
    private List<FileBridge> files;

    public GifCacheDecoder(Glide glide, File cacheDir) {
        registry = glide.getRegistry();
        arrayPool = glide.getArrayPool();
        streamDecoder = new StreamEncoder(arrayPool);
        this.cacheDir = cacheDir;
    }


    private synchronized FileBridge nextBridge() throws IOException {
        FileBridge fileBridge = null;
        populateFiles();
        if (!files.isEmpty()) {
            fileBridge = files.remove(0);
        }
        if (fileBridge == null) {
            File file = new File(cacheDir, String.valueOf(System.currentTimeMillis()));
            fileBridge = new FileBridge(this, file);
        }
        File file = fileBridge.getFile();
        // Files listed from disk already exist, so only new or since-deleted files are created
        // here.
        if (!file.exists()) {
            if (!file.createNewFile()) {
                throw new IOException("can not create file bridge in " + cacheDir.getAbsolutePath());
            }
        }
        fileBridge.setRecycled(false);
        return fileBridge;
    }

    private void populateFiles() {
        if (files != null) return;
        files = new ArrayList<>();
        File[] listFiles = cacheDir.listFiles();
        if (listFiles == null) return;
        for (File listFile : listFiles) {
            files.add(new FileBridge(this, listFile));
        }
    }

    @Nullable
    @Override
    public Resource<FileBridge> decode(@NonNull InputStream source, int width, int height, @NonNull Options options) throws IOException {
        FileBridge fileBridge = nextBridge();
        return streamDecoder.encode(source, fileBridge.getFile(), options) ? new FileBridgeResource(fileBridge) : null;
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull Options options) throws IOException {
        ImageHeaderParser.ImageType type = com.bumptech.glide.load.ImageHeaderParserUtils.getType(registry.getImageHeaderParsers(), source, arrayPool);
        return type == ImageHeaderParser.ImageType.GIF;
    }

    public synchronized void release(FileBridge fileBridge) {
        // Bridges only come from nextBridge, which has already filled files. A recycled bridge
        // joins the end of the pool, while nextBridge takes from the front.
        if (files != null) files.add(fileBridge);
    }
}
