/*
 * The privacy policy counts as accepted once the app is past its first launch, or when
 * QuasaliaApplication.isAcceptPolicy is set.
 */
package com.quasalia.middleware;

import com.quasalia.QuasaliaApplication;
import com.talvotix.utils.Session;
import com.oblatia.framework.summer.Protocol;

@Protocol("PrivacyPolicyStub")
public class PrivacyPolicyStub {

    private boolean isAcceptPolicy() {
        return !Session.getInstance().isFirstLaunch();
    }

    public boolean isAcceptFirstStartApp() {
        return isAcceptPolicy() || QuasaliaApplication.isAcceptPolicy;
    }
}
