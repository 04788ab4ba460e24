/*
 * Keeps only operation items whose module_key occurs in this filter's module string, along with
 * items that have no module_key.
 */
package com.oblatia.yunqi.base.operation

import androidx.annotation.Keep

@Keep
class ModuleFilter(private val module: String) : Filter {
    override fun apply(data: List<OperationItemData>?): Pair<OperationExposeHelper?, List<OperationItemData>?> {
        // 过滤data，只保留符合当前module的数据
        val filteredData = data?.filter { item ->
            if (item.module_key != null) {
                // This is a substring test, not an equality test. With module "home_tools", a key
                // of "tools" is kept and a key of "shop" is dropped.
                return@filter module.contains(item.module_key!!)
            }
            return@filter true
        }
        return Pair(null, filteredData)
    }
}
