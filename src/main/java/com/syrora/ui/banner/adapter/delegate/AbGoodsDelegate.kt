/*
 * Binds a goods row as a fixed-size cell in a three-across grid. The cell holds a square picture
 * with an overlay, a title, and a price-tag image that appears only when the product has one.
 * convertTryCatch takes the product out of an NUHBModel and hands it to bindItem, which first
 * resizes the cell and then fills the views. The cell size is recomputed from the current screen
 * width on every bind, and exposure is reported only when AppPackages.isSheep() is true.
 */
package com.syrora.ui.banner.adapter.delegate

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.statusbar.ScreenUtils
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig
import com.syrora.R
import com.syrora.entity.XrzxBannerEntity
import com.syrora.ui.banner.adapter.model.NUHBModel
import com.syrora.utils.ImageSizeUtils
import com.library.util.DensityUtil
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppPackages

/**
 * @Description 好物引导未拆分ab布局
 */
class AbGoodsDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    override fun onCreateViewHolder(holder: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolder(holder, viewType)
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_main_xrzx_entrance_goods_item_ab
    }

    override fun getItemType(): Int {
        return 3
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        // If the item is not an NUHBModel, the product is missing or the holder is null, nothing
        // is bound, so a recycled view keeps its previous content.
        val model = item as? NUHBModel
        val productInfo = model?.productInfo ?: return

        helper ?: return
        bindItem(helper, productInfo)
    }

    private fun bindItem(holder: BaseViewHolder, productInfo: XrzxBannerEntity.ProductInfo) {
        adjustImageSize(holder)
        val rootView = holder.itemView
        val ivXrzxGoodsPic = holder.getView<View>(R.id.ivXrzxGoodsPic) as? ImageView
        val tvXrzxGoodsTitle = holder.getView<View>(R.id.tvXrzxGoodsTitle) as? TextView
        val fmxegia_iv_tag = holder.getView<View>(R.id.fmxegia_iv_tag) as? ImageView

        ImageSizeUtils.loadImage(mContext,productInfo.picUrl,ivXrzxGoodsPic,0)
        tvXrzxGoodsTitle?.text=productInfo.title
        fmxegia_iv_tag?.visibility = if (productInfo.finalPriceTag != null) View.VISIBLE else View.GONE
        productInfo?.finalPriceTag?.let {
            BaseGlideUtil.loadImageHighPriority(AppContextHolder.getContext(),
                    it,fmxegia_iv_tag)
        }

        if(AppPackages.isSheep()){
            // The exposure model carries only the product url and is tied to this row's root view.
            val homeGaModel = createGaModel(productInfo, holder.adapterPosition)
            HomeGaViewConfig.instance.exposureNewUser(rootView,activity,homeGaModel)
        }

    }

    /**
     * Splits the screen width among three cells after taking off two 12dp outer margins and four
     * 10dp gaps. It then adds 46dp of height below a square picture. At 1080px and 2px per dp:
     * paddings = 48 + 80 = 128, width = 952 / 3 = 317 after integer division, and height = 317 +
     * 92 = 409.
     */
    private fun computeItemSize(): Pair<Int,Int>{
        val sw = ScreenUtils.getRealScreenWidth(AppContextHolder.getContext())
        val marginLeft = DensityUtil.dp2px(AppContextHolder.getContext(), 12f)
        val marginRight = DensityUtil.dp2px(AppContextHolder.getContext(), 10f)
        val extraHeight = DensityUtil.dp2px(AppContextHolder.getContext(), 46f)
        val paddings = (marginLeft * 2) + (marginRight * 4)
        val expectWidth = (sw - paddings) / 3
        val expectHeight = expectWidth + extraHeight
        return Pair(expectWidth, expectHeight)
    }

    private fun createGaModel(productInfo: XrzxBannerEntity.ProductInfo, position: Int): HomeGaModel {
        val homeGaModel = HomeGaModel()
        homeGaModel.url = productInfo.url
        return homeGaModel
    }

    private fun adjustImageSize(holder: BaseViewHolder) {
        val rootView = holder.itemView
        val ivXrzxGoodsPic = holder.getView<View>(R.id.ivXrzxGoodsPic) as? ImageView
        val ivXrzxGoodsPic_mengban = holder.getView<View>(R.id.ivXrzxGoodsPic_mengban) as? ImageView

        // The root takes the full cell size. The picture and its overlay stay square at the cell
        // width, which leaves the extra height to the rest of the layout.
        val (expectWidth, expectHeight) = computeItemSize()
        rootView.layoutParams.width = expectWidth
        rootView.layoutParams.height = expectHeight
        ivXrzxGoodsPic?.layoutParams?.width = expectWidth
        ivXrzxGoodsPic?.layoutParams?.height = expectWidth

        ivXrzxGoodsPic_mengban?.layoutParams?.width = expectWidth
        ivXrzxGoodsPic_mengban?.layoutParams?.height = expectWidth


    }
}
