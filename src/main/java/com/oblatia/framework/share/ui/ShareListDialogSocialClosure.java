/*
 * Around-closure holding a ShareListDialog.ShareItemClickListener, a SocialService, an Activity
 * and a JoinPoint; run passes them to prepareService and returns the SocialService it yields.
 */
package com.oblatia.framework.share.ui;

import android.app.Activity;

import com.oblatia.framework.share.SocialService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ShareListDialogSocialClosure extends AroundClosure {
  public ShareListDialogSocialClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    return ShareListDialog.ShareItemClickListener.prepareService((ShareListDialog.ShareItemClickListener) state[0],(SocialService) state[1],(Activity) state[2],(JoinPoint) state[3]);
  }
}
