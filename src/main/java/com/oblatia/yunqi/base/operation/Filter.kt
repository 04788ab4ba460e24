package com.oblatia.yunqi.base.operation

/** One step of a FilterChain: filters the list and may hand back an expose helper for it. */
interface Filter {
    fun apply(data: List<OperationItemData>?): Pair<OperationExposeHelper?, List<OperationItemData>?>
}
