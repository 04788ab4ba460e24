/*
 * Declares, under the "AccountToMine" protocol shadow, how the account module opens the account
 * center and phone-binding screens, cleans up on destroy, and logs out.
 */
package com.velmefen.seeyou.account.protocol;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolShadow;

@ProtocolShadow("AccountToMine")
public interface AccountToMineStub {

    /**
     * 进入账号中心
     */
    void enterUserSafeActivity(Activity fragmentActivity, boolean isAutoThridLogin);

    void enterBindingPhoneDetailActivity(int requestCode);

    void loginChangeControllerOnDestroy();

    /**
     * 退出登录
     */
    void loginOut(Activity context);
}
