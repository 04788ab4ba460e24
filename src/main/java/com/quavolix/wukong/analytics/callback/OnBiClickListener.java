package com.quavolix.wukong.analytics.callback;

/**
 * Description: Bi落点回调
 */
public interface OnBiClickListener {

	/**
	 * Bi落点执行完后的回调
	 * 
	 * @param pageModeHashCode 当前Activity或者Fragment的hashCode
	 */
	public void onClickCompelete(int pageModeHashCode);
}
