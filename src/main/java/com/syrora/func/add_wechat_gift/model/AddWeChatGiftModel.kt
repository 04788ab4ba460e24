/*
 * Holds the image URL and click-through link for a gift entry, both nullable.
 */
package com.syrora.func.add_wechat_gift.model

import android.support.annotation.Keep

@Keep
class AddWeChatGiftModel {
    /**
     * 图片完整URL
     */
    var img: String? = null

    /**
     * 点击后跳转链接
     */
    var uri: String? = null
}
