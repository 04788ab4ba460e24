/*
 * Supplies the screen width that decodeSampledForDisplay(String) doubles: run ignores its
 * arguments, calls BitmapDecoder.queryScreenWidth0 with the JoinPoint in state[0] and boxes the
 * int.
 */
package com.qiyukf.nimlib.util.media;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BitmapDecoder$ScreenWidthClosure1 extends AroundClosure {
    public BitmapDecoder$ScreenWidthClosure1(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.intObject(BitmapDecoder.queryScreenWidth0((JoinPoint) this.state[0]));
    }
}
