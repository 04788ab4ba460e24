/*
 * Integer action codes for analytics events: exposure, click that navigates, click that doesn't.
 */
package com.talvotix.utils.ga

class GaConstants {
    companion object {
        // 曝光
        const val ACTION_EXPOSURE = 1
        // 点击跳转
        const val ACTION_CLICK_JUMP = 2
        // 点击非跳转
        const val ACTION_CLICK_NO_JUMP = 3
    }
}
