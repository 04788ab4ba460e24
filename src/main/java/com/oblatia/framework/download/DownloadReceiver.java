package com.oblatia.framework.download;

import android.content.Context;

/** Told of every download's progress from its creation until destory. */
public abstract class DownloadReceiver {
    protected final Context context;

    public DownloadReceiver(Context context) {
        this.context = context;
        DownloadManager.getInstance().addReceiver(this);
    }

    public abstract void onReceive(DownloadStatus status, DownloadConfig config);

    public void destory() {
        DownloadManager.getInstance().removeReceiver(this);
    }
}
