/*
 * Glide resource around a FileBridge; when Glide recycles it, the bridge is flagged recycled and
 * its file returns to the decoder's pool.
 */
package com.library.util.glide.cache;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.SimpleResource;

public class FileBridgeResource extends SimpleResource<FileBridge> {
    public FileBridgeResource(@NonNull FileBridge data) {
        super(data);
    }

    @Override
    public void recycle() {
        super.recycle();
        get().setRecycled(true);
    }
}
