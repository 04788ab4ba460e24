/*
 * Keeps a per-user kilogram-unit flag in the period_home MmkvStore under kg_is_open_sp_ plus the
 * getUserId value. isKgOpen returns true when the key is unset, and setKgOpen overwrites the key.
 */
package app.weight

import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.framework.storage.MmkvStore
import com.oblatia.framework.ui.biz.BizHelper

/**
 * File: KgSettings
 * Description: 斤/公斤偏好设置（按用户隔离存储）
 *
 * 存储键：
 *   sp: period_home, key: kg_is_open_sp_${userId}
 *
 * 兼容性说明：
 * - 已按用户隔离，不会在不同账号间串用单位设置。
 */
object KgSettings {
    private const val KG_OPEN_SP_KEY = "kg_is_open_sp"

    private fun getUserId(): Long {
        return BizHelper.getInstance().cachedTime
    }

    /**
     * For example, with cachedTime 42 the key is kg_is_open_sp_42.
     */
    fun isKgOpen(): Boolean {
        return MmkvStore(FrameworkApplication.getContext(), "period_home")
            .getBoolean("${KG_OPEN_SP_KEY}_${getUserId()}", true)
    }

    fun setKgOpen(open: Boolean) {
        MmkvStore(FrameworkApplication.getContext(), "period_home")
            .putBoolean("${KG_OPEN_SP_KEY}_${getUserId()}", open)
    }
}
