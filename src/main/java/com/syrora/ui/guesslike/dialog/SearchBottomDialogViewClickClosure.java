/*
 * Carries a SearchBottomDialogView, the clicked view and a join point for the click aspect; run
 * ignores its argument and forwards the stored state to onClick_aroundBody0.
 */
package com.syrora.ui.guesslike.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchBottomDialogViewClickClosure extends AroundClosure {
    public SearchBottomDialogViewClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchBottomDialogView.onClick_aroundBody0((SearchBottomDialogView)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;

    }
}
