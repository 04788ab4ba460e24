/*
 * Wraps an onReplyToExpand call on PromotionDetailV2Fragment with its saved arguments, so that
 * around advice can execute it later.
 */
package com.quasalia.ui.cxdetail.fragment;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class V2FragmentReplyToExpandClosure extends AroundClosure {
  public V2FragmentReplyToExpandClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Slot 0 is cast to the fragment and slot 2 to PromotionCommentItem. Slots 1 and 3 are unboxed
    // as ints and slots 4 and 5 as booleans.
    Object[] state = this.state;
    ((PromotionDetailV2Fragment) state[0]).onReplyToExpand(Conversions.intValue(state[1]), (PromotionCommentItem) state[2], Conversions.intValue(state[3]), Conversions.booleanValue(state[4]), Conversions.booleanValue(state[5]));
    // Always returns null, so no value from the call is passed back.
    return null;
  }
}
