/*
 * AspectJ closure that keeps a click call's arguments in its state array and, when run, replays
 * them on CxGoodsAdapter.onClickEvent.
 */
package com.quasalia.ui.cxdetail.adapter;

import android.view.View;

import com.quasalia.ui.cxdetail.entity.PromotionEntity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CxGoodsAroundClosure extends AroundClosure {
    public CxGoodsAroundClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] params) {
        // The params argument is ignored; state[3] arrives boxed and Conversions.intValue unboxes
        // it.
        Object[] state =  this.state;
        ((CxGoodsAdapter) state[0]).onClickEvent((View) state[1], (PromotionEntity) state[2], Conversions.intValue(state[3]));
        return null;
    }
}
