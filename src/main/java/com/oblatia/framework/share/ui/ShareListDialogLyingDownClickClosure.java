/*
 * Around-closure that casts its state to a ShareListDialog.LyingDownClickListener, a View and a
 * JoinPoint, calls that listener's handleClick with them, and returns null.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareListDialogLyingDownClickClosure extends AroundClosure {
  public ShareListDialogLyingDownClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    ShareListDialog.LyingDownClickListener.handleClick((ShareListDialog.LyingDownClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
    return null;
  }
}
