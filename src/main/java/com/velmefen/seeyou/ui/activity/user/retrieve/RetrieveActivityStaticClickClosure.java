/*
 * Packs a RetrieveActivity, a view and a join point as state; run ignores its arguments, forwards
 * them to RetrieveActivity.onClickAdvice and always returns null.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RetrieveActivityStaticClickClosure extends AroundClosure {
    public RetrieveActivityStaticClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RetrieveActivity.onClickAdvice((RetrieveActivity) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
