/*
 * Holds one lazily created instance whose isUseFresco is true only on API 23 and up, above
 * LOLLIPOP_MR1.
 */
package com.talvotix.utils.img

/**
 * Desc: 图片加载封装
 */
class FhImgLoader private constructor(){

    /**
     * 判断使用哪个加载库
     */
    fun isUseFresco(): Boolean{
        return android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1
    }

    companion object {
        val instance : FhImgLoader by lazy {
            FhImgLoader()
        }
    }

}
