/*
 * Binds the red-packet cell, item type 2, as three stacked images: a top image, a middle text
 * image that may be a GIF, and a bottom image. The cell uses the same three-across sizing as
 * AbGoodsDelegate. The bottom image is scaled to the cell width while keeping the aspect ratio of
 * a bundled red-packet drawable. That size is measured once per delegate and kept in cachedSize,
 * so every later bind reuses it even if the screen width changes.
 */
package com.syrora.ui.banner.adapter.delegate

import android.graphics.BitmapFactory
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.talvotix.recyclerutil.BaseAdapterDelegate
import com.talvotix.statusbar.ScreenUtils
import com.talvotix.utils.ga.model.HomeGaModel
import com.talvotix.utils.ga.viewconfig.HomeGaViewConfig
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.R
import com.syrora.entity.XrzxBannerEntity
import com.syrora.ui.banner.adapter.model.NUHBModel
import com.syrora.utils.ImageSizeUtils
import com.library.util.DensityUtil
import com.library.util.EmptyCheckUtil
import com.library.util.glide.BaseGlideUtil
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.framework.common.AppPackages
import com.oblatia.framework.ui.glide.GlideApp
import java.math.BigDecimal

/**
 * @Description 好物引导页面红包样式
 */
class RedPacketDelegate(adapter: RecyclerView.Adapter<*>?) : BaseAdapterDelegate(adapter) {
    /**
     * Holds the first measured bottom-image size, or (1, 1) if that measurement failed, and is
     * never cleared.
     */
    private var cachedSize: Pair<Int, Int>? =null
    override fun onCreateViewHolder(holder: BaseViewHolder?, viewType: Int) {
        super.onCreateViewHolder(holder, viewType)
    }

    override fun getLayoutId(): Int {
        return R.layout.fh_main_xrzx_entrance_redpacket_item_ab
    }

    override fun getItemType(): Int {
        return 2
    }

    override fun convertTryCatch(helper: BaseViewHolder?, item: MultiItemEntity?) {
        val model = item as? NUHBModel
        val productInfo = model?.productInfo ?: return

        helper ?: return
        bindItem(helper, productInfo)
    }

    private fun bindItem(holder: BaseViewHolder, productInfo: XrzxBannerEntity.ProductInfo) {
        // Without red-packet image info, the row returns before any sizing, loading or exposure
        // happens.
        val redPacketImgInfo = productInfo.redPacketImgInfo?:return
        val rootView = holder.itemView

        val fmxeria_iv_top = holder.getView<View>(R.id.fmxeria_iv_top) as? ImageView
        val fmxeria_iv_text = holder.getView<View>(R.id.fmxeria_iv_text) as? ImageView
        val fmxeria_iv_bottom = holder.getView<View>(R.id.fmxeria_iv_bottom) as? ImageView


        val (itemWidth, itemHeight) = computeItemSize()
        run {

            rootView.layoutParams.width = itemWidth
            rootView.layoutParams.height = itemHeight

            // The bottom image gets the full cell width and the height that keeps the drawable's
            // proportions.
            val (middleWidth, middleHeight) = computeRedPacketSize(R.drawable.new_user_banner_redpacket, itemWidth)
                    ?: Pair(1, 1)

            fmxeria_iv_bottom?.layoutParams?.width = middleWidth
            fmxeria_iv_bottom?.layoutParams?.height = middleHeight

        }
        ImageSizeUtils.loadImage(mContext,redPacketImgInfo.topImg,fmxeria_iv_top,R.drawable.image_top_hb)

        loadMiddleImage(redPacketImgInfo, fmxeria_iv_text)
        // The last argument is the same drawable id that was measured above for this image's size.
        ImageSizeUtils.loadImage(mContext,redPacketImgInfo.bottomImg,fmxeria_iv_bottom,R.drawable.new_user_banner_redpacket)
        if(AppPackages.isSheep()){
            val homeGaModel = createGaModel(productInfo, holder.adapterPosition)
            HomeGaViewConfig.instance.exposureNewUser(rootView,activity,homeGaModel)
        }

    }

    /**
     * Same formula as AbGoodsDelegate, so at 1080px and 2px per dp the cell is 317 by 409.
     */
    private fun computeItemSize(): Pair<Int, Int>{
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


    //按照宽度计算中间红包大小
    private fun computeRedPacketSize(resourceId: Int, targetWidth: Int): Pair<Int, Int>? {
        // Any earlier result, including a failed one, is returned as is, so later calls ignore
        // both arguments.
        if(cachedSize!=null)return cachedSize
        // Decodes the whole drawable just to read its width and height, then scales the height to
        // targetWidth. A 300 by 200 bitmap with targetWidth 317 gives 317 * 0.667 = 211.3, which
        // is truncated to (317, 211).
        val ret = try {
            val newOpts =  BitmapFactory.Options()//解析图片大小
            val bitmap = BitmapFactory.decodeResource(mfContext().resources, resourceId, newOpts)

            // A null decode result throws here and ends in the catch, which gives (1, 1).
            val oldWidth = bitmap.width
            val oldHeight = bitmap.height
            val oldWidth1 = oldWidth.toDouble()
            val oldHeight1 = oldHeight.toDouble()
            val targetWidth1 = targetWidth.toDouble()
            val targetHeight = calcScaledHeight(targetWidth1, oldWidth1, oldHeight1)
            Pair(targetWidth, targetHeight.toInt())
        } catch (e: Exception) {
            e.printStackTrace()
            Pair(1,1)
        }
        cachedSize=ret
        return ret

    }

    //加载中间文字图片，gif 单独加载
    private fun loadMiddleImage(redPacketImgInfo: XrzxBannerEntity.NewUserWelfareRedPacketImgInfo, mImageView: ImageView?) {
        // An empty middleImg loads nothing. A url containing ".gif" anywhere goes through the GIF
        // loader, and any other url goes through Glide with the text placeholder. Any exception is
        // swallowed.
        try {
            if (EmptyCheckUtil.isNotEmpty(redPacketImgInfo.middleImg)) {
                if(redPacketImgInfo.middleImg?.contains(".gif")==true){
                    BaseGlideUtil.loadGif(mContext, redPacketImgInfo.middleImg, mImageView, R.drawable.image_text_hb)
                }else{
                    mImageView?.let {
                        GlideApp.with(AppContextHolder.getContext())
                                .load(redPacketImgInfo.middleImg)
                                .placeholder(R.drawable.image_text_hb)
                                .into(it)
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Multiplies targetWidth by the bitmap's height-to-width ratio. A zero width makes the ratio
     * infinite or NaN, which BigDecimal rejects with an exception, so the result is 0.0.
     */
    fun calcScaledHeight(targetWidth: Double, bitmapWidth: Double, bitmapHeight: Double):Double {
        return try {
            val ratio = BigDecimal(bitmapHeight / bitmapWidth)
            ratio.toDouble() * targetWidth
        }catch (e:Exception){
            e.printStackTrace()
            return 0.0
        }

    }


}
