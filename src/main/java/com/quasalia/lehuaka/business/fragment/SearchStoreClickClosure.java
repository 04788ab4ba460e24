/*
 * AspectJ around-closure that replays a click: state[0] holds the LehuakaSearchStoreFragment and
 * state[1] the clicked View. run ignores its arguments, calls onClick with those two, and returns
 * null.
 */
package com.quasalia.lehuaka.business.fragment;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SearchStoreClickClosure extends AroundClosure {

    public SearchStoreClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] paramArgs) {
        Object[] state = this.state;
        ((LehuakaSearchStoreFragment) state[0]).onClick((View) state[1]);
        return null;
    }
}
