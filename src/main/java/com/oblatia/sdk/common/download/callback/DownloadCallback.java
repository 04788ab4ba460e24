package com.oblatia.sdk.common.download.callback;

import com.oblatia.sdk.common.download.interfaces.DownloadListener2;

/** What a DownloadManager download reports; override the events of interest. */
public class DownloadCallback extends DownloadListener2 {
}
