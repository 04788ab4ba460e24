package com.velmefen.seeyou.community.ui.util

import com.talvotix.manager.ProtocolUriManager

/** Opens a community redirect url (a web link or an app protocol uri) through the app's uri router. */
object UrlRedirector {
    @JvmStatic
    fun redirect(url: String?) {
        if (!url.isNullOrEmpty()) {
            ProtocolUriManager.getInstance().parserUri(url)
        }
    }
}
