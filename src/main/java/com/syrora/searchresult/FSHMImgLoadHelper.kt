/*
 * Sizes an ImageView from two underscore-separated numbers in an image name, then starts a Glide
 * load or preload for it through one lazily built instance. showImage is the entry point.
 * calculateSize parses the name via splitImageSize and fills the missing side with scaleByRatio or
 * scaleByInverseRatio. setViewSize applies that size, and loadImage builds and starts the request.
 * Caller listeners are wrapped by RequestListenerAdapter so exceptions they throw are swallowed,
 * and isSameResource keeps the last bound url in a view tag so list cells can skip rebinding the
 * same image.
 */
package com.syrora.searchresult

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.talvotix.R
import com.oblatia.framework.app.QuavolixFramework
import com.oblatia.framework.ui.glide.GlideApp
import com.oblatia.sdk.core.DeviceUtils
import java.math.BigDecimal

/**
 * 按图片url中的尺寸信息适配视图大小并加载图片
 */
class FSHMImgLoadHelper private constructor() {

    /**
     * Kotlin's lazy uses synchronized initialization by default, so the single instance is created
     * once, on first access from any thread.
     */
    companion object {
        val instance: FSHMImgLoadHelper by lazy {
            FSHMImgLoadHelper()
        }

        @JvmStatic
        fun getInstanceLazy(): FSHMImgLoadHelper = instance
    }


    /**
     * 获取图片url后缀尺寸信息，出错时返回长度为3的空数组
     *
     */
    private fun splitImageSize(imgUrl: String?): Array<String?> {
        // Takes everything before the first dot and splits it on underscores, so "a_200_100.jpg"
        // gives ["a","200","100"]; with no dot, indexOf returns -1, substring throws and three
        // nulls are returned.
        return try {
            if (imgUrl == null) {
                return arrayOfNulls<String>(3)
            }
            val sizeStr = imgUrl.substring(0, imgUrl.indexOf("."))
            val sizes = sizeStr.split("_").toTypedArray<String?>()
            sizes
        } catch (e: Exception) {
            arrayOfNulls<String>(3)
        }
    }

    /**
     * 处理图片的尺寸，通过两次回调，让调用方告诉我适配计算的指标。
     * 如果只有一个回调有效，则另外一个宽度/高度属性，按照默认比例计算出来，
     * 如果二者都回调了，则使用回调者的计算值
     *
     * 通过传入的方法，去寻找计算的适配维度值
     *
     * Pair 的 first 代表 图片的 宽度，second 代表高度
     *
     * 返回的 Pair ，宽度和高度都以 Double 的形式，且单位一致使用 Px
     */
    fun calculateSize(imgUrl: String?, uiWidthFun: (() -> Double)?, uiHeightFun: (() -> Double)?): Pair<Double, Double> {
        try {
            val sizes = splitImageSize(imgUrl)

            // The second-to-last piece is read as the height and the last as the width; fewer than
            // two pieces or a non-numeric piece yields (0.0, 0.0), which showImage treats as an
            // unknown size.
            val imageDefHeight = sizes.getOrNull(sizes.lastIndex - 1)?.toDoubleOrNull()
            val imageDefWidth = sizes.lastOrNull()?.toDoubleOrNull()
            if (imageDefHeight == null || imageDefWidth == null) {
                return Pair(0.0, 0.0)
            }
            val height: Double
            val width: Double
            // With no callbacks the display width in px is used. Example for "a_200_100.jpg" on a
            // 1080 px wide display: height = 1080 × 100 / 200 = 540.
            if (uiWidthFun == null && uiHeightFun == null) {
                width = DeviceUtils.getDisplayWidth(QuavolixFramework.getContext()).toDouble()
                height = scaleByRatio(width, imageDefHeight, imageDefWidth)
            } else if (uiWidthFun != null && uiHeightFun == null) {
                width = uiWidthFun.invoke()
                height = scaleByRatio(width, imageDefHeight, imageDefWidth)
            } else if (uiWidthFun == null && uiHeightFun != null) {
                height = uiHeightFun.invoke()
                width = scaleByInverseRatio(height, imageDefHeight, imageDefWidth)
            } else if (uiWidthFun != null && uiHeightFun != null) {
                width = uiWidthFun.invoke()
                height = uiHeightFun.invoke()
            } else {
                width = 1.0
                height = 1.0
            }
            return Pair(width, height)
        } catch (e: Exception) {
        }
        return Pair(0.0, 0.0)
    }

    /**
     * Takes height before width, so callers pass second then first. Values are truncated to Int,
     * and assigning layoutParams back makes the view request a new layout; a null view does
     * nothing.
     */
    private fun setViewSize(view: ImageView?, height: Double, width: Double) {
        var layoutParams = view?.layoutParams
        if (layoutParams?.height != height.toInt()) {
            layoutParams?.height = height.toInt()
        }
        if (layoutParams?.width != width.toInt()) {
            layoutParams?.width = width.toInt()
        }
        view?.layoutParams = layoutParams
    }

    private fun loadImage(imgUrl: String?, view: ImageView?, imgId: Int?,
                          placeholder: Drawable?, placeholderColorId: Int?,
                          listener: LoadImgListener?, preload: Boolean, skipMemoryCache: Boolean,) {
        val request = GlideApp.with(QuavolixFramework.getContext())
        // A non-empty url takes precedence over the resource id; when neither is present, the null
        // or empty url is still passed to Glide.
        var requestBuilder = if (!imgUrl.isNullOrEmpty()) {
            request.load(imgUrl)
        } else if (imgId != null) {
            request.load(imgId)
        } else {
            request.load(imgUrl)
        }
        // A placeholder drawable takes priority over the color resource id.
        if (placeholder != null) {
            requestBuilder = requestBuilder.placeholder(placeholder)
        } else if (placeholderColorId != null) {
            requestBuilder = requestBuilder.placeholder(placeholderColorId)
        }

        val requestListener = if (listener != null) {
            RequestListenerAdapter(listener)
        } else {
            null
        }
        // 跳过内存缓存
        if (skipMemoryCache == true){
            requestBuilder = requestBuilder.apply(RequestOptions().skipMemoryCache(true))
        }
        val builder = requestBuilder.listener(requestListener)

        // Preloading only fills Glide's caches and ignores the view; when preload is false and
        // there is no view, nothing is started.
        if (preload) {
            builder.preload()
        } else if (view != null) {
            builder.into(view)
        }
    }


    interface LoadImgListener {
        fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable?>?, dataSource: DataSource?, isFirstResource: Boolean)
        fun onLoadFailed()
    }

    /**
     * Both callbacks return false so Glide keeps its default handling and sets the image or error
     * placeholder on the target; exceptions from the caller's listener are caught and dropped.
     */
    private class RequestListenerAdapter(private val listener: LoadImgListener?): RequestListener<Drawable> {
        override fun onLoadFailed(p0: GlideException?, p1: Any?, p2: Target<Drawable?>?, p3: Boolean): Boolean {
            try {
                listener?.onLoadFailed()
            } catch (e: Exception) {
            }
            return false
        }

        override fun onResourceReady(p0: Drawable?, p1: Any?, p2: Target<Drawable?>?, p3: DataSource?, p4: Boolean): Boolean {
            try {
                listener?.onResourceReady(p0, p1, p2, p3, p4)
            } catch (e: Exception) {
            }
            return false
        }
    }


    /**
     * @param imgUrl    图片url，需要经过处理
     * @param imgId    图片本地id
     * @param placeholderColorId    预占位的背景色
     * @param uiWidthFun  动态传入UI宽度的计算方法
     * @param uiHeightFun  动态传入UI高度的计算方法
     * @param preload  是否提前加载
     * @param defaultWidthHeightFun  使用默认的宽高
     * @param view  绑定的视图，如果是来自列表，则每次使用之前需要检查url的对应性
     * @param skipMemoryCache  是否跳过缓存
     */
    fun showImage(
            view: ImageView?,
            imgUrl: String?,
            imgId: Int? = null,
            placeholder: Drawable? = null,
            placeholderColorId: Int? = null,
            listener: LoadImgListener? = null,
            uiWidthFun: (() -> Double)? = null,
            uiHeightFun: (() -> Double)? = null,
            defaultWidthHeightFun: (() -> Pair<Double, Double>)? = null,
            preload: Boolean = false,
            skipMemoryCache: Boolean=false
    ) {
        // Without a view, only a preload has anything to do.
        if (view == null && !preload) {
            return
        }
        try {
            // An empty url skips preloading even when imgId is set, while a normal load continues
            // and can still use imgId.
            if (imgUrl.isNullOrEmpty() && preload) {
                //地址为空，不加载
                return
            }
            // first 代表计算出来的 宽度，second 代表高度
            val dimension = calculateSize(imgUrl, uiWidthFun, uiHeightFun)

            // Both sides must be positive. Otherwise the fallback size is used if one is provided,
            // and if not, the view keeps its current size.
            if (dimension.first > 0.0 && dimension.second > 0.0) {
                setViewSize(view, dimension.second, dimension.first)
            } else if (defaultWidthHeightFun != null) {
                val defaultSize = defaultWidthHeightFun()
                setViewSize(view, defaultSize.second, defaultSize.first)
            }
            loadImage(imgUrl, view, imgId, placeholder, placeholderColorId, listener, preload, skipMemoryCache)
        } catch (e: Exception) {
        }
    }


    /**
     * Uses the view tag as a record of the url last bound. The first call with "a_1_2.jpg" stores
     * it and returns false, and a second call with the same url returns true. An empty url returns
     * true, and an exception returns false.
     */
    fun isSameResource(view: ImageView?, imgUrl: String?): Boolean {
        try {
            val tag = view?.getTag(R.id.fh_main_tag_home_goods_resource_img)
            if (tag != null && tag is String && tag.isNotEmpty() && tag == imgUrl) {
                // 列表中绑定了同样的tag值，且值不为空,已经完成了资源的处理
                return true
            } else if (imgUrl.isNullOrEmpty()) {
                //没有图片，下载的逻辑也跳过，直接返回true
                return true
            } else {
                // 列表的tag为空，或者是tag不一致
                view?.setTag(R.id.fh_main_tag_home_goods_resource_img, imgUrl)
            }
        } catch (e: Exception) {
            return false
        }
        return false
    }


    /**
     * 按比例缩放
     *
     * @param value 需要缩放的值
     * @param standard 标准值（即缩放前的值）
     * @param scaled 缩放值
     * @return 计算后的值 = (value * （缩放值/标准值) ) ，出错时返回0
     */
    fun scaleByRatio(value: Double, standard: Double, scaled: Double): Double {
        // Result = value × scaled / standard. BigDecimal(double) throws NumberFormatException on
        // infinity or NaN, so a zero standard lands in the catch and returns 0.0.
        return try {
            BigDecimal(scaled / standard).toDouble() * value
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }

    /**
     * 按比例缩放
     *
     * @param value     需要缩放的值
     * @param standard  标准值（即缩放前的值）
     * @param scaled    缩放值
     * @return 计算后的值 = (value * （standard/scaled）) ，出错时返回0
     */
    fun scaleByInverseRatio(value: Double, standard: Double, scaled: Double): Double {
        // The mirror of scaleByRatio: value × standard / scaled. A zero scaled gives 0.0 through
        // the same catch.
        return try {
            BigDecimal(standard / scaled).toDouble() * value
        } catch (e: Exception) {
            e.printStackTrace()
            0.0
        }
    }
}
