/*
 * Carries a SearchNoResultDialog, the clicked view and a join point for the click aspect; run
 * ignores its argument and forwards the stored state to SearchNoResultDialog.handleClick.
 */
package com.syrora.ui.guesslike.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchNoResultDialogClickClosure extends AroundClosure {
    public SearchNoResultDialogClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchNoResultDialog.handleClick((SearchNoResultDialog)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;

    }
}
