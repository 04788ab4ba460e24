/*
 * Binds one goods row of the task list from the network goods model held in a TmaGoodsItemModel.
 * It fills the title, price and coin-count text views, loads the picture and reports analytics.
 * The picture goes through either the Fresco-based ImageLoader2 or Glide, chosen through
 * FhImgLoader on each bind, and both paths use the same default drawable on failure. A fresh
 * HomeGaModel is built for the exposure report on every bind and again on every click, so each
 * report carries the model values of that bind.
 */
package com.quasalia.task.newcommon.adapater.delegate

import android.graphics.Bitmap
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.task.R
import com.quasalia.task.newcommon.adapater.model.TmaGoodsItemModel
import com.quasalia.task.newcommon.factory.ListenerFactory
import com.quasalia.task.newcommon.model.common.netmodel.NetGoodsListItemModel
import com.talvotix.callback.ImageLoaderCallBack
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.utils.ga.controller.HomeGaController
import com.talvotix.utils.ga.controller.LingganGaController
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig
import com.talvotix.utils.img.FhImgLoader
import com.google.gson.JsonObject
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils

class TmaGoodsItemDelegate(adapter: RecyclerView.Adapter<*>?) :
    BaseAdapterDelegate(adapter) {

    /**
     * Builds the analytics record from the goods model and the floor stored on the wrapper entity.
     * If any step throws, the exception is printed and the partly filled record is still returned,
     * so callers always get a non-null model.
     */
    private fun createGaModel(model: NetGoodsListItemModel, entity: TmaGoodsItemModel): HomeGaModel {
        val gaModel = HomeGaModel()
        try {
            gaModel.isPost_yzj_channel_id = false
            gaModel.event = HomeGaController.EVENT_GOODS
            gaModel.goods_title = model.title
            gaModel.floor = entity.goodsGaFloor.toString()
            // goods_info is kept only when the value is a JsonObject; any other type leaves it
            // null.
            gaModel.goods_info = model.goodsInfo as? JsonObject
            // The exposure key joins the result of taobaoIdSplit on exchange_code with a fixed
            // suffix, so goods that give the same result share one exposure key.
            gaModel.exposureKey = LingganGaController.instance
                .taobaoIdSplit(model.exchange_code)+"__task_good_list"
            LingganGaController.instance.putGaInfo(gaModel, model.gaInfo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return gaModel
    }

    private fun loadImg(model : NetGoodsListItemModel ,livFtigiGoodsimg : LoaderImageView?) {
        try {
            val imgUrl = model.pict_url
            // The loader is chosen on each call, so a row can take either path depending on
            // FhImgLoader's setting at bind time.
            if (FhImgLoader.instance.isUseFresco()) {
                val displayOptions =
                    DisplayOptions()
                displayOptions.errorResId = R.drawable.fh_task_good_item_default
                ImageLoader2.getInstance().displayUrl(
                    AppContextHolder.getContext(),
                    livFtigiGoodsimg,
                    imgUrl,
                    displayOptions,
                    object : ImageLoaderCallBack() {
                        // On a failed load the view is reset to the default drawable through
                        // setDefaultImg.
                        override fun handleOnFail(url: String?) {
                            super.handleOnFail(url)
                            setDefaultImg(livFtigiGoodsimg)
                        }

                        override fun handleOnSccess(
                            imageView: ImageView?,
                            bitmap: Bitmap?,
                            url: String?
                        ) {
                            super.handleOnSccess(imageView, bitmap, url)
                        }
                    })
            } else {
                // 4 dp is converted to pixels for the screen density and passed to BaseGlideUtil
                // as the transform value, along with the default drawable.
                val roundingParams = DeviceUtils.dpToPxScaled(
                    AppContextHolder.getContext(),
                    4f.toFloat()
                )
                BaseGlideUtil.loadImageTransformed(
                    AppContextHolder.getContext(), imgUrl, livFtigiGoodsimg,
                    R.drawable.fh_task_good_item_default, roundingParams
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Shows the default drawable in the given view. A null view does nothing, and any exception is
     * dropped silently.
     */
    private fun setDefaultImg(livFtigiGoodsimg : LoaderImageView?) {
        try {
            livFtigiGoodsimg?.run {
                ImageLoader2.getInstance().displayResource(AppContextHolder.getContext(),
                    livFtigiGoodsimg, R.drawable.fh_task_good_item_default, DisplayOptions(),null)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Returns without touching the views when the entity is not a TmaGoodsItemModel or has no
     * network model, so a recycled row then keeps its earlier contents.
     */
    override fun convertTryCatch(holder: BaseViewHolder?, entity: MultiItemEntity?) {
        val tmaGoodsItemModel = entity as? TmaGoodsItemModel?
        val netGoodsListItemModel = tmaGoodsItemModel?.netGoodsItemModel?:return
        val tvFtigiPrice = holder?.getView<View>(R.id.tv_ftigi_price) as? TextView?
        val tvFtigiBeancount = holder?.getView<View>(R.id.tv_ftigi_beancount) as? TextView?
        val ivFtigiBean = holder?.getView<View>(R.id.iv_ftigi_bean) as? ImageView?
        val tvFtigiGoodsName = holder?.getView<View>(R.id.tv_ftigi_goods_name) as? TextView?
        val livFtigiGoodsimg = holder?.getView<View>(R.id.liv_ftigi_goodsimg) as? LoaderImageView?
        tvFtigiGoodsName?.text = netGoodsListItemModel.title
        tvFtigiPrice?.text = netGoodsListItemModel.price_desc
        // The coin count string is shown as received, with no unit formatting.
        tvFtigiBeancount?.text = netGoodsListItemModel.consumption_gold_coins_num
        loadImg(netGoodsListItemModel,livFtigiGoodsimg)
        // The click handler captures this bind's model, and binding the row again replaces the
        // listener.
        holder?.itemView?.setOnClickListener {
            ListenerFactory.instance.listener?.onClickUri(netGoodsListItemModel.click_jump_protocol)
            // This cast cannot fail, because the early return above already proved that entity is
            // a TmaGoodsItemModel.
            HomeGaController.getInstance().clickGoods(createGaModel(netGoodsListItemModel, entity as TmaGoodsItemModel))
        }
        HomeGaViewConfig.instance.exposureGoods(holder?.itemView,activity,createGaModel(netGoodsListItemModel, entity as TmaGoodsItemModel))
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_task_item_goods_item
    }

    override fun getItemType(): Int {
        // This is the item type served by this delegate, and the entities bound here are cast to
        // TmaGoodsItemModel.
        return 7
    }
}
