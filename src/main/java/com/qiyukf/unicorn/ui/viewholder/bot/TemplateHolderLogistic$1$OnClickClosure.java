/*
 * Wraps a click on the footer-action listener as an AspectJ around-closure whose state array holds
 * the listener, the clicked view and the join point, in that order.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TemplateHolderLogistic$1$OnClickClosure extends AroundClosure {
    public TemplateHolderLogistic$1$OnClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // run ignores its argument array, unpacks the state captured at construction and returns
        // null because the body is void.
        TemplateHolderLogistic$1.onClickBody((TemplateHolderLogistic$1) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
