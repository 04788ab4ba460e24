/*
 * Reports an app bar's state as one of three int codes.
 */
package com.syrora.ui.shopping.view;

public interface AppBarLayoutObserved {

    int STATUS_IDLE = 0; // 闲置
    int STATUS_EXPANDED = 1; // 展开
    int STATUS_COLLAPSED = 2; // 关闭

    int getAppBarLayoutStatus();
}
