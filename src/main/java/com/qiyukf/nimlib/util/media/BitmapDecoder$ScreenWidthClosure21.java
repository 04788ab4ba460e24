/*
 * Supplies the screen width that decodeSampledForDisplay(Uri) scales by 1.414: run ignores its
 * arguments, calls BitmapDecoder.queryScreenWidth20 with the JoinPoint in state[0] and boxes the
 * int.
 */
package com.qiyukf.nimlib.util.media;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BitmapDecoder$ScreenWidthClosure21 extends AroundClosure {
    public BitmapDecoder$ScreenWidthClosure21(Object[] state) {
        super(state);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.intObject(BitmapDecoder.queryScreenWidth20((JoinPoint) this.state[0]));
    }
}
