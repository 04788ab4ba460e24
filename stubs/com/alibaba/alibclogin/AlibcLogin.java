// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.alibaba.alibclogin;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;

public class AlibcLogin implements IAlibcLoginProxy {
    private static final AlibcLogin instance = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return instance;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void showLogin(AlibcLoginCallback callback) {
        if (callback != null) callback.onFailure(-1, "Taobao sign-in is not available");
    }

    @Override
    public void logout(AlibcLoginCallback callback) {
        if (callback != null) callback.onSuccess(null, null);
    }
}
