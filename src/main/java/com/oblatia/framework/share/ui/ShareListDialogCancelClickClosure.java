/*
 * Around-closure that casts its stored state to a CancelClickListener, a View and a JoinPoint,
 * runs CancelClickListener.handleClick with them, and returns null.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareListDialogCancelClickClosure extends AroundClosure {
  public ShareListDialogCancelClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    CancelClickListener.handleClick((CancelClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
    return null;
  }
}
