/*
 * Holds the back-button listener, its view and a join point, so the around advice can run that
 * listener's click body through run, which always returns null.
 */
package com.quavolix.wukong.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class WuKongViewModeActivity$2$AjcClosure1 extends AroundClosure {
    public WuKongViewModeActivity$2$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        // Each cast depends on the slot order set in WuKongViewModeActivity$2.onClick: listener
        // first, then view, then join point.
        WuKongViewModeActivity$2.onClick_aroundBody0((WuKongViewModeActivity$2) state[0], (View) state[1],
                (JoinPoint) state[2]);
        return null;
    }
}
