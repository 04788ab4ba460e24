/*
 * Callbacks for picker events: panel opened or closed, item checked, picking finished, and
 * selection limit reached.
 */
package com.oblatia.framework.ui.photo.view.callback;

/**
 * 图片选择操作接口
 */
public interface OnPhotoPickCallBack {
   void onPickStateChanged(boolean isOpen);
   void onPickChecked(boolean isChecked);
   void onPickFinished();

    void onPickLimitReached(boolean canSelectMultiImg);

}
