package com.liulishuo.filedownloader;

import okhttp3.OkHttpClient;

/**
 * The OkHttp connection of the file downloader, under the name the files use: the served
 * filedownloader-okhttp3-connection does the work.
 */
public class OkHttp3Connection extends cn.dreamtobe.filedownloader.OkHttp3Connection {
    public OkHttp3Connection(String url, OkHttpClient client) {
        super(url, client);
    }

    public static class Creator extends cn.dreamtobe.filedownloader.OkHttp3Connection.Creator {
        public Creator() {
        }

        public Creator(OkHttpClient.Builder builder) {
            super(builder);
        }
    }
}
