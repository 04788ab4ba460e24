/*
 * Serializable holder of one goods entry's name, price, bean count and image link, all nullable
 * strings.
 */
package com.quasalia.task.newcommon.model.common

import java.io.Serializable

class CommonTaskGoodsItemModel: Serializable {
    var name : String? = null
    var price : String? = null
    var beanCount : String? = null
    var imgUrl :String? = null
}
