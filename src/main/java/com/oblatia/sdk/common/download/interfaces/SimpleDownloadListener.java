package com.oblatia.sdk.common.download.interfaces;

/** A DownloadListener2 to override only the events of interest. */
public class SimpleDownloadListener extends DownloadListener2 {
}
