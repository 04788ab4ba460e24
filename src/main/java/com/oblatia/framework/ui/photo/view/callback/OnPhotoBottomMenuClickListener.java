package com.oblatia.framework.ui.photo.view.callback;

/**
 * 底部菜单选中、取消等回调
 */
public interface OnPhotoBottomMenuClickListener {

	/**
	 * The cancel, send and edit actions of the bottom menu.
	 */
	void onCancelClick();
	void onSendClick();
	void onEditClick();
	/**
	 * 底部切换到相册页
	 */
	void onAlbumClick();
	void onCameraClick();

	/***
	 * 多选状态下 点击选中item 切换
	 * @param isSelectedState
	 */
	void onSelectStateChanged(boolean isSelectedState);

}
