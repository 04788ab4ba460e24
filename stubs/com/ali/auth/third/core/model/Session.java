// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.ali.auth.third.core.model;

public class Session {
    public String userid, nick, avatarUrl, openId, openSid, havanaSsoToken, ssoToken, topAccessToken, topAuthCode;
    public long topExpireTime;
}
