package com.oblatia.framework.download;

/** A download's state as reported to DownloadReceivers. */
public enum DownloadStatus {
    DOWNLOAD_START(0), DOWNLOAD_ING(1), DOWNLOAD_PAUSE(2), DOWNLOAD_COMPLETE(3), DOWNLOAD_FAIL(4);

    private final int value;

    DownloadStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
