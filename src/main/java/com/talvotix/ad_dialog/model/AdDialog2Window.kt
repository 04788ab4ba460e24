package com.talvotix.ad_dialog.model

import android.support.annotation.Keep
import com.google.gson.JsonElement
import java.io.Serializable

/**
 * Property names match the JSON keys one to one, so renaming any property stops it from being
 * filled.
 */
@Keep
class AdDialog2Window: Serializable, AdDialogModelInterface {

    override var dateStr: String? = ""

    override var id: Int = 0
    override var daily_frequency: Int = 0
    override var total_frequency: Int = 0
    override var push_frequency_type: Int = AdDialog2Model.FREQUENCY_TYPE_NONE

    var sort: Int = 0
    var window_location_code: String? = ""//1 首页弹窗，2 过分享生命周期的弹窗，3 任务列表 ，4福利鹏活动弹窗，5 我的
    //window_location_code =1 可跳转任意地址
    //window_location_code =4 可跳转 惠限时活动
    //window_location_code =2,3 不任何跳转操作
    var pict_url: String? = ""//跳转图片
    var skip_type: String? = ""//1：跳转淘系APP 2：跳转拼多多APP 3：跳转h5页面  4:弹出窗口、但是跳转动作交由原生处理 (不设置skip_type即不做任何逻辑处理)
    var pid: String? = ""//app渠道id
    var redirect_url: String? = ""//跳转地址（优先使用）
    /**
     * Read only when redirect_url is empty.
     */
    var h5_url: String? = ""//跳转地址（无redirect_url时使用）
    var mall_id: Int = 0//跳转特权名店id
    /**
     * Kept as a raw JSON tree because this class gives it no fixed shape.
     */
    var goods_info: JsonElement? = null
    var ga_info: String? = ""
}
