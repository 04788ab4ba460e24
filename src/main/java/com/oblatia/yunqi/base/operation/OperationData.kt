/*
 * Holds the operation item list returned inside the network response.
 */
package com.oblatia.yunqi.base.operation

import androidx.annotation.Keep

@Keep
data class OperationData(
    val list: List<OperationItemData>?
)
