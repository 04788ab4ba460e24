/*
 * AspectJ around-closure for the screen-width lookup. It unpacks the join point, calls
 * getScreenWidth_aroundBody0 and boxes the int width for guardScreenUtils.
 */
package com.qiyukf.unicorn.ui.viewholder.bot;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CardRender$ScreenWidthClosure extends AroundClosure {
    public CardRender$ScreenWidthClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        return Conversions.intObject(CardRender.getScreenWidth_aroundBody0((JoinPoint) state[0]));
    }
}
