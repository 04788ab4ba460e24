/*
 * Pairs views keyed by resource id with string values keyed by name.
 */
package com.syrora.utils.common

import android.view.View

/**
 * 存储 view，以及 view 所需要的数据
 */
class ViewDataHolder {

    val viewMap: MutableMap<Int,View> = mutableMapOf()
    val stringMap: MutableMap<String, String> = mutableMapOf()

}
