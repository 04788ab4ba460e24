/*
 * Hands the operation data and page info to the injected show strategy, which builds the view
 * model or returns null.
 */
package com.oblatia.yunqi.base.operation

import com.oblatia.yunqi.base.operation.Strategy.OperationViewShowStrategy

/**
 * Description:  提供ViewModel
 * 通过策略将业务侧数据转换为 OperationViewModel
 **/
class OperationViewProvider(private val strategy: OperationViewShowStrategy) {


    fun resolveViewModel(originData: OperationData, pageInfo: PageInfo): OperationViewModel? {
        return strategy.buildViewModel(originData, pageInfo)
    }

}
