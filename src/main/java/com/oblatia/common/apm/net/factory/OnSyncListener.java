package com.oblatia.common.apm.net.factory;

/** Told when an upload has been taken by the server. */
public interface OnSyncListener {
    void onSuccess();
}
