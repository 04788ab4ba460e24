package com.quasalia.receiver;

import com.oblatia.pushsdk.PushSDK;
import com.oblatia.pushsdk.PushSDKInitParams;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PushManageInitClosure extends AroundClosure {
    public PushManageInitClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        {
            // state must hold the PushManage instance, the PushSDK, its init params and the join
            // point, in that order. The wrapped init returns nothing, so null is returned.
            PushManage.init_aroundBody0((PushManage) state[0], (PushSDK) state[1], (PushSDKInitParams) state[2], (JoinPoint) state[3]);
        }
        return null;
    }
}
