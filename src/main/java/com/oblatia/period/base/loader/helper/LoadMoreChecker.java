/*
 * Always returns true, whatever interceptor and footer state are passed in.
 */
package com.oblatia.period.base.loader.helper;

public final class LoadMoreChecker {

    public static boolean canLoadMore(final RecyclerViewHelper.LoadMoreInterceptor interceptor, final FooterViewHelper footerHelper) {
        return true;
    }

}
