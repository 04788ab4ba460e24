/*
 * Delegate that always reports the lhk module type, the shared instance getModuleTypeFactory keeps
 * for "28".
 */
package com.talvotix.controller

import com.talvotix.interfaces.FhGetModuleType
import com.talvotix.interfaces.FhModuleType

/**
 * 固定返回 lhk 模块类型
 */
class FhLhkGetModuleTypeDelegate : FhGetModuleType{

    override fun getFhModuleType(): FhModuleType? {
        return FhGetModuleTypeController.getModuleTypeFactory(
            "28"
        )
    }

}
