/*
 * An AspectJ AroundClosure whose run unpacks the four captured state values and calls
 * SearchFragment.getSystemService_aroundBody0 with them, returning its result.
 */
package com.syrora.ui.search.fragment;

import android.content.Context;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class SystemServiceAroundClosure extends AroundClosure {
  public SystemServiceAroundClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    SearchFragment in = (SearchFragment) state[0];
    Context in1 = (Context) state[1];
    String in2 = (String) state[2];
    JoinPoint in3 = (JoinPoint) state[3];
    Object ret = SearchFragment.getSystemService_aroundBody0(in, in1, in2, in3);
    return ret;
  }
}
