/*
 * Callbacks for bottom-tip animation ends and red-package taps.
 */
package com.quasalia.callback;

public interface BottomTipAnimCallBack {

    void singleItemAnimEnd();

    void moreItemAnimEnd();

    void redPackageClick();

}
