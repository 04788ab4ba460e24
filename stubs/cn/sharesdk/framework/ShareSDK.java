// Stand-in for ShareSDK (Mob; not served by a registry): no share or sign-in service is reached here, so a share or
// a user request ends in onError, and no account is signed in.
package cn.sharesdk.framework;

import cn.sharesdk.dingding.friends.Dingding;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, HashMap<String, Object>> devInfo = new HashMap<>();

    public static void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        devInfo.put(name, info);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
    }

    public static Platform getPlatform(String name) {
        if (name == null) return null;
        switch (name) {
            case "Wechat": return new Wechat();
            case "WechatMoments": return new WechatMoments();
            case "QQ": return new QQ();
            case "QZone": return new QZone();
            case "SinaWeibo": return new SinaWeibo();
            case "Dingding": return new Dingding();
            default: return null;
        }
    }
}
