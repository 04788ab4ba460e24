/*
 * View callbacks receiving loaded data or a failure message string.
 */
package com.quasalia.base;

public interface IBaseView {

	/**
	 * 数据加载成功
	 */
	void loadSucceed(Object data);

	/**
	 * 数据加载失败
	 */
	void loadFailed(String exception);

}
