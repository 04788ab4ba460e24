package com.velmefen.seeyou.ui.activity.my.myprofile.myhospital;

import android.view.View;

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
        // Finishing here keeps the old city's hospital list off the back stack.
        hospitalActivity.finish();
    }
}
