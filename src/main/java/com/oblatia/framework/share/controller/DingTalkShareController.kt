/*
 * Share controller for the DING_TALK share type. It fills a ShareContentAdapter from the held
 * share info. Before handing off to the base share flow, it sets the global
 * ShareConfig.showShareDialog flag. It opts out of a share view, action-driven handling and auth.
 */
package com.oblatia.framework.share.controller

import android.app.Activity
import com.oblatia.framework.common.ValueHolder
import com.oblatia.framework.share.ShareType
import com.oblatia.framework.share.data.BaseShareInfo
import com.oblatia.framework.share.sdk.ShareConfig
import com.oblatia.framework.share.sdk.ShareContent
import com.oblatia.framework.share.sdk.ShareContentAdapter

/**
 * 钉钉分享控制器
 *
 */
open class DingTalkShareController(activity: Activity?, shareInfoDO: BaseShareInfo?) : ShareItemController(activity, shareInfoDO) {

    override fun doShare(): ValueHolder<String> {
        // The dialog is shown unless isDirectShare is true; a null share info or a null flag also
        // yields true. For example, isDirectShare=true gives false.
        ShareConfig.showShareDialog = shareInfo?.isDirectShare?.not() ?: true
        val value = super.doShare()
        return value
    }

    override fun genShareContent(): ShareContentAdapter {
        val shareContentAdapter = ShareContentAdapter(ShareContent())
        shareContentAdapter.title = shareInfo.title
        shareContentAdapter.content = shareInfo.content
        shareContentAdapter.url = shareInfo.url
        shareContentAdapter.url = shareInfo.url
        shareContentAdapter.isUseNewCompressor = shareInfo.isUseNewCompressor
        setShareMediaInfo(shareContentAdapter)
        return shareContentAdapter
    }

    override fun getShareType(): ShareType {
        return ShareType.DING_TALK
    }

    override fun startShareView(): ValueHolder<String>? {
        return null
    }

    override fun actionDriven(): Boolean {
        return false
    }

    override fun needAuth(): Boolean {
        return false
    }
}
