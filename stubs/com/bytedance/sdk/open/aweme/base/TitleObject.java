// Stand-in for the Douyin open SDK (ByteDance share SDK; not served by a registry): Douyin is not installed here,
// so a share is not sent.
package com.bytedance.sdk.open.aweme.base;

public class TitleObject {
    public String title;
    public String shortTitle;
}
