/*
 * Builds the view model for a default operation slot. A fresh filter chain keeps items of two
 * shared types, optionally narrows them by page range and module, and then applies BabyDayFilter
 * and the sort-and-expose filter. The first survivor, together with the chain's expose helper,
 * becomes the view model. With no survivor the method returns null.
 */
package com.oblatia.yunqi.base.operation.Strategy

import com.oblatia.sdk.core.LogUtils
import com.oblatia.yunqi.base.operation.BabyDayFilter
import com.oblatia.yunqi.base.operation.Filter
import com.oblatia.yunqi.base.operation.FilterChain
import com.oblatia.yunqi.base.operation.ModuleFilter
import com.oblatia.yunqi.base.operation.OperationConstants
import com.oblatia.yunqi.base.operation.OperationData
import com.oblatia.yunqi.base.operation.OperationExposeHelper
import com.oblatia.yunqi.base.operation.OperationItemData
import com.oblatia.yunqi.base.operation.OperationViewModel
import com.oblatia.yunqi.base.operation.PageInfo
import com.oblatia.yunqi.base.operation.RangeFilter
import com.oblatia.yunqi.base.operation.SortAndExposeFilter

class DefaultShowStrategy : OperationViewShowStrategy {

    private val tag = DefaultShowStrategy::class.java.simpleName

    /**
     * A new chain is built on every call, and SortAndExposeFilter records an exposure when it
     * picks an item, so each call that finds an exposable item counts one exposure.
     */
    override fun buildViewModel(originDara: OperationData, pageInfo: PageInfo): OperationViewModel? {
        LogUtils.i(tag, "page info: $pageInfo")
        val surviveData =
            createFilterChain(pageInfo).applyFilters(originDara)
        // getOrNull(0) handles both a null list and an empty one, and the last filter leaves at
        // most one item.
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
            operationId = data.id,
            type = data.type
        )
    }

    /**
     * The type filter is always added first, so every later filter sees only items of these two
     * types.
     */
    private inner class SuggestTypeFilter : Filter {
        /**
         * 控制只显示类型为 typeTwo 与 typeThree 的运营位
         **/
        override fun apply(data: List<OperationItemData>?): Pair<OperationExposeHelper?, List<OperationItemData>?> {
            val pair = Pair<OperationExposeHelper?, List<OperationItemData>?>(
                null,
                data?.filter {
                    it.type==OperationConstants.typeTwo||it.type==OperationConstants.typeThree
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
        // 固定地注入类型过滤器
        chains.add(SuggestTypeFilter())
        // 有可能没有周期配置，存在就添加
        pageInfo.range?.let {
            // RangeFilter takes the page name as its key, so the same range is read as a period, a
            // phase or a week depending on the page.
            chains.add(RangeFilter(it, pageInfo.page))
        }
        pageInfo.module?.let {
            // 有可能没有模块配置，存在就添加
            chains.add(ModuleFilter(it))
        }
        // ⚠️最后固定注添加最后筛选器
        chains.add(BabyDayFilter(pageInfo))
        // This must stay last, because FilterChain returns only the final filter's pair. A filter
        // added after it would replace the expose helper and could return more than one item.
        chains.add(SortAndExposeFilter(pageInfo))
        return FilterChain(chains)
    }
}
