/*
 * One-method callback reporting whether a high-definition image exists.
 */
package com.oblatia.framework.ui.listener;

/**
 * 高清图回调
 */
public interface OnPhotoHDListener {
    public void onResult(boolean hasHD);
}
