/*
 * Shared context that photo-picking components query for the Android context, selection
 * parameters, whole view, config and background view, and through which camera capture is
 * triggered.
 */
package com.oblatia.framework.ui.photo.view.callback;

import android.content.Context;
import android.view.View;

import com.oblatia.framework.ui.photo.model.PhotoConfig;
import com.oblatia.framework.ui.photo.view.PhotoWholeView;
import com.oblatia.framework.ui.photo.view.model.PhotoParamModel;

/**
 * 图片浏览上下文
 * 目标:统一切换共用参数
 */
public interface IPhotoContext {
	Context getContext();
	PhotoParamModel getPhotoParamModel();
	boolean isComeFromCommunity();
	PhotoWholeView getPhotoWholeView();
	PhotoConfig getPhotoConfig();
	View getBackGroundView();
	void doPhotoFromCamara();
}
