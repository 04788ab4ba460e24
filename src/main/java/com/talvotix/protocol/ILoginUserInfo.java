/*
 * Declares read-only login queries: ids and tokens split into virtual and real, per-channel login
 * flags, and profile strings.
 */
package com.talvotix.protocol;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("FhLoginUserInfoFunction")
public interface ILoginUserInfo {
    /**
     * Both the virtual id and the real id (getRealUserId) are longs, so callers must not mix them
     * up by type.
     */
    long getVirtualUserId();

    boolean isLogin();

    boolean hasPhoneLogined();

    boolean hasTaobaoLogined();

    String getVirtualToken();

    String getRealToken();

    long getRealUserId();

    String getAvatar();

    String getNickName();

    String getUserInfo();

    String getPhoneNum();

    boolean isBindPhone();
}
