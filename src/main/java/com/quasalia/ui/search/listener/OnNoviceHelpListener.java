package com.quasalia.ui.search.listener;

/**
 * 描述: 新手模式的监听者
 *
 */

public interface OnNoviceHelpListener {
  /**
   * 无状态
   */
  int STEP_NONE = 0;
  /**
   *第一步
  * */
  int STEP_FIRST = 1;
  /**
   *第二步
   * */
  int STEP_SECOND = 2;
  /**
   *第三步
   * */
  int STEP_THIRD = 3;
  /**
   * 新手模式开启或关闭时回调
   * @param enable 是否可用
   */
  void onHelpToggled(boolean enable);

  /**
   * 每次开始新手循环时回调
   * @param i
   */
  void onHelpStep(int i, int stepNum);
}
