package com.velmefen.seeyou.account.protocol.impl;

import com.oblatia.framework.summer.ProtocolShadow;

import java.io.File;

/** The downloaded update's check, under the protocol name "RxAppUpdate". */
@ProtocolShadow("RxAppUpdate")
public interface IRxAppUpdateProtocal {
    /** Computes the file's MD5 off the main thread, then runs callback on the main thread. */
    void doGetApkMD5(File file, Runnable callback);

    /** The MD5 that the last doGetApkMD5 computed (lower-case hex), null when none. */
    String getMD5ResultString();

    /** Forgets the request of this tag and its result. */
    void cleanRequest(String tag);
}
