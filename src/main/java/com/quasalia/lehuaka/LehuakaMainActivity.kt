/*
 * Hosts the lhk_activity_main layout with a white title bar and takes its module type from
 * LhkController.
 */
package com.quasalia.lehuaka

import android.graphics.Color
import android.os.Bundle
import com.talvotix.base.QuasaliaCommonBaseActivity
import com.talvotix.interfaces.FhModuleType
import com.syrora.R

class LehuakaMainActivity : QuasaliaCommonBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // These fields are assigned before super.onCreate, so they are already set while the base
        // class's creation runs.
        mNoSetStatusColor = true
        // Custom animation is turned on only when the is_from_transfer_loading_page extra converts
        // to the string "1". A missing extra gives false.
        bUseCustomAnimation = "1" == intent?.extras?.get("is_from_transfer_loading_page")?.toString()
        isHandleSwipe = false
        super.onCreate(savedInstanceState)
        initTitle()
        initFragment()
    }

    private fun initFragment() {
    }

    private fun initTitle() {
        getTitleBar().setCustomTitleBar(Color.WHITE)
    }

    override fun getFhModuleType(): FhModuleType? {
        return LhkController.instance.getModuleType()
    }

    override fun getLayoutId(): Int {
        return R.layout.lhk_activity_main
    }
}
