/*
 * Lets the aspect around ScreenUtils.dp2px run the real conversion. run unboxes the stored float,
 * calls dp2pxBody and boxes the int result, because run must return an Object.
 */
package com.qiyukf.unicorn.ui.viewholder;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Runs the dp2px call of MsgViewHolderEventInQueue for the aspect around it.
public class MsgViewHolderEventInQueue$Dp2pxClosure extends AroundClosure {
  public MsgViewHolderEventInQueue$Dp2pxClosure(Object[] args) {
    super(args);
  }

  @Override
  public java.lang.Object run(java.lang.Object[] args) {
    Object[] state = ((Object[]) this.state);
    return Conversions.intObject(MsgViewHolderEventInQueue.dp2pxBody(((MsgViewHolderEventInQueue) state[0]), Conversions.floatValue(state[1]), (org.aspectj.lang.JoinPoint) state[2]));
  }
}
