/*
 * Binds a promotion as item type 20. The row holds a picture banner that is 48dp taller than its
 * picture height, plus a title with tags, prices, sales volume and order-combining details. Each
 * convertTryCatch first makes sure a banner util exists from the adapter's activity. It then runs
 * bindBanner, the shared RecommendViewBinder, bindTitle and bindPrice in that order. Banner sizing
 * and picture binding happen once per delegate instance, guarded by needsBinding, while the text
 * parts are rebound on every call. The title and price calls all go through priceHelper, which is
 * null until onCreateViewHolderTryCatch has run, so those calls are skipped before then.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.constraint.ConstraintLayout
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.quasalia.ui.cxdetail.entity.PromotionEntity
import com.quasalia.ui.cxdetail.recommend.RecommendViewBinder
import com.quasalia.utils.banner.NativeProductDetailBannerUtil
import com.talvotix.interfaces.OnItemClickListener
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.talvotix.utils.Session
import com.syrora.searchresult.ReflectionConfig
import com.syrora.utils.FlowTagHelper
import com.library.util.DensityUtil
import com.library.util.EmptyCheckUtil
import com.library.util.ViewUtil2
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.base.FrameworkApplication
import com.oblatia.sdk.core.DeviceUtils

/**
 * @desc:图片滚动轮播
 */


@Suppress("UNUSED_EXPRESSION")
class RollPagerV2Delegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {

    /**
     * Banner parent height in pixels. It starts as the device width or a ratio-scaled width,
     * bindBanner then adds indicatorHeight to it, and it is 0 before that.
     */
    private var pagerWidth = 0
    private var innerWidth = 0
    private var itemWidth = 0
    /**
     * Every use goes through ?., so the title, price and order-combining views are left unbound
     * while this is null.
     */
    private var priceHelper: FlowTagHelper? = null
    /**
     * One binder for the delegate, shared by every holder it binds.
     */
    private val promotionHelper = RecommendViewBinder()
    private lateinit var bannerUtil: NativeProductDetailBannerUtil
    private var needsBinding = true
    /**
     * 48dp in pixels, computed once at construction. It is added below the banner and also sets
     * the reflection height ratio.
     */
    private val indicatorHeight = DeviceUtils.dpToPxScaled(AppContextHolder.getContext(), 48f)

    init {
        calculateWidths()

    }

    /**
     * Same three-column split as the type 1 delegate: the device width minus two 10dp and two 15dp
     * margins, divided by 3. innerWidth removes two 0.5dp borders from that.
     */
    private fun calculateWidths() {
        val w = Session.getInstance().devWidth
        val lp = DensityUtil.dpToPx(FrameworkApplication.getContext(), 10f) * 2
        val lr = DensityUtil.dpToPx(FrameworkApplication.getContext(), 15f) * 2
        val lin = DensityUtil.dpToPx(FrameworkApplication.getContext(), 0.5f)
        itemWidth = ((w - lr - lp) / 3f).toInt()
        innerWidth = itemWidth - lin * 2
    }


    // 初始化图片轮播跟视频
    private fun getBannerUtil(): NativeProductDetailBannerUtil {
        // 初始化banner
        ensureBannerUtil()
        return bannerUtil
    }

    override fun getLayoutId(): Int {
        return R.layout.recycler_item_cx_detail_rollpager_v2
    }

    // 宽度和高度的比值
    private fun resolveRatioWidth(defaultWidth: Int, pics: List<String>): Int {
        // Scales defaultWidth by h / w taken from the last two "_" pieces of the first picture
        // name, after dropping an extension. With _600_900.png the factor is 1.5. Missing or
        // non-numeric pieces leave defaultWidth unchanged.
        var scaledWidth = defaultWidth
        try {
            if (EmptyCheckUtil.isListNotEmpty(pics)) {
                val first = pics[0]
                if (EmptyCheckUtil.isStringNotEmpty(first)) {
                    val pieces = first.split("_").toTypedArray()
                    if (pieces.size >= 3) {
                        val wToH = pieces[pieces.size - 2]
                        var baseRatio = pieces[pieces.size - 1]
                        if (EmptyCheckUtil.isStringNotEmpty(baseRatio)) {
                            val split = baseRatio.split(".").toTypedArray()
                            if (split.isNotEmpty()) {
                                baseRatio = split[0]
                            }
                        }
                        if (EmptyCheckUtil.isStringNotEmpty(wToH) &&
                            EmptyCheckUtil.isStringNotEmpty(baseRatio)
                        ) {
                            val w = wToH.toFloat()
                            val h = baseRatio.toFloat()
                            scaledWidth =
                                ViewUtil2.multiplyScale(defaultWidth, (h / w).toDouble())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return scaledWidth
    }

    private fun bindPromotionHelper(item: MultiItemEntity?, viewHolder: BaseViewHolder?) {
        // Hands the raw MultiItemEntity, not the unwrapped promotion, to the shared
        // RecommendViewBinder.
        promotionHelper.bind(item, viewHolder)
    }

    private fun bindTitle(viewHolder: BaseViewHolder?, promotionItem: PromotionEntity) {
        // An exception from the lookup or the tag rendering is logged here, so bindPrice still
        // runs afterwards.
        try {
            val titleView = viewHolder?.getView<View>(R.id.ricdrv_tv_title) as? TextView
            priceHelper?.setTitleWithTags(titleView, promotionItem.title, promotionItem.promotion_tag_list)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 绑定价格信息
    private fun bindPrice(viewHolder: BaseViewHolder?, promotionItem: PromotionEntity) {
        // All views are looked up first. A null holder makes every one null, and the helper calls
        // receive nulls.
        val tvOriginPrice =
            viewHolder?.getView<TextView>(R.id.tvCurveOriginPrice)
        val tvPlatform = viewHolder?.getView<TextView>(R.id.tvCurvePlatform)
        val tvFinalPriceText =
            viewHolder?.getView<TextView>(R.id.tvCurveFinalPricePreText)
        val ivFinalPriceExp =
            viewHolder?.getView<ImageView>(R.id.ivPriceCurveArrow)
        val clFInalPriceInfo =
            viewHolder?.getView<ConstraintLayout>(R.id.clFinalPriceInfo)
        val tvRmb = viewHolder?.getView<TextView>(R.id.tvRmb)
        val tvFinalPrice =
            viewHolder?.getView<TextView>(R.id.tvFinalPriceText)
        val tvVolume = viewHolder?.getView<TextView>(R.id.fmssgdpcd_tv_yeuxiao)
        // Platform name with the mall logo as a suffix, then the reserve price as the original
        // price.
        priceHelper?.setTitleWithSuffix(tvPlatform, promotionItem.Platform, promotionItem.mall_logo)
        priceHelper?.setPriceText(tvOriginPrice, promotionItem.reserve_price)
        // 绑定最终价格
        priceHelper?.bindAmountViewsSimple(
            clFInalPriceInfo,
            ivFinalPriceExp,
            tvFinalPriceText,
            tvRmb,
            tvFinalPrice,
            promotionItem.zk_final_price_str,
            promotionItem.zk_final_price,
            150
        )
        // A null or blank volume hides the view. Otherwise the prefix and value are joined, so
        // prefix "Sold " and volume "120" show "Sold 120".
        if (promotionItem.volume.isNullOrBlank()) {
            tvVolume?.visibility = View.GONE
        } else {
            tvVolume?.text = promotionItem.volumePre + promotionItem.volume
            tvVolume?.visibility = View.VISIBLE
        }
        // 绑定凑单信息
        priceHelper?.bindPredictRoundingUp(
            viewHolder?.getView(R.id.clCouDanInfo),
            viewHolder?.getView(R.id.ivCDArrowUp),
            viewHolder?.getView(R.id.tvCDPre),
            viewHolder?.getView(R.id.tvCDSuff),
            promotionItem
        )
    }


    // 绑定banner信息
    private fun bindBanner(entity: PromotionEntity,holder: BaseViewHolder?){
        // The whole block runs once, so the 48dp strip is added to pagerWidth only a single time.
        if (needsBinding) {
            if (pagerWidth == 0) {
                // Like pagerWidth itself, the ratio branch depends only on the first promotion
                // bound.
                pagerWidth = Session.getInstance().devWidth
                // 子类型为2时按首图的尺寸比例计算高度
                if (entity.targetType == 2 && entity.subTargetType == 2) {
                    val defaultWidth = pagerWidth
                    pagerWidth = resolveRatioWidth(defaultWidth, entity.pics)
                    getBannerUtil().setLayoutType(2)
                }
            }
            // 底部额外增加48dp的高度
            val baseHeight = pagerWidth
            pagerWidth += indicatorHeight
            holder?.getView<View>(R.id.flRollParent)?.layoutParams?.height = pagerWidth
            val formatMap = ReflectionConfig().apply {
                enabled = true
                heightRatio = indicatorHeight.toFloat()/baseHeight
            }
            // The reflection config is handed over before bindPictureBanner, so it is in place
            // when the pictures are bound.
            getBannerUtil().setCarouselHelper(formatMap)
            // Receives the enlarged pagerWidth, strip included, not baseHeight.
            getBannerUtil().bindPictureBanner(
                holder?.getView<View>(R.id.ll_rollPager)as? LinearLayout,
                holder?.getView<View>(R.id.linVideOrPic)as? LinearLayout,
                entity.pics, pagerWidth
            )
            needsBinding = false
        }
    }




    fun getWidth(): Int {
        // After the first bind this returns the height with the 48dp strip included, not the bare
        // picture size.
        return if (pagerWidth == 0) {
            Session.getInstance().devWidth
        } else pagerWidth
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        try {
            getBannerUtil().setItemClickListener(listener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun scrollToPosition(position: Int) {
        try {
            getBannerUtil().setCurrentItem2(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Each new holder replaces priceHelper with a fresh FlowTagHelper, and all later binds use the
     * latest one.
     */
    override fun onCreateViewHolderTryCatch(viewHolder: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolderTryCatch(viewHolder, viewType)
        priceHelper = FlowTagHelper(AppContextHolder.getContext())
    }

    private fun ensureBannerUtil(): Boolean {
        // True means the adapter gave no activity and bannerUtil is still unset. Once it is
        // created, later calls return false at once.
        if (!::bannerUtil.isInitialized) {
            val context = if (mAdapter is GetContextInterface) (mAdapter as GetContextInterface).getActivity() else null
            context?.let {
                bannerUtil = NativeProductDetailBannerUtil(it)
            } ?: return true
        }
        return false
    }

    override fun convertTryCatch(viewHolder: BaseViewHolder?, item: MultiItemEntity?) {
        // Without a banner util nothing is bound, not even the text. needsBinding stays true so a
        // later call can retry.
        if (ensureBannerUtil()) {
            return
        }
        val entity = (item as? PromotionBaseItem)?.promotion ?: return
        // The banner is bound first, and a failed cast above skips all four steps.
        bindBanner(entity,viewHolder)
        bindPromotionHelper(item,viewHolder)
        bindTitle(viewHolder,entity)
        bindPrice(viewHolder,entity)
    }

    override fun getItemType(): Int {
        // A type distinct from the type 1 used by RollPagerDelegate and EmptyRollPagerDelegate.
        return 20
    }
}
