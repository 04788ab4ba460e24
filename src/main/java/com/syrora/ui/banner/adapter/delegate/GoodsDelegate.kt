/*
 * Binds the basic goods cell, item type 1, which shows a square picture, a title, a price symbol,
 * a current price and a struck-through original price. convertTryCatch accepts only an NUHBModel
 * that carries a product. bindItem then sets the cell width, loads the picture and fills the price
 * texts, hiding each text whose value is empty. Unlike AbGoodsDelegate, this code sets only the
 * width, and the height stays as the layout gives it.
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
import com.library.util.EmptyCheckUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppPackages

/**
 * @Description 好物引导基础布局
 */
class GoodsDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {

    override fun onCreateViewHolder(holder: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolder(holder, viewType)
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_main_xrzx_entrance_goods_item
    }

    override fun getItemType(): Int {
        return 1
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val model = item as? NUHBModel
        // If there is no NUHBModel, product or holder, nothing is bound, and a recycled view keeps
        // its old content.
        val productInfo = model?.productInfo ?: return

        helper ?: return
        bindItem(helper, productInfo)
    }



    private fun bindItem(holder: BaseViewHolder, productInfo: XrzxBannerEntity.ProductInfo) {
        adjustLayout(holder)
        val rootView = holder.itemView
        val ivXrzxGoodsPic = holder.getView<View>(R.id.ivXrzxGoodsPic) as? ImageView
        val tvXrzxGoodsTitle = holder.getView<View>(R.id.tvXrzxGoodsTitle) as? TextView
        val tvSymbol = holder.getView<View>(R.id.tvSymbol) as? TextView
        val tvNowPrice = holder.getView<View>(R.id.tvNowPrice) as? TextView
        val tvOriginalPrice = holder.getView<View>(R.id.tvOriginalPrice) as? TextView

        ImageSizeUtils.loadImage(mContext,productInfo.picUrl,ivXrzxGoodsPic,0)

        tvXrzxGoodsTitle?.text=productInfo.title
        tvSymbol?.text=productInfo.finalPriceSymbol
        tvSymbol?.visibility = if (EmptyCheckUtil.isNotEmpty(productInfo.finalPriceSymbol)) View.VISIBLE else View.GONE

        tvNowPrice?.text=productInfo.finalPriceText
        tvNowPrice?.visibility = if (EmptyCheckUtil.isNotEmpty(productInfo.finalPriceText)) View.VISIBLE else View.GONE


        // The strike-through is applied on every bind, whether or not the original price will end
        // up shown.
        ImageSizeUtils.setStrikeThrough(tvOriginalPrice)
        tvOriginalPrice?.text=productInfo.zkFinalPriceText
        tvOriginalPrice?.visibility = if (!EmptyCheckUtil.isNotEmpty(productInfo.zkFinalPriceText)) View.GONE else View.VISIBLE

        // Exposure is reported only when AppPackages.isSheep() is true, using a model that holds
        // just the product url.
        if(AppPackages.isSheep()){
            val homeGaModel = createGaModel(productInfo, holder.adapterPosition)
            HomeGaViewConfig.instance.exposureNewUser(rootView,activity,homeGaModel)
        }

    }

    private fun createGaModel(productInfo: XrzxBannerEntity.ProductInfo, position: Int): HomeGaModel {
        val homeGaModel = HomeGaModel()
        homeGaModel.url = productInfo.url
        return homeGaModel
    }

    /**
     * Three cells share the screen width after two 12dp margins and two 7.5dp gaps, and each cell
     * then loses 2.5dp on both sides. The picture is 5dp narrower on each side and square. At
     * 1080px and 2px per dp: paddings = 48 + 30 = 78, and 1002 / 3 = 334.0. Taking off 10 gives
     * 324 for the cell, and 324 - 20 = 304 for the picture.
     */
    private fun adjustLayout(holder: BaseViewHolder) {
        val rootView = holder.itemView
        val ivXrzxGoodsPic = holder.getView<View>(R.id.ivXrzxGoodsPic) as? ImageView

        val sw = ScreenUtils.getRealScreenWidth(AppContextHolder.getContext())
        val marginLeft = DensityUtil.dp2px(AppContextHolder.getContext(), 12f)
        val borderRadius = DensityUtil.dp2px(AppContextHolder.getContext(), 5f)
        val extraMarginLeftRight = DensityUtil.dp2px(AppContextHolder.getContext(), 2.5f)

        val paddings = marginLeft * 2 + DensityUtil.dp2px(AppContextHolder.getContext(), 7.5f) * 2
        val expectWidth = ((sw - paddings) / 3f - extraMarginLeftRight * 2).toInt()
        val expectPicWidth = expectWidth - (borderRadius * 2)

        rootView.layoutParams.width = expectWidth
        ivXrzxGoodsPic?.layoutParams?.width = expectPicWidth
        ivXrzxGoodsPic?.layoutParams?.height = expectPicWidth


    }


}
