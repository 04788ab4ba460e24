/*
 * Binds text rows of item type 3 by rendering a BSIDATextModel's content as HTML in the row's
 * TextView. It also routes taps on the links inside that text. A link that ProtocolUriManager
 * accepts as an app scheme is parsed there directly. Any other non-blank link is wrapped into an
 * open-url protocol URI and passed to ProtocolInterpreter, using the activity obtained from the
 * owning adapter. Empty content hides the TextView instead.
 */
package com.talvotix.common.webview.bottom_sale_info_banner.adapter.delegate

import android.support.v7.widget.RecyclerView
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.R
import com.talvotix.common.webview.bottom_sale_info_banner.adapter.model.BSIDATextModel
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.protocol.IFhJsInterface
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.talvotix.utils.StringUtils
import com.talvotix.utils.html.HtmlUtil
import com.talvotix.utils.html.config.HtmlConfig
import com.talvotix.utils.html.listener.OnClickLinkSpanListener
import com.library.util.EmptyCheckUtil
import com.oblatia.framework.summer.ProtocolInterpreter

class BSIDATextContentDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        (entity as? BSIDATextModel)?.let {
            it.model?.let { module ->
                val v = holder?.getView<View>(R.id.tvMallDetailText) as? TextView
                // Both the visible and the hidden state are set here, because a recycled holder
                // may still carry the state left by a previous row.
                if (EmptyCheckUtil.isNotEmpty(module.content)) {
                    // The config bundles the target view, the HTML source, two font flags and the
                    // link listener. HtmlUtil().fromHtml consumes it below.
                    val config = HtmlConfig()
                        .setTextView(v)
                        .setHtml(module.content)
                        .setAutoFontSize(false)
                        .setAutoFontColor(true)
                        .addOnClickSpanListener(
                            object : OnClickLinkSpanListener {
                                override fun onClickLink(v: View?, link: String?, title: String?) {
                                    // Exceptions from checking, parsing or jumping are caught and
                                    // printed, so a bad link only fails that one tap.
                                    try {
                                        if (link.isNullOrBlank()) return
                                        if (ProtocolUriManager.getInstance().checkAppScheme(link)) {
                                            ProtocolUriManager.getInstance().parserUri(link)
                                        } else {
                                            //需要打开h5地址
                                            val map = HashMap<String, String?>(1)
                                            map["link"] = link
                                            val uri = "xiyou:///open/url?params=${StringUtils.getBase64(JSON.toJSONString(map))}"
                                            (mAdapter as? GetContextInterface)?.getActivity()?.let {
                                                ProtocolInterpreter.getDefault()
                                                    .create<IFhJsInterface>(IFhJsInterface::class.java)
                                                    .jump(it, uri)
                                            }

                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        )
                    v?.text = HtmlUtil().fromHtml(config)
                    // Without LinkMovementMethod the TextView would not send taps to the clickable
                    // spans, so onClickLink would never run.
                    v?.movementMethod = LinkMovementMethod.getInstance()
                    v?.visibility = View.VISIBLE
                } else {
                    v?.visibility = View.GONE
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.talvotix_bsida_item_text_content
    }

    override fun getItemType(): Int {
        return 3
    }
}
