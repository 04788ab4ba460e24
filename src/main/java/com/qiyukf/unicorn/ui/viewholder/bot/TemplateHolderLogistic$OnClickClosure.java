/*
 * Around-closure for the holder's own clicks: state holds the holder, the clicked view and the
 * join point.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

// Run JoinPoint Object Class


public class TemplateHolderLogistic$OnClickClosure extends AroundClosure {
    public TemplateHolderLogistic$OnClickClosure(Object[] args) {
        super(args);
    }

    public Object run(Object[] args) {
        Object[] state = this.state;
        // The body is void, so run always returns null after forwarding to onClickBody.
        TemplateHolderLogistic.onClickBody((TemplateHolderLogistic) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
