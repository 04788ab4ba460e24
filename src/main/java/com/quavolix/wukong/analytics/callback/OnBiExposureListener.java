package com.quavolix.wukong.analytics.callback;

import com.quavolix.wukong.analytics.entity.QuavolixBiEntity;

/**
 * Description: bi曝光回调
 */
public interface OnBiExposureListener {

    /** True stops the exposure report and the watching of the view. */
    boolean onInterpectExposure(String eventname, QuavolixBiEntity biEntity);

    /** After the exposure ran; isExposure tells whether it was reported. */
    void onExposureCompelete(boolean isExposure, String eventname, QuavolixBiEntity biEntity);
}
