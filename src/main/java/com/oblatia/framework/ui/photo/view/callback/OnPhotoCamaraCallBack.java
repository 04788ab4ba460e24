package com.oblatia.framework.ui.photo.view.callback;

import com.oblatia.framework.ui.photo.model.PhotoModel;

/**
 * 相机回调
 */
public interface OnPhotoCamaraCallBack {

	/**
	 * 是否处于相机界面
	 * @return true的时候，表示在相机界面
	 */
	boolean isCameraActive();

	/**
	 * 当相机界面可见性发生变化时回调
	 * @param realActive true 实际显示在相机上
	 *                   false 实际与相机无关
	 */
	void onCameraVisibilityChanged(boolean realActive);

	/**
	 * 闪关灯变化回调
	 * @param isFlashOpen true 打开
	 *                    false 关闭
	 */
	void onFlashChanged(boolean isFlashOpen);

	/**
	 * 退出相机界面时回调
	 */
	void onCameraClosed();

	/**
	 * 拍照回调
	 * @param photoModel
	 */
	boolean onPhotoCaptured(PhotoModel photoModel);
}
