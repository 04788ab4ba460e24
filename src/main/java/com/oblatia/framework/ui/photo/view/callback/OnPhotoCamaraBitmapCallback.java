/*
 * Callback contract for camera capture: start, finish, cancel, whether the camera is enabled, and
 * whether a captured PhotoModel should be handled.
 */
package com.oblatia.framework.ui.photo.view.callback;

import com.oblatia.framework.ui.photo.model.PhotoModel;

/**
 * 拍摄结果选择回调接口
 */
public interface OnPhotoCamaraBitmapCallback {
	void onCameraCancel();
	void doPhotoFromCamara();
	boolean shouldHandleBitmap(PhotoModel photoModel);
	void onCameraStart();
	void onCameraFinish();
	boolean isCameraEnabled();
}
