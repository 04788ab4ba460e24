/*
 * Link span built by HtmlLinkUtil: a tap passes the stored URL and the tapped view to the
 * callback, and drawing applies a skin color when one is set.
 */
package com.oblatia.util

import android.text.TextPaint
import android.view.View
import com.quavolix.anna.client.impl.AnnaReceiver
import com.oblatia.framework.skin.SkinManager

class UrlClickSpan(
    private val callback: URLNoUnderlineSpanClickCallback,
    private val colorId: Int,
    url: String
) : URLNoUnderlineClickableSpan(url) {
    override fun onClick(widget: View) {
        // If the enter hook returns true, the intercept hook runs instead, and both the callback
        // and the exit hook are skipped.
        if (AnnaReceiver.onMethodEnter("com.oblatia.util.HtmlTextUtil\$getCharSequence\$1", this, "onClick",
                arrayOf<Any?>(widget), "V")) {
            AnnaReceiver.onIntercept("com.oblatia.util.HtmlTextUtil\$getCharSequence\$1", this, "onClick",
                arrayOf<Any?>(widget), "V")
            return
        }
        callback.onUrlClick(getClickUrl(), widget)
        AnnaReceiver.onMethodExit("com.oblatia.util.HtmlTextUtil\$getCharSequence\$1", this, "onClick",
            arrayOf<Any?>(widget), "V")
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // A colorId of zero means no color is set, so the paint keeps what the superclass drew.
        if (colorId != 0) {
            ds.color = SkinManager.getInstance().getColor(colorId)
        }
    }
}
