/*
 * Holds the listener, view and join point captured by TemplateHolderMix$2.onClick. When run, it
 * passes them to the listener's real click body and returns null.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class TemplateHolderMix$2$AjcClosure1 extends AroundClosure {
    public TemplateHolderMix$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        TemplateHolderMix$2.onClick_aroundBody0((TemplateHolderMix$2) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
