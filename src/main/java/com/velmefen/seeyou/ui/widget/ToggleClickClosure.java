/*
 * Defers the ProtocolView checkbox toggle: run ignores its arguments, unpacks the listener, view
 * and join point stored by ProtocolViewClickListener.onClick, calls onClickBody and returns null.
 */
package com.velmefen.seeyou.ui.widget;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

//协议选择状态的点击跟换
public class ToggleClickClosure extends AroundClosure {
    public ToggleClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ProtocolViewClickListener.onClickBody((ProtocolViewClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
