/*
 * Carries the arguments of an intercepted getSystemService call, so AspectJ around advice can
 * proceed into the activity's original body. run unpacks the activity, context, service name and
 * join point from state, in that order.
 */
package com.quasalia.ui.search.activity;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceAroundClosure extends AroundClosure {
    public SystemServiceAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public java.lang.Object run(Object[] args) {
        Object[] state = this.state;
        return NativeSearchResultCategoryActivity.getSystemService_aroundBody0((NativeSearchResultCategoryActivity) state[0], (Context) state[1], (String) state[2],(JoinPoint) state[3]);
    }
}
