package com.oblatia.framework.ui.photo.manager;

import android.net.Uri;

/** Told when the media store gains an item while the picker is open. */
public abstract class QuavoLixMediaChangeCallback {
    /** Default does nothing; uri is the new item, dateAddedMS when it was added. */
    public void onMediaChanged(Uri uri, long dateAddedMS, Object result) {
    }
}
