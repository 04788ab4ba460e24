/*
 * Shows a bold title above usage instructions rendered from HTML into a TextView. Both bind paths
 * parse their text through parseHtml, which always targets viUseInfoText, and then hide content
 * when the text is empty. They differ in where the title comes from and in which view's visibility
 * they change.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.quasalia.lehuaka.model.OrderStatusData
import com.talvotix.kts.parentVisible
import com.talvotix.kts.setSpannableBold
import com.talvotix.utils.html.HtmlUtil
import com.talvotix.utils.html.config.HtmlConfig
import com.talvotix.utils.html.listener.OnClickLinkSpanListener
import com.syrora.R
import com.oblatia.sdk.core.StringUtils

class BlockUseMethodView : BaseBlockView {
    var viUseInfoTitle: TextView? = null
    var viUseInfoText: TextView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(getContext()).inflate(R.layout.fh_lhk_order_block_usemethod, this, true)
        viUseInfoTitle = findViewById(R.id.viUseInfoTitle)
        viUseInfoText = findViewById(R.id.viUseInfoText)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.fh_lhk_order_block_usemethod, this, true)
        viUseInfoTitle = findViewById(R.id.viUseInfoTitle)
        viUseInfoText = findViewById(R.id.viUseInfoText)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(getContext()).inflate(R.layout.fh_lhk_order_block_usemethod, this, true)
        viUseInfoTitle = findViewById(R.id.viUseInfoTitle)
        viUseInfoText = findViewById(R.id.viUseInfoText)
    }

    private fun parseHtml(html: String): Spanned? {
        // Configures HtmlUtil for the instruction view: font color follows the HTML and font size
        // is left to the view. The registered link listener has an empty body, and an empty string
        // is still parsed.
        val htmlConfig = HtmlConfig()
            .setTextView(viUseInfoText)
            .setHtml(html)
            .setAutoFontSize(false)
            .setAutoFontColor(true)
            .addOnClickSpanListener(object : OnClickLinkSpanListener {
                override fun onClickLink(view: View?, link: String?, key: String?) {
                }
            })
        return HtmlUtil().fromHtml(htmlConfig)
    }

    fun bindData(title: String?, text: String?) {
        viUseInfoTitle?.setText(title ?: "")
        viUseInfoTitle?.setSpannableBold()
        viUseInfoText?.setText(parseHtml(text ?: ""))
        // Visibility is judged from the raw text, so a null or empty text hides this whole view
        // after the title and parsed body were already set.
        if (StringUtils.isEmpty(text)) {
            visibility = GONE
        } else {
            visibility = VISIBLE
        }
    }

    override fun bindOrderStatusData(orderData: OrderStatusData?) {
        viUseInfoTitle?.setText("使用方法")
        viUseInfoTitle?.setSpannableBold()
        viUseInfoText?.text = parseHtml(orderData?.use_ramark ?: "")
        // Unlike bindData, this sets a fixed title and passes the visibility to parentVisible on
        // the text view instead of setting this view's own.
        viUseInfoText?.parentVisible(if (StringUtils.isEmpty(orderData?.use_ramark)) GONE else VISIBLE)
    }
}
