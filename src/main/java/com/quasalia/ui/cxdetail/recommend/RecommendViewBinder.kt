/*
 * Binds the RecommendInfo of a PromotionBaseItem's PromotionEntity into a list row. bind shows or
 * hides the root layout. bindRecommend then writes the publisher and description into one TextView
 * through buildTitleSpan, which colors the publisher prefix. Next, loadPublisherImage loads the
 * publisher image, rounds it with makeRoundedBitmap and places it as an inline span before the
 * text. The image step reads whatever text the TextView holds when the load succeeds, so the title
 * must be set first; bindRecommend keeps that order.
 */
package com.quasalia.ui.cxdetail.recommend

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.quasalia.R
import com.quasalia.ui.cxdetail.adapter.promotion2.PromotionBaseItem
import com.quasalia.ui.cxdetail.entity.PromotionEntity
import com.quasalia.ui.cxdetail.listener.SimpleImageLoadCallback
import com.quasalia.ui.cxdetail.view.span.PaddedImageSpan
import com.talvotix.utils.img.FhImgLoader
import com.oblatia.framework.app.AppContextHolder
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.core.DeviceUtils

class RecommendViewBinder() {


    /**
     * Joins the publisher and description as "publisher：desc" with a full-width colon and colors
     * only the prefix. For example, publisher "Shop" and desc "Great" give "Shop：Great", with
     * offsets 0 to 5 colored. A blank publisher leaves just the description. Callers pass a
     * non-blank desc, as bindRecommend does.
     */
    private fun buildTitleSpan(publisher: String?, desc: String?): SpannableString {
        var publisherAndDesc: String = "$desc"
        if (!publisher.isNullOrBlank()) {
            publisherAndDesc = "$publisher：" + publisherAndDesc
        }

        val content = SpannableString(publisherAndDesc)
        //第一个：标题颜色
        if (!publisher.isNullOrBlank()) {
            try {
                setForegroundColor(content, 0, "$publisher：".length)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return content
    }

    /**
     * 为图片设置圆角
     */
    private fun makeRoundedBitmap(bitmap: Bitmap?, width: Int, height: Int, rx: Int): Bitmap? {
        // Returns null for null input. Otherwise it scales the source through a shader matrix to
        // width by height and paints it into a new ARGB_8888 bitmap as a rounded rectangle with
        // corner radius rx.
        if (bitmap == null) {
            return bitmap
        }

        // Scale factors map the source size onto the target size; loadPublisherImage passes the
        // bitmap's own size, so both factors come out as 1.
        val scaleWidth = 1.0f * width / bitmap.width
        val scaleHeight = 1.0f * height / bitmap.height
        val matrix = Matrix()
        matrix.setScale(scaleWidth, scaleHeight)
        // CLAMP extends the edge pixels beyond the source, and the local matrix applies the scale
        // when the paint samples the shader.
        val bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        bitmapShader.setLocalMatrix(matrix)
        val circleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(circleBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.shader = bitmapShader
        val rect = RectF(0.0f, 0.0f, width.toFloat(), width.toFloat())
        canvas.drawRoundRect(rect, rx.toFloat(), rx.toFloat(), paint)
        return circleBitmap
    }

    /**
     * Acts only for a non-blank URL and when FhImgLoader reports Fresco in use; otherwise the
     * TextView keeps the title bindRecommend set. colorLength is the length of the publisher
     * prefix to recolor, and 0 means none.
     */
    private fun loadPublisherImage(imgUrl: String?, tv: TextView?, colorLength: Int) {
        if (!imgUrl.isNullOrBlank()) {
            if (FhImgLoader.instance.isUseFresco()) {
                val imgLoaderOptions: DisplayOptions = DisplayOptions()
                ImageLoader2.getInstance().loadImage(
                    AppContextHolder.getContext(),
                    imgUrl,
                    imgLoaderOptions,
                    object : SimpleImageLoadCallback() {
                        override fun onSucceeded(view: ImageView?, bitmap: Bitmap?, uri: String?) {
                            if (bitmap != null) {
                                // All span work sits in this try, so any exception is printed and
                                // the TextView keeps its current text.
                                try {
                                    val round = makeRoundedBitmap(
                                        bitmap,
                                        bitmap.width,
                                        bitmap.height,
                                        bitmap.width / 2
                                    )
                                    val bitmapDrawable = BitmapDrawable(
                                        AppContextHolder.getContext()
                                            .getResources(), round
                                    );
                                    // The drawable gets square bounds whose side is the 16f value
                                    // from DeviceUtils.dpToPxScaled, truncated to Int.
                                    val dp = DeviceUtils.dpToPxScaled(
                                        AppContextHolder.getContext(),
                                        16f
                                    )
                                        .toInt()
                                    bitmapDrawable.setBounds(0, 0, dp, dp);

                                    val paddedImageSpan = PaddedImageSpan(bitmapDrawable)
                                    val padding = DeviceUtils.dpToPxScaled(
                                        AppContextHolder.getContext(),
                                        5f
                                    ).toInt();
                                    paddedImageSpan.setExtraPadding(padding);
                                    // Reads the text as it stands when the callback runs, which is
                                    // the span from buildTitleSpan, so that span must be set
                                    // before this load starts.
                                    var tvText = tv?.text

                                    if (!tvText.isNullOrBlank()) {
                                        // Turning the text into a String drops its earlier spans.
                                        // A leading space is added for the image to replace, and
                                        // the prefix color is applied again one position later.
                                        // For example, "Shop：Great" becomes " Shop：Great", with
                                        // the image on 0 to 1 and the color on 1 to 6.
                                        tvText = " $tvText"
                                        val content = SpannableString(tvText)
                                        //第一个：图片
                                        content.setSpan(paddedImageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                        //第一个：标题颜色
                                        if (colorLength > 0) {
                                            setForegroundColor(content, 1, colorLength);
                                        }
                                        tv?.setText(content);
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // A failed load leaves the text as it is, without an image.
                        override fun onFailed(url: String?) {
                        }
                    })
            }
        }
    }

    /**
     * Colors the range from start to start plus length. A bad color string or an out-of-range span
     * throws, and the exception is only printed, so callers get no signal.
     */
    private fun setForegroundColor(content: SpannableString, start: Int, length: Int) {
        try {
            content.setSpan(
                ForegroundColorSpan(Color.parseColor("#666666")),
                start,
                start + length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } catch (e: Exception) { //捕获颜色解析异常
            e.printStackTrace()
        }
    }

    /**
     * Hides the whole item when both publisher and description are blank. Text and image are set
     * only for a non-blank description, so a publisher alone leaves the TextView's previous text
     * unchanged.
     */
    private fun bindRecommend(recommendInfo: PromotionEntity.RecommendInfo, holder: BaseViewHolder?) {
        val publisherImg: String? = recommendInfo.RecommendPublisherImg
        val publisher: String? = recommendInfo.RecommendPublisher
        val desc: String? = recommendInfo.RecommendDesc
        if (publisher.isNullOrBlank() && desc.isNullOrBlank()) {
            holder?.itemView?.visibility = View.GONE;
        } else {
            holder?.itemView?.visibility = View.VISIBLE;
        }
        val tv: TextView? = holder?.getView<TextView>(R.id.tv_ier);
        if (!desc.isNullOrBlank()) {
            tv?.setText(buildTitleSpan(publisher, desc));
            // The prefix length counts the full-width colon, so it matches the range
            // buildTitleSpan colors.
            val padding = if (!publisher.isNullOrBlank()) {
                "$publisher：".length
            } else {
                0
            }
            loadPublisherImage(publisherImg, tv, padding);
        }
    }

    /**
     * Returns early, without touching visibility, when item is not a PromotionBaseItem or has no
     * promotion. Otherwise ier_cl_root is shown only when RecommendInfo is present.
     */
    public fun bind(item: MultiItemEntity?, holder: BaseViewHolder?) {
        val promotionBaseItem: PromotionBaseItem = item as? PromotionBaseItem ?: return;
        val promotionEntity: PromotionEntity = promotionBaseItem.promotion ?: return;
        val recommendInfo: PromotionEntity.RecommendInfo? = promotionEntity.RecommendInfo;
        val rootLayout: View? = holder?.getView<View>(R.id.ier_cl_root);
        if (recommendInfo == null) {
            rootLayout?.visibility = View.GONE
        } else {
            rootLayout?.visibility = View.VISIBLE
            bindRecommend(recommendInfo, holder)
        }
    }
}
