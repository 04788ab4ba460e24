package com.velmefen.seeyou.community.ui.util;

import com.velmefen.seeyou.account.protocol.AccountProtocols;

/**
 * The user's identity mode as the community sees it: mode 1 is pregnancy.
 */
public class CommunityModeUtil {
    public static final int MODE_PREGNANCY = 1;

    public static boolean isPregnancyMode() {
        return AccountProtocols.createSeeyouToAccountStub().getIdentifyModelValue() == MODE_PREGNANCY;
    }
}
