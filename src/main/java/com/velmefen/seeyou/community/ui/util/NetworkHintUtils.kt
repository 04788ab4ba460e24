/*
 * Supplies network hint text and wraps reads and writes of the community status on
 * CommunityAccountManager. isNetworkAvailable is re-read on every access. getNetworkErrorMessage
 * returns the slow-network text when online and the network_broken resource when offline. All text
 * resources come from the application context, so no activity is needed.
 */
package com.velmefen.seeyou.community.ui.util

import com.velmefen.seeyou.community.ui.clickguard.CommunityAccountManager
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.ui.utils.ToastUtils
import com.oblatia.period.base.R
import com.oblatia.sdk.core.NetworkUtils

object NetworkHintUtils {

    @JvmStatic
    fun showNoNetworkToast() {
        ToastUtils.showToastResSafely(AppContextHolder.getContext(), R.string.not_network)
    }

    @JvmStatic
    fun getSlowNetworkMessage(): String = "网络缓慢，请稍后再试"

    @JvmStatic
    fun getNetworkBrokenMessage(): String = AppContextHolder.getContext().resources.getString(R.string.network_broken)

    /**
     * 根据当前网络可用状态返回对应的提示文本：
     * 有网络返回"网络缓慢，请稍后再试"，无网络返回 network_broken 文案
     */
    @JvmStatic
    fun getNetworkErrorMessage(): String = if (isNetworkAvailable) getSlowNetworkMessage() else getNetworkBrokenMessage()

    @JvmStatic
    fun getRetryMessage(): String  = AppContextHolder.getContext().resources.getString(R.string.failed_to_retry)

    @JvmStatic
    fun getCommunityStatus(): Int = CommunityAccountManager.getInstance().getCommunityStatus()

    @JvmStatic
    val isNetworkAvailable: Boolean get() = NetworkUtils.isNetworkAvailable(AppContextHolder.getContext())

    /**
     * Status 3 reads as slow and status 2 as limited. CommunityEnvUtils also treats status 2 as
     * forcing a blocked-action toast.
     */
    @JvmStatic
    val isSlowNetworkState: Boolean get() = CommunityAccountManager.getInstance().getCommunityStatus() == 3

    @JvmStatic
    val isLimitedNetworkState: Boolean get() = CommunityAccountManager.getInstance().getCommunityStatus() == 2

    @JvmStatic
    fun setCommunityStatus(status: Int) {
        CommunityAccountManager.getInstance().setCommunityStatus(status)
    }
}
