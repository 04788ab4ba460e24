package com.quasalia.ui.search.listener;

/**
 * 描述: AppBarLayout的观察者
 *
 */

public interface AppBarLayoutObserved {
  //空闲状态
  int STATUS_IDLE = 0;
  //AppBarLayout展开状态
  int STATUS_EXPANDED = 1;
  //收起状态
  int STATUS_COLLAPSED = 2;

  /**
   * 获取AppBarLayout当前状态<br>
   * 0：空闲  1：展开  2：收起
   * @return 0：空闲  1：展开  2：收起
   */
  int getAppBarLayoutStatus();
}
