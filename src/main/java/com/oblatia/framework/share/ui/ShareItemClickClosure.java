/*
 * Around-closure that takes the listener, view and join point from its state and runs
 * ShareItemClickListener.handleItemClick with them, returning null.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareItemClickClosure extends AroundClosure {
  public ShareItemClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ShareItemClickListener.handleItemClick((ShareItemClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
    return null;
  }
}
