/*
 * Shows a red-envelope block on the order page. Each constructor inflates the same layout, caches
 * its four child views and loads a fixed drawable into the icon. bindData then fills the title and
 * amount text from a RedEnvelopInfo, or hides the whole block when given null. A single
 * isTrialEnabled() check picks both the amount text and whether a tap opens the envelope's
 * redirect path. The fields stay null until a constructor has run, so bindData relies on
 * construction having finished.
 */
package com.quasalia.lehuaka.recharge.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quasalia.lehuaka.model.RedEnvelopInfo
import com.quasalia.meetyouvip.VipHomeFhController
import com.talvotix.kts.setSpannableBold
import com.syrora.R
import com.syrora.searchresult.FSHMImgLoadHelper
import com.oblatia.dilutions.QuavolixDilutions

/*
 * 红包信息展示
 * */
class BlockKyYouhiView : BaseBlockView {

    /**
     * These child views are looked up once per constructor and are nullable, so bindData uses safe
     * calls and silently skips any id the layout lacks.
     */
    var viYouHuiTitle: TextView? = null
    var viYouHuiText: TextView? = null
    var viYouHuiIcon: ImageView? = null
    var viYouHuiArrow: ImageView? = null

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_kyyouhui, this, true)
        viYouHuiTitle = findViewById(R.id.viYouHuiTitle)
        viYouHuiText = findViewById(R.id.viYouHuiText)
        viYouHuiIcon = findViewById(R.id.viYouHuiIcon)
        viYouHuiArrow = findViewById(R.id.viYouHuiArrow)

        // The icon is set here rather than in bindData, so it stays the same for every envelope
        // bound later.
        FSHMImgLoadHelper.instance.showImage(
            viYouHuiIcon,
            "",
            R.drawable.icon_redpacket_list_kyyh_lhk_gif
        )
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_kyyouhui, this, true)
        viYouHuiTitle = findViewById(R.id.viYouHuiTitle)
        viYouHuiText = findViewById(R.id.viYouHuiText)
        viYouHuiIcon = findViewById(R.id.viYouHuiIcon)
        viYouHuiArrow = findViewById(R.id.viYouHuiArrow)

        FSHMImgLoadHelper.instance.showImage(
            viYouHuiIcon,
            "",
            R.drawable.icon_redpacket_list_kyyh_lhk_gif
        )
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.fh_lhk_order_block_kyyouhui, this, true)
        viYouHuiTitle = findViewById(R.id.viYouHuiTitle)
        viYouHuiText = findViewById(R.id.viYouHuiText)
        viYouHuiIcon = findViewById(R.id.viYouHuiIcon)
        viYouHuiArrow = findViewById(R.id.viYouHuiArrow)

        FSHMImgLoadHelper.instance.showImage(
            viYouHuiIcon,
            "",
            R.drawable.icon_redpacket_list_kyyh_lhk_gif
        )
    }

    private fun onRedEnvelopClick(info: RedEnvelopInfo, view: View) {
        // 红包跳转
        val url = info.red_envelop_redirect_url ?: ""
        // A null redirect url reaches openPath as an empty string rather than null.
        QuavolixDilutions.getInstance().openPath(url)
    }

    fun bindData(data: RedEnvelopInfo?) {
        if (data == null) {
            visibility = View.GONE
            return
        }
        visibility = View.VISIBLE
        // One read of isTrialEnabled() drives both the amount text and the click handling, so they
        // always agree within a single bind.
        val isVip = VipHomeFhController.instance.isTrialEnabled()
        // When true, the fixed text replaces data.red_envelop_amount_text entirely.
        if (isVip) {
            viYouHuiText?.text = "开通后可领"
        } else {
            viYouHuiText?.text = data.red_envelop_amount_text
        }
        viYouHuiTitle?.text = data.red_envelop_desc
        viYouHuiTitle?.let {
            it.setSpannableBold()
        }

        // 已有Vip时不可点击
        if (isVip) {
            // The listener is cleared explicitly because the same view may have been bound earlier
            // with a listener that would otherwise stay active.
            setOnClickListener(null)
        } else {
            // The lambda captures this call's data, so a later bind replaces it with a listener
            // for the new envelope.
            setOnClickListener { view ->
                onRedEnvelopClick(data, view)
            }
        }
    }
}
