/*
 * Callbacks for the start, failure and success of an image load.
 */
package com.quasalia.ui.imagepreview.listener;

/**
 * 
 *         图片加载事件监听器
 */
public interface OnLoadListener { 
	public void onLoadStart(); 
	public void onLoadFailed(); 
	public void onLoadSuccess();
	
}
