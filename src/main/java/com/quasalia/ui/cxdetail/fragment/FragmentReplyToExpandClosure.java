/*
 * Wraps an onReplyToExpand call on PromotionDetailFragment, together with its saved arguments, for
 * later execution by around advice.
 */
package com.quasalia.ui.cxdetail.fragment;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class FragmentReplyToExpandClosure extends AroundClosure {
  public FragmentReplyToExpandClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Slot 0 is cast to the fragment and slot 2 to the comment item. Slots 1 and 3 become ints and
    // slots 4 and 5 become booleans.
    Object[] state = this.state;
    ((PromotionDetailFragment) state[0]).onReplyToExpand(Conversions.intValue(state[1]), (PromotionCommentItem) state[2], Conversions.intValue(state[3]), Conversions.booleanValue(state[4]), Conversions.booleanValue(state[5]));
    // Always returns null, so the caller receives no result.
    return null;
  }
}
