/*
 * Banner operation view with a title, a subtitle, and either a still picture or a PAG animation as
 * its background. Binding first runs the base setup, then sets text visibility by model type and
 * chooses the media by the image URL. Animations are downloaded to the UI cache before playback; a
 * failed download hides the whole banner. Clicks post the alternate-mode BI event and then open
 * the model's uri.
 */
package com.oblatia.yunqi.base.operation.view

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.oblatia.framework.skin.ViewFactory
import com.oblatia.framework.ui.pagview.QuavolixPagView
import com.oblatia.framework.ui.utils.StorageUtils
import com.oblatia.period.base.R
import com.oblatia.sdk.common.download.bizs.DLManager
import com.oblatia.sdk.common.download.interfaces.DownloadListener2
import com.oblatia.sdk.common.image.DisplayOptions
import com.oblatia.sdk.common.image.ImageLoader2
import com.oblatia.sdk.common.image.LoaderImageView
import com.oblatia.sdk.core.DeviceUtils
import com.oblatia.sdk.core.DigestFactory
import com.oblatia.sdk.core.LogUtils
import com.oblatia.yunqi.base.operation.OperationConstants
import com.oblatia.yunqi.base.operation.OperationViewModel
import com.oblatia.yunqi.base.utils.setVisible
import java.io.File

class OperationBannerView @JvmOverloads constructor(context: Context,
                                                    attrs: AttributeSet? = null,
                                                    defStyleAttr: Int = 0)
    : BaseOperationView(context, attrs, defStyleAttr) {

    private val titleView: TextView?
    private val subtitleView: TextView?
    private val pictureView: LoaderImageView?
    private val pagView: QuavolixPagView?


    override fun getLayoutId(): Int
        = R.layout.operation_banner_view

    init {
        // The layout is inflated into this view, so the findViewById lookups below can succeed;
        // each result is still nullable and used with safe calls.
        ViewFactory.from(context).getLayoutInflater().inflate(getLayoutId(), this)
        titleView = findViewById(R.id.banner_title)
        subtitleView = findViewById(R.id.banner_subtitle)
        pictureView = findViewById(R.id.banner_picture_background)
        pagView = findViewById(R.id.banner_pag_background)


        val portColor = ContextCompat.getColor(context, R.color.brand_5)
        val subTitleColor = ContextCompat.getColor(context, R.color.black_b)

        (pictureView?.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "327:64"
        (pagView?.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "327:64"


        titleView?.setTextColor(portColor)
        subtitleView?.setTextColor(subTitleColor)
    }

    /**
     * This is a substring check, not a suffix check. For example, a.pag?v=1 and a.pager.png both
     * match and get the PAG view, while a.png gets the picture view. The return value tells
     * setAttributes which loading path to take.
     */
    private fun updateMediaVisibility(url: String): Boolean {
        if (url.contains(".pag")) {
            pagView?.setVisible(true)
            pictureView?.setVisible(false)
            return true
        } else {
            pagView?.setVisible(false)
            pictureView?.setVisible(true)
            return false
        }
    }


    override fun setAttributes(model: OperationViewModel) {
        super.setAttributes(model)

        // For typeThree, each text view hides when its text is null or empty. When only the title
        // remains, its bottom margin is set to 0; in every other case it is set to 4dp. Margins
        // are changed only when the title uses LinearLayout params.
        if (model.type == OperationConstants.typeThree) {
            /*
             标题、副标题为空时隐藏；
             如果副标题区域隐藏而标题展示，标题距离底部边界为 zero。
             */
            if (model.title.isNullOrEmpty()) {
                titleView?.visibility = View.GONE
            } else {
                titleView?.text = model.title
                titleView?.visibility = View.VISIBLE
            }

            if (model.subtitle.isNullOrEmpty()) {
                subtitleView?.visibility = View.GONE
            } else {
                subtitleView?.text = model.subtitle
                subtitleView?.visibility = View.VISIBLE
            }

            if (subtitleView?.visibility == View.GONE && titleView?.visibility == View.VISIBLE) {
                (titleView?.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin = 0

            } else {
                (titleView?.layoutParams as? LinearLayout.LayoutParams)?.bottomMargin =
                    DeviceUtils.dpToPxScaled(context, 4f)
            }
        }

        // typeTwo always hides both texts; other types leave them as they were.
        if (model.type == OperationConstants.typeTwo) {
            titleView?.visibility = View.GONE
            subtitleView?.visibility = View.GONE
        }

        val pictureUri = model.image
        // 没有图片地址时使用默认图片
        if (pictureUri.isNullOrEmpty()) {
            pictureView?.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.operation_banner))
            pagView?.visibility = View.INVISIBLE

        } else if (updateMediaVisibility(pictureUri)) {
            // The file name is a digest of the URL, so the same URL always maps to the same file
            // in the UI cache directory.
            val path = StorageUtils.getUiCacheDir(context)
            val fileName = DigestFactory.digest(pictureUri)
            DLManager.getInstance(context)
                .enqueueDownload(pictureUri, null, path, fileName, false,
                    object : DownloadListener2() {
                        override fun onError(error: String?) {
                            super.onError(error)
                            // A failed download hides the whole banner, not just the animation.
                            setVisible(false)
                            LogUtils.i("OperationBannerView", "error: $error")
                        }

                        // Playback starts only after the file is on disk, using the downloaded
                        // path and a repeat count of 0.
                        override fun onFinish(file: File?) {
                            super.onFinish(file)
                            pagView?.setPath(file?.path)
                            pagView?.setRepeatCount(0)
                            pagView?.play()
                        }
                    })


        } else {
            ImageLoader2.getInstance().displayUrl(context, pictureView, pictureUri, DisplayOptions(), null)
        }
    }

    /**
     * Wraps the base behaviour in a click handler. The alternate-mode event is posted on each
     * click instead of at bind time, and then the listener opens the uri.
     */
    override fun setJumpListener(model: OperationViewModel, listener: () -> Unit) {
        setOnClickListener {
            super.setJumpListener(model, listener)
            listener()
        }
    }
}
