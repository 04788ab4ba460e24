/*
 * Around-closure that runs ShareListDialog.ShareItemClickListener.handleClick with the listener,
 * view and join point from its state; run declares Throwable, so anything handleClick throws
 * passes straight out.
 */
package com.oblatia.framework.share.ui;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareListDialogShareItemClickClosure extends AroundClosure {
  public ShareListDialogShareItemClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws Throwable {
    ShareListDialog.ShareItemClickListener.handleClick((ShareListDialog.ShareItemClickListener) state[0],(View) state[1],(JoinPoint) state[2]);
    return null;
  }
}
