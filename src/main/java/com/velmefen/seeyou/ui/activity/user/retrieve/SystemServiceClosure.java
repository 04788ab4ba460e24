/*
 * Holds the activity, a Context, a service name and a join point; run ignores its arguments and
 * returns getSystemServiceAdvice's result, context.getSystemService(name), for hideKeyboard.
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceClosure extends AroundClosure {
    public SystemServiceClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object obj = RetrieveByNicknameActivity.getSystemServiceAdvice((RetrieveByNicknameActivity) state[0], (Context) state[1], (String) state[2], (JoinPoint) state[3]);
        return obj;
    }
}
