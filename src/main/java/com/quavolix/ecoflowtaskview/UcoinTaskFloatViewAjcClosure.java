package com.quavolix.ecoflowtaskview;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/** The woven body of UcoinTaskFloatView.onClick; state holds the view, the clicked View and the join point. */
public class UcoinTaskFloatViewAjcClosure extends AroundClosure {
    public UcoinTaskFloatViewAjcClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] s = this.state;
        UcoinTaskFloatView.onClick_aroundBody0((UcoinTaskFloatView) s[0], (View) s[1], (JoinPoint) s[2]);
        return null;
    }
}
