/*
 * AspectJ around-closure that holds the arguments of an advised product click and, when the advice
 * proceeds, replays them into NativeSearchResultFragment.clickProduct_aroundBody0. The state array
 * must hold the fragment, result bean, boxed position and join point in that order, because run
 * reads each slot by index.
 */
package com.quasalia.ui.search.fragment;

import com.quasalia.entity.SearchResultData;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ClickProductClosure extends AroundClosure {
    public ClickProductClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object v = this.state[0];
        SearchResultData.ResultBean resultBean = (SearchResultData.ResultBean) this.state[1];
        int position = Conversions.intValue(this.state[2]);
        JoinPoint thisJoinPoint = (JoinPoint) this.state[3];
        NativeSearchResultFragment.clickProduct_aroundBody0(
                (NativeSearchResultFragment) v
                , resultBean
                , position
                , thisJoinPoint);
        return null;
    }
}
