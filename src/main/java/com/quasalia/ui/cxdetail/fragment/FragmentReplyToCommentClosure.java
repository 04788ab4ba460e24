/*
 * Stores the receiver and arguments of onReplyToComment on PromotionDetailFragment, so that advice
 * can proceed with that call.
 */
package com.quasalia.ui.cxdetail.fragment;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class FragmentReplyToCommentClosure extends AroundClosure {
  public FragmentReplyToCommentClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // The run parameter is unused, and only the captured state feeds the call. Its layout is
    // fragment, int, PromotionCommentItem, int, boolean, boolean.
    Object[] state = this.state;
    ((PromotionDetailFragment) state[0]).onReplyToComment(Conversions.intValue(state[1]), (PromotionCommentItem) state[2], Conversions.intValue(state[3]), Conversions.booleanValue(state[4]), Conversions.booleanValue(state[5]));
    // Null is returned to the caller of run.
    return null;
  }
}
