/*
 * Decides whether a web page's activity should close itself after a URL is handled.
 * getLinkIsOpenAppClosePage turns on isFinishSelf when the URL contains the text
 * isOpenAppClosePage=1, and checkIsFinishSelf later finishes the activity under the conditions its
 * comment lists. Nothing here resets the flag, so once set it stays on for this instance unless a
 * caller sets it to false.
 */
package com.talvotix.webclient.helper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.talvotix.utils.GendanManager
import com.talvotix.utils.kotlinext.mfContext
import com.library.util.EmptyCheckUtil
import com.oblatia.dilutions.QuavolixDilutions

/**
 * 功能：根据配置判断是否需要关闭webview页面
 */
class FhWebViewCloseSelfHelp {
    var isFinishSelf = false

    private fun finishActivity(mActivity: Activity?) {
        if (isFinishSelf && mActivity != null && !mActivity.isFinishing) mActivity.finish()
    }

    private fun isCanJump(deepLink: String?): Boolean {
        try {
            // A null or empty link yields false, and a parse or resolve failure is logged and also
            // yields false.
            if (deepLink == null || deepLink.isEmpty()) return false
            val uri = Uri.parse(deepLink)
            val it = Intent(Intent.ACTION_VIEW, uri)
            val resolveInfo = it.resolveActivity(mfContext().packageManager)
            if (resolveInfo != null) return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    private fun isQuavolixScheme(url: String?): Boolean {
        if (url == null || url.isEmpty()) return false
        val allApiList: List<String>? = QuavolixDilutions.getInstance().getPaths()
        if (allApiList != null) {
            // This is a plain substring test: any registered path appearing anywhere in the URL
            // counts as a match, and a null path list means no match.
            for (allApiListItem in allApiList) {
                if (url.contains(allApiListItem)) return true
            }
        }
        return false
    }

    /**
     * Closes the page only when the flag is set, the url contains no QuavolixDilutions path, and
     * some installed activity resolves it as an ACTION_VIEW intent.
     */
    fun checkIsFinishSelf(mContext: Activity?, url: String?) {
        if (isFinishSelf) {
            if (isQuavolixScheme(url)) return
            if (isCanJump(url)) finishActivity(mContext)
        }
    }

    fun getLinkIsOpenAppClosePage(url: String?) {
        try {
            if (!EmptyCheckUtil.isNotEmpty(url)) return
            GendanManager.getParaNameValue(url, "isOpenAppClosePage")
            // This is a substring match, so a URL holding isOpenAppClosePage=10 also sets the
            // flag; this method only ever sets it to true.
            if ((url?.contains("isOpenAppClosePage=1") == true)) isFinishSelf = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
