package com.quasalia.ui.search.listener;

import android.view.View;

/**
 * 描述: 新手模式指南针
 *
 */

public interface IUpdateFingerListener {
  /**
   * 更新指南针位置
   * @param fingerportView
   */
  void updateFinger(View fingerportView);
}
