package com.oblatia.yunqi.base.operation.Strategy

import com.oblatia.yunqi.base.operation.OperationData
import com.oblatia.yunqi.base.operation.OperationViewModel
import com.oblatia.yunqi.base.operation.PageInfo

/** Turns a page's operation data into the view model to show; null when nothing is to be shown. */
interface OperationViewShowStrategy {
    fun buildViewModel(originDara: OperationData, pageInfo: PageInfo): OperationViewModel?
}
