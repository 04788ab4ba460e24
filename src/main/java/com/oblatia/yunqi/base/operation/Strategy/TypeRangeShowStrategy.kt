/*
 * Builds a view model that includes a module title, from items filtered only by the page's type
 * and range, both optional. There is no sort-and-expose step, and both filters return no helper,
 * so exposeHelper is always null here. The first surviving item is taken in input order. With
 * neither filter configured, the raw list passes through unchanged.
 */
package com.oblatia.yunqi.base.operation.Strategy

import com.oblatia.sdk.core.LogUtils
import com.oblatia.yunqi.base.operation.Filter
import com.oblatia.yunqi.base.operation.FilterChain
import com.oblatia.yunqi.base.operation.OperationData
import com.oblatia.yunqi.base.operation.OperationExposeHelper
import com.oblatia.yunqi.base.operation.OperationItemData
import com.oblatia.yunqi.base.operation.OperationViewModel
import com.oblatia.yunqi.base.operation.PageInfo
import com.oblatia.yunqi.base.operation.RangeFilter

class TypeRangeShowStrategy : OperationViewShowStrategy {

    private val tag = TypeRangeShowStrategy::class.java.simpleName

    override fun buildViewModel(originDara: OperationData, pageInfo: PageInfo): OperationViewModel? {
        LogUtils.i(tag, "page info: $pageInfo")
        val surviveData =
            createFilterChain(pageInfo).applyFilters(originDara)
        // A null or empty list after filtering returns null, so nothing is shown.
        val data = surviveData.second?.getOrNull(0) ?: return null
        LogUtils.i(tag, "最终数据： $data")
        return OperationViewModel(
            title = data.content,
            subTitle = data.sub_content,
            btnTitle = data.btn_content,
            pic_url = data.image,
            actionUrl = data.uri,
            moduleTitle = data.title,
            exposeHelper = surviveData.first, // 可空，为空不予曝光
            pageInfo = pageInfo,
            moduleKey = data.module_key,
            operationId = data.id
        )
    }

    /**
     * Matches the type exactly and, unlike the banner filter, does not check content, so items
     * with empty text can pass.
     */
    private inner class TypeMatchFilter(private val typeValue: Int) : Filter {
        override fun apply(data: List<OperationItemData>?): Pair<OperationExposeHelper?, List<OperationItemData>?> {
            val pair = Pair<OperationExposeHelper?, List<OperationItemData>?>(
                null,
                data?.filter {
                    it.type == typeValue
                }
            )
            return pair
        }
    }

    /**
     * 生成过滤器链路
     */
    private fun createFilterChain(pageInfo: PageInfo): FilterChain {
        // This chain has no BabyDayFilter or module filter, so neither rule limits this strategy's
        // items.
        val chains = mutableListOf<Filter>()
        // 有可能没有类型配置，存在就添加
        pageInfo.type?.let {
            chains.add(TypeMatchFilter(it.toInt()))
        }
        // 有可能没有周期配置，存在就添加
        pageInfo.range?.let {
            chains.add(RangeFilter(it, pageInfo.page))
        }
        return FilterChain(chains)
    }
}
