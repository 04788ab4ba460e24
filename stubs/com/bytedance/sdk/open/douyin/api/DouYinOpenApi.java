// Stand-in for the Douyin open SDK (ByteDance share SDK; not served by a registry): Douyin is not installed here,
// so a share is not sent.
package com.bytedance.sdk.open.douyin.api;

import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    boolean isAppSupportMixShare();

    boolean share(Share.Request request);
}
