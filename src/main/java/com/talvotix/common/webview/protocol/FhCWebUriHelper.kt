/*
 * Singleton helper that classifies route strings by substring and builds a web-page route for
 * ProtocolUriManager to dispatch. The is*Uri checks return false on null and match anywhere in the
 * string. jumpUrlToFhEbWeb builds a modify-uri from a fixed scheme, adds url plus typed extras,
 * ends it and hands the result to parserUri.
 */
package com.talvotix.common.webview.protocol

import com.talvotix.manager.ProtocolUriManager

class FhCWebUriHelper private constructor() {

    companion object {

        const val FH_ECO_WEB = "/fh/ebweb"

        const val QUAVOLIX_SCHEME_URI_WEB = "oblatia:///ebweb"

        const val URI_COMMON_WEB = "/fh/common/web"

        const val URI_ECO_WEB = "/ebweb"

        val instance: FhCWebUriHelper by lazy { FhCWebUriHelper() }
    }


    fun isCommonWebUri(uri: String?): Boolean = uri?.contains(URI_COMMON_WEB) ?: false

    fun isEcoWebUri(uri: String?): Boolean = uri?.contains(URI_ECO_WEB) ?: false

    fun isQuavolixEcoWebUri(uri: String?): Boolean = uri?.contains(QUAVOLIX_SCHEME_URI_WEB) ?: false

    /**
     * URI_ECO_WEB is a substring of FH_ECO_WEB, so any "/fh/ebweb" route also counts as an eco web
     * route.
     */
    fun isWebUri(uri: String?): Boolean {
        return isCommonWebUri(uri) || isEcoWebUri(uri)
    }

    /**
     * 转跳 oblatia:///fh/ebweb?url=xxx，附带额外参数
     */
    @JvmOverloads
    fun jumpUrlToFhEbWeb(url: String?, extraParams: Map<String, Any?>? = null) {
        if (url.isNullOrBlank()) return
        val buildMofifyUri = ProtocolUriManager
            .getInstance()
            .buildMofifyUri("oblatia:///fh/ebweb")
            .begin().put("url", url)
        extraParams?.let { params ->
            for (entry in params.entries) {
                val key = entry.key
                // Only String, Int and Boolean values are added; null values and other types such
                // as Long or Double are skipped without notice.
                when (val entryValue = entry.value) {
                    is String -> buildMofifyUri.put(key, entryValue)
                    is Int -> buildMofifyUri.put(key, entryValue)
                    is Boolean -> buildMofifyUri.put(key, entryValue)
                }
            }
        }
        // end() closes the builder opened by begin() and yields the uri that parserUri dispatches.
        val uri = buildMofifyUri.end()
        ProtocolUriManager.getInstance().parserUri(uri)
    }
}
