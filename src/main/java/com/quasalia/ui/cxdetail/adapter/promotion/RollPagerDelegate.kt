/*
 * Binds a promotion's pictures into an image banner row, item type 1. A
 * NativeProductDetailBannerUtil is created lazily from the adapter's activity, and binding is
 * skipped while no activity can be had. The banner height is computed and the pictures are bound
 * once per delegate instance. After the first full bind, needsLayout stays false and later binds
 * change nothing. The height is the device width, or for target and sub-target type 2, a width
 * scaled by the ratio in the first picture's name.
 */
package com.quasalia.ui.cxdetail.adapter.promotion

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.quasalia.utils.banner.NativeProductDetailBannerUtil
import com.talvotix.interfaces.OnItemClickListener
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.recyclerutil.GetContextInterface
import com.talvotix.utils.Session
import com.library.util.DensityUtil
import com.library.util.EmptyCheckUtil
import com.library.util.ViewUtil2
import com.oblatia.framework.base.FrameworkApplication

@Suppress("UNUSED_EXPRESSION")
class RollPagerDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    /**
     * Pixel size used as the banner parent's height and passed to the banner util. It is 0 until
     * the first full bind sets it, and it is never reset.
     */
    private var width = 0
    private var innerWidth = 0
    private var itemWidth = 0

    /**
     * Assigned only in ensureBannerUtil and read through getBannerUtil.
     */
    private lateinit var bannerUtil: NativeProductDetailBannerUtil
    /**
     * Stays true while convertTryCatch returns early, so a later bind can still do the one-time
     * sizing.
     */
    private var needsLayout = true

    init {
        calculateWidths()
    }

    /**
     * Splits the device width into three columns after removing two 10dp and two 15dp margins. At
     * 1080px with 3px per dp, itemWidth is (1080 - 90 - 60) / 3 = 310, and innerWidth is that
     * minus twice the 0.5dp size.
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
        return R.layout.recycler_item_cx_detail_rollpager
    }

    // 宽度和高度的比值
    private fun resolveRatioWidth(defaultWidth: Int, pics: List<String>): Int {
        // Takes the last two "_" pieces of the first picture name as w and h, drops any extension
        // from h, and scales defaultWidth by h / w. For a name ending in _750_1000.jpg the factor
        // is 1000/750 ≈ 1.333. An empty list, a short name or a parse failure returns defaultWidth
        // unchanged.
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
                            // Cuts an extension, e.g. 1000.jpg becomes 1000. A piece without a dot
                            // stays whole.
                            val split = baseRatio.split(".").toTypedArray()
                            if (split.isNotEmpty()) {
                                baseRatio = split[0]
                            }
                        }
                        if (EmptyCheckUtil.isStringNotEmpty(wToH) &&
                            EmptyCheckUtil.isStringNotEmpty(baseRatio)
                        ) {
                            // A non-numeric piece throws NumberFormatException here, and the catch
                            // below keeps the unscaled width.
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

    override fun convertTryCatch(viewHolder: BaseViewHolder?, item: MultiItemEntity?) {
        // Returns with needsLayout still true when no activity is available, so nothing is sized
        // yet.
        if (ensureBannerUtil()) {
            return
        }
        val entity = (item as? PromotionBaseItem)?.promotion ?: return
        if (needsLayout) {
            // width is set once, so only the first promotion bound decides whether the ratio
            // branch applies.
            if (width == 0) {
                width = Session.getInstance().devWidth
                // 子类型为2时按首图的尺寸比例计算高度
                if (entity.targetType == 2 && entity.subTargetType == 2) {
                    val defaultWidth = width
                    width = resolveRatioWidth(defaultWidth, entity.pics)
                    // Set before bindPictureBanner below, so layout type 2 is already in place
                    // when the pictures are bound.
                    getBannerUtil().setLayoutType(2)
                }
            }
            // The same value goes to the parent's height and, below, to the banner. Without a
            // ratio this makes the banner as tall as the device width.
            viewHolder?.getView<View>(R.id.flRollParent)?.layoutParams?.height = width
            getBannerUtil().bindPictureBanner(
                viewHolder?.getView<View>(R.id.ll_rollPager) as? LinearLayout,
                viewHolder?.getView<View>(R.id.linVideOrPic) as? LinearLayout,
                entity.pics, width
            )
            needsLayout = false
        }
    }

    // ------------------------- 补充型||非复用的||非覆写方法 开始编写  -------------------------

    fun getWidth(): Int {
        return if (width == 0) {
            Session.getInstance().devWidth
        } else width
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        try {
            // When no activity was ever available, bannerUtil is still uninitialized here, and the
            // resulting exception is caught and logged.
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

    private fun ensureBannerUtil(): Boolean {
        if (!::bannerUtil.isInitialized) {
            // Returns true only when bannerUtil is missing and the adapter is not a
            // GetContextInterface or gives a null activity. Once bannerUtil is created, every
            // later call returns false at once.
            val context = if (mAdapter is GetContextInterface) (mAdapter as GetContextInterface).getActivity() else null
            context?.let {
                bannerUtil = NativeProductDetailBannerUtil(it)
            } ?: return true
        }
        return false
    }

    // ------------------------- 补充型||非复用的||非覆写方法 结束编写  -------------------------
    override fun getItemType(): Int {
        return 1
    }
}
