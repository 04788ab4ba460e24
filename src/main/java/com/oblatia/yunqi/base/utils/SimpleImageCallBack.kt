/*
 * Implements the AbstractImageLoader.onCallBack methods as no-ops, so a subclass can override only
 * the callbacks it needs.
 */
package com.oblatia.yunqi.base.utils

import android.graphics.Bitmap
import android.widget.ImageView
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader

open class SimpleImageCallBack : AbstractImageLoader.onCallBack {
    override fun onSuccess(imageView: ImageView?, bitmap: Bitmap?, url: String?, vararg obj: Any?) {
    }

    override fun onExtend(vararg `object`: Any?) {
    }

    override fun onFail(url: String?, vararg obj: Any?) {
    }

    override fun onProgress(total: Int, progess: Int) {
    }

}
