/*
 * Carries an onReplyToExpand call on PromotionDetailCommentFragment, with its captured arguments,
 * until advice chooses to run it.
 */
package com.quasalia.ui.cxdetail.fragment;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class CommentFragmentReplyToExpandClosure extends AroundClosure {
  public CommentFragmentReplyToExpandClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Slot 0 must be the fragment and slot 2 a PromotionCommentItem, or the casts throw. Slots 1
    // and 3 are unboxed as ints and slots 4 and 5 as booleans.
    Object[] state = this.state;
    ((PromotionDetailCommentFragment) state[0]).onReplyToExpand(Conversions.intValue(state[1]), (PromotionCommentItem) state[2], Conversions.intValue(state[3]), Conversions.booleanValue(state[4]), Conversions.booleanValue(state[5]));
    // Null is returned, so no result of the call reaches whoever proceeds.
    return null;
  }
}
