package com.velmefen.seeyou.account.protocol.impl;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.summer.Protocol;
import com.oblatia.sdk.core.DigestFactory;

import java.io.File;

/** Checks a downloaded update: its MD5 is read on a worker thread and handed back on the main thread. */
@Protocol("RxAppUpdate")
public class RxAppUpdateProtocolImpl implements IRxAppUpdateProtocal {
    private volatile String md5Result;

    @Override
    public void doGetApkMD5(final File file, final Runnable callback) {
        new Thread(() -> {
            md5Result = DigestFactory.getFileMD5(file);
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(callback);
            }
        }, "apk-md5").start();
    }

    @Override
    public String getMD5ResultString() {
        return md5Result;
    }

    @Override
    public void cleanRequest(String tag) {
        md5Result = null;
    }
}
