/*
 * Builds the view model for the top banner. The chain optionally keeps items of the page's type
 * that have non-empty content and optionally narrows them by range. It always keeps one fixed
 * module name and then applies BabyDayFilter and the sort-and-expose filter. The first survivor
 * and the chain's expose helper form the view model, and the item's type is not passed to it.
 */
package com.oblatia.yunqi.base.operation.Strategy

import com.oblatia.sdk.core.LogUtils
import com.oblatia.yunqi.base.operation.BabyDayFilter
import com.oblatia.yunqi.base.operation.Filter
import com.oblatia.yunqi.base.operation.FilterChain
import com.oblatia.yunqi.base.operation.ModuleFilter
import com.oblatia.yunqi.base.operation.OperationData
import com.oblatia.yunqi.base.operation.OperationExposeHelper
import com.oblatia.yunqi.base.operation.OperationItemData
import com.oblatia.yunqi.base.operation.OperationViewModel
import com.oblatia.yunqi.base.operation.PageInfo
import com.oblatia.yunqi.base.operation.RangeFilter
import com.oblatia.yunqi.base.operation.SortAndExposeFilter

class TopBannerShowStrategy : OperationViewShowStrategy {

    private val tag = TopBannerShowStrategy::class.java.simpleName

    override fun buildViewModel(originDara: OperationData, pageInfo: PageInfo): OperationViewModel? {
        LogUtils.i(tag, "page info: $pageInfo")
        val surviveData =
            createFilterChain(pageInfo).applyFilters(originDara)
        val data = surviveData.second?.getOrNull(0) ?: return null
        LogUtils.i(tag, "最终数据： $data")
        return OperationViewModel(
            title = data.content,
            subTitle = data.sub_content,
            btnTitle = data.btn_content,
            pic_url = data.image,
            actionUrl = data.uri,
            exposeHelper = surviveData.first, // 可空，为空不予曝光
            pageInfo = pageInfo,
            moduleKey = data.module_key,
            operationId = data.id
        )
    }

    /**
     * Keeps an item only when its type equals typeValue and its content is neither null nor empty,
     * so a banner without text is dropped. Like the other filters here, it returns no helper.
     */
    private inner class TypeContentFilter(private val typeValue:Int) : Filter {
        override fun apply(data: List<OperationItemData>?): Pair<OperationExposeHelper?, List<OperationItemData>?> {
            val pair = Pair<OperationExposeHelper?, List<OperationItemData>?>(
                null,
                data?.filter {
                    it.type==typeValue&&!it.content.isNullOrEmpty()
                }
            )
            return pair
        }
    }

    /**
     * 生成过滤器链路
     */
    private fun createFilterChain(pageInfo: PageInfo): FilterChain {
        val chains = mutableListOf<Filter>()
        // 有可能没有类型配置，存在就添加
        pageInfo.type?.let {
            // Without a page type, no type or content check runs, so items with empty content can
            // reach the view model.
            chains.add(TypeContentFilter(it.toInt()))
        }
        // 有可能没有周期配置，存在就添加
        pageInfo.range?.let {
            chains.add(RangeFilter(it, pageInfo.page))
        }
        // The module filter is always added with this fixed name, whereas the default strategy
        // adds it only when the page has a module.
        chains.add(ModuleFilter("顶部引导条"))
        // ⚠️最后固定注添加最后筛选器
        chains.add(BabyDayFilter(pageInfo))
        // This stays last, since the chain keeps only the final filter's helper and list, and this
        // filter reduces the list to at most one item.
        chains.add(SortAndExposeFilter(pageInfo))
        return FilterChain(chains)
    }
}
