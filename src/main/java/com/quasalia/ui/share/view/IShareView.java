/*
 * View contract the share presenter drives: progress, dismissal, and resetting and filling two
 * bottom-menu rows.
 */
package com.quasalia.ui.share.view;

public interface IShareView {
    void startWaitProgress();
    void dismissOperation();

    void reset();
    void setBottomMentItem(int bottomMenuSN,String bottomMenuTitle);
    void isShowSecondBarMenu(boolean isShow);
    void isShowFirstBarMenu(boolean isShow);
}
