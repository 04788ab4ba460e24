package com.velmefen.seeyou.ui.activity.new_home.helper.wenzhen.viewmodel

import android.app.Activity
import android.support.v4.app.Fragment
import com.oblatia.framework.summer.ProtocolShadow

/**
 * What the home page's diagnosis card asks of the main module: its jumps, its statistics and the
 * ad banner beside it. Resolved through the "PeriodBaseCallMain" protocol name.
 */
@ProtocolShadow("PeriodBaseCallMain")
interface PeriodBaseCallMainProtocal {
    val isCardStyleAb: Boolean

    /** Opens what the item leads to; asso_id is the entry's index or its consultation id. */
    fun configJump(activity: Activity?, itemModel: MineItemModel?, asso_id: Int)

    /** A parameter of a redirect uri, such as "info_id". */
    fun getRedirectUrlParams(uri: String?, key: String): Any?

    fun initADBanner(show: Boolean, cardStyle: Boolean, fragment: Fragment?)

    fun callJIngqiBannerTool_stockReport(activity: Activity?)

    fun postHomeModuleEntry(properties: Map<String, Any>)

    fun postHomeModuleVisible(properties: Map<String, Any>)
}
