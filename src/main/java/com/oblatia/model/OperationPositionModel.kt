package com.oblatia.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.oblatia.yunqi.base.operation.OperationViewModel

/** A list item that holds an operation position: the view model that OperationViewDelegate binds, under its item type. */
open class OperationPositionModel(private val type: Int, var operationViewModel: OperationViewModel? = null) : MultiItemEntity {
    override fun getItemType(): Int = type
}
