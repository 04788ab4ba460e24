/*
 * Handles a tap on the leave-queue button. onClick packs the listener, the view and a join point
 * into a closure and passes it to the aspect's fixAliBcPrivacyClick, which runs onClickBody.
 * onClickBody marks the queue attachment as cancelled, tells the adapter's click listener to quit
 * the queue, and saves the message so the next bind shows the cancelled state.
 */
package com.qiyukf.unicorn.ui.viewholder;

import com.qiyukf.nimlib.sdk.NIMClient;
import com.qiyukf.nimlib.sdk.msg.MsgService;
import com.qiyukf.unicorn.protocol.attach.notification.InQueueAttachment;

/**
 * Listener for leaving the queue. The click goes through the aspect's fixAliBcPrivacyClick.
 */
class MsgViewHolderEventInQueue$1 implements android.view.View.OnClickListener {
  MsgViewHolderEventInQueue$1(MsgViewHolderEventInQueue msgViewHolderEventInQueue, InQueueAttachment inQueueAttachment) {
    this.outer = msgViewHolderEventInQueue;
    this.inQueueAttachment = inQueueAttachment;
  }

  final MsgViewHolderEventInQueue outer;

  final InQueueAttachment inQueueAttachment;

  private static org.aspectj.lang.JoinPoint.StaticPart onClickStaticPart = null;


  private static void initStaticParts() {
    org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("MsgViewHolderEventInQueue.java", MsgViewHolderEventInQueue$1.class);
    onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.qiyukf.unicorn.ui.viewholder.MsgViewHolderEventInQueue$1", "android.view.View", "v", "", "void"), 36);
  }

  static final void onClickBody(MsgViewHolderEventInQueue$1 clickListener, android.view.View v, org.aspectj.lang.JoinPoint thisJoinPoint) {
    // With no adapter listener the tap does nothing, and the attachment stays uncancelled.
    if (clickListener.outer.getAdapter().getViewHolderClickEventListener() != null) {
      // The flag is set before updateMessage stores the message, and bindContentView later reads
      // it through isCancel.
      clickListener.inQueueAttachment.setCancel(true);
      clickListener.outer.getAdapter().getViewHolderClickEventListener().quitQueueEvent();
      NIMClient.getService(MsgService.class).updateMessage(clickListener.outer.message, true);
    }
  }

  @Override
  public void onClick(android.view.View v) {
    try {
      org.aspectj.lang.JoinPoint thisJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(onClickStaticPart, this, this, v);
      com.quasalia.aspect.AspectJFix aspectJFix = com.quasalia.aspect.AspectJFix
        .getInstance();
      // This order must match what ClickClosure.run reads back.
      Object[] argsArr = new Object[]{this, v, thisJoinPoint};
      aspectJFix.fixAliBcPrivacyClick(new MsgViewHolderEventInQueue$1$ClickClosure(argsArr).linkClosureAndJoinPoint(69648));
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  static {
    // Runs once at class load, so onClickStaticPart is set before any click builds a join point.
    initStaticParts();
  }
}
