/*
 * Contract for progress views whose animation speed can be changed.
 */
package com.quasalia.ui.imagepreview.view;

/**
 * 进度定义接口
 */
public interface PictureIndeterminate {
    void setAnimationSpeed(float pixelsPerSecond);

}
