package com.quavolix.wukong.analytics.callback;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;

/**
 * Description: bi曝光回调
 */
public abstract class OnNewBiExposureListener {

	/**
	 * 是否拦截bi曝光
	 * 
	 * @param eventname
	 * @param biEntity
	 * @return true，不进行bi曝光，并且不再进行视图曝光监控， false，进行曝光，如果满足条件的话
	 */
	public boolean onInterpectExposure(String eventname, QuavolixBiEntity biEntity) {
		// Default is false, so exposure goes ahead unless a subclass overrides this. Returning
		// true stops both the report and further watching of the view.
		return false;
	}

	/**
	 * Bi落点执行完后的回调
	 * 
	 * @param isExposure true表示已经曝光。false表示未曝光。
	 * @param eventname
	 * @param biEntity
	 */
	public void onExposureCompelete(boolean isExposure, String eventname, QuavolixBiEntity biEntity) {

	}

	/**
	 * Bi落点执行开始执行
	 * 
	 * @param eventname
	 * @param biEntity
	 */
	public void onExposureStart(String eventname, QuavolixBiEntity biEntity) {

	}

}
