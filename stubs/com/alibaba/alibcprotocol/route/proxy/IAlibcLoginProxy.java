// Stand-in for Alibaba Baichuan (Taobao trade and sign-in SDK; not served by a registry): no Taobao service is
// reached here: sign-in answers that it is not available, and a trade page is not opened.
package com.alibaba.alibcprotocol.route.proxy;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

public interface IAlibcLoginProxy {
    boolean isLogin();

    void showLogin(AlibcLoginCallback callback);

    void logout(AlibcLoginCallback callback);
}
