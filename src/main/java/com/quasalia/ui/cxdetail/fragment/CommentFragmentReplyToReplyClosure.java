/*
 * Captures a PromotionDetailCommentFragment and the arguments of its onReplyToReply, so the call
 * can run inside around advice.
 */
package com.quasalia.ui.cxdetail.fragment;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class CommentFragmentReplyToReplyClosure extends AroundClosure {
  public CommentFragmentReplyToReplyClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // The state set by the constructor supplies every value; run's own args array plays no part.
    // Slots 1 and 3 are unboxed to int, and slots 4 and 5 to boolean.
    Object[] state = this.state;
    ((PromotionDetailCommentFragment) state[0]).onReplyToReply(Conversions.intValue(state[1]), (PromotionCommentItem) state[2], Conversions.intValue(state[3]), Conversions.booleanValue(state[4]), Conversions.booleanValue(state[5]));
    // Always returns null.
    return null;
  }
}
