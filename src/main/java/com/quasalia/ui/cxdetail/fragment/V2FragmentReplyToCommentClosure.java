/*
 * Stores the receiver and arguments of onReplyToComment on PromotionDetailV2Fragment, so that
 * advice can proceed with the call.
 */
package com.quasalia.ui.cxdetail.fragment;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class V2FragmentReplyToCommentClosure extends AroundClosure {
  public V2FragmentReplyToCommentClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Only the captured state feeds the call. Its layout is fragment, int, PromotionCommentItem,
    // int, boolean, boolean, and slots 1 and 3 are unboxed to int.
    Object[] state = this.state;
    ((PromotionDetailV2Fragment) state[0]).onReplyToComment(Conversions.intValue(state[1]), (PromotionCommentItem) state[2], Conversions.intValue(state[3]), Conversions.booleanValue(state[4]), Conversions.booleanValue(state[5]));
    // Always null, so whoever proceeds gets nothing back.
    return null;
  }
}
