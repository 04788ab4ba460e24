/*
 * Carries an item click's arguments through an AspectJ around-advice call: the state array given
 * at construction is unpacked when run is called, and the click is passed to
 * ItemClickListener.handleItemClick.
 */
package com.quasalia.ui.withdrawal.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AccWithdrawalFragmentClickClosure extends AroundClosure {
  public AccWithdrawalFragmentClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
      // run ignores its args parameter and reads the captured state, whose order is fixed as
      // listener, adapter, view, boxed position, join point; a different order would fail the
      // casts or the intValue unboxing of slot 3.
      ItemClickListener.handleItemClick((ItemClickListener) state[0], (BaseQuickAdapter) state[1], (View) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
    return null;
  }
}
