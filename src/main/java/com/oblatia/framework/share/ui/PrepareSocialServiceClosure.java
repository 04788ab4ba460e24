/*
 * Around-closure that holds the scroll view, SocialService, activity and join point; run passes
 * them to ShareHorizontalScrollView.prepareSocialService and returns the SocialService that call
 * yields.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;

import com.oblatia.framework.share.SocialService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class PrepareSocialServiceClosure extends AroundClosure {
  public PrepareSocialServiceClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    return ShareHorizontalScrollView.prepareSocialService((ShareHorizontalScrollView) state[0],(SocialService) state[1],(Activity) state[2],(JoinPoint) state[3]);
  }
}
