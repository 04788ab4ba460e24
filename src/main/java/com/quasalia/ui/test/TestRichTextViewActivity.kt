/*
 * Test screen that renders HTML typed into an EditText as styled text in a TextView. The field is
 * prefilled with a sample of nested strong and colored span tags. Each button press builds a new
 * HtmlConfig from the field's current text and shows HtmlUtil's result, so edits made after
 * startup are picked up.
 */
package com.quasalia.ui.test

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quasalia.R
import com.talvotix.utils.html.HtmlUtil
import com.talvotix.utils.html.config.HtmlConfig
import com.talvotix.utils.html.listener.OnClickLinkSpanListener

/**
 * 富文本展示测试页面
 */
class TestRichTextViewActivity : Activity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.test_rich_tv_activity)
        val contentEditText = findViewById<EditText>(R.id.trta_et_content)

        // The sample nests a colored span inside strong and strong inside a colored span, so both
        // nesting orders are rendered.
        contentEditText.text.append("""<p>
    <strong>四<span style="color: rgb(255, 0, 0);">五</span>六</strong>
</p><p>
    <span style="color: rgb(255, 0, 0);">一<strong>二</strong>三</span>
</p>""")

        val contentShowTv = findViewById<TextView>(R.id.trta_tv_content)

        val btn = findViewById<View>(R.id.trta_btn)
        // The button and the TextView are reached with safe calls, so a layout without them does
        // nothing instead of crashing.
        btn?.setOnClickListener {
            val text = contentEditText.text
            val htmlConfig = HtmlConfig()
                    .setTextView(contentShowTv)
                    .setHtml(text.toString())
                    .setAutoFontSize(false)
                    .setAutoFontColor(true)
                    .addOnClickSpanListener(object : OnClickLinkSpanListener {
                        override fun onClickLink(view: View?, clickedUrl: String?, originData: String?) {

                        }
                    })
            contentShowTv?.text = HtmlUtil().fromHtml(htmlConfig)
        }
    }
}
