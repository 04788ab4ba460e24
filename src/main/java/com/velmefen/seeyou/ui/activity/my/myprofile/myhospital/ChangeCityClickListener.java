/*
 * Handles the hospital screen's change-city title action by opening the province picker and then
 * closing the current hospital screen.
 */
package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.view.View;
import org.aspectj.lang.JoinPoint;

/**
 * 直接启动省份选择界面.
 */
class ChangeCityClickListener implements View.OnClickListener {

    final HospitalActivity hospitalActivity;

    ChangeCityClickListener(HospitalActivity hospitalActivity) {
        this.hospitalActivity = hospitalActivity;
    }

    @Override
    public void onClick(View v) {
        HospitalProvinceActivity.launch(hospitalActivity);
        // Finishing here takes the old city's hospital list off the back stack once the picker has
        // been launched.
        hospitalActivity.finish();
    }

    /** The click's body, as the click aspect's closure (ClickAroundClosure) runs it. */
    static void onChangeCityClicked(ChangeCityClickListener listener, View v, JoinPoint joinPoint) {
        listener.onClick(v);
    }
}
