/*
 * Binds the shopping-cart header row from a MallInfoItem: title, button text, step image and a tip
 * chosen by platform type. It also wires two click handlers, one for a tutorial page and one for a
 * guide popup or redirect. View references are looked up once when the holder is created and
 * reused on every bind. The last bound CartMallInfo is kept, so the click handlers and analytics
 * read the latest data. Exposure analytics is reported only after a bind has stored mall info and
 * markShown has been called, in either order, and at most once per delegate instance.
 */
package com.syrora.shoppingcart.adapter.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.http.FhHostSwitch
import com.talvotix.manager.ProtocolUriManager
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.utils.ga.controller.ShoppingCartGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.ShoppingCartViewConfig
import com.talvotix.utils.kotlinext.intString
import com.talvotix.utils.kotlinext.parserUri
import com.syrora.R
import com.syrora.searchresult.FSHMImgLoadHelper
import com.syrora.shoppingcart.adapter.item.MallInfoItem
import com.syrora.shoppingcart.model.FhCartBaseInfoModel.CartMallInfo
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.core.DeviceUtils

class FSCHeaderDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    private var titleView: TextView? = null
    private var titleButton: TextView? = null
    private var stepImage: ImageView? = null
    private var goCartButton: TextView? = null
    private var tipsView: TextView? = null
    /**
     * Set once exposure has been reported and never reset, so exposure is reported once per
     * delegate instance.
     */
    private var exposed = false
    private var shown = false
    /**
     * Last bound mall info, read later by the click handlers and analytics rather than taken from
     * the clicked row.
     */
    private var cartMallInfo: CartMallInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.fh_main_fragment_shopping_cart_goods_item_top
    }

    override fun getItemType(): Int {
        return 100001
    }

    /**
     * Caches the created holder's views; if several holders are created, the fields point at the
     * last one.
     */
    override fun onCreateViewHolderTryCatch(holder: BaseViewHolder?, viewType: Int) {
        titleView = holder?.getView<View>(R.id.fmfscgit_tv_title) as? TextView
        titleButton = holder?.getView<View>(R.id.fmfscgit_tv_title_button) as? TextView
        stepImage = holder?.getView<View>(R.id.fmfscgit_iv_step) as? ImageView
        goCartButton = holder?.getView<View>(R.id.fmfscgit_tv_btn_go_cart) as? TextView
        tipsView = holder?.getView<View>(R.id.fmfscgit_tv_tips) as? TextView
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // A null item, a non-MallInfoItem or null info returns early, before the assignment,
        // leaving cartMallInfo and the views as they were.
        cartMallInfo = (item as? MallInfoItem)?.cartMallInfo ?: return

        titleView?.text = cartMallInfo?.title
        goCartButton?.text = cartMallInfo?.buttonDesc
        titleButton?.setOnClickListener { onIntroClick(it) }
        goCartButton?.setOnClickListener { onGuideIconClick(it) }
        // Skips reloading when the image view already shows this resource, so a rebind with the
        // same image does no extra work.
        if (!FSHMImgLoadHelper.instance.isSameResource(stepImage, cartMallInfo?.stepImg)) {
            FSHMImgLoadHelper.instance.showImage(stepImage,
                    cartMallInfo?.stepImg,
                    uiWidthFun = { (DeviceUtils.getDisplayWidth(AppContextHolder.getContext()) - DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 48f)).toDouble() })
        }
        bindTips(cartMallInfo)
        trackExposure()
    }

    private fun onIntroClick(v: View) {
        // Maps platformType 1 to 4 to a market query value; null or any other value falls back to
        // the same value as 1.
        val marketString =
                when (cartMallInfo?.platformType) {
                    1 -> {
                        "taobao"
                    }
                    2 -> {
                        "360buy"
                    }
                    4 -> {
                        "vipShop"
                    }
                    3 -> {
                        "PDD"
                    }
                    else -> {
                        "taobao"
                    }
                }
        ProtocolUriManager.getInstance().parserUri(FhHostSwitch.instance.getH5Host() + "/home/tutorial?market=${marketString}")
        ShoppingCartGaController.instance.clickLinkIntroduction(buildGaModel(cartMallInfo))
    }

    private fun onGuideIconClick(v: View) {
        // The popup route is used only when there is an activity and dialog info; otherwise the
        // handler navigates straight to buttonRedirectUrl.
        if (activity != null && cartMallInfo?.dialogInfo != null) {
            // Copies the redirect URL into the shared dialog info first, so the popup's
            // button_redirect_url parameter carries it.
            cartMallInfo?.dialogInfo?.button_redirect_url = cartMallInfo?.buttonRedirectUrl
            ProtocolUriManager.getInstance().buildMofifyUri("/fh/shopcart/guide/popup")
                    .begin()
                    .put("main_img", cartMallInfo?.dialogInfo?.main_img)
                    .put("tip", cartMallInfo?.dialogInfo?.tip)
                    .put("button_desc", cartMallInfo?.dialogInfo?.button_desc)
                    .put("button_redirect_url", cartMallInfo?.dialogInfo?.button_redirect_url)
                    .put("platform_type", cartMallInfo?.platformType?.intString(""))
                    .end()
                    .parserUri()
        } else {
            ProtocolUriManager.getInstance().parserUri(cartMallInfo?.buttonRedirectUrl)
        }
        ShoppingCartGaController.instance.clickShoppingCartGuideIcon(buildGaModel(cartMallInfo))
    }

    /**
     * The analytics model carries only the platform description as navigation_name; null info
     * yields a null name.
     */
    private fun buildGaModel(info: CartMallInfo?): HomeGaModel {
        val mallName = info?.platformTypeDesc
        val model = HomeGaModel()
        model.navigation_name = mallName
        return model
    }

    private fun bindTips(info: CartMallInfo?) {
        // Platform types 2, 3 and 4 each get their own fixed tip; 1, null and any other value get
        // the general tip.
        val text = when (info?.platformType) {
            2 -> "小窍门：通过下方按钮跳转到京东购物车下单即可拿返还"
            3 -> "小窍门：通过下方按钮跳转到拼多多下单即可拿返还"
            4 -> "小窍门：通过下方按钮跳转到唯品会购物车下单即可拿返还"
            else -> "小窍门：每件商品都查询，可拿更多返还"
        }
        tipsView?.text = text
    }

    /**
     * Can be called before or after a bind. The flag only moves from false to true, and each call
     * attempts exposure, which is still reported at most once.
     */
    fun markShown() {
        if (!shown) {
            shown = true
        }
        trackExposure()
    }

    // Reports the exposure once, after the header is both bound and shown.
    private fun trackExposure() {
        if (cartMallInfo != null && shown && !exposed) {
            ShoppingCartViewConfig.instance.exposureLinkIntroduction(titleButton, activity, buildGaModel(cartMallInfo))
            ShoppingCartViewConfig.instance.exposureShoppingCartGuideIcon(goCartButton, activity, buildGaModel(cartMallInfo))
            // Set only after both exposure calls, so later binds or markShown calls do not report
            // again.
            exposed = true
        }
    }
}
