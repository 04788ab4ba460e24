/*
 * Schedules a delayed account-info refresh only for a logged-in user with isAcceptPolicy set, and
 * only when the session has either the change-policy-key status or the click-know flag. Both
 * branches make the same refreshAccountInfoDelayed(true) call.
 */
package com.quasalia.middleware;

import com.quasalia.QuasaliaApplication;
import com.quasalia.utils.AccountInfoUtil;
import com.talvotix.utils.Session;
import com.oblatia.framework.summer.Protocol;

@Protocol("FhBaseAccountFunction")
public class FhBaseAccountImp {

    public void checkAccountInfo() {
        if (Session.getInstance().isLogin()) {
            if ((Session.getInstance().isChangePolicyKeyStatus()) && QuasaliaApplication.isAcceptPolicy) {
                AccountInfoUtil.refreshAccountInfoDelayed(true);
            } else if (Session.getInstance().isClickKnow() && QuasaliaApplication.isAcceptPolicy) {
                AccountInfoUtil.refreshAccountInfoDelayed(true);
            }
        }
    }
}
