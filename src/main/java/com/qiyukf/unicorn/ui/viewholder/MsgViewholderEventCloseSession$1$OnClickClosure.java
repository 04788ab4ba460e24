/*
 * AspectJ around-closure whose run unpacks the listener, the clicked view and the join point from
 * its state array. It then calls onClick_aroundBody0 with them and returns null, because that body
 * is void.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsgViewholderEventCloseSession$1$OnClickClosure extends AroundClosure {
    public MsgViewholderEventCloseSession$1$OnClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        MsgViewholderEventCloseSession$1.onClick_aroundBody0((MsgViewholderEventCloseSession$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
