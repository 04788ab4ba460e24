/*
 * Binds the store row of a product detail list item from a promotion's shop data. convertTryCatch
 * is the entry point: it checks the entity, caches the row's views into fields, creates the click
 * helper once and hands off to bindShop. bindShop sizes the row, loads the shop image and name,
 * and shows three score rows only when all three scores are valid. It then wires the shop button.
 * A logged-in click schedules a popup on the main thread, and that popup's dismiss callback reads
 * the shared clickType to decide whether to open the shop detail.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.entity.ProductsDetailShopEntry
import com.quasalia.entity.ShopCreditDetailEntity
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.quasalia.ui.cxdetail.controller.PDv2Controller
import com.quasalia.ui.cxdetail.entity.PromotionEntity
import com.quasalia.utils.DensityUtil
import com.quasalia.utils.NativeProductDetailClickUtil
import com.quasalia.utils.PageJumpUtil
import com.quasalia.utils.TextFormatUtils
import com.quasalia.utils.popups.PopUpsManagerUtil
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.talvotix.utils.Session
import com.talvotix.utils.ToastUtil
import com.talvotix.utils.ga.controller.GoodsDetailGaController
import com.talvotix.view.popups.callback.ReturnPopupCallBack
import com.library.util.EmptyCheckUtil
import com.library.util.NetUtil
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.base.FrameworkApplication
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * One instance serves every holder of this item type. bindViews reassigns the view fields on each
 * bind, so they point at the holder bound last and must be refreshed before any helper reads them.
 */
class ShopDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    private var shopLayout: LinearLayout? = null
    private var shopImage: ImageView? = null
    private var shopName: TextView? = null
    private var desLabel: TextView? = null
    private var desScore: TextView? = null
    private var serviceLabel: TextView? = null
    private var serviceScore: TextView? = null
    private var deliveryLabel: TextView? = null
    private var deliveryScore: TextView? = null
    private var shopButton: Button? = null
    private var storeLayout: LinearLayout? = null
    private var desLevel: TextView? = null
    private var serviceLevel: TextView? = null
    private var deliveryLevel: TextView? = null
    private var desLayout: LinearLayout? = null
    private var serviceLayout: LinearLayout? = null
    private var deliveryLayout: LinearLayout? = null
    private var shopRow: RelativeLayout? = null
    private val shopLevelIcons = intArrayOf(
        R.drawable.ico_redheart_class,
        R.drawable.ico_bluejewel_class,
        R.drawable.ico_bluecrown_class,
        R.drawable.ico_goldcrown_class
    )
    /**
     * Set by scheduleShopPopup (1 for the shop button) and reset to 0 on popup dismiss; the
     * dismiss callback only navigates while it is 1.
     */
    private var clickType: Int = 0
    /**
     * Created once by initClickUtil from the first activity the adapter yields, then reused; stays
     * null while no activity is available, and the dismiss jump is then skipped.
     */
    var clickUtil: NativeProductDetailClickUtil? = null

    override fun getLayoutId(): Int = R.layout.rv_item_pdv2_store

    override fun getItemType(): Int = 7

    /**
     * Any exception during binding is caught and printed, so a failing bind leaves the row in
     * whatever partly bound state it had reached.
     */
    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        try {
            // Entities of another type, or without a promotion, return without touching the views,
            // so a recycled holder keeps its previous content.
            val pItem = entity as? PromotionBaseItem ?: return
            val promotion = pItem.promotion ?: return
            // A missing shopBean hides the whole store container.
            if (promotion.shopBean == null) {
                holder?.getView<View>(R.id.ll_store)?.visibility = View.GONE
                return
            }
            // Visibility is restored because a recycled holder may have been hidden. The views
            // must be cached before bindShop reads them.
            holder?.getView<View>(R.id.ll_store)?.visibility = View.VISIBLE
            bindViews(holder)
            initClickUtil()
            bindShop(promotion.shopBean, promotion)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    // ---- bindings helpers ----
    private fun bindViews(holder: BaseViewHolder?) {
        shopLayout = holder?.getView<View>(R.id.ll_shop) as? LinearLayout
        shopImage = holder?.getView<View>(R.id.iv_shop) as? ImageView
        shopName = holder?.getView<View>(R.id.tv_shop) as? TextView
        desLabel = holder?.getView<View>(R.id.tv_des) as? TextView
        desScore = holder?.getView<View>(R.id.tv_des_score) as? TextView
        serviceLabel = holder?.getView<View>(R.id.tv_service) as? TextView
        serviceScore = holder?.getView<View>(R.id.tv_service_score) as? TextView
        deliveryLabel = holder?.getView<View>(R.id.tv_delivery) as? TextView
        deliveryScore = holder?.getView<View>(R.id.tv_delivery_score) as? TextView
        shopButton = holder?.getView<View>(R.id.btn_shop) as? Button
        storeLayout = holder?.getView<View>(R.id.ll_store) as? LinearLayout
        desLevel = holder?.getView<View>(R.id.tv_des_level) as? TextView
        serviceLevel = holder?.getView<View>(R.id.tv_service_level) as? TextView
        deliveryLevel = holder?.getView<View>(R.id.tv_delivery_level) as? TextView
        desLayout = holder?.getView<View>(R.id.ll_des) as? LinearLayout
        serviceLayout = holder?.getView<View>(R.id.ll_service) as? LinearLayout
        deliveryLayout = holder?.getView<View>(R.id.ll_delivery) as? LinearLayout
        shopRow = holder?.getView<View>(R.id.rl_shop) as? RelativeLayout
    }

    /**
     * Works only when the adapter implements GetContextInterface and returns an activity;
     * otherwise clickUtil is left as it was.
     */
    private fun initClickUtil() {
        val ctx = mAdapter as? GetContextInterface
        val activity = ctx?.getActivity()
        if (clickUtil == null && activity != null) {
            clickUtil = NativeProductDetailClickUtil(activity)
        }
    }

    /**
     * Collapsing sets the height on ll_store's params only when they are
     * RecyclerView.LayoutParams; with any other params type the height is left unchanged.
     */
    private fun bindShop(shop: ProductsDetailShopEntry.ShopBean?, entity: PromotionEntity) {
        val storeParams = storeLayout?.layoutParams as? RecyclerView.LayoutParams
        if (shop == null) {
            storeParams?.height = 0
            return
        }
        // A shop with an empty nick collapses the row just like a missing shop.
        if (!EmptyCheckUtil.isNotEmpty(shop.nick)) {
            storeParams?.height = 0
            return
        }
        // Restores the height because a recycled holder may still carry the collapsed height of 0.
        storeParams?.height = RecyclerView.LayoutParams.WRAP_CONTENT

        BaseGlideUtil.loadImageTransformed(
            AppContextHolder.getContext(),
            shop.pic,
            shopImage,
            R.drawable.fh_main_image_default,
            DensityUtil.dip2px(AppContextHolder.getContext(), 5f)
        )
        // The default drawable above covers a missing or failing pic. The name is set from nick,
        // which was checked non-empty above.
        shopName?.text = shop.nick

        shop.mall

        // scores visibility
        val hasScores = isValidScore(shop.itemScore) &&
            isValidScore(shop.serviceScore) &&
            isValidScore(shop.deliveryScore)

        // All three scores must be valid. For example, "4.8", "4.7" and ":" give false and hide
        // all three rows, even though two scores are usable.
        if (hasScores) {
            // bindLevels may recolour the score views, and bindScores then sets their text and
            // visibility.
            bindLevels(shop)
            bindScores(shop)
            desLayout?.visibility = View.VISIBLE
            serviceLayout?.visibility = View.VISIBLE
            deliveryLayout?.visibility = View.VISIBLE

            // With scores shown, the shop block gets a 10dp bottom margin and the row a fixed
            // 101dp height; without them it gets 15dp and wraps its content.
            val shopLp = (shopLayout?.layoutParams as? RelativeLayout.LayoutParams)
            shopLp?.bottomMargin = DensityUtil.dip2px(AppContextHolder.getContext(), 10f)

            // fixed row height when the score rows are shown
            shopRow?.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(AppContextHolder.getContext(), 101f)
            )
        } else {
            desLayout?.visibility = View.GONE
            serviceLayout?.visibility = View.GONE
            deliveryLayout?.visibility = View.GONE

            val shopLp = (shopLayout?.layoutParams as? RelativeLayout.LayoutParams)
            shopLp?.bottomMargin = DensityUtil.dip2px(AppContextHolder.getContext(), 15f)
            shopLayout?.layoutParams = shopLp

            shopRow?.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }

        // The button appears only for a valid url. The url itself is used only on the logged-out
        // path.
        if (TextFormatUtils.isValidText(shop.url)) {
            shopButton?.visibility = View.VISIBLE
            shopButton?.setOnClickListener {
                // GA
                GoodsDetailGaController.instance
                    .clickStore(PDv2Controller.instance.buildShopGa(entity))
                val activity = (mAdapter as? GetContextInterface)?.getActivity()
                // When offline, only a toast is shown and no popup or page is opened.
                if (NetUtil.isNetworkAvailable(FrameworkApplication.getContext())) {
                    // Logged-in users get the popup with type 1. Logged-out users are sent to a
                    // page for result with the shop url, but only if an activity is available.
                    if (Session.getInstance().isLogin) {
                        scheduleShopPopup(shop, 1)
                    } else if (activity != null) {
                        PageJumpUtil.openDataForResult(
                            activity,
                            false,
                            327,
                            null,
                            null,
                            shop.url,
                            11
                        )
                    }
                } else {
                    ToastUtil.getInstance(AppContextHolder.getContext()).showShort(
                        FrameworkApplication.getContext().resources.getString(R.string.show_not_network_tip)
                    )
                }
            }
        } else {
            shopButton?.visibility = View.GONE
        }
    }

    // Level text of the evaluation whose title matches, or "" otherwise
    private fun getLevelText(evaluates: ShopCreditDetailEntity.Data.Seller.Evaluates?, title: String?): String {
        var levelText = ""
        if (evaluates != null && EmptyCheckUtil.isNotEmpty(title) && title == evaluates.title) {
            val text = evaluates.levelText
            if (text != null) {
                levelText = text
            }
        }
        return levelText
    }

    /**
     * A value that is just a colon counts as absent, as does an empty or null value.
     */
    private fun isValidScore(v: String?) = EmptyCheckUtil.isNotEmpty(v) && ":" != v

    /**
     * Each score view is shown with its text when valid and hidden otherwise, independently of the
     * others.
     */
    private fun bindScores(shop: ProductsDetailShopEntry.ShopBean) {
        setScoreText(shop.itemScore, desScore)
        setScoreText(shop.serviceScore, serviceScore)
        setScoreText(shop.deliveryScore, deliveryScore)
    }

    /**
     * mall is compared with the products_detail_mall_taobao string resource. On a match, each
     * level is styled by its value and the score text is recoloured too. Otherwise every level
     * gets the equal style and the score colours are left as they were.
     */
    private fun bindLevels(shop: ProductsDetailShopEntry.ShopBean) {
        val mall = shop.mall
        val itemLevel = shop.itemLevelText
        val serviceLevelText = shop.serviceLevelText
        val deliveryLevelText = shop.deliveryLevelText
        val isTaobao = AppContextHolder.getContext().resources
            .getString(R.string.products_detail_mall_taobao) == mall

        if (isTaobao) {
            applyLevelStyle(desScore, desLevel, itemLevel)
            applyLevelStyle(serviceScore, serviceLevel, serviceLevelText)
            applyLevelStyle(deliveryScore, deliveryLevel, deliveryLevelText)
        } else {
            applyEqualLevel(desLevel, itemLevel)
            applyEqualLevel(serviceLevel, serviceLevelText)
            applyEqualLevel(deliveryLevel, deliveryLevelText)
        }
    }

    /**
     * An invalid level returns early, leaving the level view's previous visibility and text. Each
     * of the three matched strings selects the high, equal or low background and colour. Any other
     * value is shown as text but keeps its prior background and colours.
     */
    private fun applyLevelStyle(scoreView: TextView?, levelView: TextView?, level: String?) {
        if (!TextFormatUtils.isValidText(level)) return
        levelView?.visibility = View.VISIBLE
        levelView?.text = level
        when (level) {
            "高" -> {
                levelView?.setBackgroundResource(R.drawable.bg_shop_high_level)
                scoreView?.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.product_detail_shop_high_text_level))
                levelView?.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.product_detail_shop_high_text_level))
            }
            "平" -> {
                levelView?.setBackgroundResource(R.drawable.bg_shop_equal_level)
                scoreView?.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.product_detail_shop_equal_text_level))
                levelView?.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.product_detail_shop_equal_text_level))
            }
            "低" -> {
                levelView?.setBackgroundResource(R.drawable.bg_shop_low_level)
                scoreView?.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.product_detail_shop_low_text_level))
                levelView?.setTextColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.product_detail_shop_low_text_level))
            }
        }
    }

    /**
     * Uses the same equal-level background and colour regardless of the level's value; an invalid
     * level leaves the view untouched.
     */
    private fun applyEqualLevel(levelView: TextView?, level: String?) {
        if (!TextFormatUtils.isValidText(level)) return
        levelView?.visibility = View.VISIBLE
        levelView?.text = level
        levelView?.setBackgroundResource(R.drawable.bg_shop_equal_level)
        levelView?.setTextColor(
            ContextCompat.getColor(AppContextHolder.getContext(), R.color.product_detail_shop_equal_text_level)
        )
    }

    /**
     * Data that is not a ShopBean is ignored. clickType is set before scheduling so the dismiss
     * callback can see it.
     */
    private fun scheduleShopPopup(data: Any?, type: Int) {
        if (data !is ProductsDetailShopEntry.ShopBean) return
        clickType = type
        // The empty Observable completes at once. observeOn delivers that completion through the
        // main-thread scheduler, so showShopPopup runs there rather than inline.
        Observable.empty<Any>()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                showShopPopup(data)
            }.subscribe()
    }

    /**
     * Does nothing without an activity. The popup gets the shop's popupInfo and the value 1.
     */
    private fun showShopPopup(shopBean: ProductsDetailShopEntry.ShopBean) {
        val ctx = mAdapter as? GetContextInterface
        val activity = ctx?.getActivity()
        if (activity == null) return
        PopUpsManagerUtil.getInstance().show(activity, shopBean.popupInfo, 1, object : ReturnPopupCallBack {
            override fun dismiss(isJump: Boolean, popupWindow: PopupWindow?) {
                // Jumps to the shop detail only when the popup reports a jump and the click came
                // from the shop button.
                if (isJump && clickType == 1) {
                    clickUtil?.gotoShopDetail(shopBean)
                }
                // Reset on every dismiss, so a later dismiss without a new click never navigates.
                clickType = 0
            }
        })
    }



    /**
     * Visibility is only written when it differs from VISIBLE; invalid text hides the view.
     */
    private fun setScoreText(score: String?, tv: TextView?) {
        if (TextFormatUtils.isValidText(score)) {
            if (tv?.visibility != View.VISIBLE) {
                tv?.visibility = View.VISIBLE
            }
            tv?.text = score
        } else {
            tv?.visibility = View.GONE
        }
    }
}
