// Stand-in for ShareSDK's WeChat app-extend payload (Mob; not served by a registry).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
    public String filePath;
}
