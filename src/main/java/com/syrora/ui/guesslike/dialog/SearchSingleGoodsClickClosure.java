/*
 * Carries a SearchSingleGoodsDialog, the clicked view and a join point for the click aspect; run
 * ignores its argument and forwards the stored state to SearchSingleGoodsDialog.handleClick.
 */
package com.syrora.ui.guesslike.dialog;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchSingleGoodsClickClosure extends AroundClosure {
    public SearchSingleGoodsClickClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        SearchSingleGoodsDialog.handleClick((SearchSingleGoodsDialog)state[0], (View)state[1], (JoinPoint)state[2]);
        return null;

    }
}
