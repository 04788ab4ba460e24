/*
 * Around-closure that takes the listener, clicked view and join point from its state array and
 * runs CopyUrlItemClickListener.handleItemClick with them, returning null.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CopyUrlItemClickClosure extends AroundClosure {
  public CopyUrlItemClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    CopyUrlItemClickListener.handleItemClick((CopyUrlItemClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
    return null;
  }
}
