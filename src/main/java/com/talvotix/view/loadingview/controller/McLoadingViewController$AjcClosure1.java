package com.talvotix.view.loadingview.controller;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure of the retry click: state is the controller, the clicked view and the join point, handed
 * to onClick_aroundBody0.
 */
public class McLoadingViewController$AjcClosure1 extends AroundClosure {
    public McLoadingViewController$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        McLoadingViewController.onClick_aroundBody0((McLoadingViewController) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
