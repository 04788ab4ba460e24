/*
 * Callback contract for download status changes and an install request given a path.
 */
package com.quavolix.crsdk.listener;

import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadStatus;

public interface AdDownLoadListener {

    void onReceive(DownloadStatus status, DownloadConfig config);

    void install(String toCameraPath);

}
