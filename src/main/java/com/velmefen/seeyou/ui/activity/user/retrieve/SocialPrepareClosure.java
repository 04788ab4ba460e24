/*
 * Wraps the activity, a SocialService, the target activity and a join point; run ignores its
 * arguments and returns the result of prepareSocialServiceAdvice, that is,
 * service.prepare(target).
 */
package com.velmefen.seeyou.ui.activity.user.retrieve;

import android.app.Activity;

import com.oblatia.framework.share.SocialService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SocialPrepareClosure extends AroundClosure {
    public SocialPrepareClosure(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        Object obj = RetrieveByNicknameActivity.prepareSocialServiceAdvice((RetrieveByNicknameActivity) state[0], (SocialService) state[1], (Activity) state[2], (JoinPoint) state[3]);
        return obj;
    }
}
