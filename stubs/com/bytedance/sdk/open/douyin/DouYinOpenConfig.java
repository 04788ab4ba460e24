// Stand-in for the Douyin open SDK (ByteDance share SDK; not served by a registry): Douyin is not installed here,
// so a share is not sent.
package com.bytedance.sdk.open.douyin;

public class DouYinOpenConfig {
    public final String clientKey;

    public DouYinOpenConfig(String clientKey) {
        this.clientKey = clientKey;
    }
}
