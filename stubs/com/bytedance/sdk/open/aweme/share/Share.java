// Stand-in for the Douyin open SDK (ByteDance share SDK; not served by a registry): Douyin is not installed here,
// so a share is not sent.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.ShareParam;

public class Share {
    public static class Request {
        public MediaContent mMediaContent;
        public ShareParam shareParam;
        public String callerLocalEntry;
    }
}
