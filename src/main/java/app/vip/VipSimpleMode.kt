/*
 * Stores a per-user simple-mode flag in the period_home MmkvStore. Reads default to false when the
 * key is unset.
 */
package app.vip

import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.framework.storage.MmkvStore
import com.oblatia.framework.ui.biz.BizHelper

/**
 * File: VipSimpleMode
 * Description: 极简模式偏好设置（按用户隔离存储）
 * 存储键：
 *   sp: period_home, key: vip_simple_mode_${userId}
 */
object VipSimpleMode {
    private const val VIP_SIMPLE_MODE_KEY = "vip_simple_mode"

    /**
     * BizHelper's cachedTime becomes the key suffix, so reads and writes share a key only while it
     * is unchanged.
     */
    private fun getUserId(): Long = BizHelper.getInstance().cachedTime

    fun isVipSimpleMode(): Boolean = MmkvStore(FrameworkApplication.getContext(), "period_home").getBoolean("${VIP_SIMPLE_MODE_KEY}_${getUserId()}", false)

    fun setVipSimpleMode(enable: Boolean) {
        MmkvStore(FrameworkApplication.getContext(), "period_home").putBoolean("${VIP_SIMPLE_MODE_KEY}_${getUserId()}", enable)
    }
}
