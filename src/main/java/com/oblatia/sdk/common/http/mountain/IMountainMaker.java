package com.oblatia.sdk.common.http.mountain;

/** What the app hands the mountain layer: its task threads and its host table. */
public interface IMountainMaker {
    void submitTask(String tags, String taskName, Runnable runnable);

    /** The host that the api key stands for, or null. */
    String resolveHost(String apiKey);

    default void submit(String tag, String taskName, Runnable runnable) {
        submitTask(tag, taskName, runnable);
    }

    default String replaceUrl(String url) {
        return resolveHost(url);
    }
}
