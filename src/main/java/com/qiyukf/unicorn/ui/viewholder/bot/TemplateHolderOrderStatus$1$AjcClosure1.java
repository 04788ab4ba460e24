/*
 * Closure that the click advice runs to perform the real action-button handling, replaying the
 * captured listener, view and join point; it returns null because the handler is void.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TemplateHolderOrderStatus$1$AjcClosure1 extends AroundClosure { public TemplateHolderOrderStatus$1$AjcClosure1(Object[] args) { super(args); }
    @Override
    public Object run(Object[] args) { Object[] state = this.state;
        TemplateHolderOrderStatus$1.handleClick((TemplateHolderOrderStatus$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null; }

}
