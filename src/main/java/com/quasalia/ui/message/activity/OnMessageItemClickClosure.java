/*
 * Holds the arguments of an intercepted message-item click and, when run, replays them by calling
 * MessageActivity.onMessageItemClick_aroundBody0.
 */
package com.quasalia.ui.message.activity;

import android.view.View;

import com.quasalia.ui.message.entity.MessageInfoEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OnMessageItemClickClosure extends AroundClosure {

    public OnMessageItemClickClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] closureState = this.state;
        // The state array holds the activity, the clicked view, the item data, the boxed position
        // (unboxed with Conversions.intValue) and the join point. args is ignored and null is
        // returned.
        MessageActivity.onMessageItemClick_aroundBody0((MessageActivity)closureState[0], (View)closureState[1], (MessageInfoEntity.Data)closureState[2], Conversions.intValue(closureState[3]), (JoinPoint)closureState[4]);
        return null;
    }
}
