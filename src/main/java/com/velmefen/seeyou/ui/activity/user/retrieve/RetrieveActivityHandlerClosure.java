/*
 * Stores a FeedbackClickListener, a view and a join point in its state array; run ignores its
 * arguments, passes those three to the listener class's static onClickAdvice and returns null.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RetrieveActivityHandlerClosure extends AroundClosure {
    public RetrieveActivityHandlerClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        RetrieveActivity.FeedbackClickListener.onClickAdvice((RetrieveActivity.FeedbackClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
