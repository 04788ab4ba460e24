package com.talvotix.interfaces

import com.oblatia.framework.common.AppPackages

data class FhModuleType(
    val moduleType: String? = ""
) {

    fun getName(): String {
        // The Quasalia app check takes precedence over moduleType; a null or unknown code falls
        // back to the 乐花卡 name.
        return when {
            AppPackages.isQuasalia() -> "返还网"
            moduleType == "28" -> "乐花卡"//乐花卡
            moduleType == "29" -> "美柚"//美柚会员
            moduleType == "1" -> ""//一站购
            moduleType == "27" -> "网购补贴"//网购补贴
            else -> "乐花卡"
        }
    }

    fun isLhk(): Boolean {
        return moduleType == "28"
    }

    fun isYzj(): Boolean {
        return moduleType == "1"
    }

    fun isQuavoLixVip(): Boolean {
        return moduleType == "29"
    }
}
