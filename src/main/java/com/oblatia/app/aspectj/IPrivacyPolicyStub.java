package com.oblatia.app.aspectj;

import com.oblatia.framework.summer.ProtocolShadow;

/**
 * Whether the user has accepted the privacy policy; the app's "PrivacyPolicyStub" protocol answers it.
 */
@ProtocolShadow("PrivacyPolicyStub")
public interface IPrivacyPolicyStub {
    boolean isAcceptFirstStartApp();
}
