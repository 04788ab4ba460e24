package com.velmefen.seeyou.account.util;

import com.velmefen.seeyou.account.api.AccountUrl;

/** Where the user agreement page lives (AccountUrl.userAgreement). */
public class UserAgreement {
    public static String getAgreementUrl() {
        return AccountUrl.userAgreement.getUrl();
    }
}
