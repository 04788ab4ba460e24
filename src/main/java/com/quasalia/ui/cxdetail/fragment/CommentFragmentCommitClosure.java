/*
 * Holds the arguments of an onCommitComment call on PromotionDetailCommentFragment so that around
 * advice can make the call later through run.
 */
package com.quasalia.ui.cxdetail.fragment;

import com.quasalia.ui.cxdetail.entity.comment.PromotionCommentItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

// Around-advice closure: unpacks the saved arguments and runs the original method body.
public class CommentFragmentCommitClosure extends AroundClosure {
  public CommentFragmentCommitClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // The call reads the constructor's array, not run's parameter: slot 0 is the fragment, slots 1
    // and 3 are ints, slot 2 is the comment item, and slots 4 and 5 are booleans.
    Object[] state = this.state;
    ((PromotionDetailCommentFragment) state[0]).onCommitComment(Conversions.intValue(state[1]), (PromotionCommentItem) state[2], Conversions.intValue(state[3]), Conversions.booleanValue(state[4]), Conversions.booleanValue(state[5]));
    return null;
  }
}
