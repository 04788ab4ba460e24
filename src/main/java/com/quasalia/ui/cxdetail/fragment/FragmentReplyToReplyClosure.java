/*
 * Holds a PromotionDetailFragment and the onReplyToReply arguments, so that around advice can run
 * that call on demand.
 */
package com.quasalia.ui.cxdetail.fragment;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class FragmentReplyToReplyClosure extends AroundClosure {
  public FragmentReplyToReplyClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Values come from the array given to the constructor, not from run's args. The order is
    // fragment, int, item, int, boolean, boolean.
    Object[] state = this.state;
    ((PromotionDetailFragment) state[0]).onReplyToReply(Conversions.intValue(state[1]), (PromotionCommentItem) state[2], Conversions.intValue(state[3]), Conversions.booleanValue(state[4]), Conversions.booleanValue(state[5]));
    // Always null.
    return null;
  }
}
