package com.oblatia.app.common.sync;

/** Told how a sync of records to the server ended: the server's id, or failure. */
public interface OnSyncTaskListener {
    void onSuccess(int serverId);

    void onFail();

    /** Every record has gone to the server. */
    void onFinish();
}
