package com.velmefen.seeyou.account.protocol.impl;

import com.oblatia.framework.summer.Protocol;
import com.velmefen.seeyou.ui.activity.user.controller.UserSyncManager;

/** Registered under the protocol name "AccountToPeriodBase": the period modules' account calls. */
@Protocol("AccountToPeriodBase")
public class AccountToPeriodBaseImpl {
    public void syncUserConfig2Server() {
        UserSyncManager.getInstance().sync();
    }
}
