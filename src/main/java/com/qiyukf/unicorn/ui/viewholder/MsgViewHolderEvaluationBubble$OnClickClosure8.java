/*
 * AspectJ around-closure for the view holder's own onClick. run unpacks the state {holder, clicked
 * view, join point} and calls onClickAround8, then returns null because the click body is void.
 */
package com.qiyukf.unicorn.ui.viewholder;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsgViewHolderEvaluationBubble$OnClickClosure8 extends AroundClosure {
    public MsgViewHolderEvaluationBubble$OnClickClosure8(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgViewHolderEvaluationBubble.onClickAround8((MsgViewHolderEvaluationBubble) state[0], (View) state[1], (JoinPoint) state[2]);
        return null;
    }
}
